/*
 * Base for fragments hosted by a BaseFragmentActivity: each borrows the host's database helper
 * instead of opening its own. It repeats the host's centered toasts and non-cancelable dialogs,
 * using getActivity as context. Because the helper belongs to the host, the fragment never
 * releases it, and database calls only work while the host is between onCreate and onDestroy.
 */
package com.alvazo.p2b.activity.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.widget.Toast;

import com.alvazo.app.R;
import com.alvazo.p2b.common.views.CustomDialog;
import com.alvazo.p2b.db.AppDatabaseHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.umeng.a.g;

public class BaseFragment extends Fragment {
    private volatile AppDatabaseHelper helper;
    /**
     * This is a cast of getActivity, null while the fragment is detached, and it requires the host
     * to be a BaseFragmentActivity.
     */
    public BaseFragmentActivity getBaseActivity(){
        return (BaseFragmentActivity)getActivity();
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The host acquires its helper before its own super.onCreate recreates fragments, so this
        // read finds it; a host without one throws from getHelper.
        helper = ((BaseFragmentActivity) getActivity()).getHelper();
    }

    public AppDatabaseHelper getHelper() {
        // A null field is refilled from the host on demand, so calls made before this fragment's
        // onCreate still work once the host holds a helper.
        if(helper == null){
            helper = ((BaseFragmentActivity) getActivity()).getHelper();
            if(helper == null){
                throw new IllegalStateException("Helper is null for some unknown reason");
            }
        }
        return helper;
    }

    public ConnectionSource getConnectionSource(){
        return getHelper().getConnectionSource();
    }

    /**
     * 弹出Toast消息
     */
    public void showShortToast(String msg){
        // Every toast helper here centers its message.
        Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 弹出Toast消息
     */
    public void showShortToast(int msgId){
        Toast toast = Toast.makeText(getActivity(), msgId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 弹出Toast消息
     */
    public void showLongToast(String msg){
        Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 弹出Toast消息
     */
    public void showLongToast(int msgId){
        Toast toast = Toast.makeText(getActivity(), msgId, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 显示Alert提示框
     * resId 提示内容
     * listener 按钮事件
     */
    public void showAlert(int resId, DialogInterface.OnClickListener listener){
        CustomDialog dialog = new CustomDialog(getActivity());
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
        // Unlike the activity versions, the cancel button gets no listener, so listener only hears
        // the positive button and need not check which.
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.setTitle(R.string.app_name);
        dialog.setMessage(getString(resId));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.common_label_ok), listener);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.common_label_cancel), null);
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
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.setTitle(R.string.app_name);
        dialog.setMessage(getString(resId));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(positiveLabel), listener);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.common_label_cancel), null);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onResume(){
        super.onResume();
        // Only the class name goes to g.a here and to g.b in onPause, with no activity argument.
        g.a(getClass().getName());
    }

    @Override
    public void onPause(){
        super.onPause();
        g.b(getClass().getName());
    }
}
