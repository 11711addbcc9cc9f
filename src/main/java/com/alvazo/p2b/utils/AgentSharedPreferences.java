/*
 * Persists app settings and session data in Android SharedPreferences files, one static
 * setter/getter pair per value. Three kinds of file are used: fixed-name files (USER_INFO, ALIAS,
 * LAST_NOTIFY_TIME), the file named after the package, which many unrelated keys share, and files
 * named by a caller-supplied user name that hold per-user token and gesture settings. Setters
 * write with commit, which blocks until the write finishes. Getters return a fixed default when a
 * key is absent. The user model is stored as Gson JSON and decoded on read.
 */
package com.alvazo.p2b.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alvazo.app.R;
import com.alvazo.p2b.common.utils.GsonFactory;
import com.alvazo.p2b.model.UserModel;

/**
 * Stateless holder of static helpers; each call reopens the preferences file by name, so no
 * instance or cached handle is kept.
 */
public class AgentSharedPreferences {
    /**
     * ALIAS and LAST_NOTIFY_TIME serve both as a file name and as the key inside that file;
     * USER_INFO is only a file name, holding the USER_MODEL key.
     */
    private final static String ALIAS = "ALIAS";
    private final static String USER_INFO = "USER_INFO";
    private final static String USER_MODEL = "USER_MODEL";
    private final static String ACCESS_TOKEN = "access_token";
    private final static String CURRENT_USER = "CURRENT_USER";
    private final static String LAST_NOTIFY_TIME = "LAST_NOTIFY_TIME";
    private final static String ADVERTISEMENT = "ADVERTISEMENT";
    private final static String IS_GUIDE_HIDE = "IS_GUIDE_HIDE";

    /**
     * 保存用户信息
     *
     * @param context
     * @param user
     */
    public static void saveUserInfo(Context context, UserModel user) {
        // Goes through the application singleton rather than the passed context, so the context
        // argument is ignored here; the same USER_INFO file is read by getUserInfo and emptied by
        // clearUserInfo.
        SharedPreferences sp = AgentApplication.get().getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        // The whole model is serialised as one JSON string under USER_MODEL, replacing any earlier
        // one.
        String json = GsonFactory.getGson().toJson(user);
        sp.edit().putString(USER_MODEL, json).commit();
    }

    /**
     * 获取用户信息
     *
     * @param context
     */
    public static UserModel getUserInfo(Context context) {
        SharedPreferences sp = AgentApplication.get().getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        // The null default marks a model that was never saved and makes the method return null, so
        // callers must check for it before use.
        String json = sp.getString(USER_MODEL, null);
        if (json != null)
            return GsonFactory.getGson().fromJson(json, UserModel.class);
        return null;
    }

