/*
 * Base class that wraps a game Activity for store and ad integration. It shows a splash image from
 * assets, fetches remote settings (ad switch, version, game item lists) and reports them through
 * CallbackListener. It also offers a redeem-code dialog, a timed interstitial loop and an exit
 * prompt. Most entry points post a Message to mHandler, which moves network work onto new threads.
 * Fetching settings takes two steps: getParamUrl asks for a URL by sku, then getNetWorkParam reads
 * that URL, stores the result in Const.netWorkParam and checks for an update; each step
 * reschedules itself after 10 seconds on failure. Login, purchase and lifecycle hooks are empty so
 * subclasses can fill them in.
 */
package com.mellevex.east2westsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

@SuppressWarnings("deprecation")
public class BaseWrapper {

	protected Activity mActivity = null; 
	protected Product mProduct = null;
    protected CallbackListener mCallback = null;
    /**
     * Becomes true once the splash image has been removed, or right away when there is no splash
     * asset.
     */
    protected boolean mIsSplash = false;
    /**
     * Volatile because the ad loop thread reads both flags while other threads set them through
     * resetShowAdTimeInterval.
     */
    protected volatile boolean mbAdIsShowing = false;
    protected volatile boolean mResetTime = false;

	/**
	 * Field initialisers run before a constructor body, so mHandler already exists when Initialise
	 * posts to it. This constructor leaves mCallback null, so settings results are only logged
	 * until setCallbackListener is called.
	 */
	public BaseWrapper(Activity activity){
		mIsSplash = false;
		Initialise(activity);
	}

    public BaseWrapper(Activity activity, CallbackListener callback){
        mIsSplash = false;
        mCallback = callback;
        Initialise(activity);
    }

    public BaseWrapper(Activity activity, String sku, CallbackListener callback){
        mIsSplash = false;
        mCallback = callback;
        Initialise(activity);
        // Called after Initialise, so the splash message is queued ahead of the settings request.
        setSku(sku);
    }

    /**
     * 初始化SKU
     * @param sku
     */
    public void setSku(String sku){
        // Only queues the sku; the handler starts a thread that runs getParamUrl, so this returns
        // without waiting on the network.
        Message msg = mHandler.obtainMessage();
        msg.what = Const.H_GET_PARAM_URL;
        msg.obj = sku;
        mHandler.sendMessage(msg);
    }

    /**
     * 初始化屏幕方向
     */
    public void setScreentOrient(int screentOrient){
    };
    /**
     * 是否打印log
     * @param isDebug Const.mIsDebug
     */
    public void setDebug(boolean isDebug){
        // A static flag, so it changes logging for every wrapper instance.
        Const.mIsDebug = isDebug;
    }

    /**
     * 设置回调接口
     * @param callback CallbackListener
     */
    public void setCallbackListener(CallbackListener callback){
        mCallback = callback;
    }

