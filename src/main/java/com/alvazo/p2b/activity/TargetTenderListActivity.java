/*
 * Shows the tender list screen. It wraps the layout's pull-to-refresh list in a
 * TargetTenderListView and asks that wrapper to refresh as soon as the screen is created.
 */
package com.alvazo.p2b.activity;

import android.os.Bundle;
import android.widget.ImageButton;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.base.BaseActivity;
import com.alvazo.p2b.common.views.pullview.PullToRefreshListView;
import com.alvazo.p2b.views.TargetTenderListView;

/**
 * The statistics screen opens this activity with REQUEST_CODE_TENDER_LIST.
 */
public class TargetTenderListActivity extends BaseActivity {
	/** 投资金额列表界面请求 */
	public final static int REQUEST_CODE_TENDER_LIST =	11001;
	
	private ImageButton backButton;						// 返回按钮
	private PullToRefreshListView listView;				// 下拉刷新列表
	private TargetTenderListView tenderListView;		// 投资金额列表视图
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_target_tender_list);
		// initViews must run first, because loadList refreshes the wrapper created there.
		initViews();
		initBackButton();
		loadList();
	}

	/** 初始化元素视图 */
	private void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.tender_list);
		backButton = (ImageButton) findViewById(R.id.activity_in_tender_list_btn_back);
		// The wrapper receives the list view found just above, so the tender_list id must exist in
		// the layout.
		tenderListView = new TargetTenderListView(this, listView);
	}
	
	/** 返回按钮设置 */
	private void initBackButton() {
		setBackButton(backButton);
	}
	
	/** 载入列表数据 */
	private void loadList() {
		// Passes true to refresh, as the other list screens do on create.
		tenderListView.refresh(true);
	}
}
