package com.alvazo.p2b.activity.fragment;

import android.content.DialogInterface;

import com.alvazo.p2b.utils.AgentApplication;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final PersonalFragment.MenuClickListener personalPanel;

    LogoutConfirmListener(PersonalFragment.MenuClickListener menuClickListener) {
        personalPanel = menuClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AgentApplication.get().logout(personalPanel.personalFragment.getActivity());
        personalPanel.personalFragment.refreshUserState();
    }
}
