package com.u8.sdk;

/**
 * The result of a payment, as IU8SDKListener.onPayResult names it.
 */
public class PayResult {
}
