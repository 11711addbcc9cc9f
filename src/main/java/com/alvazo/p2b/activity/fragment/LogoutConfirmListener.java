/*
 * Handles the confirm button of the logout dialog by logging out through AgentApplication, then
 * refreshing the owning PersonalFragment.
 */
package com.alvazo.p2b.activity.fragment;

import android.content.DialogInterface;

import com.alvazo.p2b.utils.AgentApplication;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final PersonalFragment.MenuClickListener menuClickListener;

    LogoutConfirmListener(PersonalFragment.MenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AgentApplication.get().logout(menuClickListener.personalFragment.getActivity());
        // Runs after logout returns, so the fragment reads the user state that logout leaves
        // behind.
        menuClickListener.personalFragment.refreshUserState();
    }
}
