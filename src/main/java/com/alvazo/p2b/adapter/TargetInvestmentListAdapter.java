/*
 * Binds loan listings and experience-gold listings in one list and chooses each row's layout from
 * the record's exp_flag. getItemViewType parses that flag, and getView builds an experience row
 * for type 1 or a standard loan row for type 0. Standard rows use the holder pattern. Experience
 * rows are inflated fresh on every call and carry no tag, and the standard branch treats a view
 * without a tag as one to re-inflate. Standard rows show the amount in 10k units, an optional
 * activity rate, a PeiCharView chart of the borrowed scale, and three badges driven by the
 * activity code, the award flag and the borrow status.
 */
package com.alvazo.p2b.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.common.views.ItemListAdapter;
import com.alvazo.p2b.common.views.autotext.AutoFitTextView;
import com.alvazo.p2b.common.views.ListViewController;
import com.alvazo.p2b.model.TargetInvestmentListMode;
import com.alvazo.p2b.utils.StringUtils;
import com.alvazo.p2b.views.gesture.PeiCharView;

import java.util.List;

/**
 * 标的投资列表和体验金列表
 * @ClassName: TargetInvestmentListAdapter
 */
public class TargetInvestmentListAdapter extends ItemListAdapter<TargetInvestmentListMode> {
	/**
	 * There are two row layouts, matching TYPE_STANDARD 0 and TYPE_EXPERIENCE 1. ListView requires
	 * every getItemViewType result to lie between 0 and this count minus one.
	 */
	private int ITEM_TYPE_MAX_COUNT = 2;

	public TargetInvestmentListAdapter(ListViewController controller, List<TargetInvestmentListMode> data) {
		super(controller, data);
	}

