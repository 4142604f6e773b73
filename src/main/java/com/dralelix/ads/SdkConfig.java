package com.dralelix.ads;

import com.dralelix.ads.extra.AdsExtraConfig;
import com.dralelix.analytics.AnalyticsConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The SDK's configuration: one object for the process, rebuilt from the data of the two server
 * replies. A missing member takes its default (false, 0, "", an empty list).
 * <p>
 * requestRes data, read by initConfig:
 * <pre>
 * {"alpha_user": false,
 *  "extra": {"serial": false, "timeout": 30, "expired": 3600, "frequency": 0,
 *            "report_interval": 0, "reload_interval": 35},
 *  "analytics": [{"platform": "Fire", "class_name": "", "dex_md5": "", "dex_link": "", "dex_file": "",
 *                 "app_key": "", "app_secret": "", "level": 2, "enable": true}],
 *  "platforms": [{"platform": "GP", "key": "app id", "local": true, "class_name": "",
 *                 "dex_file": "", "dex_md5": "", "dex_link": ""}]}
 * </pre>
 * extra: serial loads a placement's sources one after another; timeout (seconds) fails a slower
 * load; expired (seconds) expires a loaded ad left unused; frequency caps loads per UTC day;
 * report_interval (minutes) batches the ad-event uploads; reload_interval (seconds) spaces
 * Simpleton's retries. 0 turns timeout, expired, frequency and batching off; a missing
 * reload_interval is 35.
 * <p>
 * requestAds data, read by initAds; type is one of AdsConfig's ADS_TYPE values, and a placement's
 * sources are tried in the order given:
 * <pre>
 * {"ads": [{"id": "placement id", "type": "banner", "platforms": [{"platform": "GP", "id": "unit id"}]}]}
 * </pre>
 */
public class SdkConfig {
    private static final SdkConfig instance = new SdkConfig();

    /** Keyed by platform name, in the order of the config. */
    public Map<String, PlatformConfig> adPlatforms;
    /** Keyed by placement id. */
    public Map<String, HippoAdConfig> hippoAds;
    public List<AnalyticsConfig> analyticsConfigs;
    public boolean alphaUser;

    public static SdkConfig getInstance() {
        return instance;
    }

    public boolean isInited() {
        return adPlatforms != null && hippoAds != null && analyticsConfigs != null;
    }

    public void initConfig(JSONObject res) {
        alphaUser = res.optBoolean("alpha_user");
        JSONObject extra = res.optJSONObject("extra");
        if (extra == null) {
            extra = new JSONObject();
        }
        AdsExtraConfig.init(extra.optBoolean("serial"), extra.optLong("timeout"), extra.optLong("expired"),
                extra.optLong("frequency"), extra.optLong("report_interval"), extra.optLong("reload_interval", 35));

        List<AnalyticsConfig> analytics = new ArrayList<>();
        JSONArray analyticsArray = array(res, "analytics");
        for (int i = 0; i < analyticsArray.length(); i++) {
            JSONObject item = analyticsArray.optJSONObject(i);
            if (item != null) {
                analytics.add(new AnalyticsConfig(item.optString("platform"), item.optString("class_name"),
                        item.optString("dex_md5"), item.optString("dex_link"), item.optString("dex_file"),
                        item.optString("app_key"), item.optString("app_secret"), item.optInt("level"),
                        item.optBoolean("enable")));
            }
        }
        analyticsConfigs = analytics;

        Map<String, PlatformConfig> platforms = new LinkedHashMap<>();
        JSONArray platformArray = array(res, "platforms");
        for (int i = 0; i < platformArray.length(); i++) {
            JSONObject item = platformArray.optJSONObject(i);
            if (item != null) {
                PlatformConfig platform = new PlatformConfig();
                platform.platform = item.optString("platform");
                platform.key = item.optString("key");
                platform.local = item.optBoolean("local");
                platform.clzName = item.optString("class_name");
                platform.dexFile = item.optString("dex_file");
                platform.dexMd5 = item.optString("dex_md5");
                platform.dexLink = item.optString("dex_link");
                platforms.put(platform.platform, platform);
            }
        }
        adPlatforms = platforms;
    }

    public void initAds(JSONObject ads) {
        Map<String, HippoAdConfig> placements = new LinkedHashMap<>();
        JSONArray adArray = array(ads, "ads");
        for (int i = 0; i < adArray.length(); i++) {
            JSONObject item = adArray.optJSONObject(i);
            if (item == null) {
                continue;
            }
            HippoAdConfig placement = new HippoAdConfig();
            placement.adType = item.optString("type");
            placement.adIds = new ArrayList<>();
            JSONArray sources = array(item, "platforms");
            for (int j = 0; j < sources.length(); j++) {
                JSONObject source = sources.optJSONObject(j);
                if (source != null) {
                    AdReference reference = new AdReference();
                    reference.platformName = source.optString("platform");
                    reference.id = source.optString("id");
                    placement.adIds.add(reference);
                }
            }
            placements.put(item.optString("id"), placement);
        }
        hippoAds = placements;
    }

    private static JSONArray array(JSONObject object, String name) {
        JSONArray array = object.optJSONArray(name);
        return array == null ? new JSONArray() : array;
    }

    /** One source of a placement: a platform and its unit id. */
    public static class AdReference {
        public String platformName;
        public String id;
    }

    /** A placement: its ad type and its sources in load order. */
    public static class HippoAdConfig {
        public String adType;
        public List<AdReference> adIds;
    }

    /** An ad platform: its app key, and where its engine comes from. */
    public static class PlatformConfig {
        public String platform;
        public String key;
        public String clzName;
        public String dexFile;
        public String dexMd5;
        public String dexLink;
        public boolean local;
    }
}
