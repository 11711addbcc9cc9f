package com.alvazo.app;

/**
 * 部分对外权限使用常量件
 */
public final class PermissionConstants {

    /**
     * 推送消息相关权限
     */
    public static final class PushPermissions {

        /**
         * The permission you must hold to receive message from other package.
         */
        public static final String messagePermission = "com.alvazo.p2b.permission.JPUSH_MESSAGE";
    }

}
