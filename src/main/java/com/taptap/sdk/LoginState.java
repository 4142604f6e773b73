/*
 * The PKCE code verifier of the login in progress: the presenter makes it, the code exchange sends it.
 */
package com.taptap.sdk;

public class LoginState {
    public static String codeVerifier;
}
