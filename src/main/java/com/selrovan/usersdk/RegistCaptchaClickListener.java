/*
 * Registration's captcha request: keeps the phone and the captcha id (257 text, 258 voice) for
 * YYHRegistFragment, then asks whether the phone is taken (261); the fragment's reply handler
 * sends the captcha.
 */
package com.selrovan.usersdk;

final class RegistCaptchaClickListener implements WidgetSetPasswordLayout$OnCaptchaClickListener {
	private YYHRegistFragment fragment;

	RegistCaptchaClickListener(YYHRegistFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void getCaptcha(String account) {
		checkAccount(account, 257);
	}

	@Override
	public void getVoiceCaptcha(String account) {
		checkAccount(account, 258);
	}

	private void checkAccount(String account, int captchaType) {
		fragment.phoneNumber = account;
		fragment.captchaType = captchaType;
		fragment.mHttpService.checkAccount(fragment.mHttpHandler, 261, account);
	}
}
