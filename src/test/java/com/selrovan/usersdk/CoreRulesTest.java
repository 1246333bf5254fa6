package com.selrovan.usersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

	@Test
	public void phoneMailAndPasswordValidation() {
		assertTrue(GlobalUtils.isValidPhone("13800138000"));
		assertFalse(GlobalUtils.isValidPhone("23800138000"));
		assertTrue(GlobalUtils.isValidEmail("demo@mail.example"));
		assertFalse(GlobalUtils.isValidEmail("demo@"));
		assertTrue(GlobalUtils.isValidPassword("123456"));
		assertFalse(GlobalUtils.isValidPassword("12345"));
		assertFalse(GlobalUtils.isValidPassword("1234567890123456789"));
	}

	@Test
	public void eachReplyKindIsParsed() {
		ApiResponse r = ResponseParser.parseResponse(
				"{\"status\":0,\"message\":\"ok\",\"data\":{\"userId\":7,\"userName\":\"u\",\"ticket\":\"t\"}}");
		assertEquals(0, r.status);
		assertEquals("t", r.account.ticket);
		assertEquals(7, r.account.userId);
		ArrayList list = new ArrayList();
		assertEquals(0, ResponseParser.parseLittleNumList(list,
				"{\"status\":0,\"data\":[{\"userName\":\"a\",\"ticket\":\"1\"},{\"userName\":\"b\",\"ticket\":\"2\"}]}").status);
		assertEquals("b", ((Account) list.get(1)).userName);
		ResponseParser balance = ResponseParser.parseBalance("{\"status\":0,\"resultCode\":1,\"data\":{\"balance\":2.5}}");
		assertEquals(1, balance.resultCode);
		assertEquals(2.5, balance.balance, 0);
		ActivityListResult gifts = ResponseParser.parseActivityListResult(
				"{\"status\":0,\"data\":[{\"id\":3,\"name\":\"n\",\"remainCount\":4,\"giftCode\":\"\",\"giftState\":0}]}");
		assertEquals(4, gifts.list.get(0).remainCount);
		GiftResult g = ResponseParser.parseGiftResult(
				"{\"status\":0,\"resultCode\":0,\"data\":{\"giftId\":3,\"giftCode\":\"C\",\"giftState\":1}}");
		assertEquals(3, g.giftId);
		assertEquals("C", g.giftCode);
		assertEquals(1, g.giftState);
	}

	@Test
	public void errorAndUnreadableRepliesAreNoSuccess() {
		ApiResponse r = ResponseParser.parse("{\"status\":1,\"message\":\"验证码不正确\"}");
		assertEquals(1, r.status);
		assertEquals("验证码不正确", r.message);
		assertNull(r.account);
		assertNull(ResponseParser.parse("<html>"));
		assertEquals(-1, ResponseParser.parseLittleNumList(new ArrayList(), "<html>").status);
		assertNull(ResponseParser.parseActivityListResult("<html>").list);
		assertEquals(-1, ResponseParser.parseGiftResult("<html>").status);
		assertEquals(0, ResponseParser.parseBalance("<html>").resultCode);
	}
}
