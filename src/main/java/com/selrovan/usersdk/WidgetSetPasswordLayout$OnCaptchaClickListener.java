/*
 * Callback that receives the entered account for a text or voice captcha request.
 */
package com.selrovan.usersdk;

public interface WidgetSetPasswordLayout$OnCaptchaClickListener {
	
	public void getCaptcha(String account);
	
	public void getVoiceCaptcha(String account);
}
