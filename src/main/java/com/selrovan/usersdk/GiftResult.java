package com.selrovan.usersdk;

public class GiftResult {
	public int status;
	public int resultCode;
	public String message;
	public int giftId;
	public String giftCode;
	public int giftState;
}
