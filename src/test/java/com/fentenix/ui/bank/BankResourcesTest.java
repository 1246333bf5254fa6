package com.fentenix.ui.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import com.android.dream2.xf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BankResourcesTest {

	@Test
	public void eachBankHasItsLogoWatermarkAndBackgroundAndUnknownNamesTheDefaults() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(R.drawable.ipay_gs_bnak_logo, BankResources.getBankLogo(context, "工商银行"));
		assertEquals(R.drawable.ipay_gs_bank_watermark, BankResources.getBankWatermark(context, "工商银行"));
		assertEquals(R.drawable.ipay_red_bg, BankResources.getBankBackground(context, "工商银行"));

		assertEquals(R.drawable.ipay_default_bank_logo, BankResources.getBankLogo(context, "火星银行"));
		assertEquals(R.drawable.ipay_default_bank_watermark, BankResources.getBankWatermark(context, ""));
		assertEquals(R.drawable.ipay_blue_bg, BankResources.getBankBackground(context, null));
		assertNotEquals(0, context.getResources().getDrawable(R.drawable.ipay_pay_logo, null).getIntrinsicWidth());
	}
}
