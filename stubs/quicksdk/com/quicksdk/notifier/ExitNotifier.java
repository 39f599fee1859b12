// Plain stand-in for an outside sign-in and billing service, written from the project's callers.
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
