/*
 * Builds one recommended-product row for a list from a TargetDetailListModel. The constructor
 * inflates the row layout, finds its child views, puts a click listener on the inflated row, fills
 * the views from the model and adds the row as this LinearLayout's child. bindData styles the rate
 * text with spans, sizes and fills the pie chart from scale and status, and shows two icons by
 * flag. A click opens TargetDetailActivity for the item's borrow_id as a request that returns a
 * result.
 */
package com.alvazo.p2b.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.TargetDetailActivity;
import com.alvazo.p2b.model.TargetDetailListModel;
import com.alvazo.p2b.utils.StringUtils;
import com.alvazo.p2b.views.gesture.PeiCharView;

/**
 * 首页推荐产品列表子项控件
 */
public class RecommendProductView extends LinearLayout {

    private Activity              activity;
    private TargetDetailListModel item;
    private TextView              titleView;
    private TextView              rateView;
    private TextView              daysView;
    private TextView              periodTypeView;
    private TextView              accountView;
    private PeiCharView           pieChart;
    private ImageView             awardIcon;
    private ImageView             activityIcon;
    private TextView             extraView;

    public RecommendProductView(Activity activity, TargetDetailListModel item) {
        super(activity);

        this.activity=activity;
        // Kept for the click listener, which reads the borrow ID when the row is tapped.
        this.item = item;
        View convertView = View.inflate(activity, R.layout.listitem_recommend_product, null);
        // bindViews must run before bindData, which writes into the views it looks up.
        bindViews(convertView);
        // The listener sits on the inflated row, so a tap anywhere in it opens the detail screen.
        convertView.setOnClickListener(new ProductClickListener());
        bindData();
        addView(convertView);
    }

    private void bindViews(View convertView) {
        pieChart = (PeiCharView) convertView.findViewById(R.id.page_pie_char);
        titleView = (TextView) convertView.findViewById(R.id.fragment_home_page_target_title);
        rateView = (TextView) convertView.findViewById(R.id.fragment_home_page_borrow_rate);
        daysView = (TextView) convertView.findViewById(R.id.fragment_home_page_borrow_days);
        periodTypeView = (TextView) convertView.findViewById(R.id.fragment_home_page_period_type);
        accountView = (TextView) convertView.findViewById(R.id.fragment_home_page_borrow_account);
        activityIcon = (ImageView) convertView.findViewById(R.id.huo);
        awardIcon = (ImageView) convertView.findViewById(R.id.jiang);
    }

