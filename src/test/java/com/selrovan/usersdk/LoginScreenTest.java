package com.selrovan.usersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest extends ScreenTestBase {

	private static YYHLoginActivity open(boolean retrieve) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), YYHLoginActivity.class).putExtra("retrieve", retrieve);
		return Robolectric.buildActivity(YYHLoginActivity.class, i).setup().get();
	}

	@Test
	public void registrationCountsDownRefusesATakenPhoneAndSignsIn() throws Exception {
		YYHLoginActivity login = open(false);
		view(login, "btn_regist").performClick();
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

		WidgetSetPasswordLayout form = (WidgetSetPasswordLayout) view(login, "set_password_layout");
		assertEquals(InputType.TYPE_CLASS_PHONE, form.numberET.getInputType());
		View button = view(form, "get_captcha");
		form.numberET.setText("13800138000");
		button.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("60秒", text(form, "get_captcha"));
		assertFalse(button.isEnabled());
		awaitToast("手机号已被占用");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("获取验证码", text(form, "get_captcha"));
		assertTrue(button.isEnabled());

		form.numberET.setText("13900003333");
		enterCaptcha(form, "13900003333");
		form.pwdET.setText("secret1");
		form.pwdAgainET.setText("secret1");
		view(login, "btn_regist").performClick();
		await(login::isFinishing);
		assertEquals("13900003333", AccountManager.getCurrentUser().userName);
		assertEquals(AccountManager.getCurrentUser().ticket, SessionManager.getMainTicket());
		await(() -> serverLog.toString("UTF-8").contains("\"logType\":\"login\""));
	}

	@Test
	public void passwordIsRetrievedByMailAndBackCloses() throws Exception {
		YYHLoginActivity login = open(true);
		WidgetSetPasswordLayout form = (WidgetSetPasswordLayout) view(login, "set_password_layout");
		form.numberET.setText("13900009999");
		view(form, "get_captcha").performClick();
		awaitToast("账号没有注册");

		view(login, "rb_retrieve_mail").performClick();
		assertEquals("邮箱", form.numberET.getHint().toString());
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, form.numberET.getInputType());
		assertEquals(View.GONE, view(form, "voice_captcha").getVisibility());
		form.numberET.setText("demo@mail.example");
		enterCaptcha(form, "demo@mail.example");
		awaitToast("验证码已发送邮箱，请查收！");
		form.pwdET.setText("newpass1");
		form.pwdAgainET.setText("newpass1");
		view(login, "btn_confirm").performClick();
		await(login::isFinishing);

		YYHLoginActivity again = open(false);
		view(again, "tv_header_back").performClick();
		assertTrue(again.isFinishing());
	}
}
