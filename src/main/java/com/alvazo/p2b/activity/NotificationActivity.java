/*
 * Hosts the notification list: after inflating the layout and wiring the back button through the
 * base class's setBackButton, it adds a NotificationListFragment into the activity_flyt_content
 * container.
 */
package com.alvazo.p2b.activity;

import android.os.Bundle;
import android.widget.ImageButton;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.base.BaseFragmentActivity;
import com.alvazo.p2b.activity.fragment.NotificationListFragment;

/**
 * 通知activity
 */
public class NotificationActivity extends BaseFragmentActivity {

    private ImageButton backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noification);
        initViews();
        setupBackButton();
        showNotificationFragment();
    }

    private void initViews(){
        backButton = (ImageButton) findViewById(R.id.activity_notification_btn_back);
    }

    private void setupBackButton(){
        setBackButton(backButton);
    }

    private void showNotificationFragment(){
        NotificationListFragment fragment = new NotificationListFragment();
        android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.activity_flyt_content, fragment);
        // commit() schedules the add; the fragment attaches once the fragment manager runs the
        // transaction.
        fragmentTransaction.commit();
    }
}
