package com.alvazo.p2b.common.views.swipemenu;

/**
 * 按列表项类型创建侧滑菜单
 */
public interface SwipeMenuCreator {
	void create(SwipeMenu menu);
}
