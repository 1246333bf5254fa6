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
	
	private ExternalParam(Activity activity){
		String externalParam = Util.getAssetText(activity, "parameter");
		if(externalParam == null){
			Util.LOGE("Please check the file [parameter]", true);
		}
		else{			
			JSONTokener rootjs = new JSONTokener(externalParam);
			try{			
				JSONObject heroJson = (JSONObject) rootjs.nextValue();	
				
				AdDaoyoudao = heroJson.getString("AdDaoyoudao");
				
				MZAppId = heroJson.getString("MZAppId");
				MZAppKey = heroJson.getString("MZAPPKey");
				MZAppSecret = heroJson.getString("MZAPPSecret");
				
				E2WAppid = heroJson.getString("E2WAppId");
				E2WMchId = heroJson.getString("E2WMchId");
				E2WApiKey = heroJson.getString("E2WApiKey");
				E2WAliPartner = heroJson.getString("E2WAliPartner");
				E2WAliSeller = heroJson.getString("E2WAliSeller");
				E2WAliRsaPrivate = heroJson.getString("E2WAliRsaPrivate");				
				
				LSAppId = heroJson.getString("LSAppId");
				LSAppKey = heroJson.getString("LSAppKey");
				LSSecterKey = heroJson.getString("LSSecterKey");
				
				M4399AppKey = heroJson.getString("M4399AppKey");
				
				XMAppId = heroJson.getString("XMAppId");
				XMAppKey = heroJson.getString("XMAppKey");
				XMAppSecret = heroJson.getString("XMAppSecret");
				
				OppoAppId = heroJson.getString("OPPOAppId");
				OppoAppKey = heroJson.getString("OPPOAppKey");
				OppoAppSecret = heroJson.getString("OPPOAppSecret");
				
				HWAppId = heroJson.getString("HWAppId");	
				HWPayId = heroJson.getString("HWPayId");
				HWBuoSecret = heroJson.getString("HWBuoSecret");
				HWPublic = heroJson.getString("HWPublic");
				HWPrivate = heroJson.getString("HWPrivate");
				
				MSDKKey = heroJson.getString("TXMSDKKey");
				QAppId = heroJson.getString("TXQQAppId");
				QAppKey = heroJson.getString("TXQQAppKey");
				WAppId = heroJson.getString("TXWCAppId");
				WAppKey = heroJson.getString("TXWCAppKey");
				Appkey = heroJson.getString("TXAppKey");
				MidasId = heroJson.getString("TXMidasId");
				
				YYHAppid = heroJson.getString("YYHAppid");
				YYHPrivateKey = heroJson.getString("YYHPrivateKey");
				YYHPublicKey = heroJson.getString("YYHPublicKey");
				YYHCPPrivateinfo = heroJson.getString("YYHCPPrivateinfo");
				
			}catch (JSONException ex) {
				Log.e("ExternalParam", "app param error["+ex.toString()+"]");
				ex.printStackTrace();
			}			
		}
	}
}
