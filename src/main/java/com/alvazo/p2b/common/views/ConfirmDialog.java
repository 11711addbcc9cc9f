/*
 * Builds a themed dialog with a title and up to two buttons from settings collected before it is
 * shown. Callers set the title and buttons through setTitleText and setButton. onCreate then calls
 * buildContent, which inflates the layout and applies those fields, so changes made after the
 * first show are not applied unless buildContent runs again. Each button click calls the stored
 * listener if one is set, then dismisses the dialog.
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

public class ConfirmDialog extends Dialog {

	private TextView titleView;
	private Button positiveButton; // 其余按钮
	private Button negativeButton; // 返回按钮
	private DialogInterface.OnClickListener positiveListener;
	private DialogInterface.OnClickListener negativeListener;
	private String positiveText;
	private String negativeText;
	private String title;
	private boolean positiveVisible = false;
	private boolean negativeVisible = false;
	private Context context;
	/**
	 * Used only by invokeCallback, which calls it without a null check, so it must be set first.
	 */
	ActionCallback callback;

	public ConfirmDialog(Context context) {
		super(context, R.style.dialog_theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		buildContent();
	}

	public void buildContent() {
		LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.view_common_dialog, null);
        setContentView(layout);
        
        titleView = (TextView)layout.findViewById(R.id.view_custom_dialog_title);
        positiveButton = (Button)layout.findViewById(R.id.view_custom_dialog_postive);
        negativeButton = (Button)layout.findViewById(R.id.view_custom_dialog_negative);
        
		// A button stays GONE unless setButton was called for it before this runs.
		if (positiveVisible)
			positiveButton.setVisibility(View.VISIBLE);
		else
			positiveButton.setVisibility(View.GONE);
		if (negativeVisible)
			negativeButton.setVisibility(View.VISIBLE);
		else
			negativeButton.setVisibility(View.GONE);
		titleView.setText(title);
		positiveButton.setText(positiveText);
		negativeButton.setText(negativeText);
		positiveButton.setOnClickListener(new ButtonClickListener());
		negativeButton.setOnClickListener(new ButtonClickListener());
		
		// Window width is 80% of the screen width, truncated: a 1080 px wide screen gives 864 px.
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		DisplayMetrics d = context.getResources().getDisplayMetrics();
		lp.width = (int) (d.widthPixels * 0.8);
		dialogWindow.setAttributes(lp);
	}

	public void setTitleText(int titleId) {
		// The resource string is resolved at call time, through the context given to the
		// constructor.
		this.title = context.getString(titleId);
	}
	public void setTitleText(String title) {
		this.title = title;
	}

	/**
	 * Only BUTTON_POSITIVE and BUTTON_NEGATIVE are handled; any other value is ignored. Calling it
	 * again for the same button replaces its text and listener.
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
	
	public void setCallback(ActionCallback callback) {
		this.callback = callback;
	}
	public void invokeCallback() {
		this.callback.onAction();
	}

	/**
	 * Chooses by the clicked view's id. The listener runs before dismiss and receives this dialog
	 * and the matching button constant.
	 */
	private class ButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.view_custom_dialog_negative:
				if (negativeListener != null)
					negativeListener.onClick(ConfirmDialog.this,DialogInterface.BUTTON_NEGATIVE);
				dismiss();
				break;
			case R.id.view_custom_dialog_postive:
				if (positiveListener != null)
					positiveListener.onClick(ConfirmDialog.this,DialogInterface.BUTTON_POSITIVE);
				dismiss();
				break;

			// For a view with this id the dialog just closes; for the next id the ActionCallback
			// runs first.
			case R.id.iv_left:
				dismiss();
				break;
			case R.id.tv_message_right:
				invokeCallback();
				dismiss();
				break;
			}
		}
	}
	
	/**
	 * Single action hook reached through invokeCallback.
	 */
	public interface ActionCallback{
		public void onAction();
	}
}
