/*
 * A themed dialog that lists strings and leaves tap handling to the caller. show(items, listener)
 * inflates the shared popup list layout, binds the items through an ArrayAdapter and sets the
 * window to 60% of the screen width. It rebuilds the content on each call.
 */
package com.alvazo.p2b.common.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alvazo.app.R;

import java.util.List;

public class PopupListDialog extends Dialog {

	private ListView listView = null;
	private ArrayAdapter<String> adapter = null;
	private Context context;

	public PopupListDialog(Context context) {
		super(context, R.style.dialog_theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void show(List<String> items, AdapterView.OnItemClickListener itemListener) {

		LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.common_popup_window, null);
        listView = (ListView)layout.findViewById(R.id.fw_popup_window_list);
        setContentView(layout);

		adapter = new ArrayAdapter<String>(context, R.layout.common_popup_window_list_item, items);
		listView.setAdapter(adapter);
		// The caller's listener receives the tap; nothing here dismisses the dialog, so the
		// listener has to do that if needed.
		listView.setOnItemClickListener(itemListener);

		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		DisplayMetrics d = context.getResources().getDisplayMetrics();
		// Truncated to int: a 1080 px screen gives 648 px.
		lp.width = (int) (d.widthPixels * 0.6);
		dialogWindow.setAttributes(lp);

	}
	
}
