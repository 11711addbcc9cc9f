/*
 * Base for the app's plain activities: it holds an ORMLite database helper from onCreate to
 * onDestroy, registers each instance with AgentApplication, and pairs g calls across onResume and
 * onPause. Subclasses reach the database through getHelper or getConnectionSource, which only work
 * between onCreate and onDestroy. It also provides centered toasts, non-cancelable CustomDialog
 * prompts, keyboard hiding on pause and on unhandled touches, and navigation to the home and login
 * screens.
 */
package com.alvazo.p2b.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.HomePageActivity;
import com.alvazo.p2b.activity.LoginActivity;
import com.alvazo.p2b.common.views.CustomDialog;
import com.alvazo.p2b.db.AppDatabaseHelper;
import com.alvazo.p2b.utils.AgentApplication;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.support.ConnectionSource;
import com.umeng.a.g;
import com.umeng.message.PushAgent;

// 基础Activity
public class BaseActivity extends Activity {

    /**
     * Set to this in onCreate and null before then.
     */
    public BaseActivity self = null;

    private volatile AppDatabaseHelper helper;
    /**
     * helperCreated and helperDestroyed only choose getHelper's error message, and neither is ever
     * reset.
     */
    private volatile boolean helperCreated = false;
    private volatile boolean helperDestroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        self = this;
        // The helper is acquired before super.onCreate so code running during that call can
        // already use the database, and the null check stops a second acquire.
        if (helper == null) {
            helper = createHelper(this);
            helperCreated = true;
        }
        super.onCreate(savedInstanceState);
        // 将 activity 加入栈中，销毁时再移除
        AgentApplication.add(this);
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();
    }

    public AppDatabaseHelper getHelper() {
        // A null helper is one of three states, checked in order: onCreate not yet run, onDestroy
        // already run, or neither. Each throws IllegalStateException instead of returning null.
        if (helper == null) {
            if (!helperCreated) {
                throw new IllegalStateException("A call has not been made to onCreate() yet so the helper is null");
            } else if (helperDestroyed) {
                throw new IllegalStateException("A call to onDestroy has already been made and the helper cannot be used after that point");
            } else {
                throw new IllegalStateException("Helper is null for some unknown reason");
            }
        } else {
            return helper;
        }
    }

    public ConnectionSource getConnectionSource() {
        return getHelper().getConnectionSource();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // g.a gets the class name and g.b the activity; onPause calls them the other way round.
        g.a(getClass().getName());
        g.b(this);
    }

    @Override
    protected void onDestroy() {
        // The helper is released only after super.onDestroy, so it stays usable during the
        // superclass teardown.
        super.onDestroy();
        releaseHelper(helper);
        helperDestroyed = true;
        // 在销毁 activity 时，用此方法将其从栈中彻底移除
        AgentApplication.remove(this);
    }

    protected AppDatabaseHelper createHelper(Context context) {
        return OpenHelperManager.getHelper(context, AppDatabaseHelper.class);
    }

    protected void releaseHelper(AppDatabaseHelper helper) {
        // OpenHelperManager counts acquisitions, so this release balances the one in onCreate;
        // clearing the field makes later getHelper calls throw.
        OpenHelperManager.releaseHelper();
        this.helper = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideKeyboard();
        g.b(getClass().getName());
        g.a(this);
    }

    public void setBackButton(View button) {
        button.setOnClickListener(new BackClickListener(this));
    }

    @Override
    public void onBackPressed() {
        // Back always finishes with result code 200 and backValue "cancel", which a caller waiting
        // for a result receives.
        Intent intent = new Intent();
        intent.putExtra("backValue", "cancel");
        setResult(200, intent);
        finish();
    }

    /**
     * 弹出Toast消息
     */
    public void showShortToast(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        // The toast appears mid-screen, as in the other toast helpers.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 弹出Toast消息
     */
    public void showShortToast(int msgId) {
        Toast toast = Toast.makeText(this, msgId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 弹出Toast消息
     */
    public void showLongToast(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 弹出Toast消息
     */
    public void showLongToast(int msgId) {
        Toast toast = Toast.makeText(this, msgId, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 释放BitmapDrawable的Bitmap对象
     */
    public void destroyBackground(View view) {
        // The background must be a BitmapDrawable or null. It is removed from the view and its
        // callback cleared before recycle, so the view never draws a freed bitmap.
        BitmapDrawable drawable = (BitmapDrawable) view.getBackground();
        view.setBackgroundResource(0);
        if (drawable != null) {
            drawable.setCallback(null);
            drawable.getBitmap().recycle();
        }
    }

    public void setViewBackground(View view, int resId) {
        view.setBackgroundResource(resId);
    }

    /**
     * 显示Alert提示框
     * resId 提示内容
     * listener 按钮事件
     */
    public void showAlert(int resId, DialogInterface.OnClickListener listener) {
        // The dialog is not cancelable, so the user leaves it through its button.
        CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle(R.string.app_name);
        dialog.setMessage(getString(resId));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.common_label_ok), listener);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 显示Alert提示框
     * content 提示内容
     * listener 按钮事件
     */
    public void showConfirm(String content, final DialogInterface.OnClickListener listener) {
        // Like showAlert but takes the message as text; it has only the OK button.
        CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle(R.string.app_name);
        dialog.setMessage(content);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.common_label_ok), listener);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 显示Alert带提交样式提示框
     * content 提示内容
     * listener 按钮事件
     */
    public void showConfirmWithCancel(String content, final DialogInterface.OnClickListener listener) {
        // One listener serves both buttons, so it must check which against BUTTON_POSITIVE or
        // BUTTON_NEGATIVE.
        CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle(R.string.app_name);
        dialog.setMessage(content);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.common_label_ok), listener);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.common_label_cancel), listener);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 显示Alert带提交样式提示框
     * resId 提示内容
     * listener 按钮事件
     */
    public void showConfirmWithCancel(int resId, final DialogInterface.OnClickListener listener) {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle(R.string.app_name);
        dialog.setMessage(getString(resId));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.common_label_ok), listener);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.common_label_cancel), listener);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 显示Alert带提交样式提示框
     * resId 提示内容
     * positiveLabel 确定按钮文字
     * listener 按钮事件
     */
    public void showAlertWithButton(int resId, int positiveLabel, final DialogInterface.OnClickListener listener) {
        // positiveLabel is a string resource id for the OK text; cancel keeps its usual label and
        // the same listener.
        CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle(R.string.app_name);
        dialog.setMessage(getString(resId));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(positiveLabel), listener);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.common_label_cancel), listener);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 返回首页
     */
    public void startHomePage() {
        // CLEAR_TOP with SINGLE_TOP finishes activities above an existing home page in the task
        // and gives that instance the intent through onNewIntent rather than creating another.
        Intent intent = new Intent();
        intent.setClass(this, HomePageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * 返回登录界面
     */
    public void startLoginPage() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // The decor view's window token lets the keyboard close whichever view has focus; with no
        // input service nothing happens.
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if(im != null){
            im.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumes reach here, so tapping empty space dismisses the
        // keyboard before the default handling.
        hideKeyboard();
        return super.onTouchEvent(event);
    }
}
