/*
 * Holds shared constants, global mutable flags and plain data holders used across the SDK. The
 * item-state codes 0, 1 and 2 apply to the state field of both item holders, and that field
 * defaults to the normal state.
 */
package com.mellevex.east2westsdk;

import java.util.List;

public class Const {

	public static final int H_GET_PARAM_URL = 1;
	public static final int H_SHOW_SPLASH = 2;
	public static final int H_EXCHANGE = 3;

	/**
	 * Interval in milliseconds, so 10000 is ten seconds.
	 */
	public static final int IntervalMs = 10000;

	public static boolean mIsDebug = false;

	public static boolean mbIsShowAd = false;

	/**
	 * Stays null until other code assigns it, so readers must check for null.
	 */
	public static NetWorkParam netWorkParam = null;

	public static final int GAME_ITEM_STATE_NORMAL = 0;
	public static final int GAME_ITEM_STATE_DISCOUNT = 1;
	public static final int GAME_ITEM_STATE_SOLDOUT = 2;

	public static class GameItem {
		public String index;
		public String name;
		public float price;
		public int state = GAME_ITEM_STATE_NORMAL;
	}

	public static class PackageGameItem {
		public String index;
		public float price;
		public int state = GAME_ITEM_STATE_NORMAL;
		public List<GameItem> itemList;
	}

	public static class NetWorkParam {
		public String miniVersion;
		public String curVersion;
		public String adv;
		public String pkgUrl;
	}

	public static class ExchangeParam {
		public String accesstoken;
		public String appid;
		public CallbackListener callback;
	}

}
