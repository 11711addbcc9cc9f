/*
 * Abstract base for activities that host support fragments, with the same lifecycle as the plain
 * base activity. The ORMLite helper is held from onCreate to onDestroy, each instance is
 * registered with AgentApplication, and g calls are paired across onResume and onPause. The helper
 * field is protected so subclasses can read it directly, and BaseFragment instances borrow it
 * through getHelper.
 */
package com.alvazo.p2b.activity.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.LoginActivity;
import com.alvazo.p2b.common.views.CustomDialog;
import com.alvazo.p2b.db.AppDatabaseHelper;
import com.alvazo.p2b.utils.AgentApplication;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.support.ConnectionSource;
import com.umeng.a.g;

public abstract class BaseFragmentActivity extends FragmentActivity{

    /**
     * Set only after super.onCreate, so it is still null while saved fragments are restored during
     * that call.
     */
    public BaseFragmentActivity self = null;

    protected volatile AppDatabaseHelper helper;
    private volatile boolean helperCreated = false;
    /**
     * helperCreated and helperDestroyed only choose getHelper's error message, and neither is
     * reset.
     */
    private volatile boolean helperDestroyed = false;

    public AppDatabaseHelper getHelper() {
        // Null means onCreate has not run, onDestroy has run, or neither, checked in that order;
        // each case throws instead of returning null.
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

    public ConnectionSource getConnectionSource(){
        return getHelper().getConnectionSource();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The helper is acquired before super.onCreate, which recreates saved fragments that read it.
        if (helper == null) {
            helper = createHelper(this);
            helperCreated = true;
        }
        super.onCreate(savedInstanceState);
        self = this;
        // 将 activity 加入栈中，销毁时再移除
        AgentApplication.add(this);
    }

    @Override
    protected void onDestroy () {
        // Released after super.onDestroy, which also destroys the fragments, so they can still use
        // the helper while they tear down.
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
        // The null check skips the release when no helper is held, keeping OpenHelperManager's
        // count matched to the single acquire in onCreate.
        if (helper != null) {
            OpenHelperManager.releaseHelper();
        }
        this.helper = null;
    }

    /**
     * 弹出Toast消息
     */
    public void showShortToast(String msg){
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        // The toast appears mid-screen.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 弹出Toast消息
     */
    public void showShortToast(int msgId){
        Toast toast = Toast.makeText(this, msgId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 弹出Toast消息
     */
    public void showLongToast(String msg){
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 弹出Toast消息
     */
    public void showLongToast(int msgId){
        Toast toast = Toast.makeText(this, msgId, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 显示Alert提示框
     * resId 提示内容
     * listener 按钮事件
     */
    public void showAlert(int resId, DialogInterface.OnClickListener listener){
        CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle(R.string.app_name);
        dialog.setMessage(getString(resId));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.common_label_ok), listener);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 显示Alert带提交样式提示框
     * resId 提示内容
     * listener 按钮事件
     */
    public void showConfirmWithCancel(int resId, final DialogInterface.OnClickListener listener){
        CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle(R.string.app_name);
        dialog.setMessage(getString(resId));
        // Both buttons share listener, so it must check which to tell OK from cancel.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.common_label_ok), listener);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.common_label_cancel), listener);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 显示Alert带提交样式提示框
     * content 提示内容
     * listener 按钮事件
     */
    public void showConfirmWithCancel(String content, final DialogInterface.OnClickListener listener){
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
     * positiveLabel 确定按钮文字
     * listener 按钮事件
     */
    public void showAlertWithButton(int resId, int positiveLabel, final DialogInterface.OnClickListener listener) {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle(R.string.app_name);
        dialog.setMessage(getString(resId));
        // positiveLabel is a string resource id for the OK text, and cancel reuses the same
        // listener.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(positiveLabel), listener);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.common_label_cancel), listener);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // g.a receives the class name and g.b the activity; onPause calls them the other way
        // round.
        g.a(getClass().getName());
        g.b(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard is closed whenever the activity pauses, before another screen takes over.
        hideKeyboard();
        g.b(getClass().getName());
        g.a(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // The decor view's token closes the keyboard whatever view holds focus; without an input
        // service nothing happens.
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if(im != null){
            im.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    public void setBackButton(View button) {
        button.setOnClickListener(new BaseFragmentBackClickListener(this));
    }

    /**
     * 返回主界面
     */
    public void startMainPage() {
        // CLEAR_TOP with SINGLE_TOP finishes activities above an existing home page and hands it
        // this intent via onNewIntent rather than creating a new one.
        Intent intent = new Intent();
        intent.setClass(this, com.alvazo.p2b.activity.HomePageActivity.class);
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

    @Override
    public void onBackPressed() {
        // Back always finishes with result code 200 and backValue "cancel", which a caller
        // awaiting a result receives.
        Intent intent = new Intent();
        intent.putExtra("backValue", "cancel");
        setResult(200, intent);
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumed land here, so tapping blank space hides the
        // keyboard.
        hideKeyboard();
        return super.onTouchEvent(event);
    }
}
