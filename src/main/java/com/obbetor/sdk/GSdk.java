/*
 * Loads a channel-specific IGSdk implementation chosen in the app manifest and connects it to
 * GPlatform's routing of named messages. init must run after GLifeCycle holds an Activity. It
 * reads the "channel" meta-data, builds the implementation by reflection, clears GPlatform and
 * registers one handler per message name, each passing the JSON message to the matching IGSdk
 * method. The account, payment, sharing and event handlers post their work to the UI thread and
 * reply null at once, while the query handlers call the implementation on the caller's thread and
 * return its JSONObject. The on... methods go the other way, sending results out through GPlatform
 * under fixed names.
 */
package com.obbetor.sdk;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.obbetor.lifecycle.GLifeCycle;
import com.obbetor.platform.GPlatform;
import com.obbetor.platform.IGPlatform;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single process-wide bridge, reachable only through getInstance because the constructor is
 * private.
 */
public class GSdk extends HashMap<String, IGSdk> {
    private static final String TAG = "GSdk";

    /**
     * Holds the shared bridge; it is null until the first getInstance call.
     */
    protected static GSdk instance;

    /**
     * Creates the bridge on the first call and returns that same object on every later call.
     */
    public static GSdk getInstance() {
        if( instance == null ){
            instance = new GSdk();
        }
        return instance;
    }

    private GSdk(){
    }

