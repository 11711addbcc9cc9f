package com.alvazo.p2b.common.views;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.alvazo.app.R;

/**
 * 加载中对话框：转圈和一行提示文字
 */
public class LoadingDialog extends Dialog {

	private TextView messageView;

	public LoadingDialog(Context context) {
		super(context, R.style.dialog_theme);
		// The content is set in the constructor, so setLoadingText works even before show().
		setContentView(R.layout.view_custom_progress_dialog);
		messageView = (TextView) findViewById(R.id.view_custom_progress_dialog_message);
	}

	public void setLoadingText(String text) {
		messageView.setText(text);
	}
}
