package com.u8.sdk;

/**
 * The result of a channel SDK's initialisation, as IU8SDKListener.onInitResult names it.
 */
public class InitResult {
}
