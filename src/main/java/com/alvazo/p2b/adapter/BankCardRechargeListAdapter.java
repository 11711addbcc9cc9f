/*
 * Builds rows for choosing a bank card to recharge with. A row shows the bank name, the card's
 * last four digits, a quota message and a bank icon loaded through Universal Image Loader. The
 * selected card gets a highlight colour. Items come from the ItemListAdapter base, and each row's
 * views are cached in a BankCardViewHolder tag. The highlight is read from each model's isSelected
 * flag on every bind, so it moves only when the flag changes and the list is redrawn.
 */
package com.alvazo.p2b.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.common.views.ItemListAdapter;
import com.alvazo.p2b.common.views.ListViewController;
import com.alvazo.p2b.model.BankCardRechargementModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class BankCardRechargeListAdapter extends ItemListAdapter<BankCardRechargementModel> {
    /**
     * Display options for the icon load. They are rebuilt on each getView call, and all rows use
     * the latest instance.
     */
    private DisplayImageOptions options;

    public BankCardRechargeListAdapter(ListViewController listViewController,
            List<BankCardRechargementModel> modelList) {
        super(listViewController, modelList);
    }

    @Override
    public BankCardRechargementModel getItem(int position) {
        return (BankCardRechargementModel) super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BankCardViewHolder holder;
        if (convertView == null) {
            holder = new BankCardViewHolder();
            convertView = inflater.inflate(R.layout.list_item_bankcard_rechargement_new, null);
            holder.cardNameText = (TextView) convertView.findViewById(R.id.tv_card_name);
            holder.cardLastNumText = (TextView) convertView.findViewById(R.id.tv_card_last_num);
            holder.cardIcon = (ImageView) convertView.findViewById(R.id.img_card_icon);
            holder.cardLimitText = (TextView) convertView.findViewById(R.id.tv_card_limit_amount);
            holder.cardLayout = (RelativeLayout) convertView.findViewById(R.id.lay_conview);
            convertView.setTag(holder);
        } else {
            holder = (BankCardViewHolder) convertView.getTag();
        }
        BankCardRechargementModel model = getItem(position);
        holder.cardNameText.setText(model.getBank_name());
        String bankId = model.getBank_card_id();
        // Cleared first so a recycled row does not keep the previous card's ending when this
        // card's id is null or too short.
        holder.cardLastNumText.setText("");
        if (bankId != null) {
            // Only the last four digits are shown, for example "6222001234" gives "尾号1234". An id
            // of four or fewer characters, or a null id, shows no digits.
            if (bankId.length() > 4) {
                bankId = bankId.substring(bankId.length() - 4, bankId.length());
                holder.cardLastNumText.setText("尾号" + bankId);
            }
        }
        holder.cardLimitText.setText(model.getBank_quota_limit_msg());

        // Memory and disk caching let an icon scrolled back into view be shown without a new
        // download. RGB_565 stores two bytes per pixel and drops alpha, and EXACTLY_STRETCHED
        // scales the image to the view's size.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).imageScaleType(
                ImageScaleType.EXACTLY_STRETCHED).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        String url = model.getBank_pic_url();
        // With a null URL no load starts; a recycled row drops the icon of its earlier card.
        if (url != null) {
            // The load is bound to this row's ImageView, and the image is set on that view when it
            // arrives.
            ImageLoader.getInstance().displayImage(url, holder.cardIcon, options);
        } else {
            ImageLoader.getInstance().cancelDisplayTask(holder.cardIcon);
            holder.cardIcon.setImageDrawable(null);
        }
        // The selected card is highlighted; any other goes back to the row's white background.
        if (getItem(position).isSelected()) {
            holder.cardLayout.setBackgroundColor(Color.parseColor("#FDE4C6"));
        } else {
            holder.cardLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        return convertView;
    }

    /**
     * Views of one bank card row, looked up once when the row is inflated.
     */
    class BankCardViewHolder {
        /**
         * 银行名
         */
        public TextView cardNameText;
        /**
         * 银行卡后四位
         */
        public TextView cardLastNumText;
        /**
         * 银行卡图标
         */
        public ImageView cardIcon;
        /**
         * 银行卡充值限额
         */
        public TextView cardLimitText;
        /**
         * 银行卡布局
         * 
         */
        public RelativeLayout cardLayout;
    }
}
