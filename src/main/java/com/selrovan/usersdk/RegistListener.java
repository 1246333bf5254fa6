package com.selrovan.usersdk;

public interface RegistListener {
	public void onRegistSuccess();

	public void onBackClick();
}
