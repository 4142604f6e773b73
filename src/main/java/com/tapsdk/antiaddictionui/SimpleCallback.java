/*
 * Declares a single-method callback that reports a failure without details.
 */
package com.tapsdk.antiaddictionui;

/**
 * 一个简单的回调接口
 */
public interface SimpleCallback {
    void onError();
}
