/*
 * The captcha button's countdown: each message 0 shows the seconds left on the disabled button and
 * counts one down a second later; at 0 (or after setTimerClose) the button is enabled again.
 */
package com.selrovan.usersdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class CountdownHandler extends Handler {
	private WidgetSetPasswordLayout layout;

	CountdownHandler(WidgetSetPasswordLayout layout) {
		super(Looper.getMainLooper());
		this.layout = layout;
	}

	@Override
	public void handleMessage(Message msg) {
		// one tick at a time, even when a new request starts while one is pending
		removeMessages(0);
		if (layout.countdownSeconds > 0) {
			layout.captchaButton.setEnabled(false);
			layout.captchaButton.setText(layout.countdownSeconds + "秒");
			layout.countdownSeconds--;
			sendEmptyMessageDelayed(0, 1000);
		} else {
			layout.captchaButton.setEnabled(true);
			layout.captchaButton.setText("获取验证码");
		}
	}
}
