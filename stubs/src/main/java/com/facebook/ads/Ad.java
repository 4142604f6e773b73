// Stand-in for the Audience Network ad (com.facebook.ads.Ad): what every ad object tells.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();
}
