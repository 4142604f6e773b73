package com.dralelix.ads;

/**
 * An ad that can be shown; false when none is loaded.
 */
public interface Showable {
    boolean show();
}
