/*
 * Shows the withdrawal record screen: it finds two amount totals with their unit labels and a
 * pull-to-refresh list, then wraps the list in a WithdrawalRecordListView that receives this
 * fragment and is refreshed at once. The getters expose the total and unit views to whoever holds
 * the fragment, and they return null until onCreateView has run.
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
import com.alvazo.p2b.views.WithdrawalRecordListView;

public final class WithdrawalRecordFragment extends BaseFragment {

	private AutoFitTextView cashAmountTotal;
	private AutoFitTextView realCashAmountTotal;
	private TextView cashAmountUnit;
	private TextView realCashAmountUnit;
	private PullToRefreshListView recordList;
	private WithdrawalRecordListView recordListView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With a null parent, the container's layout parameters are not applied to the layout's
		// root.
		View resultView = inflater.inflate(R.layout.fragment_withdrawal_record, null);
		initViews(resultView);
		initListeners();
		loadData();
		return resultView;
	}


	private void initViews(View root) {
		this.cashAmountTotal = (AutoFitTextView) root.findViewById(R.id.fragment_withdrawal_record_cash_amount_total);
		this.realCashAmountTotal = (AutoFitTextView) root.findViewById(R.id.fragment_withdrawal_record_real_cash_amount_total);
		this.cashAmountUnit = (TextView) root.findViewById(R.id.fragment_withdrawal_record_cash_amount_total_unit);
		this.realCashAmountUnit = (TextView) root.findViewById(R.id.fragment_withdrawal_record_real_cash_amount_total_unit);
		this.recordList = (PullToRefreshListView) root.findViewById(R.id.fragment_withdrawal_record_list);

		// Built last, so all four total and unit fields are already set when the list view gets
		// this fragment; the first load starts here, and loadData adds nothing.
		this.recordListView = new WithdrawalRecordListView(getActivity(), recordList, this);
		this.recordListView.refresh(true);
	}

	private void initListeners() {

	}

	private void loadData() {
		
	}

	public AutoFitTextView getCashAmountTotal() {
		return cashAmountTotal;
	}

	public AutoFitTextView getRealCashAmountTotal() {
		return realCashAmountTotal;
	}

	public TextView getCashAmountUnit() {
		return cashAmountUnit;
	}

	public TextView getRealCashAmountUnit() {
		return realCashAmountUnit;
	}
}
