/*
 * Holds one ad event as Strings and turns it into a JSON object with snake_case keys. All fields
 * are Strings named like the mediation columns, so AdDao can store and load it by reflection.
 */
package com.dralelix.ad.json;

import org.json.JSONException;
import org.json.JSONObject;

public class AdRecord {
    private String platform, adType, adId, type, time, hippoAdId,adScene;

    public void setAdScene(String adScene) {
        this.adScene = adScene;
    }

    public void setHippoAdId(String hippoAdId) {
        this.hippoAdId = hippoAdId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * JSONObject.put with a null value removes the key, so unset fields are absent from the
     * output.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject js = new JSONObject();
        js.put("platform", platform);
        js.put("ad_type", adType);
        js.put("ad_id", adId);
        js.put("hippo_ad_id", hippoAdId);
        js.put("type", type);
        js.put("time", time);
        js.put("ad_scene", adScene);

        return js;
    }

}
