package stub.sns;

// Stand-in for the third-party sign-in services (QQ, Weibo, WeChat): no SDK and no network; the
// sign-in always succeeds and gives the external account number signed in on this device.

import android.content.Context;

/**
 * 第三方账号登录
 */
public class SnsSignIn {

	/** external_kbn：1 微信，2 QQ，3 微博 */
	public static final String WEIXIN = "1";
	public static final String QQ = "2";
	public static final String WEIBO = "3";

	/** 登录第三方账号，返回其账号（external_account_no） */
	public static String signIn(Context context, String kbn) {
		// The context is ignored, and sign-in here never fails or is cancelled, as a real
		// third-party sign-in can. Any kind other than 1 or 2 gets the Weibo account.
		if (WEIXIN.equals(kbn)) {
			return "wx_1001";
		}
		if (QQ.equals(kbn)) {
			return "qq_2001";
		}
		return "wb_3001";
	}
}
