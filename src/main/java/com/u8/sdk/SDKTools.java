/*
 * Static helpers that read the app's manifest meta-data and package version, gather device details
 * into a JSON object, and report two flags kept in U8SDK's params. Lookup failures are logged and
 * become null or an empty string instead of exceptions.
 */
package com.u8.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.u8.sdk.utils.Logger;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * getSdkUpdateStatus and isUserAgreement reach U8SDK's params, which are null until U8SDK.init has
 * run, so call them only after it.
 */
public class SDKTools {

    /**
     * The manifest meta-data value as text (numbers and flags too), or null when absent.
     */
    public static String getMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // Bundle.get returns the typed value and String.valueOf turns it into text: an integer
            // entry 5 gives "5", a boolean true gives "true". With no meta-data block or no such
            // key the result is null.
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(e.getStackTrace());
            return null;
        }
    }

    private static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    public static String getVersionName(Context context) {
        try {
            return getPackageInfo(context).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(e.getStackTrace());
            return "";
        }
    }

    public static String getVersionCode(Context context) {
        try {
            // versionCode is an int in PackageInfo, so 12 comes back as "12"; failure gives ""
            // rather than the null getMetaData returns.
            return String.valueOf(getPackageInfo(context).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(e.getStackTrace());
            return "";
        }
    }

    /**
     * The device as the platform reports it; a value the platform withholds from apps, such as the
     * MAC address and the IMEI since Android 10, is an empty string.
     */
    public static JSONObject getSDKBaseParams(Context context) {
        JSONObject json = new JSONObject();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        try {
            json.put("model", Build.MODEL);
            json.put("osv", Build.VERSION.RELEASE);
            json.put("mac", "");
            json.put("imei", "");
            json.put("mobileIP", getIPAddress());
            // Pixel sizes are stored as strings, like every other value in this object.
            json.put("height", String.valueOf(metrics.heightPixels));
            json.put("width", String.valueOf(metrics.widthPixels));
            String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            json.put("deviceId", deviceId == null ? "" : deviceId);
        } catch (JSONException e) {
            Logger.e(e.getStackTrace());
        }
        return json;
    }

    private static String getIPAddress() {
        try {
            // Takes the first non-loopback IPv4 address in the order interfaces and their
            // addresses are listed, skipping IPv6; with none found, or on any exception, the
            // result is an empty string.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Logger.e("getIPAddress: " + e);
        }
        return "";
    }

    /**
     * True once the server has given an update URL.
     */
    public static boolean getSdkUpdateStatus() {
        // TextUtils.isEmpty treats null and "" alike, so both mean no update.
        return !TextUtils.isEmpty(U8SDK.getInstance().getSDKParams().getUpdateApkUrl());
    }

    /**
     * The manifest's U8_USER_AGREEMENT flag, read through the params.
     */
    public static boolean isUserAgreement() {
        // Boolean.valueOf is true only for the text "true" in any letter case: "TRUE" gives true,
        // while "1", "yes" or a missing entry give false.
        return Boolean.valueOf(U8SDK.getInstance().getSDKParams().getString(Constants.U8_USER_AGREEMENT));
    }
}
