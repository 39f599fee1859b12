/*
 * Bridges the U8SDK plugin layer to QuickSDK through one lazily created singleton. The first
 * initSDK(Activity, SDKParams) stores the activity and registers a lifecycle callback with U8SDK.
 * That callback's onCreate installs the QuickSDK notifiers and then starts QuickSDK. Login results
 * reach U8SDK.onLoginResult as JSON, while logout, exit and account switch all end in
 * U8SDK.onLogout. Both run-once flags live as strings in U8SDK's shared params map. Every QuickSDK
 * call uses the stored activity, so initSDK(Activity, SDKParams) must run before login, pay, exit
 * or data reports.
 */
package com.u8.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.u8.sdk.utils.Logger;
import com.u8.sdk.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkQuickSDK {

    /**
     * Activity set by initSDK(Activity, SDKParams) and passed to every QuickSDK call; it stays
     * null until that method runs, and each later call to it replaces it.
     */
    private Activity context;
    /**
     * Volatile so a thread reading it outside the lock in getInstance sees a fully constructed
     * object.
     */
    private volatile static SdkQuickSDK instance;

    private SdkQuickSDK() {
    }

    public static SdkQuickSDK getInstance() {

        // Double-checked locking: the lock is taken only while instance is null, and the inner
        // check stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (SdkQuickSDK.class) {
                if (instance == null) {
                    Log.w("U8SDK", "init SdkQuickSDK");
                    instance = new SdkQuickSDK();
                }
            }
        }
        return instance;
    }

    private boolean isInit() {
        // Any non-empty value under "isInit" counts as set; a missing key reads as not
        // initialised.
        return !TextUtils.isEmpty(U8SDK.getInstance().getSDKParams().get("isInit"));
    }

    /**
     * Starts QuickSDK at most once per params map. The flag is written before init is called, so
     * the second call from onRequestPermissionsResult after onCreate does nothing.
     */
    private void initSDK() {
        if (TextUtils.isEmpty(U8SDK.getInstance().getSDKParams().get("isSDKInit"))) {
            U8SDK.getInstance().getSDKParams().put("isSDKInit", "1");
            // 去掉 ProductCode 元数据的首个字符
            String productCode = SDKTools.getMetaData(context, "ProductCode");
            // The guard keeps substring(1) away from a null or empty value, where it would throw.
            // A one-character code becomes "", and "A12345" becomes "12345".
            if(!TextUtils.isEmpty(productCode)){
                productCode = productCode.substring(1);
            }
            String productKey = SDKTools.getMetaData(context, "ProductKey");
            Logger.d("Sdk.getInstance().init: ProductCode[" + productCode + "]");
            // ProductKey is passed exactly as read from the metadata.
            Sdk.getInstance().init(context, productCode, productKey);
        }
    }


    private void setInit() {
        U8SDK.getInstance().getSDKParams().put("isInit", "1");
    }

    /**
     * Registers the lifecycle callback only on the first call; later calls just swap in the new
     * activity. That activity is read when each callback fires.
     */
    public void initSDK(final Activity act, SDKParams p) {
        context = act;
        if (!isInit()) {
            androidLifecycle();
            // The flag is set only after the callback has been registered.
            setInit();
        }
    }

    public void androidLifecycle() {
        Logger.v("start AndroidLifeCycle");
        // Every lifecycle override below forwards to Sdk using the stored context field, not an
        // activity passed with the event.
        U8SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onCreate() {
                super.onCreate();
                Logger.v("Sdk.getInstance().onCreate");
                Sdk.getInstance().onCreate(context);

                //设置初始化(init)回调
                Logger.v("QuickSDK.getInstance().setInitNotifier");
                // All notifiers are set before initSDK() at the end of onCreate, so the init,
                // login and other results have listeners once QuickSDK starts.
                QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
                    //初始化成功时的回调
                    @Override
                    public void onSuccess() {
                        Logger.v("QuickSDK.init success");
                    }

                    //初始化失败时的回调
                    @Override
                    public void onFailed(String message, String trace) {
                        Logger.e("QuickSDK.init error: " + message);
                    }
                });

                //设置注销(Logout)回调
                Logger.v("QuickSDK.getInstance().setLogoutNotifier");
                QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {

                    //注销成功时的回调
                    @Override
                    public void onSuccess() {
                        // A confirmed logout is passed on to U8SDK, which then sees the player as
                        // logged out.
                        U8SDK.getInstance().onLogout();
                    }

                    //注销失败时的回调，不做处理
                    @Override
                    public void onFailed(String message, String trace) {

                    }
                });

                //设置切换账号(switchAccount)回调
                Logger.v("QuickSDK.getInstance().setSwitchAccountNotifier");
                QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
                    //切换账号成功的回调函数
                    @Override
                    public void onSuccess(com.quicksdk.entity.UserInfo userInfo) {
                        // The new account from userInfo is not reported as a login. The current
                        // session is logged out through switchLogin, and the game must log in
                        // again.
                        switchLogin();
                    }

                    //切换账号取消的回调函数
                    @Override
                    public void onCancel() {

                    }

                    //切换账号失败的回调函数
                    @Override
                    public void onFailed(String message, String trace) {

                    }
                });

                //设置登录(Login)回调
                Logger.v("QuickSDK.getInstance().setLoginNotifier");
                QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {

                    //登录成功的回调函数
                    @Override
                    public void onSuccess(com.quicksdk.entity.UserInfo userInfo) {
                        Logger.w("登录成功：" + userInfo.getUID());
                        // The JSON fields uid, token and username form the login result handed to
                        // U8SDK. If put throws, the stack trace is printed and onLoginResult is
                        // never called.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("uid", userInfo.getUID());
                            jsonObject.put("token", userInfo.getToken());
                            jsonObject.put("username", userInfo.getUserName());
                            U8SDK.getInstance().onLoginResult(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    //登录取消的回调函数
                    @Override
                    public void onCancel() {
                        Logger.v("login canceled");
                    }

                    //登录失败的回调函数
                    @Override
                    public void onFailed(String message, String trace) {
                        Logger.e("login fail: " + message);
                    }
                });

                //渠道退出监听器
                Logger.v("QuickSDK.getInstance().setExitNotifier");
                QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {

                    //退出完成后的回调
                    @Override
                    public void onSuccess() {
                        // A completed channel exit is reported to U8SDK as a logout.
                        U8SDK.getInstance().onLogout();
                    }

                    //退出失败后的回调
                    @Override
                    public void onFailed(String message, String trace) {
                        Logger.e("QuickSDK.getInstance().setExitNotifier.onFailed(message["+message+"] trace["+trace+"]");
                    }
                });

                //设置支付(pay)回调
                Logger.v("QuickSDK.getInstance().setPayNotifier");
                // Payment outcomes only show a toast; no result is passed back to U8SDK here.
                QuickSDK.getInstance().setPayNotifier(new PayNotifier() {

                    //支付成功的回调
                    @Override
                    public void onSuccess(String quickOrderId, String cpOrderId, String extrasParams) {
                        ToastUtil.showLongToast("支付成功");
                    }

                    //支付取消的回调
                    @Override
                    public void onCancel(String cpOrderId) {
                        ToastUtil.showLongToast("支付取消");
                    }

                    //支付失败的回调
                    @Override
                    public void onFailed(String quickOrderId, String cpOrderId, String message) {
                        ToastUtil.showLongToast("支付失败");
                    }
                });

                // Runs last in onCreate so every notifier above is already in place.
                initSDK();
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                //在OnActivitResult()里调用QuickSDK
                Sdk.getInstance().onActivityResult(context, requestCode, resultCode, data);
            }

            @Override
            public void onPause() {
                super.onPause();
                Sdk.getInstance().onPause(context);
            }

            @Override
            public void onResume() {
                super.onResume();
                Sdk.getInstance().onResume(context);
            }

            @Override
            public void onNewIntent(Intent intent) {
                super.onNewIntent(intent);
                Sdk.getInstance().onNewIntent(intent);
            }

            @Override
            public void onStop() {
                super.onStop();
                Sdk.getInstance().onStop(context);
            }

            @Override
            public void onBackPressed() {
            }

            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                return super.onKeyDown(keyCode, event);
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                //在activity 的 destroy的方法中调用QuickSDK
                Sdk.getInstance().onDestroy(context);
            }

            @Override
            public void onRestart() {
                super.onRestart();
                Sdk.getInstance().onRestart(context);
            }

            @Override
            public void onStart() {
                super.onStart();
                Sdk.getInstance().onStart(context);
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                super.onConfigurationChanged(newConfig);
                Sdk.getInstance().onConfigurationChanged(newConfig);
            }

            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                super.onWindowFocusChanged(hasFocus);
                Sdk.getInstance().onWindowFocusChanged(hasFocus);
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                //在onRequestPermissionsResult()里调用QuickSDK
                Sdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
                // Retries the start after a permission result. The "isSDKInit" flag makes it a
                // no-op once onCreate has already started QuickSDK.
                initSDK();
            }
        });
    }

    /**
     * 将上报数据转换为QuickSDK的角色信息
     *
     * @param extra 上报数据
     * @return 角色信息
     */
    public GameRoleInfo transRoleInfo(UserExtraData extra) {
        // Builds role info from a data report. The QuickSDK server ID holds the numeric server
        // number, while the server name holds extra.getServerID().
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID(String.valueOf(extra.getServernumber())); //设置区Id
        gameRoleInfo.setServerName(extra.getServerID()); //设置区服务器名称
        gameRoleInfo.setGameRoleName(extra.getRoleName()); //设置角色名称
        gameRoleInfo.setGameRoleID(extra.getRoleID()); // 设置角色Id
        gameRoleInfo.setGameBalance(String.valueOf(extra.getMoneyNum())); //设置用户游戏币余额
        gameRoleInfo.setVipLevel(extra.getVip()); //vip 等级
        gameRoleInfo.setGameUserLevel(extra.getRoleLevel()); //设置角色等级
        gameRoleInfo.setPartyId(extra.getUnionId()); //设置帮派id
        gameRoleInfo.setPartyName(extra.getUnionName()); //设置帮派名称
        // Numeric fields such as creation time and balance are turned into strings with
        // String.valueOf.
        gameRoleInfo.setRoleCreateTime(String.valueOf(extra.getRoleCreateTime())); // 创建角色的时间
        gameRoleInfo.setGameRoleGender("男"); //性别
        gameRoleInfo.setGameRolePower(extra.getAttackPoint()); //设置角色战力
        // The party role ID and name reuse the role's own ID and name.
        gameRoleInfo.setPartyRoleId(extra.getRoleID()); //设置角色在帮派中的id
        gameRoleInfo.setPartyRoleName(extra.getRoleName()); //设置角色在帮派的名称
        // The profession ID is the raw role type as text. The name comes from parseRoleType, so
        // type 1 gives "1" and "法师".
        gameRoleInfo.setProfessionId(String.valueOf(extra.getRoleType())); //设置角色的职业id
        gameRoleInfo.setProfession(parseRoleType(extra.getRoleType())); //设置角色的职业名称
        gameRoleInfo.setFriendlist("无");//游戏好友
        return gameRoleInfo;
    }

    /**
     * 上报数据
     * @param extra 上报数据
     */
    public void submitExtendData(UserExtraData extra) {
        Logger.d("Report Data: " + extra.toString());
        // Role info is built for every report, even for data types that are then ignored.
        GameRoleInfo gameRoleInfo = transRoleInfo(extra);
        switch (extra.getDataType()) {
            // Type 1 passes true as the last argument. Types 2, 3 and 5 pass false, and any other
            // type sends nothing to QuickSDK.
            case 1:
                User.getInstance().setGameRoleInfo(context,gameRoleInfo, true);
                break;
            case 2:
            case 3:
            case 5:
                User.getInstance().setGameRoleInfo(context,gameRoleInfo, false);
                break;
            default:
                break;
        }
    }

    public void login() {
        Logger.d("登录方法调用：===============");
        User.getInstance().login(context);
    }

    /**
     * 注销登录
     */
    public void logout() {
        Logger.d("登出方法调用：===============");
        User.getInstance().logout(context);
        // U8SDK is told straight away. The LogoutNotifier also calls onLogout when QuickSDK
        // reports a successful logout.
        U8SDK.getInstance().onLogout();
    }

    /**
     * Same steps as logout() without the log line. The switch-account notifier also lands here.
     */
    public void switchLogin() {
        User.getInstance().logout(context);
        U8SDK.getInstance().onLogout();
    }

    public void pay(PayParams params) {
        Logger.v("Start QuickSDK.pay：" + params.getOrderID());
        // Builds role info from the pay parameters instead of using transRoleInfo. Creation time
        // and party name are sent as empty strings.
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID(String.valueOf(params.getServernumber())); //设置区Id
        gameRoleInfo.setServerName(params.getServerId()); //设置区服务器名称
        gameRoleInfo.setGameRoleName(params.getRoleName()); //设置角色名称
        gameRoleInfo.setGameRoleID(params.getRoleId()); // 设置角色Id
        gameRoleInfo.setRoleCreateTime("");
        gameRoleInfo.setGameUserLevel(String.valueOf(params.getRoleLevel()));
        gameRoleInfo.setVipLevel(params.getVip()); //vip 等级
        gameRoleInfo.setGameBalance(String.valueOf(params.getOrigin_money())); //设置用户游戏币余额
        gameRoleInfo.setPartyName("");

        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setCpOrderID(params.getOrderID()); //设置游戏订单号
        orderInfo.setGoodsName("元宝"); //设置商品名称
        // Amount and price are both taken from params.getPrice().
        orderInfo.setCount(params.getBuyNum()); //设置购买数量
        orderInfo.setAmount(params.getPrice());

        //为goodsId赋值
        orderInfo.setGoodsID(params.getProductId()); //设置商品id
        //为goodsDesc赋值，为空时使用商品名称
        if (TextUtils.isEmpty(params.getProductDesc())) {
            params.setProductDesc(params.getProductName());
        }
        orderInfo.setGoodsDesc(params.getProductDesc());

        //商品的价格
        orderInfo.setPrice(params.getPrice());
        //设置额外的信息：U8_APPID|U8_CHANNEL|U8_CHANNEL_SUB
        orderInfo.setExtrasParams(SDKTools.getMetaData(context, "U8_APPID")
                + "|" + SDKTools.getMetaData(context, "U8_CHANNEL")
                + "|" + SDKTools.getMetaData(context, "U8_CHANNEL_SUB"));

        //调用支付方法
        Payment.getInstance().pay(context, orderInfo, gameRoleInfo);
    }

    public void exit() {
        Sdk.getInstance().exit(context);
    }

    public void logEvent() {
        // Hands U8SDK a null event rather than any event data.
        U8SDK.getInstance().onLogEvent(null);
    }

    public void showFloatView() {

    }

    public void hideFloatView() {

    }


    /**
     * Only 1 and 2 have their own names; every other value, including 0 and negatives, maps to
     * "战士".
     */
    static String parseRoleType(int roleType) {
        switch (roleType) {
            case 1:
                return "法师";
            case 2:
                return "道士";
        }
        return "战士";
    }

}
