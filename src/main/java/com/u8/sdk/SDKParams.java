/*
 * Holds the SDK configuration as string keys and values in one map. The map is filled first from
 * manifest meta-data or from a caller's map, then from the static fields of a build-config class.
 * Typed getters parse the stored strings only when they are read. Because the build-config step
 * runs second, its fields overwrite entries of the same name, and the name of that class must
 * already be present under "buildConfigClass" from the first step.
 */
package com.u8.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.u8.sdk.utils.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class SDKParams {

    /**
     * Every getter, setter and loader reads or writes this map, and later puts replace earlier
     * values.
     */
    private Map<String, String> configs = new HashMap<String, String>();

    public boolean isUserAAR() {
        // Boolean.valueOf returns true only for "true" in any letter case, so any other stored
        // text counts as false.
        if(configs.containsKey("u8_use_aar")) {
            return Boolean.valueOf(configs.get("u8_use_aar"));
        } else {
            return false;
        }
    }

    public boolean isShowHelpService() {
        if(configs.containsKey("u8_show_help_service")) {
            return Boolean.valueOf(configs.get("u8_show_help_service"));
        } else {
            return false;
        }
    }

    public String getAARProxyClassName() {
        return configs.get("u8_aar_proxy_class");
    }

    public int getLogLevel() {
        if(configs.containsKey("u8_log_level")) {
            // Non-numeric text throws NumberFormatException; with no entry the level defaults to
            // Log.DEBUG.
            return Integer.valueOf(configs.get("u8_log_level"));
        } else {
            return Log.DEBUG;
        }
    }

    public String getLogTag() {
        if(configs.containsKey("u8_log_tag")) {
            return configs.get("u8_log_tag");
        } else {
            return "U8SDK";
        }
    }

    public String getGameId() {
        Logger.d("SDK.getGameId: " + get("gameid"));
        return get("gameid");
    }

    public String getAppId() {
        Logger.d("SDK.getAppId: " + get("appid"));
        return get("appid");
    }

    public String getChannel() {
        Logger.d("SDK.getChannel: " + get("channel"));
        return get("channel");
    }

    public String getChannelSub() {
        Logger.d("SDK.getChannelSub: " + get("channelsub"));
        return get("channelsub");
    }

    public String getBuildConfigClass() {
        return getString("buildConfigClass");
    }

    public String getGameVersion() {
        String versionName = SDKTools.getVersionName(U8SDK.getInstance().getApplication());
        // Returns "" early for a null or empty version name so that split is never called on null.
        if(TextUtils.isEmpty(versionName)) {
            return "";
        }
        // Returns the second dot-separated part of the version name, so "1.2.3" gives "2"; a name
        // without a dot gives "".
        String[] parts = versionName.split("\\.");
        return parts.length > 1 ? parts[1] : "";
    }

    public SDKParams setChannelSub(String sub) {
        // An empty value only triggers a warning and is still stored, replacing any earlier
        // sub-channel.
        if(TextUtils.isEmpty(sub)) {
            Logger.w("ChannelSub seem to be set NULL.");
        }

        put("channelsub", sub);
        return this;
    }

    public SDKParams setLoggerLevel(int loggerLevel) {
        // Stores the level as a string so that getLogLevel returns it later, and also applies it
        // to Logger right away.
        put("u8_log_level", String.valueOf(loggerLevel));
        Logger.setLogLevel(loggerLevel);
        return this;
    }

    public SDKParams setTargetServer(String servers) {
        put("target_server", servers);
        return this;
    }

    public String getAppKey() {
        return get("cpappkey");
    }

    public String getUpdateApkUrl() {
        return get("updateApkUrl");
    }

    public String getSdkDomain() {
        Logger.d("SDK.getSdkDomain: " + get("sdk_domain"));
        return get("sdk_domain");
    }

    public String getLogDomain() {
        return get("log_domain");
    }

    public String getTargetServer() {
        return get("target_server");
    }

    public String getPluginUserClassName() {
        return get("u8_plugin_user");
    }

    public String getPluginPayClassName() {
        return get("u8_plugin_pay");
    }

    public SDKParams() {

    }

    public SDKParams(Context context) {
        this();
        Class<?> constantsClass = Constants.class;
        Field[] fields = constantsClass.getFields();
        for(Field field : fields) {
            field.setAccessible(true);

            // Keeps only field names that begin with "U8": for example "U8_X" is loaded, but
            // "MY_U8" is skipped.
            if(field.getName().indexOf("U8") != 0) {
                continue;
            }

            try {
                // The field's name is the meta-data key, and its static string value is the config
                // key the result is stored under.
                loadXMLConfig(context, field.getName(), (String)field.get(null));
            } catch (IllegalAccessException e) {
                Logger.e(e.getStackTrace());
            }
        }
        // Runs after the meta-data load because the build-config class name comes from that data.
        loadBuildConfig();
    }

    public SDKParams(Map<String, String> params) {
        this();
        // A null or empty map adds nothing, so loadBuildConfig then finds no class name and only
        // logs a warning.
        if(params != null && params.keySet().size() > 0) {
            for(String key : params.keySet()) {
                put(key, params.get(key));
            }
        }
        loadBuildConfig();
    }

    private void loadXMLConfig(Context context, String key, String xmlName) {
        // An absent meta-data entry adds nothing to the map, so the matching getter returns null.
        if(null != SDKTools.getMetaData(context, key)) {
            put(xmlName, SDKTools.getMetaData(context, key));
        }

    }

    private void loadBuildConfig() {
        String buildConfigClass = getBuildConfigClass();

        if(buildConfigClass != null && !"".equals(buildConfigClass)) {
            Logger.i("load BuildConfig from: " + buildConfigClass);
            try{
                Class cls = Class.forName(buildConfigClass);
                // Declared fields include private ones, which setAccessible makes readable;
                // instance fields are skipped by the static check below.
                Field[] fields = cls.getDeclaredFields();
                for(Field field : fields) {
                    field.setAccessible(true);
                    int mod = field.getModifiers();
                    if(!Modifier.isStatic(mod)) {
                        continue;
                    }
                    try{
                        Logger.d("Put " + field.getName() + " v: " + field.get(null));
                        // String.valueOf turns a null field into the text "null", and the field
                        // name becomes the config key.
                        put(field.getName(), String.valueOf(field.get(null)));
                    }catch (Exception e) {
                        Logger.e(e.getStackTrace());
                    }
                }
            }catch (Exception e) {
                // An unknown class name is caught here, leaving the already loaded values
                // unchanged.
                Logger.e(e.getStackTrace());
            }
        } else {
            Logger.w("BuildConfig className is not set");
        }
    }



    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    public void put(String key, String value) {
        configs.put(key, value);
    }

    public String getString(String key) {
        // Returns null both for an absent key and for a key that was put with a null value.
        if(configs.containsKey(key)) {
            return configs.get(key);
        }
        return null;
    }

    public String get(String key) {
        return getString(key);
    }

    public Integer getInt(String key) {
        String tmp = getString(key);
        // Like the other typed getters, this returns null when the key is absent and throws
        // NumberFormatException for text that cannot be parsed.
        return tmp == null ? null : Integer.parseInt(tmp);
    }

    public Float getFloat(String key) {
        String tmp = getString(key);
        return tmp == null ? null : Float.parseFloat(tmp);
    }

    public Double getDouble(String key) {
        String tmp = getString(key);
        return tmp == null ? null : Double.parseDouble(tmp);
    }

    public Long getLong(String key) {
        String tmp = getString(key);
        return tmp == null ? null : Long.parseLong(tmp);
    }

    public Boolean getBoolean(String key) {
        String tmp = getString(key);
        // Unlike the numeric getters, this never throws: any text other than "true" in any letter
        // case gives false.
        return tmp == null ? null : Boolean.parseBoolean(tmp);
    }

    public Short getShort(String key) {
        String tmp = getString(key);
        return tmp == null ? null : Short.parseShort(tmp);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Writes one "key=value" line per entry, in HashMap iteration order, which is unspecified.
        for(String key : configs.keySet()) {
            sb.append(key).append("=").append(configs.get(key)).append("\n");
        }
        return sb.toString();
    }
}
