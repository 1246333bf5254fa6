/*
 * Declares a two-method callback contract, each method receiving an android.os.Message.
 */
package com.selrovan.usersdk;

import android.os.Message;

public interface YYHFragmentActivity$HttpHandlerCallback {

	public void handleSuccessMessage(Message msg);

	public void handleErrorMessage(Message msg);
}
