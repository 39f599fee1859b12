// Plain stand-in for an outside sign-in and billing service, written from the project's callers.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;

import java.util.UUID;

public class User {
    private static final User INSTANCE = new User();

    private int signInCount;

    private User() {
    }

    public static User getInstance() {
        return INSTANCE;
    }

    /**
     * Signs in at once with no sign-in UI, unlike QuickSDK: each call takes the next uid from the
     * counter, 100001 then 100002.
     */
    public void login(Activity activity) {
        String uid;
        synchronized (this) {
            signInCount++;
            uid = String.valueOf(100000 + signInCount);
        }
        UserInfo userInfo = new UserInfo();
        userInfo.setUID(uid);
        userInfo.setToken(UUID.randomUUID().toString());
        userInfo.setUserName("user_" + uid);
        Log.i("QuickSDK", "User.login uid=" + uid);
        LoginNotifier notifier = QuickSDK.getInstance().getLoginNotifier();
        if (notifier != null) {
            notifier.onSuccess(userInfo);
        }
    }

    public void logout(Activity activity) {
        Log.i("QuickSDK", "User.logout");
        LogoutNotifier notifier = QuickSDK.getInstance().getLogoutNotifier();
        if (notifier != null) {
            notifier.onSuccess();
        }
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
        Log.i("QuickSDK", "User.setGameRoleInfo create=" + isCreateRole + " " + roleInfo);
    }
}
