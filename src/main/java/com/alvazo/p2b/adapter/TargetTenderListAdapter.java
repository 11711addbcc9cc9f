/*
 * List adapter for tender records that fills the same statistics row layout with the title, tender
 * date, fundraising end date, tender amount and a progress percentage. Rows are recycled through a
 * ViewHolder kept in the view tag, so child lookups run only when a row is first inflated. Unlike
 * the completed-recovery list, this adapter also fills and shows the progress block.
 */
package com.alvazo.p2b.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.common.views.ItemListAdapter;
import com.alvazo.p2b.common.views.ListViewController;
import com.alvazo.p2b.model.TargetInvestmentListMode;

import java.util.List;

public class TargetTenderListAdapter extends ItemListAdapter<TargetInvestmentListMode> {

	public TargetTenderListAdapter(ListViewController listViewController,List<TargetInvestmentListMode> items) {
		super(listViewController,items);
	}
	@Override
	public TargetInvestmentListMode getItem(int position) {
		// The cast holds because the items come from the typed list given to the constructor.
		return (TargetInvestmentListMode)super.getItem(position);
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		// On a row's first use its children are looked up and cached; on reuse the holder is read
		// back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_statistics, null);
			holder = new ViewHolder();
			
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.progressLayout = (LinearLayout) convertView.findViewById(R.id.progress_layout);
			holder.progress = (TextView) convertView.findViewById(R.id.progress);
				
			holder.dateTitle1 = (TextView) convertView.findViewById(R.id.date_title1);
			holder.date1 = (TextView) convertView.findViewById(R.id.date1);
			holder.dateTitle2 = (TextView) convertView.findViewById(R.id.date_title2);
			holder.date2 = (TextView) convertView.findViewById(R.id.date2);
			holder.moneyTitle = (TextView) convertView.findViewById(R.id.money_title);
			holder.money = (TextView) convertView.findViewById(R.id.money);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
    	
    		TargetInvestmentListMode item=this.getItem(position);
    		holder.title.setText(item.getBorrow_title());
    	  	holder.dateTitle1.setText("投资时间");
    		holder.date1.setText(item.getTender_date());
    		holder.dateTitle2.setText("募集结束");
    		holder.date2.setText(item.getBorrow_end_date());
    		holder.moneyTitle.setText("投资金额");
    		holder.money.setText(item.getTender_amount());
    		// Visibility is set on every bind rather than left to the layout. A borrow scale of
    		// "75" is shown as "75%".
    		holder.progressLayout.setVisibility(View.VISIBLE);
    		String s=item.getBorrow_scale()+"%";
    		holder.progress.setText(s);
		return convertView;
	}

	class ViewHolder {
		TextView title;
        LinearLayout progressLayout;
        TextView progress;
        
        TextView dateTitle1;
    	TextView date1;
    	TextView dateTitle2;
    	TextView date2;
    	TextView moneyTitle;
        TextView money;

	}
}
