/*
 * Shows a pull-to-refresh list under the withdrawal title. A CheChanListView is built around the
 * layout's PullToRefreshListView and asked to refresh at once. The back button gets
 * CheChanBackClickListener in place of the base class's handling.
 */
package com.alvazo.p2b.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.base.BaseActivity;
import com.alvazo.p2b.common.views.pullview.PullToRefreshListView;
import com.alvazo.p2b.views.CheChanListView;

public class CheChanActivity extends BaseActivity {



    /** 请求码 */
    public final static int REQUEST_CODE = 1000;






	private PullToRefreshListView listView;

    CheChanListView chechanListView;


    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置画面
		setContentView(R.layout.fragment_broker_production_record_chechan);


		// 初始化画面
		initViews();

	}

	private void initViews() {

        ((TextView) findViewById(R.id.titleText)).setText(R.string.withdrawal_title);

        // 返回按钮
        ImageButton backButton = (ImageButton) findViewById(R.id.layout_header_backonly_btn_back);
        // 设置返回按钮
        setBackButton(backButton);

        listView = (PullToRefreshListView) findViewById(R.id.fragment_broker_production_list);

        // The wrapper gets the activity and the pull-to-refresh view, and refresh(true) right
        // after it requests the first refresh as the screen opens.
        chechanListView = new CheChanListView(CheChanActivity.this, listView);

        chechanListView.refresh(true);

    }

    /**
     * Because of this override, the base class's setBackButton never runs here; the call in
     * initViews lands in this version.
     */
    @Override
    public void setBackButton(View backButton) {
        backButton.setOnClickListener(new CheChanBackClickListener(this));
    }


}
