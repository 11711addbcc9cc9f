/*
 * Handles the confirm button of the clear-cache dialog. It clears the application's disk cache and
 * the ImageLoader memory and disk caches, then shows a short toast through the owning
 * PersonalFragment.
 */
package com.alvazo.p2b.activity.fragment;

import android.content.DialogInterface;

import com.alvazo.app.R;
import com.alvazo.p2b.utils.AgentApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

class ClearCacheConfirmListener implements DialogInterface.OnClickListener {
    final PersonalFragment.MenuClickListener menuClickListener;

    ClearCacheConfirmListener(PersonalFragment.MenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AgentApplication.get().getDiskCache().clear();
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
        // The toast appears only after all three clear calls have returned.
        menuClickListener.personalFragment.showShortToast(R.string.personal_center_label_clear_msg);
    }
}
