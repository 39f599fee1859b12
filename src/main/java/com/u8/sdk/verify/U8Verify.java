/*
 * Sends signed GET requests to the SDK server to verify a user token, create an order and fetch
 * the game's update URL. It reads the app id, channel, sub-channel, app key and server domain from
 * the U8SDK singleton's parameters. auth and getUpdateApkUrl fill the shared static params map and
 * add a "sign" field, which is the lowercase MD5 of a query-style string with the app key
 * appended. getOrderId instead adds the identity fields to the caller's map. Each request method
 * returns the raw response body, or null once an exception is caught, and parseAuthResult turns an
 * auth response into a UToken.
 */
package com.u8.sdk.verify;

import com.u8.sdk.SDKTools;
import com.u8.sdk.U8SDK;
import com.u8.sdk.utils.EncryptUtils;
import com.u8.sdk.utils.Logger;
import com.u8.sdk.utils.U8HttpUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class U8Verify {
	private static String API_AUTH="/api/user/token";
	private static String API_ORDER="/api/order/generate";
	private static String UPDATE_APK_URL="/api/game/updateApkUrl";
	private static String authResult;
	private static String orderResult;
	private static String updateApkUrl;
	
	/**
	 * Reused by auth and getUpdateApkUrl, and each clears it first so fields from an earlier
	 * request are not sent again.
	 */
	static HashMap<String, String> params = new HashMap<String, String>();
	
	public static String auth(String pluginExtend){
		try{
			do{
				params.clear();
				params.put("appid",U8SDK.getInstance().getSDKParams().getAppId());
				params.put("channel",U8SDK.getInstance().getSDKParams().getChannel());
				params.put("channel_sub",U8SDK.getInstance().getSDKParams().getChannelSub());
				params.put("extension", pluginExtend);
				// The sign text joins the four fields as key=value pairs in a fixed order, then
				// appends the app key with no separator. For example, appid 1, channel 2, sub 3
				// and extension x give "appid=1&channel=2&channel_sub=3&extension=x" followed
				// directly by the key.
				StringBuffer buf = new StringBuffer(); 
				buf.append("appid=")
				.append(U8SDK.getInstance().getSDKParams().getAppId())
				.append("&channel=")
				.append(U8SDK.getInstance().getSDKParams().getChannel())
				.append("&channel_sub=")
				.append(U8SDK.getInstance().getSDKParams().getChannelSub())
				.append("&extension=")
				.append(pluginExtend)
				.append(U8SDK.getInstance().getSDKParams().getAppKey());
				String sign = EncryptUtils.md5(buf.toString()).toLowerCase();
				params.put("sign", sign);
				Logger.d("U8Auth.GET: " + U8SDK.getInstance().getSDKParams().getSdkDomain() + API_AUTH);
				authResult = U8HttpUtils.get(
						U8SDK.getInstance().getSDKParams().getSdkDomain() + API_AUTH, params);
			}while(false);
		}catch(Exception e){
			// On any caught exception the result is reset to null, so the caller gets null instead
			// of the previous call's response.
			Logger.e("U8Auth.Err: " + e.getLocalizedMessage());
			authResult = null;
		}finally{
			return authResult;
		}
		
	}
	
	public static String getOrderId(HashMap<String, String> orderParam){
		
		try{
			do{
				// The caller's map is changed in place; with a null map the request is still sent,
				// without identity fields.
				if(orderParam!=null){
					orderParam.put("appid",U8SDK.getInstance().getSDKParams().getAppId());
					orderParam.put("channel",U8SDK.getInstance().getSDKParams().getChannel());
					orderParam.put("channel_sub",U8SDK.getInstance().getSDKParams().getChannelSub());
				}
				orderResult = U8HttpUtils.get(
						U8SDK.getInstance().getSDKParams().getSdkDomain() + API_ORDER, orderParam);
				Logger.i("RetrieveOrderRet: " + orderResult);
			}while(false);
		}catch(Exception e){
			Logger.e(e.getLocalizedMessage());
			orderResult = null;
		}
		return orderResult;
	}
	/**
	 * 获取游戏升级地址
	 */
	public static String getUpdateApkUrl(){
		try{
			do { 
				params.clear();
				params.put("appid", U8SDK.getInstance().getSDKParams().getAppId());
				params.put("channel", U8SDK.getInstance().getSDKParams().getChannel());
				params.put("channel_sub", U8SDK.getInstance().getSDKParams().getChannelSub());
				params.put("vName", SDKTools.getVersionName(U8SDK.getInstance().getContext()));
				params.put("vCode", SDKTools.getVersionCode(U8SDK.getInstance().getContext()));
				params.put("buglyVer", SDKTools.getMetaData(U8SDK.getInstance().getContext().getApplication(), "BUGLY_APP_VERSION"));
				params.put("gameVer", SDKTools.getMetaData(U8SDK.getInstance().getContext().getApplication(), "GAME_VERSION"));

				// Only appid, channel and channel_sub are signed; the version and metadata fields
				// go out unsigned.
				StringBuffer buf = new StringBuffer(); 
				buf.append("appid=")
				.append(U8SDK.getInstance().getSDKParams().getAppId())
				.append("&channel=")
				.append(U8SDK.getInstance().getSDKParams().getChannel())
				.append("&channel_sub=")
				.append(U8SDK.getInstance().getSDKParams().getChannelSub())
				.append(U8SDK.getInstance().getSDKParams().getAppKey());
				String sign = EncryptUtils.md5(buf.toString()).toLowerCase();
				params.put("sign", sign);
				updateApkUrl = U8HttpUtils.get(U8SDK.getInstance().getSDKParams().getSdkDomain() + UPDATE_APK_URL, params);
			} while (false);
		}catch (Exception e) {
			Logger.e(e.getLocalizedMessage());
			e.printStackTrace();
			updateApkUrl = null;
		}finally {
			return updateApkUrl;
		}
	}
	
	private static UToken parseAuthResult(String authResult){
		try{
			Logger.d("_parseAuthResult_" + authResult);
			JSONObject json = new JSONObject(authResult);
			// Only code 0 counts as success, and any other code or a JSON error yields an empty
			// UToken.
			int state = json.getInt("code");
			if (state != 0) {
				Logger.d("auth failed. the state is "+state);
				return new UToken();
			}
			
			JSONObject loginResult = json.getJSONObject("data");
			Logger.d("U8Token uid pid uname token, data:" + loginResult.toString());
			// The token's app id comes from the local SDK params rather than the response, and its
			// last field is a sign computed locally.
			return new UToken(U8SDK.getInstance().getSDKParams().getAppId(),
					loginResult.getString("uid"),
					loginResult.getString("uname"),
					loginResult.getString("token"),
					GetGMSign());
		}catch (JSONException e) {
			Logger.e(e.getLocalizedMessage());
			return new UToken();
		}
	}
	
	private static String GetGMSign(){
		StringBuilder signText = new StringBuilder();
		// This sign labels the key with "&appkey=", unlike the request signs, which append it
		// bare.
		signText.append("appid=")
			.append(U8SDK.getInstance().getSDKParams().getAppId())
			.append("&channel=")
			.append(U8SDK.getInstance().getSDKParams().getChannel())
			.append("&appkey=")
			.append(U8SDK.getInstance().getSDKParams().getAppKey());
		return EncryptUtils.md5(signText.toString()).toLowerCase();
	}

}
