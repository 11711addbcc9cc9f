// Plain stand-in for the Umeng push SDK's message object: title, text and custom content.
package com.umeng.message.a;

public class a_2 {
	/** 标题 */
	public String l;
	/** 内容 */
	public String m;
	/** 自定义内容 */
	public String s;
}
