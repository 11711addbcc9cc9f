/*
 * Lists investments filtered by status, with a drop-down popup under a condition label for
 * choosing the status. The current choice is kept as a string code in statusFilter and passed to
 * TargetInvestmentListView.refresh each time data loads: on view creation, on every resume and
 * after each option click. The popup is built on first use and reused afterwards.
 */
package com.alvazo.p2b.activity.fragment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.base.BaseFragment;
import com.alvazo.p2b.common.views.pullview.PullToRefreshListView;
import com.alvazo.p2b.views.TargetInvestmentListView;

public class TargetInvestmentListFragment extends BaseFragment {

	public static final int REQUEST_CODE = 10701;

	private PullToRefreshListView listView;

	private TargetInvestmentListView investmentListView;

	private PopupWindow statusPopup = null;
	/**
	 * 状态筛选
	 */
	private TextView searchConditionView;

	/**
	 * Code for the all-status option; the four popup options map to 1, 2, 3 and 4 in
	 * StatusOptionClickListener.
	 */
	private String statusFilter = "1";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View resultView = inflater.inflate(R.layout.activity_target_investment_list, null);

		initViews(resultView);

		initListeners();

		loadData();

		return resultView;
	}

	private void initViews(View root) {

		listView = (PullToRefreshListView) root.findViewById(R.id.target_investment_list);

		searchConditionView = (TextView) root.findViewById(R.id.target_investment_search_condition);
		investmentListView = new TargetInvestmentListView(getActivity(), listView);
	}

	private void initListeners() {

		searchConditionView.setOnClickListener(new SearchPopupClickListener());
	}

	private void loadData() {

		// Always sends the stored filter, so a reload keeps the status the user last chose.
		investmentListView.refresh(true, statusFilter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Also runs after onCreateView on first display, so on entry the list is requested once
		// from each, and again whenever the user comes back to this fragment.
		loadData();
	}

	private void showStatusPopup() {
		// The popup is built only once; later clicks reuse it with its listeners already wired.
		if (statusPopup == null) {

			Context context = this.getActivity().getApplicationContext();
			View popView = LayoutInflater.from(context).inflate(R.layout.popup_fragment_investment_search, null);
			LinearLayout statusAll = (LinearLayout) popView.findViewById(R.id.target_investment_status_all);
			LinearLayout statusInCourse = (LinearLayout) popView.findViewById(R.id.target_investment_status_in_course);
			LinearLayout statusIsRepayment = (LinearLayout) popView
					.findViewById(R.id.target_investment_status_is_repayment);
			LinearLayout statusIsOver = (LinearLayout) popView.findViewById(R.id.target_investment_status_is_over);

			statusAll.setOnClickListener(new StatusOptionClickListener());
			statusInCourse.setOnClickListener(new StatusOptionClickListener());
			statusIsRepayment.setOnClickListener(new StatusOptionClickListener());
			statusIsOver.setOnClickListener(new StatusOptionClickListener());

			// Width follows the label's measured width, which is known by the time a click arrives
			// because the label has been laid out.
			statusPopup = new PopupWindow(popView, searchConditionView.getMeasuredWidth(),
					LayoutParams.WRAP_CONTENT);
			// PopupWindow dismisses on an outside touch only when it has a background drawable, so
			// an empty one is set; focusable lets the popup take the back key.
			statusPopup.setBackgroundDrawable(new BitmapDrawable());
			statusPopup.setOutsideTouchable(true);
			statusPopup.setFocusable(true);
		}

		statusPopup.showAsDropDown(searchConditionView);
	}

	private class StatusOptionClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			com.umeng.a.g.b(getActivity(), TargetInvestmentListFragment.this.getClass().getName() + "#筛选");
			// An id outside the four cases leaves statusFilter unchanged, yet the popup still
			// closes and the list still reloads.
			switch (v.getId()) {
			case R.id.target_investment_status_all:
				statusFilter = "1";
				break;

			case R.id.target_investment_status_in_course:
				statusFilter = "2";
				break;

			case R.id.target_investment_status_is_repayment:
				statusFilter = "3";
				break;

			case R.id.target_investment_status_is_over:
				statusFilter = "4";
				break;
			}

			statusPopup.dismiss();
			investmentListView.refresh(true, statusFilter);
		}
	}

	private class SearchPopupClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			showStatusPopup();
		}
	}
}
