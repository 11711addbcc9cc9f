/*
 * Shows a themed dialog with one message line and up to two buttons configured before display.
 * setMessage and setButton only record values. onCreate calls buildContent, which inflates the
 * layout, puts the message in the title text view, shows just the buttons that were set and sizes
 * the window. A button click runs its listener, if any, then dismisses the dialog.
 */
package com.alvazo.p2b.common.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alvazo.app.R;

public class CustomDialog extends Dialog {

	private TextView titleView;
	private Button positiveButton; // 其余按钮
	private Button negativeButton; // 返回按钮
	private DialogInterface.OnClickListener positiveListener;
	private DialogInterface.OnClickListener negativeListener;
	private String positiveText;
	private String negativeText;
	private String message;
	private boolean positiveVisible = false;
	private boolean negativeVisible = false;
	private Context context;

	public CustomDialog(Context context) {
		super(context, R.style.dialog_theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs when the dialog is first shown, so setMessage and setButton must be called
		// before that to take effect.
		buildContent();
	}

	public void buildContent() {
		LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.view_custom_dialog, null);
        setContentView(layout);
        
        titleView = (TextView)layout.findViewById(R.id.view_custom_dialog_title);
        positiveButton = (Button)layout.findViewById(R.id.view_custom_dialog_postive);
        negativeButton = (Button)layout.findViewById(R.id.view_custom_dialog_negative);
        
		// A button for which setButton was never called stays GONE.
		if (positiveVisible)
			positiveButton.setVisibility(View.VISIBLE);
		else
			positiveButton.setVisibility(View.GONE);
		if (negativeVisible)
			negativeButton.setVisibility(View.VISIBLE);
		else
			negativeButton.setVisibility(View.GONE);
		// The message goes into the title view; a null message leaves it empty.
		titleView.setText(message);
		positiveButton.setText(positiveText);
		negativeButton.setText(negativeText);
		positiveButton.setOnClickListener(new ButtonClickListener());
		negativeButton.setOnClickListener(new ButtonClickListener());
		
		// Width is 80% of the display width, truncated: a 720 px screen gives 576 px. Height keeps
		// the theme's value.
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		DisplayMetrics d = context.getResources().getDisplayMetrics();
		lp.width = (int) (d.widthPixels * 0.8);
		dialogWindow.setAttributes(lp);
	}

	public void setMessage(int messageId) {
		// Resolves the string resource now, through the constructor's context.
		this.message = context.getString(messageId);
	}
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Marks the chosen button visible and stores its text and listener; whichButton values other
	 * than BUTTON_POSITIVE and BUTTON_NEGATIVE do nothing.
	 */
	public void setButton(int whichButton, String text,DialogInterface.OnClickListener listener) {
		switch (whichButton) {
		case DialogInterface.BUTTON_POSITIVE: // 其余按钮
			this.positiveVisible = true;
			this.positiveText = text;
			setPositiveListener(listener);
			break;
		case DialogInterface.BUTTON_NEGATIVE: // 返回按钮
			this.negativeVisible = true;
			this.negativeText = text;
			setNegativeListener(listener);
			break;
		default:
			break;
		}
	}
	public OnClickListener getPositiveListener() {
		return positiveListener;
	}
	public void setPositiveListener(OnClickListener positiveListener) {
		this.positiveListener = positiveListener;
	}
	public OnClickListener getNegativeListener() {
		return negativeListener;
	}
	public void setNegativeListener(OnClickListener negativeListener) {
		this.negativeListener = negativeListener;
	}

	/**
	 * One instance per button; the switch on the view id picks which stored listener to call
	 * before dismissing.
	 */
	private class ButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.view_custom_dialog_negative:
				if (negativeListener != null)
					negativeListener.onClick(CustomDialog.this,DialogInterface.BUTTON_NEGATIVE);
				dismiss();
				break;
			case R.id.view_custom_dialog_postive:
				if (positiveListener != null)
					positiveListener.onClick(CustomDialog.this,DialogInterface.BUTTON_POSITIVE);
				dismiss();
				break;
			}
		}
	}
	
}
