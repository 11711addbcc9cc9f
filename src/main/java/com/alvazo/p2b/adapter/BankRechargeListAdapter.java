/*
 * Lists banks available for recharge by name and marks the selected one with an icon. Items are
 * BankRechargeModel objects, and the name comes from getName. Rows are inflated from
 * list_item_bank, and their two views are cached in a BankRechargeViewHolder tag.
 */
package com.alvazo.p2b.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.common.views.ItemListAdapter;
import com.alvazo.p2b.common.views.ListViewController;
import com.alvazo.p2b.model.BankRechargeModel;

import java.util.List;

public class BankRechargeListAdapter extends ItemListAdapter<BankRechargeModel> {

    public BankRechargeListAdapter(ListViewController listViewController, List<BankRechargeModel> modelList) {
        super(listViewController, modelList);
    }

    @Override
    public BankRechargeModel getItem(int position) {
        return (BankRechargeModel) super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BankRechargeViewHolder holder;
        if (convertView == null) {
            holder = new BankRechargeViewHolder();
            // Uses the same layout and view ids as the bank list rows, so both adapters depend on
            // list_item_bank keeping these ids.
            convertView = inflater.inflate(R.layout.list_item_bank, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.list_item_bank_name);
            holder.selectedIcon = (ImageView) convertView.findViewById(R.id.list_item_bank_selected);
            convertView.setTag(holder);
        } else {
            holder = (BankRechargeViewHolder) convertView.getTag();
        }
        BankRechargeModel model = getItem(position);
        holder.nameText.setText(model.getName());
        // 银行选中图标
        if (getItem(position).isSelected()) {
            // Visibility is set in both branches so a reused row reflects only this bank's
            // selection flag.
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    class BankRechargeViewHolder {

        /**
         * Shows the bank name taken from the model's getName.
         */
        public TextView nameText;
        /**
         * 银行选中标识
         */
        public ImageView selectedIcon;

    }

}
