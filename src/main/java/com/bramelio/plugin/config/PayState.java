/*
 * Global switch and listener slot for the payment SDK; both start unset.
 */
package com.bramelio.plugin.config;

import com.bramelio.plugin.listener.PaymentSdkListener;

public final class PayState {
	
	public static boolean enabled = false;
	public static PaymentSdkListener listener = null;

}
