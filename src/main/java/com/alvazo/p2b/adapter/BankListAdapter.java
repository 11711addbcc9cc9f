/*
 * Shows the bank list as rows of bank names. A selection icon is visible only on banks whose model
 * has its isSelected flag set. Rows come from list_item_bank, and the name and icon views are
 * found once and reused through the BankViewHolder tag.
 */
package com.alvazo.p2b.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.common.views.ItemListAdapter;
import com.alvazo.p2b.common.views.ListViewController;
import com.alvazo.p2b.model.BankModel;

import java.util.List;

/**
 * 银行列表画面对应适配器<br>
 * 
 */
public class BankListAdapter extends ItemListAdapter<BankModel> {

    /**
     * 银行列表画面对应Adapter的构造函数
     * 
     * @param listViewController 控制器
     * @param modelList 表现用Model对象一览
     */
    public BankListAdapter(ListViewController listViewController, List<BankModel> modelList) {
        super(listViewController, modelList);
    }

    @Override
    public BankModel getItem(int position) {
        // Narrows the base item to BankModel so getView can read its name and selection flag.
        return (BankModel) super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BankViewHolder holder;
        // 判断是否已经创建
        if (convertView == null) {
            holder = new BankViewHolder();
            // ListView条目子项目
            convertView = inflater.inflate(R.layout.list_item_bank, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.list_item_bank_name);
            holder.selectedIcon = (ImageView) convertView.findViewById(R.id.list_item_bank_selected);
            convertView.setTag(holder);
        } else {
            holder = (BankViewHolder) convertView.getTag();
        }
        BankModel model = getItem(position);
        holder.nameText.setText(model.getBank_name());
        // 银行名选中图标
        if (model.isSelected()) {
            // Both branches set visibility, so a recycled row never carries the icon from a
            // selected bank to an unselected one.
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds the two views of a bank row so recycled rows skip findViewById.
     */
    class BankViewHolder {
        /**
         * 银行名
         */
        public TextView nameText;
        /**
         * 银行名选中标识图标
         */
        public ImageView selectedIcon;
    }
}
