/*
 * Shows two tabs for one financing item, a details fragment and a tender-record fragment, sharing
 * one container. All data comes from the launching intent: four text extras for the details and a
 * serialized tender list. Both are handed to the fragments when initViews creates them, and the
 * selectItem extra picks the first tab. The initial choice and every tab click go through
 * showDetailsTab or showRecordTab. Each puts its fragment in the container, sets the title and
 * moves the indicator.
 */
package com.alvazo.p2b.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.base.BaseFragmentActivity;
import com.alvazo.p2b.activity.fragment.FinancingDetailsFragment;
import com.alvazo.p2b.activity.fragment.InvestmentRecordFragment;
import com.alvazo.p2b.model.TargetTenderListModel;

import java.util.List;

/**
 * 融资详情和投资记录Activity
 */
public class FinancingDetailsAndInvestmentRecordActivity extends
        BaseFragmentActivity {
    /**
     * A request code callers can use to start this screen for a result; the shown code never calls
     * setResult.
     */
    public static final int REQUEST_CODE = 10800;


    // 融资详情和投资详情画面的选择分页位置
    private String selectedItem = "0";

    /**
     * Created once per activity instance and given their data before being added to the container.
     */
    private FinancingDetailsFragment detailsFragment;
    private InvestmentRecordFragment recordFragment;

    private LinearLayout detailsTab;
    private LinearLayout recordTab;

    private ImageView detailsIndicator;
    private ImageView recordIndicator;

    private ImageButton backButton; // 返回按钮

    private TextView titleView;

    private String borrowRiskControl;
    private String borrowRepaySecurity;
    private String borrowAssets;
    private String borrowRemark;

    private List<TargetTenderListModel> tenders;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financing_details_and_investment_record);

        // 获取参数
        selectedItem = getIntent().getStringExtra("selectItem");
        borrowRiskControl = getIntent().getStringExtra("borrow_risk_control");
        borrowRepaySecurity = getIntent().getStringExtra("borrow_repay_security");
        borrowAssets = getIntent().getStringExtra("borrow_assets");
        borrowRemark = getIntent().getStringExtra("borrow_remark");
        // A missing tenderList extra yields null, which is passed to recordFragment as is.
        tenders = (List<TargetTenderListModel>) getIntent().getSerializableExtra("tenderList");


        // 初始化画面
        initViews();
        initListeners();
        // Must run after initViews, since it uses the title view, the indicators and the fragments
        // set there.
        showSelectedTab();
    }

    /**
     * 初始化画面
     */
    private void initViews() {

        // 返回按钮
        backButton = (ImageButton) findViewById(R.id.activity_financing_btn_back);
        // 融资详情Tab
        detailsTab = (LinearLayout) findViewById(R.id.activity_financing_btn);
        // 投资记录Tab
        recordTab = (LinearLayout) findViewById(R.id.activity_investment_btn);

        //融资信息
        detailsFragment = new FinancingDetailsFragment();
        detailsFragment.setDetails(borrowRiskControl, borrowRepaySecurity, borrowAssets, borrowRemark);

        //投资列表
        recordFragment = new InvestmentRecordFragment();
        recordFragment.setRecords(tenders);


        detailsIndicator = (ImageView) findViewById(R.id.activity_financing_img);
        recordIndicator = (ImageView) findViewById(R.id.activity_investment_img);
        titleView = (TextView) findViewById(R.id.financ_and_investment_title);


    }

    /**
     * 初始化事件监听器
     */
    private void initListeners() {
        backButton.setOnClickListener(new FinancingBackClickListener());
        // Both tabs use the same listener class, which picks the tab by the clicked view's ID.
        detailsTab.setOnClickListener(new FinancingTabClickListener());
        recordTab.setOnClickListener(new FinancingTabClickListener());
    }

    /**
     * 改变Tab状态
     */
    private void showSelectedTab() {
        // Only the exact string "0" opens the details tab. Any other value opens the record tab,
        // including null when the selectItem extra is absent.
        if ("0".equals(selectedItem)) {
            // 融资详情状态
            showDetailsTab();
        } else {
            // 投资记录状态
            showRecordTab();
        }
    }

    /**
     * 显示融资详情
     */
    private void showDetailsTab() {

        titleView.setText("产品信息");

        // 已添加过则直接显示，否则放入容器
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // replace removes whatever fragment is in the container, so switching tabs swaps one
        // fragment for the other. show is taken when the fragment is still added, such as on a tap
        // of the tab already shown.
        if (detailsFragment.isAdded()) {
            transaction.show(detailsFragment);
        } else {
            transaction.replace(R.id.framelayout_withdrawal_content,
                    detailsFragment);
        }
        // commit schedules the transaction rather than running it at once, so isAdded reflects
        // only transactions already executed.
        transaction.commit();

        // Only the selected tab's indicator is visible. INVISIBLE keeps the other's space so the
        // tab layout does not shift.
        detailsIndicator.setVisibility(View.VISIBLE);
        recordIndicator.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示投资记录
     */
    private void showRecordTab() {

        titleView.setText("投资列表");

        // 已添加过则直接显示，否则放入容器
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (recordFragment.isAdded()) {
            transaction.show(recordFragment);
        } else {
            transaction.replace(R.id.framelayout_withdrawal_content,
                    recordFragment);
        }
        transaction.commit();

        detailsIndicator.setVisibility(View.INVISIBLE);
        recordIndicator.setVisibility(View.VISIBLE);
    }

    /**
     * 返回按钮的点击监听器
     */
    private class FinancingBackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // 统计用
            com.umeng.a.g.b(self,
                    self.getClass().getName() + "#BackButton");

            // Back only finishes this activity; no result is set for the caller.
            finish();
        }
    }

    /**
     * Tab切换按钮监听器
     */
    private class FinancingTabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                // 融资详情
                case R.id.activity_financing_btn:
                    showDetailsTab();
                    break;
                // 投资记录
                case R.id.activity_investment_btn:
                    showRecordTab();
                    break;
            }
        }
    }
}
