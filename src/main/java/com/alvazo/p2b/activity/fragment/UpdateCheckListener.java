/*
 * Reacts to the integer status and o value handed to a. Status 0 forwards the o value, with the
 * owning PersonalFragment's activity, to c.a. Statuses 1, 2 and 3 each show a different short
 * toast on that fragment.
 */
package com.alvazo.p2b.activity.fragment;

import com.umeng.update.k;
import com.umeng.update.o;

class UpdateCheckListener implements k {
    final PersonalFragment.MenuClickListener menuClickListener;

    UpdateCheckListener(PersonalFragment.MenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    @Override
    public void a(int updateStatus, o updateInfo) {
        // There is no default case, so any status outside 0 to 3 passes through with no effect.
        switch (updateStatus) {
            case 0: // has update
            {
                // Only status 0 passes updateInfo on, together with the fragment's getActivity().
                com.umeng.update.c.a(menuClickListener.personalFragment.getActivity(), updateInfo);
                break;
            }
            case 1: // has no update
            {
                menuClickListener.personalFragment.showShortToast("\u5df2\u7ecf\u662f\u6700\u65b0\u7248\u672c");
                break;
            }
            case 2: // none wifi
            {
                menuClickListener.personalFragment.showShortToast("\u6ca1\u6709\u5f00\u542fWiFi\u8fde\u63a5\uff0c \u5efa\u8bae\u5728wifi\u4e0b\u66f4\u65b0\u3002");
                break;
            }
            case 3: // time out
            {
                menuClickListener.personalFragment.showShortToast("\u8fde\u63a5\u66f4\u65b0\u670d\u52a1\u5668\u8d85\u65f6\uff0c\u7a0d\u540e\u518d\u8bd5\u3002");
                break;
            }
        }
    }
}