	@Override
	public TargetInvestmentListMode getItem(int position) {
		return (TargetInvestmentListMode) super.getItem(position);
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public int getViewTypeCount() {
		return ITEM_TYPE_MAX_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		TargetInvestmentListMode model = getItem(position);
		// exp_flag must be "0" or "1". A null or non-numeric flag makes Integer.parseInt throw
		// NumberFormatException. Any other number matches neither branch of getView, which then
		// returns convertView as it was passed in.
		return Integer.parseInt(model.getExp_flag());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		if (type == ExperienceGoldViewHolder.TYPE_EXPERIENCE) {
			// No convertView reuse here: each call inflates activity_experience_gold_item and
			// fills a local holder that is not saved as a tag.
			ExperienceGoldViewHolder goldHolder = new ExperienceGoldViewHolder();
			convertView = inflater.inflate(R.layout.activity_experience_gold_item, null);
			goldHolder.titleView = (TextView) convertView.findViewById(R.id.experience_gold_item_title);
			goldHolder.statusView = (TextView) convertView.findViewById(R.id.experience_gold_item_borrow_status);
			goldHolder.peopleView = (TextView) convertView.findViewById(R.id.experience_gold_people);
			goldHolder.repayDateView = (TextView) convertView.findViewById(R.id.target_investment_item_repay_date);
			goldHolder.yearInterestView = (TextView) convertView.findViewById(R.id.experience_gold_item_year_interest);
			goldHolder.periodTypeView = (TextView) convertView.findViewById(R.id.target_investment_item_period_type);

			TargetInvestmentListMode model = getItem(position);
			goldHolder.titleView.setText(model.getBorrow_title());
			goldHolder.statusView.setText(model.getBorrow_status_remark());
			goldHolder.peopleView.setText(model.getJoin_num());
			goldHolder.repayDateView.setText(model.getBorrow_period());
			goldHolder.yearInterestView.setText(model.getBorrow_base_rate());
			goldHolder.periodTypeView.setText(model.getPeriod_type());
		} else if (type == TargetInvestmentViewHolder.TYPE_STANDARD) {
			TargetInvestmentViewHolder viewHolder;
			// A null tag means the view is not a standard row with a cached holder, so it is
			// inflated again instead of being cast.
			if (convertView == null || convertView.getTag() == null) {
				viewHolder = new TargetInvestmentViewHolder();
				convertView = inflater.inflate(R.layout.activity_target_investment_item, null);
				viewHolder.titleView = (TextView) convertView.findViewById(R.id.target_investment_item_title);
				viewHolder.moneyView = (AutoFitTextView) convertView.findViewById(R.id.target_investment_item_borrow_money);
				viewHolder.unitView = (TextView) convertView.findViewById(R.id.target_investment_item_borrow_money_unit);
				viewHolder.repayDateView = (TextView) convertView.findViewById(R.id.target_investment_item_repay_date);
				viewHolder.yearInterestView = (TextView) convertView
						.findViewById(R.id.target_investment_item_year_interest);
				viewHolder.activityRateView = (TextView) convertView
						.findViewById(R.id.target_investment_item_borrow_activity_rate);
				viewHolder.periodTypeView = (TextView) convertView.findViewById(R.id.target_investment_item_period_type);
				viewHolder.peiCharView = (PeiCharView) convertView.findViewById(R.id.investment_peichar);
				viewHolder.activityRateUnitView = (TextView) convertView
						.findViewById(R.id.target_investment_item_borrow_activity_rate_unit);
				viewHolder.borrowSymbolView = (TextView) convertView
						.findViewById(R.id.target_investment_item_borrow_symbol);
				viewHolder.activityBadgeView = ((ImageView) convertView.findViewById(R.id.huo));
				viewHolder.awardBadgeView = ((ImageView) convertView.findViewById(R.id.jiang));
				viewHolder.repayBadgeView = ((ImageView) convertView.findViewById(R.id.yhk));
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (TargetInvestmentViewHolder) convertView.getTag();
			}
			TargetInvestmentListMode model = getItem(position);
			viewHolder.titleView.setText(model.getBorrow_title());
			/** 借款额度 **/
			String moneyValue = model.getBorrow_account();
			// The borrow amount is formatted for the 10k unit and paired with the
			// common_money_10k_unit label.
			viewHolder.moneyView.setText(StringUtils.formateMoneyFor10KUnit(moneyValue));
			viewHolder.unitView.setText(getActivity().getResources().getString(R.string.common_money_10k_unit));

			viewHolder.repayDateView.setText(model.getBorrow_period());
			viewHolder.periodTypeView.setText(model.getPeriod_type());
			viewHolder.yearInterestView.setText(model.getBorrow_base_rate());
			/** 活动加息 **/
			String rateValue = model.getBorrow_activity_rate();
			// The rate block shows only for a non-empty value other than the exact string "0".
			// "0.5" shows all three views, while "0" or "" hides them with GONE. "0.00" would
			// still show, because only "0" is compared. Both branches set visibility, so recycled
			// rows stay correct.
			if ((rateValue != null) && !"".equals(rateValue) && !"0".equals(rateValue)) {
				viewHolder.activityRateView.setVisibility(View.VISIBLE);
				viewHolder.activityRateUnitView.setVisibility(View.VISIBLE);
				viewHolder.borrowSymbolView.setVisibility(View.VISIBLE);
				viewHolder.activityRateView.setText(model.getBorrow_activity_rate());
			} else {
				viewHolder.activityRateView.setVisibility(View.GONE);
				viewHolder.activityRateUnitView.setVisibility(View.GONE);
				viewHolder.borrowSymbolView.setVisibility(View.GONE);
			}

			/** 其他 **/
			String tenderScale = model.getBorrow_scale();
			// A missing scale becomes "0" so the chart always gets a number. The value is passed
			// through StringUtils.cutDot before Integer.valueOf parses it.
			if ((tenderScale == null) || "".equals(tenderScale)) {
				tenderScale = "0";
			}

			// The chart text size in pixels is 18 times the screen density, for example 36 on a
			// density of 2.0.
			float textSize = 18 * getActivity().getResources().getDisplayMetrics().density;
			int status = 1;
			// Status stays at its default of 1 when borrow_status is null or not an integer,
			// because Integer.valueOf throws and the catch keeps the default.
			try {
				status = Integer.valueOf(model.getBorrow_status());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 显示图形
			viewHolder.peiCharView.init(Integer.valueOf(StringUtils.cutDot(tenderScale)), textSize, 4, status);
			// Requests a redraw so a reused chart reflects the new values.
			viewHolder.peiCharView.invalidate();

			// badge
			viewHolder.activityBadgeView.setVisibility("1".equals(model.getIs_activity_code()) ? View.VISIBLE
					: View.GONE);/* 是否显示活 */
			viewHolder.awardBadgeView.setVisibility("1".equals(model.getBorrow_award_flg()) ? View.VISIBLE
					: View.GONE);/* 是否显示奖 */
			// The repay badge shows only for status 4. INVISIBLE hides it but keeps its space in
			// the layout.
			viewHolder.repayBadgeView.setVisibility(status != 4 ? View.INVISIBLE : View.VISIBLE);
		}
		return convertView;
	}

	class TargetInvestmentViewHolder {
		private static final int TYPE_STANDARD = 0;
		private TextView titleView;
		private AutoFitTextView moneyView;
		private TextView unitView;
		private TextView repayDateView;
		private TextView yearInterestView;
		private TextView activityRateView;
		private TextView periodTypeView;
		private PeiCharView peiCharView;
		private TextView activityRateUnitView;
		private TextView borrowSymbolView;
		private ImageView activityBadgeView;
		private ImageView awardBadgeView;
		private ImageView repayBadgeView;
	}

	class ExperienceGoldViewHolder {
		private static final int TYPE_EXPERIENCE = 1;
		private TextView titleView;// 标题
		private TextView statusView;
		private TextView peopleView;// 多少人体验过
		private TextView yearInterestView;
		private TextView repayDateView;// 限期
		private TextView periodTypeView;// 还款方式
	}
}
