/*
 * Shows the recovery-complete list screen. It wraps the layout's pull-to-refresh list in a
 * TargetRecoveryCompleteListView and asks that wrapper to refresh as soon as the screen is
 * created.
 */
package com.alvazo.p2b.activity;

import android.os.Bundle;
import android.widget.ImageButton;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.base.BaseActivity;
import com.alvazo.p2b.common.views.pullview.PullToRefreshListView;
import com.alvazo.p2b.views.TargetRecoveryCompleteListView;

/**
 * The statistics screen opens this activity with REQUEST_CODE_RECOVERY_COMPLETE.
 */
public class TargetRecoveryCompleteListActivity extends BaseActivity {
	/** 回款中列表界面请求 */
	public final static int REQUEST_CODE_RECOVERY_COMPLETE =	11002;
	
	private ImageButton backButton;						// 返回按钮
	private PullToRefreshListView listView;				// 下拉刷新列表
	private TargetRecoveryCompleteListView recoveryCompleteListView;		// 回款中列表视图
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_target_recovery_complete_list);
		
		// initViews must come before loadList, because the wrapper that loadList refreshes is
		// created there.
		initViews();
		initBackButton();
		loadList();
	}

	/** 初始化元素视图 */
	private void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.target_recovery_complete_list);
		backButton = (ImageButton) findViewById(R.id.activity_target_recovery_complete_list_btn_back);
		// The wrapper is bound to the list with the target_recovery_complete_list id, so the
		// layout must define that id.
		recoveryCompleteListView = new TargetRecoveryCompleteListView(this, listView);
	}
	
	/** 返回按钮设置 */
	private void initBackButton() {
		setBackButton(backButton);
	}
	
	/** 载入列表数据 */
	private void loadList() {
		// Passes true to refresh, the same flag TradesDetailListActivity uses when it loads the
		// first page.
		recoveryCompleteListView.refresh(true);
	}
}