    /**
     * 清除用户相关信息
     *
     * @param context
     */
    public static void clearUserInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        // clear() wipes every key in the USER_INFO file, not only USER_MODEL; after the commit,
        // getUserInfo returns null.
        sp.edit().clear().commit();
    }

    /**
     * 设置别名
     *
     * @param context
     * @param alias
     */
    public static void setAlias(Context context, String alias) {
        SharedPreferences sp = context.getSharedPreferences(ALIAS, Context.MODE_PRIVATE);
        sp.edit().putString(ALIAS, alias).commit();
    }

    /**
     * 获取别名
     *
     * @param context
     */
    public static String getAlias(Context context) {
        SharedPreferences sp = context.getSharedPreferences(ALIAS, Context.MODE_PRIVATE);
        // Empty string when no alias has been set.
        return sp.getString(ALIAS, "");
    }

    public static void setAdvertisement(Context context, String advertisement) {
        // The package-named file is shared by the advertisement, current user, push, guide,
        // generic boolean and advertising-array keys, so their key names must stay distinct.
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        sp.edit().putString(ADVERTISEMENT, advertisement).commit();
    }

    public static String getAdvertisement(Context context) {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return sp.getString(ADVERTISEMENT, "drawable://" + R.drawable.welcome_bg);
    }

    /**
     * 设置当前登陆用户名
     *
     * @param context
     * @param user
     */
    public static void setCurrentUser(Context context, String user) {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        sp.edit().putString(CURRENT_USER, user).commit();
    }

    /**
     * 获取当前登陆用户
     *
     * @param context
     */
    public static String getCurrentUser(Context context) {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Empty string, not null, means no user is recorded.
        return sp.getString(CURRENT_USER, "");
    }

    /**
     * 获取消息通知时间
     *
     * @param ctx
     */
    public static long getLastNotifyTime(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(LAST_NOTIFY_TIME, Context.MODE_PRIVATE);
        // Returns 0 until setLastNotifyTime has run.
        return sp.getLong(LAST_NOTIFY_TIME, 0);
    }

    /**
     * 设置消息通知时间
     *
     * @param ctx
     * @param time
     */
    public static void setLastNotifyTime(Context ctx, long time) {
        SharedPreferences userSP = ctx.getSharedPreferences(LAST_NOTIFY_TIME, Context.MODE_PRIVATE);
        userSP.edit().putLong(LAST_NOTIFY_TIME, time).commit();
    }

    /**
     * 是否开启手势密码
     *
     * @param context
     * @param isEnabled
     */
    public static void doSetGestureEnabled(Context context, boolean isEnabled, String name) {

        // The file is the one named by name, so the flag is kept separately for each name passed
        // in; when the same user name is used, that file also holds gesturePassword and
        // access_token.
        SharedPreferences preference = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preference.edit();
        edit.putBoolean("isGestureEnabled", isEnabled);
        edit.commit();
    }

    /**
     * 获取手势密码是否开启
     *
     * @param context
     */
    public static boolean doLoadGestureEnabled(Context context, String name) {
        SharedPreferences preference = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // Defaults to false: the gesture lock is off until explicitly enabled.
        boolean isEnable = preference.getBoolean("isGestureEnabled", false);
        return isEnable;
    }

    /**
     * 是否开启轨迹显示
     *
     * @param context
     * @param isEnabled
     */
    public static void doSetTraceEnabled(Context context, boolean isEnabled, String name) {

        SharedPreferences preference = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preference.edit();
        edit.putBoolean("isTraceEnabled", isEnabled);
        edit.commit();
    }

    /**
     * 获取轨迹显示是否开启
     *
     * @param context
     */
    public static boolean doLoadTraceEnabled(Context context, String name) {
        SharedPreferences preference = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // Unlike the gesture flag, this defaults to true, so trace display is on when never set.
        boolean isEnable = preference.getBoolean("isTraceEnabled", true);
        return isEnable;
    }

    public static void doSetPushEnabled(Context context, boolean isEnabled) {
        SharedPreferences preference = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preference.edit();
        edit.putBoolean("isPushEnabled", isEnabled);
        edit.commit();
    }

    public static boolean doLoadPushEnabled(Context context) {
        SharedPreferences preference = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Push defaults to on when never set.
        return preference.getBoolean("isPushEnabled", true);
    }

    public static void doSetGuideHide(Context context, int isHide) {
        SharedPreferences preference = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preference.edit();
        // Stored as an int, not a boolean; doLoadGuideHide returns 0 when unset, and the meaning
        // of other values is left to callers.
        edit.putInt(IS_GUIDE_HIDE, isHide);
        edit.commit();
    }

    public static int doLoadGuideHide(Context context) {
        SharedPreferences preference = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return preference.getInt(IS_GUIDE_HIDE, 0);
    }

    /**
     * 设置手势密码
     *
     * @param context
     * @param psw
     */
    public static void doSetGesturePassword(Context context, String psw, String username) {
        // Written to the file named by the user name, so each user name keeps its own gesture
        // password; the string is stored as given.
        SharedPreferences preference = context.getSharedPreferences(username, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preference.edit();
        edit.putString("gesturePassword", psw);
        edit.commit();

    }

    /**
     *
     * 获取手势密码
     *
     * @param context
     */
    public static String doLoadGesturePassword(Context context, String username) {
        SharedPreferences preference = context.getSharedPreferences(username, Context.MODE_PRIVATE);
        // Empty string when no password is stored for this user name.
        String gesturePassword = preference.getString("gesturePassword", "");
        return gesturePassword;
    }

    /**
     * 保存令牌
     *
     * @param context
     */
    public static void doSetAccessToken(Context context, String access_token, String username) {
        SharedPreferences preference = context.getSharedPreferences(username, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preference.edit();
        // Shares the per-user file with the gesture settings, so the token is scoped to the user
        // name passed in.
        edit.putString(ACCESS_TOKEN, access_token);
        edit.commit();
    }

    /**
     *
     * 获取令牌
     *
     * @param context
     */
    public static String doLoadAccessToken(Context context, String username) {
        SharedPreferences preference = context.getSharedPreferences(username, Context.MODE_PRIVATE);
        // Empty string when no token is stored for this user name.
        String access_token = preference.getString(ACCESS_TOKEN, "");
        return access_token;
    }

    public static void saveBoolean(Context context, String key, Boolean value) {
        SharedPreferences preference = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // value is unboxed for putBoolean, so passing null throws NullPointerException. Any key
        // lands in the shared package-named file, where it could overwrite keys such as
        // isPushEnabled.
        preference.edit().putBoolean(key, value).commit();
    }

    public static Boolean getBoolean(Context context, String key) {
        SharedPreferences preference = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Defaults to false, so reading isPushEnabled through this method gives false when unset,
        // while doLoadPushEnabled gives true.
        return preference.getBoolean(key, false);
    }

    /**
     * 存储首页广告地址
     *
     * @param context
     * @param AdvertisingImages
     */
    public static void doSetAdvertisingImages(Context context, String[] AdvertisingImages) {
        SharedPreferences preference = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preference.edit();
        // The array is stored as a JSON array string; for example, {"a","b"} becomes ["a","b"].
        edit.putString("AdvertisingImages", GsonFactory.getGson().toJson(AdvertisingImages));
        edit.commit();
    }

    /**
     * 获取首页广告地址
     *
     * @param context
     */
    public static String[] doLoadAdvertisingImages(Context context) {
        SharedPreferences preference = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        String[] AdvertisingImages = new String[]{};
        // The default is the JSON of an empty array, "[]", so an absent key decodes to an empty
        // array rather than null.
        String json = preference.getString("AdvertisingImages", GsonFactory.getGson().toJson(AdvertisingImages));
        return GsonFactory.getGson().fromJson(json, String[].class);
    }

    /**
     * 存储首页广告地址
     *
     * @param context
     * @param AdvertisingADs
     */
    public static void doSetAdvertisingADs(Context context, String[] AdvertisingADs) {
        SharedPreferences preference = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preference.edit();
        // Same encoding as doSetAdvertisingImages but under the separate AdvertisingADs key, so
        // the two arrays are stored independently.
        edit.putString("AdvertisingADs", GsonFactory.getGson().toJson(AdvertisingADs));
        edit.commit();
    }

    /**
     * 获取首页广告地址
     *
     * @param context
     */
    public static String[] doLoadAdvertisingADs(Context context) {
        SharedPreferences preference = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        String[] AdvertisingADs = new String[]{};
        // An absent key again decodes from "[]" to an empty array.
        String json = preference.getString("AdvertisingADs", GsonFactory.getGson().toJson(AdvertisingADs));
        return GsonFactory.getGson().fromJson(json, String[].class);
    }
}
