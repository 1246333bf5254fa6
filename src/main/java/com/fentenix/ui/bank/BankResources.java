/*
 * Maps a bank name to drawable resource IDs for its logo, watermark and card background. Each
 * getter builds an array of IDs by resource name through ResourceUtil, finds the key's position
 * with indexOfBank, and returns the ID at that position, or a fallback drawable when the name is
 * not listed. The three arrays and BANK_NAMES are parallel: entry i of each belongs to
 * BANK_NAMES[i].
 */
package com.fentenix.ui.bank;

import android.content.Context;
import android.text.TextUtils;

import com.fentenix.ui.res.ResourceUtil;

public final class BankResources {
	/**
	 * The position of a name here selects the entry at the same position in the logo, watermark
	 * and background arrays. A bank must therefore be added or removed at the same index in all
	 * four lists, which hold 21 entries each.
	 */
	private static final String[] BANK_NAMES = {
		"应用豆","北京银行","工商银行","光大银行","广发银行","广州商业银行","华夏银行","汇丰银行","建设银行","交通银行","民生银行","农业银行","浦发银行","上海银行","深发银行","兴业银行","招商银行","中国人民银行","中国银行","中国邮政","中信银行",
	};
	
	public static int getBankLogo(Context context, String key) {
		// This array is rebuilt and all 21 names are resolved on every call, even though only one
		// ID is returned.
		int[] logos = {
				ResourceUtil.getDrawableId(context, "ipay_pay_logo"), 
				ResourceUtil.getDrawableId(context, "ipay_bj_bank_logo"),
				ResourceUtil.getDrawableId(context, "ipay_gs_bnak_logo"),
				ResourceUtil.getDrawableId(context, "ipay_gd_bank_logo"),
				ResourceUtil.getDrawableId(context, "ipay_gf_bank_logo"),
				ResourceUtil.getDrawableId(context, "ipay_gzsy_bank_logo"),
				ResourceUtil.getDrawableId(context, "ipay_hx_bank_logo"),
				ResourceUtil.getDrawableId(context, "ipay_hf_bank_logo"),
				ResourceUtil.getDrawableId(context, "ipay_js_bank_logo"),
				ResourceUtil.getDrawableId(context, "ipay_jt_bank_logo"),
				ResourceUtil.getDrawableId(context, "ipay_ms_bank_logo"),
				ResourceUtil.getDrawableId(context, "ipay_ny_bank_logo"),
				ResourceUtil.getDrawableId(context, "ipay_pf_bank_logo"),
				ResourceUtil.getDrawableId(context, "ipay_sh_bank_logo"),
				ResourceUtil.getDrawableId(context, "ipay_sf_bank_logo"),
				ResourceUtil.getDrawableId(context, "ipay_xy_bank_logo"),
				ResourceUtil.getDrawableId(context, "ipay_zs_bank_logo"),
				ResourceUtil.getDrawableId(context, "ipay_zgrm_bank_logo"),
				ResourceUtil.getDrawableId(context, "ipay_zg_bank_logo"),
				ResourceUtil.getDrawableId(context, "ipay_zgyz_bank_logo"),
				ResourceUtil.getDrawableId(context, "ipay_zx_bnak_logo")
				};
		int index = indexOfBank(key);
		// For example, a key equal to BANK_NAMES[8] gives logos[8], the "ipay_js_bank_logo"
		// drawable; a null, empty or unknown key gives the default bank logo instead.
		return index == -1 ? ResourceUtil.getDrawableId(context, "ipay_default_bank_logo") : logos[index];
	}
	
	/**
	 * Returns the position of the first exact, case-sensitive match in BANK_NAMES, or -1 for a
	 * null, empty or unlisted name.
	 */
	private static int indexOfBank(String bank) {
		if (!TextUtils.isEmpty(bank)) {
			for (int i = 0; i < BANK_NAMES.length; i++) {
				if (bank.equals(BANK_NAMES[i]))
					return i;
			}
		}
		return -1;
	}
	
