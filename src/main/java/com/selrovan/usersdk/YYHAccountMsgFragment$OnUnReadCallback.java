/*
 * Callback with no arguments that YYHAccountMsgFragment stores through setOnUnReadCallback.
 */
package com.selrovan.usersdk;

public interface YYHAccountMsgFragment$OnUnReadCallback {
	public void onUnReadCallback();
}
