/*
 * What a game passes to TapBootstrap.initialize: its client id and the OAuth server's base URL
 * (ending in "/"); the default is a placeholder host, so a game sets its own.
 */
package com.tds.common.entities;

public class TapConfig {
    public String clientId;
    public String serverUrl = "https://oauth.service.example/";
}
