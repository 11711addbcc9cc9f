/*
 * Gives a BaseFragmentActivity host the same behaviour: it calls g.b with the host's class name
 * plus "#BackButton", then the host's onBackPressed.
 */
package com.alvazo.p2b.activity.base;

import android.view.View;

/**
 * 标题栏返回按钮（Fragment 宿主）：记录统计事件后按返回键处理
 */
class BaseFragmentBackClickListener implements View.OnClickListener {
	final BaseFragmentActivity owner;

	BaseFragmentBackClickListener(BaseFragmentActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View v) {
		com.umeng.a.g.b(owner.self, owner.self.getClass().getName() + "#BackButton");
		owner.onBackPressed();
	}
}
