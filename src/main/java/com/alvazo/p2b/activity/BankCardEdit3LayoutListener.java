package com.alvazo.p2b.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

class BankCardEdit3LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View rootView;
    private final View anchorView;
    final NewBankCardEditActivity3 activity;
    BankCardEdit3LayoutListener(final NewBankCardEditActivity3 activity, View rootView, View anchorView) {
        this.activity = activity;
        this.rootView = rootView;
        this.anchorView = anchorView;
    }

    public void onGlobalLayout() {
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        // For example, a root height of 2000 and a visible bottom of 1200 gives 800, which is over
        // 100, so the keyboard counts as shown.
        if (rootView.getRootView().getHeight() - rect.bottom > 100) { // 根视图高度与可见区域底部之差大于100时视为软键盘显示中，否则为隐藏状态。
            int[] location = new int[2];
            anchorView.getLocationInWindow(location); // 获取anchorView在window中的位置（已含当前滚动）
            // For example, an anchor at y 900 with height 100 and a visible bottom of 800 gives
            // 200, whatever the root is scrolled by now. An anchor already above the keyboard
            // needs no scroll.
            int scrollHeight = (location[1] + rootView.getScrollY() + anchorView.getHeight()) - rect.bottom;
            rootView.scrollTo(0, Math.max(0, scrollHeight));
        } else {
            rootView.scrollTo(0, 0);
        }
    }
}
