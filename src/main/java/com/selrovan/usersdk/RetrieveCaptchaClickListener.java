/*
 * Retrieval's captcha request: keeps the account and the captcha id (258 text or mail, 257 voice)
 * for YYHRetrieveFragment, then asks whether the account is registered (261); the fragment's reply
 * handler sends the captcha.
 */
package com.selrovan.usersdk;

final class RetrieveCaptchaClickListener implements WidgetSetPasswordLayout$OnCaptchaClickListener {
	private YYHRetrieveFragment fragment;

	RetrieveCaptchaClickListener(YYHRetrieveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void getCaptcha(String account) {
		checkAccount(account, 258);
	}

	@Override
	public void getVoiceCaptcha(String account) {
		checkAccount(account, 257);
	}

	private void checkAccount(String account, int captchaType) {
		fragment.phoneNumber = account;
		fragment.captchaType = captchaType;
		fragment.mHttpService.checkAccount(fragment.mHttpHandler, 261, account);
	}
}
