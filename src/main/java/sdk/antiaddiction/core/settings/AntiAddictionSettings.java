/*
 * Settings a game passes to AntiAddictionFacade.init: openApiHost is the server's base URL (ending
 * in "/"); left null, the SDK's own host is used.
 */
package sdk.antiaddiction.core.settings;

public class AntiAddictionSettings {
    public String openApiHost;
}
