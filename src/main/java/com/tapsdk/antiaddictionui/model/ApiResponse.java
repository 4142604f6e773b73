/*
 * The server's answer envelope: success, the data, and a message when it failed.
 */
package com.tapsdk.antiaddictionui.model;

import com.google.gson.JsonElement;

public class ApiResponse {
    public boolean success;
    public JsonElement data;
    public String message;
}
