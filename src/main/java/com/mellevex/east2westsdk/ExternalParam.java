/*
 * Loads per-platform configuration strings once from the asset text named "parameter" and exposes
 * them as public fields. getInstance builds the single instance on its first call, using the
 * activity passed then. Later calls ignore their argument and return the same object. The
 * constructor parses the asset as one JSON object and copies each key into its field, so platform
 * wrappers such as WrapperYYH read values like YYHAppid through getInstance.
 */
package com.mellevex.east2westsdk;

import android.app.Activity;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ExternalParam {
	private static ExternalParam sInstance = null;
	public static ExternalParam getInstance(Activity activity) {
		if (sInstance == null) {
            sInstance = new ExternalParam(activity);
        }
		return sInstance;
	}
	
	public String AdDaoyoudao;
	public String MZAppId;
	public String MZAppKey;
	public String MZAppSecret;
	
	public String E2WAppid;
	public String E2WMchId;
	public String E2WApiKey;
	public String E2WAliPartner;
	public String E2WAliSeller;
	public String E2WAliRsaPrivate;
	
	public String LSAppId;
	public String LSAppKey;
	public String LSSecterKey;
	public String M4399AppKey;
	public String XMAppId;
	public String XMAppKey;
	public String XMAppSecret;
	public String OppoAppId;
	public String OppoAppKey;
	public String OppoAppSecret;
	public String HWAppId;
	public String HWPayId;
	public String HWBuoSecret;
	public String HWPublic;
	public String HWPrivate;
	public String MSDKKey;
	public String QAppId;
	public String QAppKey;
	public String WAppId;
	public String WAppKey;
	public String Appkey;
	public String MidasId;
	
	public String YYHAppid;
	public String YYHPrivateKey;
	public String YYHPublicKey;
	public String YYHCPPrivateinfo;
	
	/**
	 * Private, so an instance is only created through getInstance.
	 */
	private ExternalParam(Activity activity){
		String externalParam = Util.getAssetText(activity, "parameter");
		// A missing asset is only logged; the object is still built and every field stays null.
		if(externalParam == null){
			Util.LOGE("Please check the file [parameter]", true);
		}
		else{			
			JSONTokener tokener = new JSONTokener(externalParam);
			try{			
				// nextValue returns the first JSON value in the text. The cast throws
				// ClassCastException, which is not caught here, when that value is not an object.
				JSONObject params = (JSONObject) tokener.nextValue();	
				
				// getString throws JSONException when a key is absent, so the first missing key
				// ends the sequence. Fields assigned before it keep their values and all later
				// fields stay null.
				AdDaoyoudao = params.getString("AdDaoyoudao");
				
				MZAppId = params.getString("MZAppId");
				// Several JSON keys differ from their field names in spelling or case, such as
				// MZAPPKey for MZAppKey and the upper-case keys at the lines below. The asset must
				// use the key strings exactly as written here.
				MZAppKey = params.getString("MZAPPKey");
				MZAppSecret = params.getString("MZAPPSecret");
				
				E2WAppid = params.getString("E2WAppId");
				E2WMchId = params.getString("E2WMchId");
				E2WApiKey = params.getString("E2WApiKey");
				E2WAliPartner = params.getString("E2WAliPartner");
				E2WAliSeller = params.getString("E2WAliSeller");
				E2WAliRsaPrivate = params.getString("E2WAliRsaPrivate");				
				
				LSAppId = params.getString("LSAppId");
				LSAppKey = params.getString("LSAppKey");
				LSSecterKey = params.getString("LSSecterKey");
				
				M4399AppKey = params.getString("M4399AppKey");
				
				XMAppId = params.getString("XMAppId");
				XMAppKey = params.getString("XMAppKey");
				XMAppSecret = params.getString("XMAppSecret");
				
				OppoAppId = params.getString("OPPOAppId");
				OppoAppKey = params.getString("OPPOAppKey");
				OppoAppSecret = params.getString("OPPOAppSecret");
				
				HWAppId = params.getString("HWAppId");	
				HWPayId = params.getString("HWPayId");
				HWBuoSecret = params.getString("HWBuoSecret");
				HWPublic = params.getString("HWPublic");
				HWPrivate = params.getString("HWPrivate");
				
				// The TX-prefixed keys fill fields without that prefix, for example TXQQAppId into
				// QAppId.
				MSDKKey = params.getString("TXMSDKKey");
				QAppId = params.getString("TXQQAppId");
				QAppKey = params.getString("TXQQAppKey");
				WAppId = params.getString("TXWCAppId");
				WAppKey = params.getString("TXWCAppKey");
				Appkey = params.getString("TXAppKey");
				MidasId = params.getString("TXMidasId");
				
				// WrapperYYH reads these four values for its SDK setup and for the private info it
				// attaches to each payment request.
				YYHAppid = params.getString("YYHAppid");
				YYHPrivateKey = params.getString("YYHPrivateKey");
				YYHPublicKey = params.getString("YYHPublicKey");
				YYHCPPrivateinfo = params.getString("YYHCPPrivateinfo");
				
			}catch (JSONException ex) {
				// The exception is logged and swallowed, so bad JSON never makes construction
				// fail; callers see null fields instead.
				Log.e("ExternalParam", "app param error["+ex.toString()+"]");
				ex.printStackTrace();
			}			
		}
	}
}