	public static int getBankWatermark(Context context, String key) {
		// Same order as BANK_NAMES, so entry 0 is the watermark for the first name.
		int[] watermarks = {
				ResourceUtil.getDrawableId(context, "ipay_pay_watermark"),
				ResourceUtil.getDrawableId(context, "ipay_bj_bank_watermark"),
				ResourceUtil.getDrawableId(context, "ipay_gs_bank_watermark"),
				ResourceUtil.getDrawableId(context, "ipay_gd_bank_watermark"),
				ResourceUtil.getDrawableId(context, "ipay_gf_bank_watermark"),
				ResourceUtil.getDrawableId(context, "ipay_gzsy_bank_watermark"),
				ResourceUtil.getDrawableId(context, "ipay_hx_bank_watermark"),
				ResourceUtil.getDrawableId(context, "ipay_hf_bank_watermark"),
				ResourceUtil.getDrawableId(context, "ipay_js_bank_watermark"),
				ResourceUtil.getDrawableId(context, "ipay_jt_bank_watermark"),
				ResourceUtil.getDrawableId(context, "ipay_ms_bank_watermark"),
				ResourceUtil.getDrawableId(context, "ipay_ny_bank_watermark"),
				ResourceUtil.getDrawableId(context, "ipay_pf_bank_watermark"),
				ResourceUtil.getDrawableId(context, "ipay_sh_bank_watermark"),
				ResourceUtil.getDrawableId(context, "ipay_sf_bank_watermark"),
				ResourceUtil.getDrawableId(context, "ipay_xy_bank_watermark"),
				ResourceUtil.getDrawableId(context, "ipay_zs_bank_watermark"),
				ResourceUtil.getDrawableId(context, "ipay_zgrm_bank_watermark"),
				ResourceUtil.getDrawableId(context, "ipay_zg_bank_watermark"),
				ResourceUtil.getDrawableId(context, "ipay_zgyz_bank_watermark"),
				ResourceUtil.getDrawableId(context, "ipay_zx_bank_watermark")
				};
		int index = indexOfBank(key);
		// Unknown names fall back to the default bank watermark rather than to any entry of the
		// array.
		return index == -1 ? ResourceUtil.getDrawableId(context, "ipay_default_bank_watermark") : watermarks[index];
	}
	
	public static int getBankBackground(Context context, String key) {
		// Several banks share a colour, but the list still needs one entry per name so the indexes
		// line up.
		int[] backgrounds = {
				ResourceUtil.getDrawableId(context, "ipay_orange_bg"),
				ResourceUtil.getDrawableId(context, "ipay_red_bg"),
				ResourceUtil.getDrawableId(context, "ipay_red_bg"),
				ResourceUtil.getDrawableId(context, "ipay_purple_bg"),
				ResourceUtil.getDrawableId(context, "ipay_blue_bg"),
				ResourceUtil.getDrawableId(context, "ipay_blue_bg"),
				ResourceUtil.getDrawableId(context, "ipay_red_bg"),
				ResourceUtil.getDrawableId(context, "ipay_red_bg"),
				ResourceUtil.getDrawableId(context, "ipay_blue_bg"),
				ResourceUtil.getDrawableId(context, "ipay_blue_bg"),
				ResourceUtil.getDrawableId(context, "ipay_blue_bg"),
				ResourceUtil.getDrawableId(context, "ipay_green_bg"),
				ResourceUtil.getDrawableId(context, "ipay_blue_bg"),
				ResourceUtil.getDrawableId(context, "ipay_blue_bg"),
				ResourceUtil.getDrawableId(context, "ipay_blue_bg"),
				ResourceUtil.getDrawableId(context, "ipay_blue_bg"),
				ResourceUtil.getDrawableId(context, "ipay_red_bg"),
				ResourceUtil.getDrawableId(context, "ipay_red_bg"),
				ResourceUtil.getDrawableId(context, "ipay_red_bg"),
				ResourceUtil.getDrawableId(context, "ipay_green_bg"),
				ResourceUtil.getDrawableId(context, "ipay_red_bg")
				};
		int index = indexOfBank(key);
		// The fallback for an unknown name is the blue background, the same drawable many listed
		// banks use; BANK_NAMES[8], for instance, also maps to blue.
		return index == -1 ? ResourceUtil.getDrawableId(context, "ipay_blue_bg") : backgrounds[index];
	}
	
}
