package com.dralelix.ads;

import com.dralelix.AppContextHolder;
import com.dralelix.ads.base.AbsBaseAdRealize;

public class CanShowedAd extends BaseHippoAd implements Showable {

    protected AbsBaseAdRealize currentAd;

    CanShowedAd(String placementId) {
        super(placementId);
    }

    @Override
    public boolean show() {
        // Only the first loaded realize in list order is shown, and it is marked used before
        // attaching.
        currentAd = findLoadedAd();
        if (currentAd == null) {
            return false;
        } else {
            currentAd.used();
            currentAd.attachToScreen(getPlacementID(), AppContextHolder.getContext());
            return true;
        }
    }
}
