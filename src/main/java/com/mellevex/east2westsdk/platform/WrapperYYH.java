/*
 * Adapts the YYHSDKAPI payment SDK to the BaseWrapper interface. Initialise must run before
 * setScreentOrient or purchase, because it builds mCpInfo from the YYH values in ExternalParam and
 * then calls singleInit on the UI thread. purchase looks up the product row by its index and turns
 * the row's third column, name and price into a PayParams request. It starts the payment on the UI
 * thread and reports the outcome through mCallback using the original index.
 */
package com.mellevex.east2westsdk.platform;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.mellevex.east2westsdk.BaseWrapper;
import com.mellevex.east2westsdk.CallbackListener;
import com.mellevex.east2westsdk.ExternalParam;
import com.mellevex.east2westsdk.Product;
import com.mellevex.east2westsdk.Util;
import com.yyh.sdk.CPInfo;
import com.yyh.sdk.PayParams;
import com.yyh.sdk.PayResultCallback;
import com.yyh.sdk.YYHSDKAPI;

public class WrapperYYH extends BaseWrapper {
	CPInfo mCpInfo;
	
    public WrapperYYH(Activity activity, CallbackListener callback) {
        super(activity, callback);
    }
    
	/**
	 * Takes the three YYH values from ExternalParam; orientation starts at 1 until
	 * setScreentOrient changes it.
	 */
	private void initCpInfo(){
		mCpInfo = new CPInfo();
		mCpInfo.needAccount = false;
		mCpInfo.appid = ExternalParam.getInstance(mActivity).YYHAppid;
		mCpInfo.privateKey = ExternalParam.getInstance(mActivity).YYHPrivateKey;
		mCpInfo.publicKey = ExternalParam.getInstance(mActivity).YYHPublicKey;
		mCpInfo.orientation = 1;
	}
	
	@Override
    public void setScreentOrient(int orientation){
		// Any value other than 1 is stored as 0, so only two orientation values reach the SDK.
		if(orientation == 1)
			mCpInfo.orientation = 1;
		else
			mCpInfo.orientation = 0;
	}
    @Override
    public void Initialise(final Activity activity) {
        super.Initialise(activity);
        // mCpInfo is built here on the calling thread, before the Runnable that reads it is
        // posted.
        initCpInfo();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				YYHSDKAPI.singleInit(mActivity, mCpInfo, null);
			}
		});
    }

    // 构建支付参数
    private PayParams getTransdata(String cpprivateinfo, int waresid, String waresname, float price, String cporderid) {
		PayParams payparams = new PayParams();
		payparams.buildWaresid(waresid)						// 道具ID
				.buildWaresName(waresname)					// 道具名称
				.buildCporderid(cporderid)					//订单号，cp保证其唯一性
				.buildPrice(price)							//道具价格(元)
				.buildCpprivateinfo(cpprivateinfo)			//cp私有信息
				.buildNotifyurl("http://pay.example:8094/notify/api?type=100");		// 支付成功后应答地址
		return payparams;
	}
    
    /**
     * Returns the label the package manager reports for this app's own package.
     */
    public String getApplicationName(Activity activity) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = activity.getApplicationContext()
                    .getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(
                    activity.getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException e) {
        }
        return (String) packageManager
                .getApplicationLabel(applicationInfo);
    }

    @Override
    public void purchase(final String productIndex, CallbackListener callback) {
        super.purchase(productIndex, callback);
        // A null item means no product row has this index; the case is only logged and no callback
        // fires.
        final Product.Item item = mProduct.getItem(productIndex);
       	if(item == null){
    		Util.LOGE("item error[item is null]" + productIndex, true);
    	}else{
    		mActivity.runOnUiThread(new Runnable() {
    			@Override
    			public void run() {
    				// Removes every "a" from the third-column id before parsing it as the integer
    				// ware id, so "a1024" becomes 1024. Integer.valueOf and Float.valueOf throw
    				// NumberFormatException on any other non-numeric text.
    				String wares = item.sProductXiaomiId.replace("a", "");			
    				// The order id is the current time in milliseconds as a string. Both outcomes
    				// pass productIndex, not the SDK's result codes, to mCallback.
    				YYHSDKAPI.startPay(mActivity, getTransdata(
    						ExternalParam.getInstance(mActivity).YYHCPPrivateinfo,
    						Integer.valueOf(wares), item.sProductName, Float.valueOf(item.sProductPrice),
    						System.currentTimeMillis() + ""), 
    						new PayResultCallback(){
    						@Override
    						public void onPaySuccess(int resultCode, String resultInfo) {  								
    			    			mCallback.onPurchaseSuccessCallBack(productIndex);
    						}
    						@Override
    						public void onPayFaild(int errorCode, String errorContent) {  															
    							mCallback.onPurchaseFailedCallBack(productIndex);
    						}
    						
    					});
    			}
    		});
    	}
    }

   

    @Override
    public void exitGame() {
    	// Posts an empty Runnable to the decor view's handler, so the call has no effect beyond
    	// the post.
    	mActivity.getWindow().getDecorView().getHandler().post(new Runnable(){

            @Override
            public void run(){
            }

        });
    }
}
