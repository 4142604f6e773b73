/*
 * One prompt text of the start-up config; type 0 to 5 picks its place in UIConfigHelper.
 */
package com.tapsdk.antiaddiction.entities;

public class UIPrompt {
    public int type;
    public String title;
    public String content;
    public String positiveText;
    public String negativeText;
}
