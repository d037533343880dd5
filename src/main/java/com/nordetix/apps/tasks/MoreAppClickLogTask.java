/*
 * Records a click on a listed app by gathering app and device details when constructed and, when
 * run, posting them as one JSON object to a fixed log endpoint. The constructor reads from the
 * Context, and run does the network send on whatever thread executes the Runnable.
 */
package com.nordetix.apps.tasks;

import android.content.Context;
import android.os.Build;

import com.nordetix.moreapp.util.DoPost;
import com.nordetix.moreapp.util.RCAppUtils;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *    
 * 类名称：MoreAppClickLogTask   
 * 类描述： 日志收集器     
 * 
 */
public class MoreAppClickLogTask implements Runnable {

	private String mDeviceId;
	private String mPackageName;
	private int mClickedAppId;
	private int mClickSource;
	private String mIp;
	private int mRCADId;
	
	public MoreAppClickLogTask(Context context,int clickedAppId,int clickSource){
		try {
			if (context!=null) {
				this.mClickSource=clickSource;
				mRCADId = RCAppUtils.getRCAdId(context)	;
				mPackageName = context.getPackageName();
				mDeviceId = RCAppUtils.getDeviceId(context);
				// A null device id or ip is replaced with placeholder text, so the key still
				// appears in the JSON instead of being dropped by JSONObject.put.
				if (mDeviceId==null) {
					mDeviceId="no mac address";
				}
				mIp=RCAppUtils.getIp(context);
				if (mIp==null) {
					mIp="no ip address";
				}
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Set outside the try, so the clicked id is kept even when context is null or a lookup
		// throws. In those cases the remaining fields keep their defaults (null or 0).
		mClickedAppId=clickedAppId;
	}
	
	private String buildParams() throws JSONException
	{
		JSONObject jObj = new JSONObject();
		jObj.put("packName", mPackageName);
		jObj.put("clickAppId", mClickedAppId);
		jObj.put("deviceId", mDeviceId);
		jObj.put("country", Locale.getDefault().getCountry());
		jObj.put("language", RCAppUtils.getLanguage());
		jObj.put("model", Build.MODEL);
		jObj.put("brand", Build.BRAND);
		jObj.put("state", mClickSource);
		jObj.put("ip",mIp);
		jObj.put("appId", mRCADId);
		return jObj.toString();
	}
	
	@Override
	public void run() {
		try {
			DoPost.doPost("http://apps.example/pbweb/app/sendAdvLog.do", buildParams());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
	

}
