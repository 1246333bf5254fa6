package com.selrovan.usersdk;

public class LetterItem {
	public long id;
	public String title;
	public String content;
	public long time;
}
