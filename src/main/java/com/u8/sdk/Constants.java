package com.u8.sdk;

/**
 * Each U8 field names a manifest meta-data entry; its value is the key SDKParams stores it under.
 */
public class Constants {
    public static final String U8_BUILD_CONFIG_CLASS = "buildConfigClass";
    public static final String U8_PLUGIN_USER = "u8_plugin_user";
    public static final String U8_PLUGIN_PAY = "u8_plugin_pay";
    public static final String U8_AAR_PROXY_CLASS = "u8_aar_proxy_class";
    public static final String U8_USE_AAR = "u8_use_aar";
    public static final String U8_SHOW_HELP_SERVICE = "u8_show_help_service";
    public static final String U8_USER_AGREEMENT = "u8_user_agreement";
    public static final String U8_LOG_LEVEL = "u8_log_level";
    public static final String U8_LOG_TAG = "u8_log_tag";
    public static final String U8_APPID = "appid";
    public static final String U8_CHANNEL = "channel";
    public static final String U8_CHANNEL_SUB = "channelsub";
}