    public void init(){
        // The context is cast to Activity because the handlers below need runOnUiThread; a context
        // that is not an Activity makes this cast throw ClassCastException, which the catch at the
        // end does not handle.
        Activity context = (Activity)GLifeCycle.getInstance().getContext();
        try {
            // GET_META_DATA is needed for appInfo.metaData to be filled in. An unknown package
            // name raises NameNotFoundException, which is handled at the end of the method.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The manifest must declare a "channel" meta-data entry. Its value picks the
            // implementation class; for example, "abc" loads com.obbetor.channel.abc.
            String channel = appInfo.metaData.getString("channel");
            final IGSdk sdk = createInstance(IGSdk.class, "com.obbetor.channel."+channel);

            // Clearing happens before the null check. If the channel class cannot be loaded,
            // GPlatform is left with no handlers at all rather than handlers from an earlier init.
            GPlatform.getInstance().clear();

            // createInstance returns null for any load failure, and init then stops without
            // registering a handler.
            if( sdk == null ){
                return;
            }

            // The implementation is kept in the field as well as in the final local; the anonymous
            // handlers capture the local.
            this.sdk = sdk;
            // The implementation is initialised before any handler is registered, so no message
            // can reach it earlier.
            sdk.init();
            // The handlers from here through RequestURL post the call to the UI thread and return
            // null immediately. The caller gets no reply from the message itself, and the sdk
            // method runs later on the main thread.
            GPlatform.getInstance().put("Login", new IGPlatform() {
                @Override
                public JSONObject receiveMessage(final JSONObject message) {
                    context.runOnUiThread(new  Runnable(){
                        @Override
                        public void run(){
                            sdk.login(message);
                        }
                    });
                    return null;
                }
            });
            GPlatform.getInstance().put("SwitchLogin", new IGPlatform() {
                @Override
                public JSONObject receiveMessage(final JSONObject message) {
                    context.runOnUiThread(new  Runnable(){
                        @Override
                        public void run(){
                            sdk.switchLogin(message);
                        }
                    });
                    return null;
                }
            });
            GPlatform.getInstance().put("ShowAccountCenter", new IGPlatform() {
                @Override
                public JSONObject receiveMessage(final JSONObject message) {
                    context.runOnUiThread(new  Runnable(){
                        @Override
                        public void run(){
                            sdk.showAccountCenter(message);
                        }
                    });
                    return null;
                }
            });
            GPlatform.getInstance().put("SubmitExtraData", new IGPlatform() {
                @Override
                public JSONObject receiveMessage(final JSONObject message) {
                    context.runOnUiThread(new  Runnable(){
                        @Override
                        public void run(){
                            sdk.submitExtraData(message);
                        }
                    });
                    return null;
                }
            });
            GPlatform.getInstance().put("Logout", new IGPlatform() {
                @Override
                public JSONObject receiveMessage(final JSONObject message) {
                    context.runOnUiThread(new  Runnable(){
                        @Override
                        public void run(){
                            sdk.logout(message);
                        }
                    });
                    return null;
                }
            });
            GPlatform.getInstance().put("Exit", new IGPlatform() {
                @Override
                    public JSONObject receiveMessage(final JSONObject message) {
                    context.runOnUiThread(new  Runnable(){
                        @Override
                        public void run(){
                            sdk.exit(message);
                        }
                    });
                    return null;
                }
            });
            GPlatform.getInstance().put("Pay", new IGPlatform() {
                @Override
                    public JSONObject receiveMessage(final JSONObject message) {
                    context.runOnUiThread(new  Runnable(){
                        @Override
                        public void run(){
                            sdk.pay(message);
                        }
                    });
                    return null;
                }
            });
            GPlatform.getInstance().put("Share", new IGPlatform() {
                @Override
                    public JSONObject receiveMessage(final JSONObject message) {
                    context.runOnUiThread(new  Runnable(){
                        @Override
                        public void run(){
                            sdk.share(message);
                        }
                    });
                    return null;
                }
            });
            GPlatform.getInstance().put("LogEvent", new IGPlatform() {
                @Override
                    public JSONObject receiveMessage(final JSONObject message) {
                    context.runOnUiThread(new  Runnable(){
                        @Override
                        public void run(){
                            sdk.logEvent(message);
                        }
                    });
                    return null;
                }
            });
            GPlatform.getInstance().put("UserData", new IGPlatform() {
                @Override
                    public JSONObject receiveMessage(final JSONObject message) {
                    context.runOnUiThread(new  Runnable(){
                        @Override
                        public void run(){
                            sdk.userData(message);
                        }
                    });
                    return null;
                }
            });
            GPlatform.getInstance().put("RequestURL", new IGPlatform() {
                @Override
                public JSONObject receiveMessage(final JSONObject message) {
                    context.runOnUiThread(new  Runnable(){
                        @Override
                        public void run(){
                            sdk.requestURL(message);
                        }
                    });
                    return null;
                }
            });
            // Device, Update and UpdateInfo run on whichever thread delivers the message and hand
            // back the implementation's JSONObject directly.
            GPlatform.getInstance().put("Device", new IGPlatform() {
                @Override
                public JSONObject receiveMessage(JSONObject object) {
                    return sdk.device(object);
                }
            });
            GPlatform.getInstance().put("Update", new IGPlatform() {
                @Override
                public JSONObject receiveMessage(JSONObject object) {
                    return sdk.update(object);
                }
            });
            GPlatform.getInstance().put("UpdateInfo", new IGPlatform() {
                @Override
                public JSONObject receiveMessage(JSONObject object) {
                    return sdk.updateInfo(object);
                }
            });

            // Agreement and the two float-view handlers also run on the delivering thread rather
            // than the UI thread, and always reply null.
            GPlatform.getInstance().put("Agreement", new IGPlatform() {
                @Override
                public JSONObject receiveMessage(JSONObject object) {
                    sdk.showUserAgrement();
                    return null;
                }
            });

            GPlatform.getInstance().put("ShowFloatView", new IGPlatform() {
                @Override
                public JSONObject receiveMessage(JSONObject object) {
                    sdk.showFloatView();
                    return  null;
                }
            });

            GPlatform.getInstance().put("HideFloatView", new IGPlatform() {
                @Override
                public JSONObject receiveMessage(JSONObject object) {
                    sdk.hideFloatView();
                    return  null;
                }
            });

            // Custom needs a "Head" field. For example, {"Head":"x", ...} calls sdk.custom("x",
            // wholeObject). If Head is absent, getString throws JSONException, the trace is
            // printed and null is returned.
            GPlatform.getInstance().put("Custom", new IGPlatform() {
                @Override
                public JSONObject receiveMessage(JSONObject object) {
                    String head = null;
                    try {
                        head = object.getString("Head");
                        return sdk.custom(head, object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            });


            GPlatform.getInstance().put("UnZip", new IGPlatform() {
                @Override
                public JSONObject receiveMessage(JSONObject object) {
                    // The Activity is passed along with the message, and the handler replies null
                    // without any result from the implementation.
                    sdk.AsyncUnZipFolder(context,object);
                    return null;
                }
            });

            // CheckUpdateFlag, CheckHelpService and GetSDKChannel ignore the incoming message and
            // return whatever the implementation reports.
            GPlatform.getInstance().put("CheckUpdateFlag", new IGPlatform() {
                @Override
                public JSONObject receiveMessage(JSONObject object) {
                    return sdk.onCheckUpdateFlag();
                }
            });



            //客服
            GPlatform.getInstance().put("CheckHelpService", new IGPlatform() {
                @Override
                public JSONObject receiveMessage(JSONObject object) {
                    return sdk.checkShowHelpService();
                }
            });

            // HelpService and SaveUserInfo pass the message on and reply null; CancelAccount
            // ignores the message entirely.
            GPlatform.getInstance().put("HelpService", new IGPlatform() {
                @Override
                public JSONObject receiveMessage(JSONObject object) {
                    sdk.helpService(object);
                    return null;
                }
            });


            //获取渠道号
            GPlatform.getInstance().put("GetSDKChannel", new IGPlatform() {
                @Override
                public JSONObject receiveMessage(JSONObject object) {
                    return sdk.getSDKChannel();
                }
            });

            //保存用户信息
            GPlatform.getInstance().put("SaveUserInfo", new IGPlatform() {
                @Override
                public JSONObject receiveMessage(JSONObject object) {
                    sdk.saveUserInfo(object);
                    return null;
                }
            });

            GPlatform.getInstance().put("CancelAccount", new IGPlatform() {
                @Override
                public JSONObject receiveMessage(JSONObject object) {
                    sdk.CancelAccount();
                    return null;
                }
            });



        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds className through its public no-argument constructor and checks the result against
     * clazz. Any failure prints a stack trace and returns null, so callers must check for null.
     * Failures include an unknown class, no accessible constructor, or an object of the wrong
     * type. For example, if com.obbetor.channel.abc exists but does not implement IGSdk, the
     * result is null.
     */
    protected <T> T createInstance(Class<T> clazz,String className){
        try {
            Object obj = Class.forName(className).newInstance();

            if( clazz.isInstance(obj) ){
                return (T)obj;
            }else{
                // Thrown only to reach the shared catch block, so a type mismatch ends the same
                // way as a load failure.
                throw new Exception("对象跟字节码不兼容");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Set only by an init whose implementation loaded; it stays null if loading fails.
     */
    protected IGSdk sdk;


    /**
     * The on... methods send results outward through GPlatform under fixed names; for example,
     * onLoginResult sends its object under "Login". None of them reads the sdk field.
     */
    public void onLoginResult(JSONObject object){
        GPlatform.getInstance().sendMessage("Login", object);
    }

    public void onSwitchAccount(JSONObject object){
        GPlatform.getInstance().sendMessage("SwitchAccount", object);
    }

    public void onLogout(JSONObject object){
        GPlatform.getInstance().sendMessage("Logout", object);
    }

    public void onPayResult(JSONObject object){
        GPlatform.getInstance().sendMessage("Pay", object);
    }

    public void onLogEvent(JSONObject object){
        GPlatform.getInstance().sendMessage("LogEvent", object);
    }

    /**
     * Wraps the url as {"Url": url} before sending it under "Update". If put throws, the trace is
     * printed and nothing is sent.
     */
    public void onUpdateUrl(String url) {
        JSONObject object = new JSONObject();
        try {
            object.put("Url", url);
            GPlatform.getInstance().sendMessage("Update", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
