/*
 * Opens the SDK's agreement and privacy pages in a browser and runs blocking HTTP GET and form
 * POST calls through OkHttp. The page URL is built from sdk_domain, the app id, the channel and
 * the sub-channel in U8SDK's params, plus a type: 1 for the user agreement and 2 for privacy. get
 * and post wait until the server answers or times out, and Android forbids network calls on the
 * main thread, so callers must run them on a worker thread.
 */
package com.u8.sdk.utils;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.u8.sdk.U8SDK;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class U8HttpUtils {
	public static final int TYPE_USER_AGREEMENT = 1;
	public static final int TYPE_USER_PRIVACY = 2;

	public static void showPrivacy () {
		showUserAgreement(TYPE_USER_PRIVACY);
	}

	public static void showUserAgreement () {
		showUserAgreement(TYPE_USER_AGREEMENT);
	}

	public static void showUserAgreement (int type) {
		Logger.w("showAgreement");
		// The domain is joined as plain text, then MessageFormat fills {0} to {3}.
		String url = MessageFormat.format(U8SDK.getInstance().getSDKParams().get("sdk_domain") + "/agreement?appid={0}&channel={1}&channel_sub={2}&type={3}",
				U8SDK.getInstance().getSDKParams().getAppId(),
				U8SDK.getInstance().getSDKParams().getChannel(),
				U8SDK.getInstance().getSDKParams().getChannelSub(),
				type);
		Logger.v(url);
		Intent launchBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		try {
			// Launches only if some activity can handle the URL. Otherwise a toast is posted
			// through the SDK activity's UI thread.
			if (launchBrowser.resolveActivity(U8SDK.getInstance().getContext().getPackageManager()) != null) {
				U8SDK.getInstance().getContext().startActivity(launchBrowser);
			} else {
				U8SDK.getInstance().getContext().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(U8SDK.getInstance().getContext(), "无可用浏览器", Toast.LENGTH_SHORT).show();
					}
				});
			}
		} catch(Exception e) {
			Logger.e(e.getLocalizedMessage());
		}
	}

	public static String get(String url) {
		String result = null;
		// Builds a new client for every call, with 10 s connect, 20 s read and 10 s write
		// timeouts.
		final Call.Factory client = new OkHttpClient.Builder()
				.connectTimeout(10, TimeUnit.SECONDS)
				.readTimeout(20, TimeUnit.SECONDS)
				.writeTimeout(10, TimeUnit.SECONDS)
				.build();
		try {
			Request request = new Request.Builder()
					.url(url)
					.get()
					.build();
			Response response = client.newCall(request).execute();
			ResponseBody body = response.body();
			// The body text is returned whatever the HTTP status. Only exceptions, such as a
			// timeout, give null.
			result = body.string();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e("U8GET.Err:" + e.getCause());
			return null;
		}

		return result;
	}
	public static String get(String url, HashMap<String, String> params) {
		if(params != null) {
			StringBuilder params_str = new StringBuilder();
			Iterator<String> keys = params.keySet().iterator();
			while (keys.hasNext()) {
				if (params_str.length() > 0) {
					params_str.append("&");
				}
				String key = keys.next();
				String value = params.get(key);
				params_str.append(key).append('=').append(value);
			}

			params_str.insert(0, "?");

			params_str.insert(0, url);

			url = params_str.toString();
			Logger.w("GetData: " + url);

			return get(url);
		}
		Logger.w("U8Http.paramsNull");
		return get(url);
	}

	/**
	 * Sends the JSON fields as a form body.
	 *
	 * @return the response text, or an empty string on failure
	 */
	public static String post(String url, JSONObject json) {

		FormBody.Builder fb = new FormBody.Builder();
		if(json != null) {
			try {
				Iterator<String> keys = json.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					// getString turns numbers and booleans into text. A JSONException ends the
					// loop, so any later fields are silently left out.
					fb.add(key, json.getString(key));
				}
			} catch (JSONException e) {

			}
		}
		RequestBody formBody = fb.build();
		Request request = new Request.Builder().url(url).post(formBody).build();
		// A default client, so OkHttp's default timeouts apply here rather than the ones set in
		// get().
		OkHttpClient client = new OkHttpClient();

		try {
			Response response = client.newCall(request).execute();
			return response.body().string();
		} catch (IOException e) {
			Logger.e(e.toString());
			e.printStackTrace();
		}
		return "";
	}
}
