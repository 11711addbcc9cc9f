// Plain stand-in for the Umeng update SDK's listener: receives the update status.
package com.umeng.update;

public interface k {
	/**
	 * @param status 0 有更新，1 无更新，2 非 WiFi，3 超时
	 */
	void a(int status, o response);
}
