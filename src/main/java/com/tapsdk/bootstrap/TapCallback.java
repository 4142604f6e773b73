/*
 * Generic result callback: onSuccess receives the value and onError receives a TapError.
 */
package com.tapsdk.bootstrap;

import com.tapsdk.bootstrap.exceptions.TapError;

public interface TapCallback<T> {
    void onSuccess(T data);

    void onError(TapError error);
}