    /**
     * Fills the row from item. The rate shows the base rate alone when the activity rate is "0",
     * empty or missing, otherwise "base%+activity%" with each part styled separately.
     */
    private void bindData() {
        titleView.setText(item.getBorrow_title());
        String borrow_status = item.getBorrow_status();
        if ("1".equals(borrow_status) || "2".equals(borrow_status) || "3".equals(borrow_status)
                || !"4".equals(borrow_status)) {
        }

        String borrowBaseRate = item.getBorrow_base_rate();
        String borrowActivityRate = item.getBorrow_activity_rate();
        SpannableString s ;
        if(borrowActivityRate==null||"0".equals(borrowActivityRate)||"".equals(borrowActivityRate)){//如果活动利率不存在或者等于0
            String rateStr = borrowBaseRate + "%";
            // Base "8.5" gives "8.5%" with pureRateIndex 3. Characters 0-3 are orange, bold and
            // 1.4 times larger, and the "%" at 3-4 is black.
            int pureRateIndex=rateStr.indexOf("%");//得到纯利率的结尾位置
            s= new SpannableString(rateStr);
            //纯利率整数部分设置(0-pureRateIndex,total)
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.p2b_font_orange)), 0, pureRateIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan(new RelativeSizeSpan(1.4f), 0, pureRateIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //纯利率百分号设置(rateStr.length()-1,rateStr.length())
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), rateStr.length()-1, rateStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan(new StyleSpan(Typeface.BOLD), 0, pureRateIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else{
            // Base "8.5" and activity "1.2" give "8.5%+1.2%", length 9, pureRateIndex 3.
            // Characters 0-3 are orange bold, "%+" at 3-5 is black at 0.9, 5-8 are orange bold and
            // the last "%" at 8-9 is black at 0.9.
            String rateStr = borrowBaseRate+"%"+"+"+borrowActivityRate+"%";
            // The first "%" ends the base rate only while the base text itself holds no "%".
            int pureRateIndex=rateStr.indexOf("%");//得到纯利率的结尾位置
            s=new SpannableString(rateStr);
            //净利率整数部分设置(0-pureRateIndex,total)
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.p2b_font_orange)), 0, pureRateIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan(new RelativeSizeSpan(1f), 0, pureRateIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan(new StyleSpan(Typeface.BOLD), 0, pureRateIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //纯利率百分号及加号设置(pureRateIndex,pureRateIndex+"%+".length())
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), pureRateIndex, pureRateIndex+"%+".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan(new RelativeSizeSpan(0.9f), pureRateIndex, pureRateIndex+"%+".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //活动利率整数部分设置(pureRateIndex+"%+".length(),rateStr.length()-"%".length())
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.p2b_font_orange)), pureRateIndex+"%+".length(), rateStr.length()-"%".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan(new RelativeSizeSpan(1f), pureRateIndex+"%+".length(), rateStr.length()-"%".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan(new StyleSpan(Typeface.BOLD), pureRateIndex+"%+".length(), rateStr.length()-"%".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //活动利率百分号设置(rateStr.length()-"%".length(),rateStr.length())
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), rateStr.length()-"%".length(), rateStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan(new RelativeSizeSpan(0.9f), rateStr.length()-"%".length(), rateStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        rateView.setText(s);
        daysView.setText(item.getBorrow_period());
        String periodType = item.getPeriod_type();
        periodTypeView.setText(periodType);
        String borrowAccount = item.getBorrow_account();
        accountView.setText(StringUtils.formateMoneyNo10K(borrowAccount));
        String borrowScale = item.getBorrow_scale();
        // A missing or empty scale is drawn as 0.
        if (borrowScale == null || "".equals(borrowScale)) {
            borrowScale = "0";
        }

        float density = getResources().getDisplayMetrics().density;
        // 36 scaled by screen density, giving 72 at density 2.0.
        density *= 36;
        int current = 1;
        try {
            // Status text that is not an integer leaves current at 1 for the chart.
            current = Integer.valueOf(item.getBorrow_status());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The text cutDot returns must be an integer string, or Integer.valueOf throws
        // NumberFormatException.
        pieChart.init(Integer.valueOf(StringUtils.cutDot(borrowScale)), density, 4, current);
        pieChart.invalidate();

        String isActivityCode = item.getIs_activity_code();
        // Each icon shows only for the exact flag "1"; any other value, null included, hides it.
        activityIcon.setVisibility("1".equals(isActivityCode) ? View.VISIBLE : View.GONE);
        String borrowAwardFlg = item.getBorrow_award_flg();
        awardIcon.setVisibility("1".equals(borrowAwardFlg) ? View.VISIBLE : View.GONE);
    }

    private class ProductClickListener implements OnClickListener {

        public ProductClickListener() {
        }

        @Override
        public void onClick(View v) {
            com.umeng.a.g.b(activity , (activity.getClass().getName()+"#AD"));
            Intent intent = new Intent();
            // The detail screen receives the ID under the extra key "borrow_id".
            intent.putExtra("borrow_id",item.getBorrow_id());
            intent.setClass(v.getContext(), TargetDetailActivity.class);
            // The outcome comes back to this activity's onActivityResult tagged with request code
            // 10801.
            activity.startActivityForResult(intent,10801);
        }
    }
}
