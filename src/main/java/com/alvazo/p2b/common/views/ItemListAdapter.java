/*
 * Base list adapter over a List of items owned by a ListViewController. It answers count, item and
 * id queries from itemList and leaves view creation to subclasses. The inflater and getActivity
 * both come from the controller's activity, so the controller must hold one when the adapter is
 * built.
 */
package com.alvazo.p2b.common.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public abstract class ItemListAdapter<Item> extends BaseAdapter {

	/**
	 * 父视图控制器
	 */
	protected ListViewController listView = null;

	/**
	 * 列表项
	 */
	protected List<Item> itemList = null;
	protected LayoutInflater inflater;
	
	
	public ItemListAdapter(ListViewController listView, List<Item> itemList) {
		this.listView = listView;
		this.itemList = itemList;
		this.inflater = LayoutInflater.from(listView.getActivity());
	}

	@Override
	public int getCount() {

		// A null list counts as empty rather than failing.
		return itemList == null ? 0 : itemList.size();
	}

	@Override
	public Object getItem(int index) {

		return itemList.get(index);
	}

	@Override
	public long getItemId(int index) {

		return index;
	}

	@Override
	public boolean hasStableIds() {

		return true;
	}

	@Override
	public boolean isEmpty() {

		return itemList == null ? true : itemList.isEmpty();
	}
	
	public ListViewController getListView() {
		return listView;
	}
	
	/**
	 * 获取项目列表
	 * 
	 * @return
	 */
	public List<Item> getItemList() {
		return itemList;
	}
	
	/***
	 * 格式化日期
	 * 
	 * @param format 格式
	 * @return 格式化的日期
	 */
	public String formatDate(Date date, String format) {
		// A null date gives a zero placeholder. A format equal to "yyyy-MM-dd" in any letter case
		// gives the date-only form; any other format gives the date-and-time form. format must not
		// be null.
		if (date == null) {
			if (format.equalsIgnoreCase("yyyy-MM-dd"))
				return "0000-00-00";
			else
				return "0000-00-00 00:00:00";
		}			
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		return formatter.format(date);
	}	
	
	public Activity getActivity(){
		return this.getListView().getActivity();
	}

}
