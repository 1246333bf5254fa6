package com.selrovan.usersdk;

public interface RetrieveListener {
	public void onRetrieveSuccess();

	public void onBackClick();
}
