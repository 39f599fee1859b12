package com.u8.sdk;

/**
 * A channel's pay plugin, as U8Pay drives it.
 */
public interface IPay {
    boolean isSupportMethod(String method);

    void pay(PayParams params);
}
