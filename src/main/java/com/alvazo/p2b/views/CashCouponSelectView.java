/*
 * Displays a list of cash coupons supplied by the caller, where a tap selects a single usable
 * coupon. refresh copies the given list into the adapter's collection and marks as selected the
 * coupon whose id matches the passed id. Item taps then toggle the selection and store the chosen
 * coupon's id and amount, which callers read through getVouchers_id and getVouchers_amount.
 * Pulling is disabled, so the rows change only through refresh.
 */
package com.alvazo.p2b.views;

import android.app.Activity;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.alvazo.app.R;
import com.alvazo.p2b.adapter.CashCouponSelectAdapter;
import com.alvazo.p2b.common.views.ListViewController;
import com.alvazo.p2b.common.views.pullview.PullToRefreshBase.Mode;
import com.alvazo.p2b.common.views.pullview.PullToRefreshListView;
import com.alvazo.p2b.model.CashCouponModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 可用提现券
 *
 */
public class CashCouponSelectView extends ListViewController {

	private String vouchersId = "";
	/**
	 * Id and amount of the coupon chosen by tapping; empty strings mean no coupon is chosen.
	 */
	private String vouchers_id = ""; 
	private String vouchers_amount = "";
	/**
	 * Created together with the adapter when the field is initialised, so the adapter already
	 * holds this same list when the constructor attaches it.
	 */
	private List<CashCouponModel> collection = new ArrayList<CashCouponModel>();
	private CashCouponSelectAdapter adapter = new CashCouponSelectAdapter(this,
			collection);
	private ImageView emptyView;
 
	private CashCouponModel model;

	public CashCouponSelectView(Activity activity,
			PullToRefreshListView pullRefreshListView) {
		super(activity, pullRefreshListView);
		pullRefreshListView.setAdapter(adapter);
		pullRefreshListView.setMode(Mode.DISABLED);
		emptyView = (ImageView) LayoutInflater.from(getActivity()).inflate(
				R.layout.common_empty_image, null);
		pullRefreshListView.setEmptyView(emptyView);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
	}

	@Override
	public boolean OnItemLongClickListener(AdapterView<?> parent, View view,
			int position, long id) {
		return false;
	}

	@Override
	public void onItemClickListener(AdapterView<?> parent, View view,
			int position, long id) {
		com.umeng.a.g.b(activity, activity.getClass().getName() + "#ITEM");
		// The list position is one higher than the collection index, so position 1 maps to
		// collection.get(0).
		model = collection.get(position - 1);
		// When isIsused() is false, the tapped row view is disabled and the selection is not
		// changed.
		if (!model.isIsused()) {
			view.setEnabled(false);
		}else{
			// Tapping an unselected coupon selects it and clears every other coupon; tapping the
			// selected one deselects it and empties the stored id and amount. Example: with three
			// coupons and the second selected, a tap at position 3 selects index 2 and clears
			// index 1.
			if (!model.isSelected()){
				for (int i = 0; i < collection.size(); i++) {
					if (i == position - 1) {
						collection.get(i).setSelected(true);
					} else {
						collection.get(i).setSelected(false);
					}
				}
				setVouchers_id(model.getVouchers_id());
				setVouchers_amount(model.getVouchers_amount());
			}else{
				model.setSelected(false);
				setVouchers_id("");
				setVouchers_amount("");
			}

			
        }
		// Runs on every path so that the adapter redraws the selection marks and enabled states.
		adapter.notifyDataSetChanged();
	}

	public String getVouchers_id() {
		return vouchers_id;
	}

	public void setVouchers_id(String vouchers_id) {
		this.vouchers_id = vouchers_id;
	}

	public String getVouchers_amount() {
		return vouchers_amount;
	}

	public void setVouchers_amount(String vouchers_amount) {
		this.vouchers_amount = vouchers_amount;
	}

	public void refresh(List<CashCouponModel> list,
			 String vouchersId) {
		this.vouchersId =  vouchersId;
		onUpdateList(list, vouchersId);
		ptrListView.onRefreshComplete(); // 停止刷新
	}

	/**
	 * A null or empty list leaves the current rows unchanged. Otherwise the selected flag is set
	 * on the caller's own model objects before they are added, and vouchersId must not be null
	 * because equals is called on it.
	 */
	private void onUpdateList(List<CashCouponModel> list, String vouchersId) {
		if (list != null && list.size() > 0) {
			collection.clear();
			for (int i = 0; i < list.size(); i++) {
				CashCouponModel model = list.get(i);
				if (vouchersId.equals(model.getVouchers_id())) {
					model.setSelected(true);
				} else {
					model.setSelected(false);
				}
			}
			collection.addAll(list);
			adapter.notifyDataSetChanged();

		}

	}

}
