/*
 * The commit dialog's captcha request: keeps the phone and the captcha id (258 text, 257 voice)
 * for YYHAccountAccountFragment. A new phone (bind, rebind) is first checked to be free (259), and
 * the fragment's reply handler sends the captcha; the user's own phone (verify) gets it at once.
 */
package com.selrovan.usersdk;

final class GetCodeListener implements WidgetSetPasswordLayout$OnCaptchaClickListener {
	private YYHAccountAccountFragment fragment;
	private int type;

	GetCodeListener(YYHAccountAccountFragment fragment, int type) {
		this.fragment = fragment;
		this.type = type;
	}

	@Override
	public void getCaptcha(String account) {
		request(account, 258);
	}

	@Override
	public void getVoiceCaptcha(String account) {
		request(account, 257);
	}

	private void request(String account, int captchaType) {
		fragment.phoneNumber = account;
		fragment.captchaType = captchaType;
		if (type == WidgetSetPasswordLayout.USE_TYPE_VERIFY_PHONE) {
			fragment.mHttpService.requestCaptcha(fragment.mHttpHandler, captchaType, 2, account, captchaType == 257);
		} else {
			fragment.mHttpService.checkAccount(fragment.mHttpHandler, 259, account);
		}
	}
}
