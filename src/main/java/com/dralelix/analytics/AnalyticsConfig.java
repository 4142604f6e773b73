/*
 * Holds one analytics platform's settings as public, mutable fields set by the constructor;
 * AnalyticsLoader reads platformName, enable, appKey and appSecret to decide whether to start a
 * backend and how.
 */
package com.dralelix.analytics;

public class AnalyticsConfig {

    public String platformName;
    public String className;
    public String dexMd5;
    public String dexLink;
    public String dexFile;
    public String appKey;
    public String appSecret;
    public boolean enable;
    public int level;

    /**
     * Parameter order differs from field order: level comes before enable. A caller that follows
     * the field list will swap these two arguments.
     */
    public AnalyticsConfig(String platformName, String className, String dexMd5,
                           String dexLink, String dexFile, String appKey, String appSecret,
                           int level, boolean enable) {
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.className = className;
        this.dexFile = dexFile;
        this.dexLink = dexLink;
        this.dexMd5 = dexMd5;
        this.level = level;
        this.platformName = platformName;
        this.enable = enable;
    }

    @Override
    public String toString() {
        return "AnalyticsConfig{" +
                "platformName='" + platformName + '\'' +
                ", className='" + className + '\'' +
                ", dexMd5='" + dexMd5 + '\'' +
                ", dexLink='" + dexLink + '\'' +
                ", appKey='" + appKey + '\'' +
                ", appSecret='" + appSecret + '\'' +
                ", dexFile='" + dexFile + '\'' +
                ", enable=" + enable +
                ", level=" + level +
                '}';
    }
}
