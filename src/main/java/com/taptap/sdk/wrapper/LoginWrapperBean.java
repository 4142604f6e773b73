/*
 * Holds an integer result code and an optional payload of any type, which the callbacks in this
 * package serialize to JSON for the bridge. A login cancel sets only the code, while success and
 * error also set the payload.
 */
package com.taptap.sdk.wrapper;

import com.tds.common.annotation.Keep;

import java.io.Serializable;

@Keep
public class LoginWrapperBean<T> implements Serializable {
    private int loginCallbackCode;
    private T wrapper;

    /**
     * Leaves wrapper null, so a bean built this way carries only the code.
     */
    public LoginWrapperBean(int loginCallbackCode) {
        this.loginCallbackCode = loginCallbackCode;
    }

    public int getLoginCallbackCode() {
        return loginCallbackCode;
    }

    public T getWrapper() {
        return wrapper;
    }

    public void setLoginCallbackCode(int loginCallbackCode) {
        this.loginCallbackCode = loginCallbackCode;
    }

    public void setWrapper(T wrapper) {
        this.wrapper = wrapper;
    }

    /**
     * The payload comes first and the code second, the reverse of the getter and setter order.
     */
    public LoginWrapperBean(T wrapper,int loginCallbackCode) {
        this.wrapper = wrapper;
        this.loginCallbackCode = loginCallbackCode;
    }

}
