package com.selrovan.usersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fentenix.pay.channel.weixinpay.NowWeixinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountCenterScreenTest extends ScreenTestBase {

	private static YYHAccountCenterActivity open(int startPage, int msgFromPage) {
		ResponseParser.saveLoginInfo(DEMO, "way_login");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), YYHAccountCenterActivity.class)
				.putExtra("startPage", startPage).putExtra("msgFromPage", msgFromPage);
		return Robolectric.buildActivity(YYHAccountCenterActivity.class, i).setup().get();
	}

	private static String webTitleAfterClick(YYHAccountCenterActivity centre, String row) {
		view(centre, row).performClick();
		return shadowOf(centre).getNextStartedActivity().getStringExtra(YYHWebActivity.EXTRA_TITLE);
	}

	@Test
	public void centreShowsTheSignedInUserTabsAndPagesAndLogsOut() throws Exception {
		assertTrue(Robolectric.buildActivity(YYHAccountCenterActivity.class).setup().get().isFinishing());
		YYHAccountCenterActivity centre = open(0, 0);
		assertEquals("星河玩家", text(centre, "yyh_tv_nickname"));
		assertEquals("xinghe_demo", text(centre, "yyh_tv_account"));
		await(() -> text(centre, "yyh_tv_sum").equals("余额：125.0豆"));

		view(centre, "yyh_center_tv_gift").performClick();
		assertEquals(1, centre.viewPager.getCurrentItem());
		assertEquals(centre.getResources().getColor(ResUtils.getColor("yyh_center_selected")),
				((TextView) view(centre, "yyh_center_tv_gift")).getCurrentTextColor());
		assertEquals("查看记录", webTitleAfterClick(centre, "yyh_center_rl_cz"));
		assertEquals("豆券兑换", webTitleAfterClick(centre, "yyh_center_rl_dj"));

		view(centre, "yyh_center_logout").performClick();
		assertTrue(centre.isFinishing());
		assertFalse(AccountManager.isLogin());
	}

	@Test
	public void switchByTicketReplacesTheUserAndTellsTheGame() throws Exception {
		String[] told = {null};
		AccountManager.setAccountCallback((oldAccount, newAccount) -> told[0] = oldAccount.userName + ">" + newAccount.userName);
		YYHAccountCenterActivity centre = open(0, 0);
		view(centre, "yyh_center_rl_return").performClick();
		ListView others = (ListView) ShadowDialog.getLatestDialog().findViewById(ResUtils.getId("yyh_dialog_listview"));
		await(() -> others.getAdapter().getCount() == 1);
		others.performItemClick(null, 0, 0);
		await(() -> text(centre, "yyh_tv_account").equals("xinghe_demo_2"));
		assertEquals("xinghe_demo>xinghe_demo_2", told[0]);
		AccountManager.setCurrentUser(null);
		assertEquals("demo-second-ticket", AccountManager.getCurrentUser().ticket);
		assertEquals("demo-main-ticket", SessionManager.getMainTicket());
	}

	@Test
	public void accountTabVerifiesTheOldPhoneRebindsAndChangesThePassword() throws Exception {
		YYHAccountCenterActivity centre = open(0, 0);
		YYHAccountAccountFragment account = (YYHAccountAccountFragment) centre.fragments.get(0);
		view(centre, "yyh_center_rl_binding").performClick();
		WidgetSetPasswordLayout verify = account.commitDialogBuilder.passwordLayout;
		verify.numberET.setText("13800000000");
		view(verify.getParent(), "btn_submit").performClick();
		assertEquals("原手机号不正确", ShadowToast.getTextOfLatestToast());
		verify.numberET.setText("13800138000");
		enterCaptcha(verify, "13800138000");
		view(verify.getParent(), "btn_submit").performClick();

		await(() -> account.commitDialogBuilder.passwordLayout != verify);
		WidgetSetPasswordLayout rebind = account.commitDialogBuilder.passwordLayout;
		assertEquals("新手机号", rebind.numberET.getHint().toString());
		rebind.numberET.setText("13900002222");
		enterCaptcha(rebind, "13900002222");
		view(rebind.getParent(), "btn_submit").performClick();
		awaitToast("绑定成功");
		assertEquals("手机号：139****2222", text(centre, "yyh_center_tv_bingding"));

		view(centre, "yyh_center_rl_pwd").performClick();
		WidgetSetPasswordLayout pwd = account.commitDialogBuilder.passwordLayout;
		((TextView) view(pwd, "password_old")).setText("123456");
		pwd.pwdET.setText("654321");
		pwd.pwdAgainET.setText("654321");
		view(pwd.getParent(), "btn_submit").performClick();
		awaitToast("修改成功");
	}

	@Test
	public void giftTabClaimsACodeAndCloseCloses() throws Exception {
		YYHAccountCenterActivity centre = open(1, 0);
		YYHAccountGiftFragment gifts = (YYHAccountGiftFragment) centre.fragments.get(1);
		await(() -> gifts.items.size() == 2);
		ListView list = (ListView) view(centre, "yyh_lv_center_gift");
		view(list.getAdapter().getView(0, null, list), "yyh_gift_claim").performClick();
		await(() -> !gifts.loading);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("剩余：99", text(row, "yyh_gift_remain"));
		assertEquals("礼包码：" + ((GiftEntry) gifts.items.get(0)).giftCode, text(row, "yyh_gift_code"));
		assertFalse(view(row, "yyh_gift_claim").isEnabled());

		view(centre, "iv_close").performClick();
		assertTrue(centre.isFinishing());
	}

	@Test
	public void messagesTabClearsUnreadMarksAndDeletesALetter() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("yyh_messages", 0).edit()
				.putString("letters", "[{\"id\":1,\"title\":\"欢迎\",\"content\":\"你好\",\"time\":0}]")
				.putString("notifications", "[{\"id\":2,\"title\":\"维护\",\"content\":\"今晚维护\",\"time\":0}]").commit();
		PrefUtil.putBool("key_private_letter_unread", true);
		PrefUtil.putBool("key_cp_notification_unread", true);
		YYHAccountCenterActivity centre = open(2, 1);
		assertFalse(PrefUtil.getBool("key_private_letter_unread", true));
		assertEquals(View.VISIBLE, view(centre, "yyh_center_msg_unread").getVisibility());
		view(centre, "yyh_center_msg_notify").performClick();
		assertEquals(View.GONE, view(centre, "yyh_center_msg_unread").getVisibility());
		YYHAccountMsgFragment msg = (YYHAccountMsgFragment) centre.fragments.get(2);
		msg.pager.setCurrentItem(1);
		assertTrue(msg.letterRadio.isChecked());

		YYHAccountMsgLetterFragment letters = (YYHAccountMsgLetterFragment) msg.fragments.get(1);
		assertSame(msg, letters.getParentFragment()); // the pages live and die with the tab
		assertEquals("欢迎", text(letters.adapter.getView(0, null, null), "yyh_item_title"));
		letters.adapter.getView(0, null, null).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
		assertTrue(MessageManager.getInstance(centre).getLetters().isEmpty());
		assertEquals("暂无私信哦~", letters.emptyView.getText().toString());
	}

	@Test
	public void paidRechargeEndsThePaymentAndRefreshesTheBalance() throws Exception {
		YYHAccountCenterActivity centre = open(0, 0);
		await(() -> text(centre, "yyh_tv_sum").length() > 0);
		view(centre, "yyh_btn_chongzhi").performClick();
		assertTrue(centre.payInProgress);
		Intent pay = shadowOf(centre).getNextStartedActivity();
		assertEquals(NowWeixinActivity.class.getName(), pay.getComponent().getClassName());

		((TextView) view(centre, "yyh_tv_sum")).setText("");
		NowWeixinActivity wechat = Robolectric.buildActivity(NowWeixinActivity.class, pay).create().get();
		// WeChat answers paid (a test's fake: WeChat is not on this machine)
		shadowOf(wechat).callOnActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("respCode", "00"));
		assertFalse(centre.payInProgress);
		await(() -> text(centre, "yyh_tv_sum").equals("余额：125.0豆"));
	}
}
