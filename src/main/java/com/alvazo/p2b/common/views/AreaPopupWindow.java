/*
 * Shows a list of Area entries in a drop-down PopupWindow tied to a TextView and remembers the
 * user's pick. The constructor stores its arguments and builds the popup at once; the show methods
 * only display that prebuilt window. The package-private fields are the state
 * AreaItemClickListener reads and writes: on a tap it sets the anchor's text, selectedIdx and
 * selectedPosition, then calls the listener.
 */
package com.alvazo.p2b.common.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.dto.Area;

import java.util.List;

public class AreaPopupWindow {

	/**
	 * Callback for a pick; idx is the chosen Area's getIdx() and position is its index in the
	 * list.
	 */
	public interface AreaSelectListener {
		void onAreaSelected(String idx, int position);
	}

	/**
	 * Called with no null check on each tap, so it must be set before the user can pick an item.
	 */
	AreaSelectListener listener = null;
	PopupWindow popupWindow = null;
	private Context context = null;
	List<Area> areas = null;
	TextView anchorView = null;
	String selectedIdx = null;
	int selectedPosition = 0;

	private int width = 0;
	private int height = 0;

	public AreaPopupWindow(Context context, List<Area> areas, AreaSelectListener listener, TextView anchorView, int width, int height) {
		this.listener = listener;
		this.context = context;
		this.areas = areas;
		this.anchorView = anchorView;
		this.width = width;
		this.height = height;
		// Runs last, after width, height and anchorView are set, because it reads them to size the
		// window.
		createPopup();
	}

	private void createPopup() {

		// The null check means the window and its list are built only once per instance.
		if (this.popupWindow == null) {
			View contentView = LayoutInflater.from(this.context).inflate(R.layout.common_popup_window, null);
			ListView list = (ListView)contentView.findViewById(R.id.fw_popup_window_list);
			list.setAdapter(new ArrayAdapter<Area>(this.context, R.layout.common_popup_window_list_item, areas));

			list.setOnItemClickListener(new AreaItemClickListener(this));

			// A zero width falls back to the anchor's current width, or to 300 px when the anchor
			// is not laid out yet and reports 0; for example, width 0 with a 480 px anchor gives
			// 480.
			int w = this.width == 0 ? (this.anchorView.getWidth() == 0 ? 300 : this.anchorView.getWidth()) : this.width;
			int h = this.height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : this.height;

			this.popupWindow = new PopupWindow(contentView, w, h);
			this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
			this.popupWindow.setOutsideTouchable(true);
			this.popupWindow.setFocusable(true);
		}

	}

	/**
	 * 显示在事件view之上或下方
	 * 
	 * @param parent
	 *            触发view
	 * @param gravity
	 * @param x
	 * @param y
	 */
	public void showAtLocation(View parent, int gravity, int x, int y) {
		this.popupWindow.showAtLocation(parent, gravity, x, y);
	}

	/**
	 * 显示在事件view之下
	 * 
	 * @param anchor
	 *            触发view
	 */
	public void showBelow(View anchor) {
		this.popupWindow.showAsDropDown(anchor);
	}

	/**
	 * 显示在事件view之下
	 * 
	 * @param anchor
	 *            触发view
	 * @param xoff
	 *            x轴偏移
	 * @param yoff
	 *            y轴偏移
	 */
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		this.popupWindow.showAsDropDown(anchor, xoff, yoff);
	}

	/**
	 * 显示在事件view之下
	 * 
	 * @param anchor
	 *            触发view
	 * @param xoff
	 *            x轴偏移
	 * @param yoff
	 *            y轴偏移
	 * @param gravity
	 */
	public void showAsDropDownWithGravity(View anchor, int xoff, int yoff,
			int gravity) {
		this.popupWindow.showAsDropDown(anchor, xoff, yoff, gravity);
	}

	public AreaSelectListener getListener() {
		return listener;
	}

	public void setListener(AreaSelectListener listener) {
		this.listener = listener;
	}

	public String getSelectedIdx() {
		return selectedIdx;
	}

	public void setSelectedIdx(String selectedIdx) {
		this.selectedIdx = selectedIdx;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

}
