package com.selrovan.usersdk;

public class NotifyItem {
	public long id;
	public String title;
	public String content;
	public long time;
}
