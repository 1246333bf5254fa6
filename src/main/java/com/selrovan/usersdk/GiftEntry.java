package com.selrovan.usersdk;

public class GiftEntry {
	public int id;
	public String name;
	public String content;
	public int remainCount;
	public String giftCode;
	public int giftState;
}