    /**
     * 从后台获取参数：广告开关、渠道状态更新
     * @param sku 游戏渠道号
     */
    protected void getParamUrl(final String sku){
        // The do/while(false) lets each break jump straight to the retry check below. A null or
        // empty sku breaks without setting isFail, so it is never retried.
        boolean isFail = false;
        do{
            if (sku == null || sku.isEmpty()) {
                Util.LOGE("sku is null!", true);
                break;
            }
            Util.LOGE(sku, true);
            List<NameValuePair> list = new ArrayList<NameValuePair>();
            list.add(new BasicNameValuePair("c", sku));
            String param = Util.httpGet("http://203.0.113.15/setting/packageSDK/getSet", list);

            if (param == null || param.isEmpty()) {
                isFail = true;
                break;
            }
            JSONTokener jsonTokener = new JSONTokener(param);
            JSONObject jsonObject;

            try {
                // A JSONException from malformed text or a missing key sets isFail and leads to a
                // retry.
                jsonObject = (JSONObject) jsonTokener.nextValue();
                if(jsonObject !=   null){
                    // The value is discarded; the read only makes a missing "name" key throw and
                    // count as a failure.
                    jsonObject.getString("name");
                    String url = jsonObject.getString("url");
                    if(url != null){
                        // The URL from the response feeds the second step, which runs on this same
                        // worker thread.
                        getNetWorkParam(url);
                    } else {
                        isFail = true;
                    }
                } else {
                    isFail = true;
                }
            } catch (JSONException e) {
                isFail = true;
                e.printStackTrace();
            }
        } while(false);

        if(isFail){
            // The retry is posted to the decor view's handler and after 10000 ms re-sends
            // H_GET_PARAM_URL. That message starts a new thread, so retries repeat every 10 s
            // until one succeeds.
            mActivity.getWindow().getDecorView().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Message msg=mHandler.obtainMessage();
                    msg.what=Const.H_GET_PARAM_URL;
                    msg.obj = sku;
                    mHandler.sendMessage(msg);
                }
            }, 10000);
        }
    }

    /**
     * 获取产品信息
     * @return Product
     */
	public Product getProduct() {
		return mProduct;
	}

    /**
     * 初始化
     * @param activity
     */
	protected void Initialise(Activity activity) {
		// Product is built from the activity before the splash message is queued. The splash is
		// added when the handler processes that message, after the current task on its looper
		// finishes.
		mActivity = activity;
		mProduct = new Product(activity);

        Message msg=mHandler.obtainMessage();
        msg.what=Const.H_SHOW_SPLASH;
        msg.obj = activity;
        mHandler.sendMessage(msg);
	}

	/**
	 * The login, logout and lifecycle methods do nothing here; store subclasses override the ones
	 * they need.
	 */
	public void login(boolean isSwitchAccounts){}

    public void login(int loginType){}

	public void logout(){}

    /**
     * 购买游戏道具
     * @param productIndex
     * @param callbackListener CallbackListener
     */
	public void purchase(String productIndex, CallbackListener callbackListener) {
		// The base version only logs the runtime class name; it invokes no callback.
		Util.LOGE(GetStoreName(), true);
	}

	public void onRestart(){}

	public void onPause(){}

	public void onResume(){}

	public void onStop(){}

	public void onDestroy(){}

	public String GetStoreName() {
		 // getClass() returns the runtime subclass, so each store wrapper reports its own name
		 // without overriding this.
		 return this.getClass().getSimpleName();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		 
	}

	public void onNewIntent(Intent intent) {
		 
	}

    /**
     * 兑换码
     * @param appid
     * @param accesstoken
     * @param callback CallbackListener
     */
	public void exchange(String appid, String accesstoken, CallbackListener callback) {
        Message msg=mHandler.obtainMessage();
        msg.what=Const.H_EXCHANGE;

        // The three values are bundled into one object because a Message carries a single obj.
        Const.ExchangeParam ep = new Const.ExchangeParam();
        ep.appid = appid;
        ep.accesstoken = accesstoken;
        ep.callback = callback;

        msg.obj = ep;
        mHandler.sendMessage(msg);
    }

    public void resetShowAdTimeInterval(){
        Util.LOGE("resetShowAdTimeInterval", true);
        // Setting mResetTime makes the ad loop restart its timer on its next pass, and clearing
        // mbAdIsShowing allows the next ad once the interval passes again.
        mResetTime = true;
        mbAdIsShowing = false;
    }

	/**
	 * A Handler built with no Looper argument binds to the looper of the thread that constructs
	 * the wrapper, so the switch below runs on that thread.
	 */
	protected Handler mHandler=new Handler()
	{
	     @Override
	     public void handleMessage(Message msg) {
	         super.handleMessage(msg);
	         switch(msg.what){
	             case Const.H_GET_PARAM_URL: {  //getParamUrl
                     final String sku = (String) msg.obj;
                     // The network call runs on a new thread so the handler's thread is never
                     // blocked.
                     new Thread(new Runnable() {
                         @Override
                         public void run() {
                             getParamUrl(sku);
                         }
                     }).start();
                 }
                 break;

	             case Const.H_SHOW_SPLASH:{  // splash
                     final Activity activity = (Activity) msg.obj;
                     // The image fills the parent and is added with addContentView, so it lies
                     // above the activity's existing content.
                     RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                     InputStream in = null ;
                     try {
                         in = activity.getResources().getAssets().open("e2wsdk_splash.png");
                     } catch (Exception e) {
                         e.printStackTrace();
                         in = null;
                     }
                     if(in != null ){
                         final ImageView image = new ImageView(activity);
                         Bitmap bitmap = BitmapFactory.decodeStream(in);
                         try {
                             in.close();
                         } catch (IOException e) {
                             e.printStackTrace();
                         }
                         image.setImageBitmap(bitmap);
                         activity.addContentView(image, params);
                         // FIT_XY stretches the bitmap to the view's size, ignoring its aspect
                         // ratio.
                         image.setScaleType(ImageView.ScaleType.FIT_XY);

                         new Thread(new Runnable() {

                             @Override
                             public void run() {
                                 try {
                                     // The wait happens on a background thread so the UI keeps
                                     // running; an interrupt only ends the wait early.
                                     Thread.sleep(3000);
                                 } catch (InterruptedException e) {
                                     e.printStackTrace();
                                 }
                                 // 3秒后在UI线程移除闪屏
                                 activity.getWindow().getDecorView().getHandler().post(new Runnable() {
                                     @Override
                                     public void run() {
                                         ViewGroup vg = (ViewGroup) image.getParent();
                                         vg.removeView(image);
                                         mIsSplash = true;
                                     }
                                 });
                             }
                         }).start();
                     }else{
                         mIsSplash = true;
                     }
                 }
                 break;

                 case Const.H_EXCHANGE:{  // exchange
                     Const.ExchangeParam ep = (Const.ExchangeParam) msg.obj;
                     final String appid = ep.appid;
                     final String accesstoken = ep.accesstoken;
                     final CallbackListener callback = ep.callback;
                     // The dialog is built inside runOnUiThread so that it is created on the
                     // activity's UI thread.
                     mActivity.runOnUiThread(new Runnable() {
                         @Override
                         public void run() {
                             Util.LOGE("Exchange", true);
                             final EditText codeInput = new EditText(mActivity);
                             // LengthFilter(10) stops the user from typing more than 10
                             // characters.
                             InputFilter[] filters = {new InputFilter.LengthFilter(10)};//限制长度在10以内
                             codeInput.setFilters(filters);
                             AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                             builder.setTitle("请输入兑换码:").setView(codeInput).setNegativeButton("取消",
                                 new DialogInterface.OnClickListener() {
                                     @Override
                                     public void onClick(DialogInterface dialog, int which) {
                                         // The listener is called on a new thread, so an
                                         // implementation must switch to the UI thread before
                                         // touching views.
                                         new Thread(new Runnable() {
                                             @Override
                                             public void run() {
                                                 callback.onExchangeCancelCallBack();
                                             }
                                         }).start();
                                     }
                                 });
                             builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                 @Override
                                 public void onClick(DialogInterface dialog, int i) {
                                     new Thread(new Runnable() {
                                         @Override
                                         public void run() {
                                             // The code is read from the EditText on this worker
                                             // thread, then sent together with appid and
                                             // accesstoken.
                                             String code = codeInput.getText().toString();
                                             List<NameValuePair> list = new ArrayList<NameValuePair>();
                                             list.add(new BasicNameValuePair("appid", appid));
                                             list.add(new BasicNameValuePair("accesstoken", accesstoken));
                                             list.add(new BasicNameValuePair("code", code));
                                             String param = Util.httpPost("https://203.0.113.15/op/index.php/Api/Excode/verify", list );
                                             if(param != null ){
                                                 JSONTokener jsonParser = new JSONTokener(param);
                                                 try {
                                                     JSONObject response = (JSONObject) jsonParser.nextValue();
                                                     String errorcodeString = response.getString("errorcode");
                                                     // An errorcode of "0", compared as a string, means
                                                     // success and passes reward_type and reward_num. Any
                                                     // other code passes errorcode and errmsg. A null
                                                     // response or a JSON error produces no callback at
                                                     // all.
                                                     if(errorcodeString.equalsIgnoreCase("0") ){
                                                         String type = response.getString("reward_type");
                                                         String number = response.getString("reward_num");
                                                         callback.onExchangeSuccessCallBack(type, number);
                                                     }else{
                                                         String errorMsg = response.getString("errmsg");
                                                         callback.onExchangeFailedCallBack(errorcodeString, errorMsg);
                                                     }
                                                 } catch (JSONException e) {
                                                     e.printStackTrace();
                                                 }
                                             }
                                         }
                                     }).start();
                                 }
                             });
                             // Because the dialog cannot be cancelled, the user has to press one
                             // of the two buttons.
                             builder.setCancelable(false);
                             builder.show();
                         }
                     });
                 }
                 break;
            }
	     }
	};

    /**
     * 生成游戏道具
     * @param jsonObj
     * @return
     * @throws NumberFormatException
     * @throws JSONException
     */
    public Const.GameItem jsonToGameItem(JSONObject jsonObj)
            throws NumberFormatException, JSONException {
        // Values are read as strings and parsed; for example, "gameItemState" of "1" gives 1 and
        // "ganeItemPrice" of "9.99" gives 9.99f. Non-numeric text throws NumberFormatException,
        // and a missing key throws JSONException.
        Const.GameItem item = new Const.GameItem();
        item.index = jsonObj.getString("gameItemIndex");
        item.name = jsonObj.getString("gameItemName");
        item.state = Integer.valueOf(jsonObj.getString("gameItemState"));
        item.price = Float.valueOf(jsonObj.getString("ganeItemPrice"));

        return item;
    }


    /**
     *获取服务器参数
     */
    protected Const.NetWorkParam getNetWorkParam(final String url) {
        // Runs on the worker thread started for getParamUrl, and again on each retry thread
        // scheduled below.
        Const.NetWorkParam netWorkParam = new Const.NetWorkParam();
        String channel = Util.getCurrentChannel(mActivity);
        Util.LOGE("channel: " + channel, true);
        // With no channel nothing is fetched, so Const.netWorkParam keeps its earlier value and
        // may trigger the retry below.
        if(channel != null ){
            List<NameValuePair> list = new ArrayList<NameValuePair>();
            list.add(new BasicNameValuePair("c", channel));
            String param = Util.httpGet(url, list);
            if(param != null ){
                JSONTokener jsonTokener = new JSONTokener(param);
                String adv = null;
                String curVersion = null;
                String miniVersion = null;
                String pkgUrl = null;
                JSONObject jsonObject;
                try {
                    jsonObject = (JSONObject) jsonTokener.nextValue();
                    adv = jsonObject.getString("adv");
                    // An "adv" of "0" turns ads off; any other integer turns them on. This is
                    // reported before the later fields are parsed, so the flag still reaches the
                    // listener if item parsing fails afterwards.
                    Const.mbIsShowAd = Integer.parseInt(adv) != 0;
                    if(mCallback != null){
                        mCallback.onIsShowAds(Const.mbIsShowAd);
                    } else {
                        Util.LOGE("mCallback is null! ", true);
                    }

                    curVersion = jsonObject.getString("curVersion");
                    miniVersion = jsonObject.getString("miniVersion");
                    pkgUrl = jsonObject.getString("pkgUrl");

                    // An exception from here on leaves the callbacks already made in place and
                    // skips the rest. For example, a missing "gameItem" array still leaves
                    // curVersion, miniVersion and pkgUrl set.
                    JSONArray gameItemArray = jsonObject.getJSONArray("gameItem");
                    ArrayList<Const.GameItem> gameItemList = new ArrayList<Const.GameItem>();
                    for(int i = 0; i < gameItemArray.length(); i++){
                        JSONObject gameItemObject = (JSONObject) gameItemArray.get(i);
                        Const.GameItem item = jsonToGameItem(gameItemObject);
                        gameItemList.add(item);
                    }
                    if(mCallback != null){
                        mCallback.onGameItemState(gameItemList);
                    } else {
                        Util.LOGE("mCallback is null! ", true);
                    }

                    JSONArray packageGameItemArray = jsonObject.getJSONArray("packageGameItem");
                    ArrayList<Const.PackageGameItem> packageGameItemList = new ArrayList<Const.PackageGameItem>();
                    for(int i = 0; i < packageGameItemArray.length(); i++){
                        JSONObject gameItemObject = (JSONObject) packageGameItemArray.get(i);
                        Const.PackageGameItem item = new Const.PackageGameItem();
                        item.index = gameItemObject.getString("pgiIndex");
                        item.state = gameItemObject.getInt("pgiState");
                        // pgiPrice is read as a double and narrowed to float. Each entry in
                        // pgiList is parsed with jsonToGameItem into the package's item list.
                        item.price = (float)gameItemObject.getDouble("pgiPrice");

                        JSONArray pgiList = gameItemObject.getJSONArray("pgiList");
                        item.itemList = new ArrayList<Const.GameItem>();
                        for(int j = 0 ; j < pgiList.length(); j++){
                            JSONObject pgiListObj = (JSONObject) pgiList.get(j);
                            Const.GameItem gameItem = jsonToGameItem(pgiListObj);
                            item.itemList.add(gameItem);
                        }

                        packageGameItemList.add(item);
                    }
                    if(mCallback != null){
                        mCallback.onGameItemPackage(packageGameItemList);
                    } else {
                        Util.LOGE("mCallback is null! ", true);
                    }


                } catch (Exception e) {
                    Util.LOGE("json return " + param, true);
                    e.printStackTrace();
                }

                // Whatever was parsed before any exception is stored, so fields can be partly
                // null.
                netWorkParam.adv = adv;
                netWorkParam.curVersion = curVersion;
                netWorkParam.miniVersion = miniVersion;
                netWorkParam.pkgUrl = pkgUrl;
                if(curVersion != null)
                    Util.LOGE("curVer:"+curVersion, true);
                else Util.LOGE("curVer:", true);

                if(miniVersion != null)
                    Util.LOGE("locVer:"+miniVersion, true);
                else Util.LOGE("locVer:", true);

                if(pkgUrl != null)
                    Util.LOGE("pkgUrl:"+pkgUrl, true);
                else Util.LOGE("pkgUrl:", true);
                // Stored globally before the update check; the retry condition below reads this
                // value.
                Const.netWorkParam = netWorkParam;
                isUpdate(netWorkParam);
            }
        }

        final Date dt = new Date();
        // Retries when nothing has been stored or adv is missing. The retry is posted after 10000
        // ms and re-checks on its new thread, so a success in the meantime cancels it.
        if(Const.netWorkParam == null ||
                (Const.netWorkParam != null && Const.netWorkParam.adv == null)){
            Util.LOGE("5秒后重试" + dt.getTime(), true);

            mActivity.getWindow().getDecorView().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    new Thread (new Runnable() {
                        @Override
                        public void run() {
                            Util.LOGE("重试" + dt.getTime(), true);
                            if (Const.netWorkParam == null ||
                                    (Const.netWorkParam != null && Const.netWorkParam.adv == null)) {
                                getNetWorkParam(url);
                            }
                        }
                    }).start();
                }
            },10000);
        }

        // getParamUrl ignores this return value; callers rely on Const.netWorkParam.
        return netWorkParam;
    }

    /**
     * 判断是否需要升级
     * @param netWorkParam
     */
    protected void isUpdate(Const.NetWorkParam netWorkParam) {
        // No remote version means no update check.
        if (netWorkParam.curVersion == null || netWorkParam.curVersion.isEmpty()) {
            return;
        }

        try {
            // Versions are compared as decimal floats, so "1.2" beats "1.10" (1.2 > 1.1). A value
            // that will not parse is caught and logged, and no update starts.
            float curVer = Float.valueOf(netWorkParam.curVersion);
            float locVer = Float.valueOf(Util.getVersion(mActivity));
            Util.LOGE("curVer:" + curVer, true);
            Util.LOGE("locVer:" + locVer, true);
            final String pkgurl = netWorkParam.pkgUrl;
            if (curVer > locVer) {
                Util.LOGE("Update 0", true);

                // After 1000 ms on the UI thread, UpdateService receives the package URL, the
                // activity's class name, a progress dialog and the remote version, and a separate
                // "updating" dialog is shown.
                mActivity.getWindow().getDecorView().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ProgressDialog progressDialog = new ProgressDialog(mActivity);
                        UpdateService.updateVersion(mActivity , pkgurl , mActivity.getLocalClassName(), progressDialog, String.valueOf(curVer));
                        ProgressDialog.show(mActivity, "更新中...", "").show();
                    }
                }, 1000);
            }
        } catch (Exception e) {

            Util.LOGE(e.toString(), true);
        }

    }

    /**
     * 定时显示广告
     * @param nShowAdTimeInterval
     */
    public void showTimeIntervalAds(final int nShowAdTimeInterval) {
        // The loop starts only if ads were enabled when this is called, so it belongs after
        // onIsShowAds(true). The interval is in seconds.
        if(Const.mbIsShowAd && nShowAdTimeInterval > 0) {
            new Thread (new Runnable() {

                @Override
                public void run() {
                    long startMili = System.currentTimeMillis();

                    // The loop has no exit and polls the clock without pausing for as long as the
                    // process lives.
                    while (true) {
                        long endMili = System.currentTimeMillis();

                        if (mResetTime) {
                            mResetTime = false;
                            startMili = System.currentTimeMillis();
                        }
                        // Integer division sets the threshold. With an interval of 60, 60999 ms
                        // gives 60, which is not greater than 60; 61000 ms gives 61, so an ad
                        // fires.
                        if (mbAdIsShowing == false && (endMili - startMili) / 1000 > nShowAdTimeInterval) {
                            // Further ads stay blocked until resetShowAdTimeInterval clears this
                            // flag.
                            mbAdIsShowing = true;
                            startMili = System.currentTimeMillis();
                            // The listener is an empty anonymous class because CallbackAdListener
                            // declares no methods.
                            WrapperAdInstance.getWrapperInstance(mActivity, new CallbackAdListener() {

                            }).showInterstitialAd();
                        }
                    }
                }
            }).start();
        }
        else
            Util.LOGE("mbIsShowAd is false");
    }

        /**
         * 退出游戏
         */
    public void exitGame(){
        // Posting to the decor view's handler builds the dialog on the UI thread, so exitGame can
        // be called from any thread.
        mActivity.getWindow().getDecorView().getHandler().post(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setMessage("确认退出吗?");
                builder.setTitle("提示");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mActivity.finish();
                        // After finish the process is killed, which also ends background threads
                        // such as the ad loop.
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });

    }
}
