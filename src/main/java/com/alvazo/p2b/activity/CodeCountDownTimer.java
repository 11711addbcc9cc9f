/*
 * Drives the resend countdown on the RegisterActivity send button, showing whole seconds each tick
 * (59999 ms shows 59秒). When time runs out it re-enables the button and clears captchaSent.
 */
package com.alvazo.p2b.activity;

import android.os.CountDownTimer;

class CodeCountDownTimer extends CountDownTimer {
	final RegisterActivity.GetVerifyCodeHandler host;
	
	CodeCountDownTimer(RegisterActivity.GetVerifyCodeHandler host, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.host = host;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// 按钮显示当前倒计时
		this.host.owner.sendCaptchaButton.setText(millisUntilFinished / 1000 + "秒");
	}

	@Override
	public void onFinish() {
		this.host.owner.sendCaptchaButton.setText("重新发送");
		this.host.owner.sendCaptchaButton.setEnabled(true);
		this.host.owner.captchaSent = false;
	}

}
