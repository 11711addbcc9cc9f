/*
 * Shows the recharge record screen: it inflates its layout, finds a pull-to-refresh list plus
 * three total amounts with their unit labels, and hands the list to a RechargeRecordListView that
 * is refreshed at once. The list view receives this fragment itself. The public getters expose the
 * list, its list view and the six total and unit views to anything holding the fragment. All
 * lookups and the first refresh happen inside onCreateView, so every getter returns null until the
 * view has been created.
 */
package com.alvazo.p2b.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.base.BaseFragment;
import com.alvazo.p2b.common.views.autotext.AutoFitTextView;
import com.alvazo.p2b.common.views.pullview.PullToRefreshListView;
import com.alvazo.p2b.views.RechargeRecordListView;

public final class RechargeRecordFragment extends BaseFragment {

	private PullToRefreshListView recordList;
	private RechargeRecordListView recordListView;

	private AutoFitTextView chargeTotal;
	private AutoFitTextView incomeTotal;
	private AutoFitTextView feeTotal;
	private TextView chargeTotalUnit;
	private TextView incomeTotalUnit;
	private TextView feeTotalUnit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflating with a null parent means the root's layout parameters are not resolved against
		// the container; the fragment system attaches the returned view afterwards.
		View resultView = inflater.inflate(R.layout.fragment_recharge_record, null);

		initViews(resultView);

		initListeners();

		loadData();

		return resultView;
	}

	private void initViews(View root) {
		this.recordList = (PullToRefreshListView) root.findViewById(R.id.fragment_charge_record_list);
		this.chargeTotal = (AutoFitTextView) root.findViewById(R.id.activity_textview_charge_total);
		this.incomeTotal = (AutoFitTextView) root.findViewById(R.id.activity_textview_income_total);
		this.feeTotal = (AutoFitTextView) root.findViewById(R.id.activity_textview_fee_total);
		this.chargeTotalUnit = (TextView) root.findViewById(R.id.activity_textview_charge_total_unit);
		this.incomeTotalUnit = (TextView) root.findViewById(R.id.activity_textview_income_total_unit);
		this.feeTotalUnit = (TextView) root.findViewById(R.id.activity_textview_fee_total_unit);

		// Created after every findViewById call, so all fields are set before the list view is
		// given this fragment; the first load starts here with refresh(true), and loadData adds
		// nothing.
		recordListView = new RechargeRecordListView(getActivity(), recordList, this);
		recordListView.refresh(true);
	}

	private void initListeners() {

	}

	public void loadData() {

	}

	public PullToRefreshListView getRecordList() {
		return recordList;
	}

	public RechargeRecordListView getRecordListView() {
		return recordListView;
	}

	public AutoFitTextView getChargeTotal() {
		return chargeTotal;
	}

	public AutoFitTextView getIncomeTotal() {
		return incomeTotal;
	}

	public AutoFitTextView getFeeTotal() {
		return feeTotal;
	}

	public TextView getChargeTotalUnit() {
		return chargeTotalUnit;
	}

	public TextView getIncomeTotalUnit() {
		return incomeTotalUnit;
	}

	public TextView getFeeTotalUnit() {
		return feeTotalUnit;
	}
}
