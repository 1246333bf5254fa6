/*
 * Callbacks a game implements to receive login, purchase, settings and redeem-code results from
 * the wrapper. BaseWrapper calls the settings and exchange methods from worker threads, so an
 * implementation must post to the UI thread before touching views.
 */
package com.mellevex.east2westsdk;

import java.util.ArrayList;

@SuppressWarnings("rawtypes")
public interface CallbackListener {
	public void onLoginSuccessCallBack(Object obj);
	public void onLoginFailedCallBack();
	public void onLoginCancelCallBack();
	public void onLoginInvalidCallBack();
	public void onPurchaseSuccessCallBack(String eventName);
	public void onPurchaseFailedCallBack(String eventName);
	public void onPurchaseCancelCallBack(String eventName);

	public void onIsShowAds(boolean bIsShow);
	public void onGameItemState(ArrayList<Const.GameItem> gameItemlist);
	public void onGameItemPackage(ArrayList<Const.PackageGameItem> packageGameItemlist);

    /**
     *
     * @param type 奖励类型
     * @param number 奖励数量
     */
    public void onExchangeSuccessCallBack(String type, String number);
    public void onExchangeFailedCallBack(String errorCode, String errorMsg);
    public void onExchangeCancelCallBack();
}
