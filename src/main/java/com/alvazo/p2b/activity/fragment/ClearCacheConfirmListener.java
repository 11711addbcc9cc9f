package com.alvazo.p2b.activity.fragment;

import android.content.DialogInterface;

import com.alvazo.app.R;
import com.alvazo.p2b.utils.AgentApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

class ClearCacheConfirmListener implements DialogInterface.OnClickListener {
    final PersonalFragment.MenuClickListener personalPanel;

    ClearCacheConfirmListener(PersonalFragment.MenuClickListener menuClickListener) {
        personalPanel = menuClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AgentApplication.get().getDiskCache().clear();
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
        personalPanel.personalFragment.showShortToast(R.string.personal_center_label_clear_msg);
    }
}
