package com.bramelio.plugin.listener;

public interface PaymentSdkListener {
}
