package com.selrovan.usersdk;

public class Account {
	public int userId;
	public String userName;
	public String openName;
	public String nickName;
	public String avatarUrl;
	public String phone;
	public String ticket;
	public String accountType;
	public String loginWay;
	public boolean actived;
}
