/*
 * Binds a list of Area objects to spinner rows, one row per list element, each showing the area's
 * name. getView inflates spinner_item_area only for a new row. It keeps that row's TextView in a
 * holder stored as the view's tag, so recycled rows skip the lookup.
 */
package com.alvazo.p2b.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.dto.Area;

import java.util.List;

/**
 * 地区下拉列表适配器<br>
 * 
 */
public class AreaSpinnerAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    private List<Area> modelList;

    public AreaSpinnerAdapter(Activity activity, List<Area> modelList) {
        inflater = LayoutInflater.from(activity);
        this.modelList = modelList;
    }

    @Override
    public int getCount() {
        return modelList.size();
    }

    @Override
    public Object getItem(int position) {
        return modelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so an id follows the slot rather than the area in it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AreaSpinnerViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the parent does not apply the layout_ attributes on
            // the item layout's root.
            convertView = inflater.inflate(R.layout.spinner_item_area, null);
            holder = new AreaSpinnerViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // The tag set when the row was created always holds this row's holder.
            holder = (AreaSpinnerViewHolder) convertView.getTag();
        }
        Area model = modelList.get(position);
        holder.valueText.setText(model.getName());
        return convertView;
    }

    private class AreaSpinnerViewHolder {
        TextView valueText;

        public AreaSpinnerViewHolder(View view) {
            valueText = (TextView) view.findViewById(R.id.area_spinner_item_value);
        }
    }
}
