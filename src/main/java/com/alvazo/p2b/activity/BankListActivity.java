/*
 * Shows a selectable bank list through BankListView. The list is built from the caller's
 * ACTIVITY_FLG and current "code" extras and loaded at once.
 */
package com.alvazo.p2b.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.base.BaseFragmentActivity;
import com.alvazo.p2b.views.BankListView;

public class BankListActivity extends BaseFragmentActivity {

	public static final int REQUEST_CODE_BANK_LIST = 11603;
	

	private ImageButton backButton;
	private String bankCode;
	private ListView listView;
	private BankListView bankListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_list);

		initViews();
		initListeners();
		loadData();
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.fragment_bank_list);

		backButton = (ImageButton) findViewById(R.id.activity_bank_list_btn_back);
	}

	private void initListeners() {
		setBackButton(backButton);
	}

	private void loadData() {
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// Without extras no BankListView is created, so the list stays empty.
		if (extras != null) {

			String flag = extras.getString("ACTIVITY_FLG");
			bankCode = extras.getString("code");
			
			bankListView = new BankListView(this,listView, flag, bankCode);
			bankListView.refresh(true);
		}
	}
}
