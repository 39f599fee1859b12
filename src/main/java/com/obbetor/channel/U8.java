/*
 * Bridges the game's generic SDK interfaces to the U8SDK library. Each IGLifeCycle callback calls
 * the matching U8SDK lifecycle method. Each IGSdk request reads named fields from its JSONObject
 * into U8SDK parameter objects and hands them to U8SDK, U8User, U8Pay or U8Share. Each
 * IU8SDKListener result is passed on to GSdk. onCreate installs this object as the U8SDK listener
 * before initialising the SDK. AsyncUnZipFolder extracts a zip archive on a worker thread, keeps
 * every entry inside the output folder through resolveZipEntry, and reports the outcome to
 * GPlatform from the UI thread.
 */
package com.obbetor.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.obbetor.lifecycle.GLifeCycle;
import com.obbetor.lifecycle.IGLifeCycle;
import com.obbetor.platform.GPlatform;
import com.obbetor.sdk.GSdk;
import com.obbetor.sdk.IGSdk;
import com.u8.sdk.IU8SDKListener;
import com.u8.sdk.InitResult;
import com.u8.sdk.PayParams;
import com.u8.sdk.PayResult;
import com.u8.sdk.SDKTools;
import com.u8.sdk.ShareParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserData;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.UserInfo;
import com.u8.sdk.plugin.U8Pay;
import com.u8.sdk.plugin.U8Share;
import com.u8.sdk.plugin.U8User;
import com.u8.sdk.verify.UToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class U8 implements IGLifeCycle, IGSdk, IU8SDKListener {

    private static final String TAG = "U8";

    /**
     * Creating an instance passes it to GLifeCycle's add, so no separate registration call is
     * needed for the lifecycle methods below.
     */
    public U8() {
        GLifeCycle.getInstance().add(this);
    }


    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException here.
     * The listener is set before init, so anything U8SDK reports during init already reaches this
     * object's IU8SDKListener methods.
     */
    @Override
    public void onCreate(Context context) {
        U8SDK.getInstance().setSDKListener(this);
        //初始化SDK
        U8SDK.getInstance().init((Activity)context);
        U8SDK.getInstance().onCreate();
        Log.i(TAG, "onCreate: success");
    }

    @Override
    public void onDestroy(Context context) {
        U8SDK.getInstance().onDestroy();
        Log.i(TAG, "onDestroy: success");
    }

    @Override
    public void onPause(Context context) {
        U8SDK.getInstance().onPause();
        Log.i(TAG, "onPause: success");
    }

    @Override
    public void onResume(Context context) {
        U8SDK.getInstance().onResume();
        Log.i(TAG, "onResume: success");
    }

    @Override
    public void onStart(Context context) {
        U8SDK.getInstance().onStart();
        Log.i(TAG, "onStart: success");
    }

    @Override
    public void onStop(Context context) {
        U8SDK.getInstance().onStop();
        Log.i(TAG, "onStop: success");
    }

    @Override
    public void onRestart(Context context) {
        U8SDK.getInstance().onRestart();
        Log.i(TAG, "onRestart: success");
    }

    @Override
    public void onNewIntent(Context context, Intent intent) {
        U8SDK.getInstance().onNewIntent(intent);
        Log.i(TAG, "onNewIntent: success");
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        U8SDK.getInstance().onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult: success");
    }

    @Override
    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        U8SDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i(TAG, "onRequestPermissionsResult: success");
    }




    /**
     * Only logs. The SDK itself is initialised in onCreate, not here.
     */
    @Override
    public void init() {
        Log.i(TAG, "init: success");
    }

    /**
     * A null argument selects U8User's no-argument login. Otherwise the whole object is passed on
     * as its JSON text.
     */
    @Override
    public void login(JSONObject data) {
        if (data == null){
            U8User.getInstance().login();
        }else {
            U8User.getInstance().login(data.toString());
        }
        Log.i(TAG, "login: success");

    }

    @Override
    public void switchLogin(JSONObject data) {
        U8User.getInstance().switchLogin();
        Log.i(TAG, "switchLogin: success");

    }

    @Override
    public void showAccountCenter(JSONObject data) {
        U8User.getInstance().showAccountCenter();
        Log.i(TAG, "showAccountCenter: success");

    }

    @Override
    public void showFloatView() {
        U8User.getInstance().showFloatView();
        Log.i(TAG, "showFloatView: success");

    }

    @Override
    public void hideFloatView() {
        U8User.getInstance().hideFloatView();
        Log.i(TAG, "hideFloatView: success");

    }

    /**
     * Every key is required: getInt and getString throw JSONException when a key is missing or
     * cannot be converted, and the catch then drops the submission without calling U8User. The
     * role create and rank-up times are always sent as "0", not read from data.
     */
    @Override
    public void submitExtraData(JSONObject data) {
        UserExtraData userExtraData = new UserExtraData();
        try {
            userExtraData.setDataType(data.getInt("DataType"));
            userExtraData.setRoleID(data.getString("RoleID"));
            userExtraData.setRoleName(data.getString("RoleName"));
            userExtraData.setRoleLevel(data.getString("RoleLevel"));
            userExtraData.setServerID(data.getString("ServerID"));
            userExtraData.setServernumber(data.getInt("ServerNumberID"));
            userExtraData.setServerName(data.getString("ServerName"));
            userExtraData.setMoneyNum(data.getInt("MoneyNum"));
            userExtraData.setVip(data.getString("VIP"));
            userExtraData.setRoleCreateTime("0");
            userExtraData.setRoleRankUpTime("0");
            userExtraData.setRoleType(data.getInt("RoleType"));
            userExtraData.setUnionId(data.getString("GuildID"));
            userExtraData.setUnionName(data.getString("GuildName"));
            userExtraData.setTotalRecharge(data.getInt("PileIB"));
            userExtraData.setAttackPoint(data.getString("MaxAttack"));
            U8User.getInstance().submitExtraData(userExtraData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void logout(JSONObject data) {
        U8User.getInstance().logout();
        Log.i(TAG, "logout: success");

    }

    @Override
    public void exit(JSONObject data) {
        U8User.getInstance().exit();
        Log.i(TAG, "exit: success");

    }

    /**
     * Price, BuyNum, CoinNum, RoleLevel, RoleType and CType arrive as strings and are converted
     * with Integer.parseInt. ServerNumberID is read with getInt. Price feeds three fields (price,
     * coins, origin_money), and BuyNum is sent both as an int and as the raw product_num string.
     * The extension is a fresh JSON object holding only "transmission", the current time in
     * milliseconds. A JSONException on any read skips the U8Pay call.
     */
    @Override
    public void pay(JSONObject data) {
        try{
            PayParams params = new PayParams();
            params.setProductId(data.getString("ID"));
            params.setProductName(data.getString("ProductName"));
            params.setProductDesc(data.getString("ProductDesc"));
            params.setPrice(Integer.parseInt(data.getString("Price")));
            params.setBuyNum(Integer.parseInt(data.getString("BuyNum")));
            params.setCoinNum(Integer.parseInt(data.getString("CoinNum")));
            params.setServerId(data.getString("ServerID"));
            params.setServernumber(data.getInt("ServerNumberID"));
            params.setServerName(data.getString("ServerName"));
            params.setUid(data.getString("UID"));
            params.setRoleId(data.getString("RoleID"));
            params.setRoleName(data.getString("RoleName"));
            params.setRoleLevel(Integer.parseInt(data.getString("RoleLevel")));
            params.setRoleType(Integer.parseInt(data.getString("RoleType")));
            params.setVip(data.getString("VIP"));
            params.setOrderID(data.getString("OrderID"));
            params.setCtype(Integer.parseInt(data.getString("CType")));

            //渠道透传信息
            JSONObject extra = new JSONObject();
            //以毫秒为单位，写入当前时间
            extra.put("transmission", new Date().getTime());
            params.setExtension(extra.toString());
            params.setLoginToken(data.getString("LoginToken"));
            params.setProduct_num(data.getString("BuyNum"));
            params.setCoins(Integer.parseInt(data.getString("Price")));
            params.setOrigin_money(Integer.parseInt(data.getString("Price")));
            U8Pay.getInstance().pay(params);
        }catch (JSONException e) {
            Log.e(TAG, "pay: JSONException", e);
            e.printStackTrace();
        }
        Log.i(TAG, "pay: success");
    }

    /**
     * All eleven keys must be present, otherwise JSONException is caught and U8Share is never
     * called. DialogMode must be convertible to boolean and NotifyIcon to int.
     */
    @Override
    public void share(JSONObject data) {
        try {
            ShareParams sp = new ShareParams();
            sp.setTitle(data.getString("Title"));
            sp.setTitleUrl(data.getString("TitleURL")); // 标题的超链接
            sp.setSourceName(data.getString("SourceName"));
            sp.setSourceUrl(data.getString("SourceURL"));
            sp.setContent(data.getString("Content"));
            sp.setUrl(data.getString("URL"));
            sp.setImgUrl(data.getString("ImgURL"));
            sp.setDialogMode(data.getBoolean("DialogMode"));
            sp.setNotifyIcon(data.getInt("NotifyIcon"));
            sp.setNotifyIconText(data.getString("NotifyIconText"));
            sp.setComment(data.getString("Comment"));
            U8Share.getInstance().share(sp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "share: success");

    }

    @Override
    public void logEvent(JSONObject data) {
        U8User.getInstance().logEvent(data.toString());
        Log.i(TAG, "logEvent: success");
    }

    /**
     * Builds the UserData for U8User's customerservice call from five string keys. A missing key
     * skips the call.
     */
    @Override
    public void userData(JSONObject data) {
        try {
           UserData user = new UserData();
           user.setType(data.getString("Type"));
           user.setuID(data.getString("UID"));
           user.setRoleID(data.getString("RoleID"));
           user.setRoleName(data.getString("RoleName"));
           user.setServerID(data.getString("ServerID"));
           U8User.getInstance().customerservice(user);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "userData: success");
    }

    /**
     * Reads the Url and Param strings and passes them to U8User's questionnaire. A missing key
     * skips the call.
     */
    @Override
    public void requestURL(JSONObject data) {
        try {
            String Url = data.getString("Url");
            String Param = data.getString("Param");
            U8User.getInstance().questionnaire(Url, Param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Renames U8SDK base parameters into the output keys. mobileIP becomes ip, height becomes
     * res_h, width becomes res_w, and deviceId is copied to both uuid and id. osv gains an
     * "android-" prefix, so "10" becomes "android-10". If a key is missing, copying stops at that
     * key and the keys already put are still returned.
     */
    @Override
    public JSONObject device(JSONObject data) {
        JSONObject deviceinfo = new JSONObject();
        try{
            JSONObject json = SDKTools.getSDKBaseParams(U8SDK.getInstance().getApplication());
            Log.i(TAG, "device: baseParams"+ json.toString());
            deviceinfo.put("model", json.getString("model"));
            deviceinfo.put("osv","android-"+json.getString("osv"));
            deviceinfo.put("mac",json.getString("mac"));
            deviceinfo.put("imei",json.getString("imei"));
            deviceinfo.put("ip", json.getString("mobileIP"));
            deviceinfo.put("res_h", json.getString("height"));
            deviceinfo.put("res_w", json.getString("width"));
            deviceinfo.put("uuid", json.getString("deviceId"));
            deviceinfo.put("id", json.getString("deviceId"));
        }catch(JSONException e){
            e.printStackTrace();
        }

        Log.i(TAG, "device: success");
        return deviceinfo;
    }

    /**
     * U8SDK's onCreate is called again before the SDK parameters are read. The channelsub
     * parameter is returned under the key channel_sub. A JSONException leaves only the keys put
     * before it.
     */
    @Override
    public JSONObject updateInfo(JSONObject data) {
        U8SDK.getInstance().onCreate();
        JSONObject updata_info = new JSONObject();
        try{
            updata_info.put("sdk_domain",U8SDK.getInstance().getSDKParams().getSdkDomain());
            updata_info.put("appid",U8SDK.getInstance().getSDKParams().getString("appid"));
            updata_info.put("channel",U8SDK.getInstance().getSDKParams().getString("channel"));
            updata_info.put("channel_sub",U8SDK.getInstance().getSDKParams().getString("channelsub"));
        }catch(JSONException e){
            e.printStackTrace();
        }
        Log.i(TAG, "update: success");
        return updata_info;
    }

    /**
     * Only triggers U8User's requestUpdateUrl and returns null, not a result object. onUpdateUrl
     * below forwards any URL that U8SDK reports to GSdk.
     */
    @Override
    public JSONObject update(JSONObject data) {
        U8User.getInstance().requestUpdateUrl();
        Log.i(TAG, "update: success");
        return null;
    }

    /**
     * The isUserAAR flag from the SDK parameters picks which object shows the agreement: U8SDK
     * when it is true, U8User otherwise.
     */
    @Override
    public void showUserAgrement() {
        if (U8SDK.getInstance().getSDKParams().isUserAAR()) {
            U8SDK.getInstance().showUserAgreement();
        } else {
            U8User.getInstance().showUserAgreement();
        }
        Log.i(TAG, "showUserAgrement: success");
    }

    /**
     * No head value is handled. The call only logs the data and returns null.
     */
    @Override
    public JSONObject custom(String head, JSONObject data) {
        Log.i(TAG, "custom: "+data.toString());
        Log.i(TAG, "custom: success");
        return null;
    }

    /**
     * Relays the extraction result, built by the worker thread in AsyncUnZipFolder, to GPlatform
     * under the message name "UnZip".
     */
    @Override
    public void onUnZipCallBack(JSONObject unZipJsonParams) {
        GPlatform.getInstance().sendMessage("UnZip", unZipJsonParams);
    }


    /**
     * 异步解压文件夹
     * @param activity
     * @param unZipJsonParams
     */
    @Override
    public void AsyncUnZipFolder(final Activity activity, final JSONObject unZipJsonParams) {
        // These defaults stand when parsing fails. The keys are read in order, so a failure on
        // outPath still leaves zipFile set, while deleteAfterUnZip stays false.
        String fzipFileString = "";
        String foutPathString = "";
        boolean deleteAfterUnZip = false;

        try {
            //需要解压的zip文件
            fzipFileString = unZipJsonParams.getString("zipFile");
            //解压后的文件地址
            foutPathString = unZipJsonParams.getString("outPath");
            //解压成功后是否删除原zip文件
            deleteAfterUnZip = unZipJsonParams.getBoolean("deleteAfterUnZip");
        } catch (JSONException e){
            Log.i(TAG, "UnZip-Log AsyncUnZipFolder JSONException: " + e.getMessage());
        }
        // The name is everything after the last "/": "/sdcard/game/res.zip" gives "res.zip". A
        // path with no "/" makes lastIndexOf return -1, so the whole string is used.
        String fileName = fzipFileString.substring(fzipFileString.lastIndexOf("/") + 1, fzipFileString.length());


        Log.i(TAG, "UnZip-Log fzipFileString: " + fzipFileString);
        Log.i(TAG, "UnZip-Log foutPathString: " + foutPathString);
        Log.i(TAG, "UnZip-Log Name: " + fileName);

        // The directory part keeps its trailing slash, "/sdcard/game/" in the example above.
        // Listing its contents serves only the log and does not affect extraction.
        String filePathString = fzipFileString.substring(0, fzipFileString.lastIndexOf("/") + 1);
        File file = new File(filePathString);
        File[] files = file.listFiles();
        if(files != null){
            StringBuffer sb = new StringBuffer();
            for(File f : files){
                sb.append(f.getName()).append(";");
            }
            Log.i(TAG, "UnZip-Log Files List: " + sb);
        }else {
            Log.i(TAG, "UnZip-Log files: is NUll");
        }



        // The anonymous Runnable can capture only effectively final locals, and the originals are
        // reassigned inside the try, so final copies are taken.
        final String finalFzipFileString = fzipFileString;
        final String finalFoutPathString = foutPathString;
        final String finalFileName = fileName;
        final boolean finalDeleteAfterUnZip = deleteAfterUnZip;

        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                FileInputStream fis = null;
                ZipInputStream inZip = null;

                boolean result = true;
                try {
                    fis = new FileInputStream(finalFzipFileString);
                    inZip = new ZipInputStream(fis);


                    ZipEntry zipEntry;
                    String szName = "";

                    // Entries are processed in archive order. The first exception, including a
                    // path rejected by resolveZipEntry, ends the loop, and files already written
                    // remain on disk.
                    while ((zipEntry = inZip.getNextEntry()) != null) {
                        szName = zipEntry.getName();

                        // Directory entry names end in "/". Dropping that last character turns
                        // "assets/" into "assets" before it is resolved and created.
                        if (zipEntry.isDirectory()) {

                            //获取部件的文件夹名
                            szName = szName.substring(0, szName.length() - 1);
                            File folder = resolveZipEntry(finalFoutPathString, szName);
                            folder.mkdirs();
                        } else {

                            File file = resolveZipEntry(finalFoutPathString, szName);
                            // The parent folders are made first, as an archive need not list them.
                            // If the file already exists, createNewFile leaves it in place and the
                            // FileOutputStream below truncates it, so earlier content is
                            // overwritten.
                            file.getParentFile().mkdirs();
                            file.createNewFile();
                            // 获取文件的输出流
                            FileOutputStream os = new FileOutputStream(file);

                            // The inner finally closes this entry's output stream even if a write
                            // fails, before the outer catches record the failure.
                            try {
                                // 读取（字节）字节到缓冲区
                                int len;
                                // The current entry is copied in 1024-byte chunks until read
                                // returns -1, which marks the end of that entry rather than of the
                                // archive. Each chunk is flushed.
                                byte[] buffer = new byte[1024];
                                // 开始读取
                                while ((len = inZip.read(buffer)) != -1) {
                                    os.write(buffer, 0, len);
                                    os.flush();
                                }
                            } finally {
                                os.close();
                            }
                        }


                    }

                }catch (FileNotFoundException e){
                    Log.i(TAG, "UnZip-Log FileNotFoundException: " + e.getMessage());
                    result = false;
                }catch (IOException e){
                    Log.i(TAG, "UnZip-Log IOException: " + e.getMessage());
                    result = false;
                }catch (Exception e){
                    Log.i(TAG, "UnZip-Log Exception: " + e.getMessage());
                    result = false;
                }finally {
                    // A failure while closing either stream also marks the extraction as failed,
                    // which in turn prevents the archive from being deleted.
                    if (fis != null){
                        try {
                            fis.close();
                        } catch (IOException e) {
                            Log.i(TAG, "UnZip-Log finally fis Exception: " + e.getMessage());
                            result = false;
                        }
                    }

                    if (inZip != null) {
                        try {
                            inZip.close();
                        } catch (IOException e) {
                            Log.i(TAG, "UnZip-Log finally inZip Exception: " + e.getMessage());
                            result = false;
                        }
                    }

                    // The archive is deleted only after a successful extraction.
                    if(finalDeleteAfterUnZip && result){
                        File zipFile = new File(finalFzipFileString);
                        if(zipFile.exists()){
                            zipFile.delete();
                            Log.i(TAG, "UnZip-Log deleteAfterUnZip！！");
                        }
                    }
                    // The callback runs on the UI thread with a JSON object holding FileName, the
                    // archive's base name, and Result, true only if every entry was written and
                    // both streams closed without error.
                    final boolean finalResult = result;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject json = new JSONObject();
                            try {
                                json.put("FileName", finalFileName);
                                json.put("Result", finalResult);
                            }catch (JSONException e){
                                Log.i(TAG, "UnZip-Log runOnUiThread JSONException: " + e.getMessage());
                            }
                            onUnZipCallBack(json);
                        }
                    });

                }
            }
        });
        thread.start();

    }

    /**
     * Both paths are made canonical, which resolves "." and ".." segments and symbolic links. For
     * example, base "/data/out" with entry "../x" resolves to "/data/x" and is rejected. The
     * prefix gains a trailing separator so that a sibling such as "/data/out2/x" does not pass a
     * bare startsWith check against "/data/out". A target equal to the base itself is accepted.
     */
    private static File resolveZipEntry(String outPath, String entryName) throws IOException {
        String basePath = new File(outPath + File.separator).getCanonicalPath();
        File target = new File(outPath + File.separator + entryName);
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target folder: " + entryName);
        }
        return target;
    }

    /**
     * Initialisation results are ignored here.
     */
    @Override
    public void onInitResult(InitResult result) {

    }

    @Override
    public void onLoginResult(JSONObject loginResult) {
        GSdk.getInstance().onLoginResult(loginResult);
        Log.i(TAG, "onLoginResult: success");
    }

    /**
     * The no-argument variant reports a switch to GSdk with null in place of result data.
     */
    @Override
    public void onSwitchAccount() {
        GSdk.getInstance().onSwitchAccount(null);
    }

    @Override
    public void onSwitchAccount(JSONObject switchResult) {
        GSdk.getInstance().onSwitchAccount(switchResult);
    }

    /**
     * GSdk receives null because the logout callback carries no data.
     */
    @Override
    public void onLogout() {
        GSdk.getInstance().onLogout(null);
    }

    /**
     * Only the JSON form of the pay result below is forwarded. This typed variant does nothing.
     */
    @Override
    public void onPayResult(PayResult payResult) {
    }

    @Override
    public void onPayResult(JSONObject payResult) {
        GSdk.getInstance().onPayResult(payResult);
        Log.i(TAG, "onPayResult: success");
    }

    @Override
    public void onLogEvent(JSONObject logResult) {
        GSdk.getInstance().onLogEvent(logResult);
        Log.i(TAG, "onLogEvent: success");
    }

    /**
     * Exit, bind-email, generic and auth results are received but not acted on.
     */
    @Override
    public void onExitResult(int code, String msg) {

    }

    @Override
    public void onBindEmailResult(JSONObject bindResult) {

    }

    @Override
    public void onResult(int code, String msg) {

    }

    @Override
    public void onAuthResult(boolean success, UToken token) {

    }

    @Override
    public void onUpdateUrl(String url) {
        GSdk.getInstance().onUpdateUrl(url);
    }

    /**
     * The first UpdateFlag value is overwritten under the same key. The final flag is true only
     * when the SDK reports no update and the user-agreement flag is set. For example, isSDKUpdate
     * false and isShowUserAgreePage true give true, and any other combination gives false.
     */
    @Override
    public JSONObject onCheckUpdateFlag() {

        JSONObject json = new JSONObject();
        try {
            json.put("UpdateFlag", true);
            boolean isSDKUpdate = SDKTools.getSdkUpdateStatus();
            Log.i(TAG, "SdkUpdateFlag :" + isSDKUpdate);
            boolean isShowUserAgreePage = SDKTools.isUserAgreement();
            Log.i(TAG, "UserAgreementFlag :" + isShowUserAgreePage);
            json.put("UpdateFlag", !isSDKUpdate && isShowUserAgreePage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Returns a single showService entry copied from the SDK parameters.
     */
    @Override
    public JSONObject checkShowHelpService() {
        JSONObject result = new JSONObject();
        try {
            boolean isShowService = U8SDK.getInstance().getSDKParams().isShowHelpService();
            Log.i(TAG, "showService :" + isShowService);
            result.put("showService", isShowService);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Uses a subset of the submitExtraData fields, with no DataType, times or MaxAttack, and sends
     * it through U8SDK's AAR proxy. A missing key skips the call. The local json object is never
     * filled or returned.
     */
    @Override
    public void helpService(JSONObject data) {
        JSONObject json = new JSONObject();
        try {
            UserExtraData userExtraData = new UserExtraData();
            userExtraData.setRoleID(data.getString("RoleID"));
            userExtraData.setRoleName(data.getString("RoleName"));
            userExtraData.setRoleLevel(data.getString("RoleLevel"));
            userExtraData.setServerID(data.getString("ServerID"));
            userExtraData.setServernumber(data.getInt("ServerNumberID"));
            userExtraData.setServerName(data.getString("ServerName"));
            userExtraData.setMoneyNum(data.getInt("MoneyNum"));
            userExtraData.setVip(data.getString("VIP"));
            userExtraData.setRoleType(data.getInt("RoleType"));
            userExtraData.setUnionId(data.getString("GuildID"));
            userExtraData.setUnionName(data.getString("GuildName"));
            userExtraData.setTotalRecharge(data.getInt("PileIB"));
            U8SDK.getInstance().getAARProxy().helpService(userExtraData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the channel ID reported by the AAR proxy under the key ChannelID.
     */
    @Override
    public JSONObject getSDKChannel() {
        JSONObject channelInfo = new JSONObject();
        try {
            String channelID = U8SDK.getInstance().getAARProxy().channelID();
            Log.i(TAG, "SDKChannelID :" + channelID);
            channelInfo.put("ChannelID", channelID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return channelInfo;
    }

    /**
     * Both UID and Token must be present, otherwise JSONException is caught and nothing is saved.
     */
    @Override
    public void saveUserInfo(JSONObject jsonObject) {
        try {
            UserInfo userInfo = new UserInfo();
            userInfo.setUid(jsonObject.getString("UID"));
            userInfo.setToken(jsonObject.getString("Token"));
            U8User.getInstance().saveUserToken(userInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to U8SDK's showCancelAccount with no arguments or result.
     */
    @Override
    public void CancelAccount() {
        U8SDK.getInstance().showCancelAccount();
    }
}
