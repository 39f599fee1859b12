// Plain stand-in for an outside sign-in and billing service, written from the project's callers.
package com.quicksdk.notifier;

public interface PayNotifier {
    void onSuccess(String quickOrderId, String cpOrderId, String extrasParams);

    void onCancel(String cpOrderId);

    void onFailed(String quickOrderId, String cpOrderId, String message);
}
