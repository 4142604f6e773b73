/*
 * A TapTap account's real-name info as the server gives it, with the one-time token that submits
 * it.
 */
package com.tapsdk.antiaddictionui.model.entities;

public class RealNameInfo {
    public String userName;
    public String userIdCard;
    public String token;
}
