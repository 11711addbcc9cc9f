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
    public View getView(int position, View convertlView, ViewGroup parent) {

        BankRechargeViewHolder holder;
        if (convertlView == null) {
            holder = new BankRechargeViewHolder();
            convertlView = inflater.inflate(R.layout.list_item_bank, null);
            holder.nameText = (TextView) convertlView.findViewById(R.id.list_item_bank_name);
            holder.selectedIcon = (ImageView) convertlView.findViewById(R.id.list_item_bank_selected);
            convertlView.setTag(holder);
        } else {
            holder = (BankRechargeViewHolder) convertlView.getTag();
        }
        BankRechargeModel model = getItem(position);
        holder.nameText.setText(model.getName());
        // 银行选中图标
        if (getItem(position).isSelected()) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
        }
        return convertlView;
    }

    class BankRechargeViewHolder {

        public TextView nameText;
        /**
         * 银行选中标识
         */
        public ImageView selectedIcon;

    }

}
