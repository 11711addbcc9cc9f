/*
 * Shows four text blocks for a financing target: assets, risk control, repayment security and
 * product info. Callers store the strings with setDetails, and onCreateView binds the text views
 * and copies the strings into them through fillTexts. The copy happens only there, so setDetails
 * must run before the view is created. Later calls only change the fields until the view is
 * rebuilt.
 */
package com.alvazo.p2b.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.base.BaseFragment;
import com.alvazo.p2b.common.views.slidingtab.AbSlidingTabView;

/**
 * target details
 *
 */
public class FinancingDetailsFragment extends BaseFragment {

    private AbSlidingTabView slidingTabView;
    private TextView assetsText;
    private TextView riskControlText;
    private TextView repaySecurityText;
    private TextView productInfoText;
    
    private String assets;
    private String riskControl;
    private String repaySecurity;
    private String productInfo;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_financin_details, null);
		bindViews(v);
        fillTexts();
		return v;
	}
	
	@Override
	public void onResume(){
		super.onResume();
	}

	private void bindViews(View v) {
		assetsText = (TextView)v.findViewById(R.id.financin_details_borrow_assets);
		riskControlText = (TextView)v.findViewById(R.id.financin_details_borrow_risk_control);
		repaySecurityText = (TextView)v.findViewById(R.id.financin_details_borrow_repay_security);
		productInfoText = (TextView)v.findViewById(R.id.financin_details_borrow_productinfo);
	}

    /**
     * Parameters come in a different order from the fields: risk control, repay security, assets,
     * then product info. Passing them in field order would put text under the wrong heading.
     */
    public void setDetails(String riskCtrl, String repaySec, String assets, String prodInfo){
        this.assets = assets;
        this.riskControl = riskCtrl;
        this.repaySecurity = repaySec;
        this.productInfo = prodInfo;
    }
	
	/**
	 * A field that setDetails never set is still null here. TextView.setText then shows empty text
	 * for it.
	 */
	private void fillTexts(){
		assetsText.setText(assets);
		riskControlText.setText(riskControl);
		repaySecurityText.setText(repaySecurity);
        productInfoText.setText(productInfo);
	}

	public AbSlidingTabView getSlidingTabView() {
		return slidingTabView;
	}

}
