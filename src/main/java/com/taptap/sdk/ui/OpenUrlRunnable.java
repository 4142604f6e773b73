/*
 * Opens a URL in whatever app handles ACTION_VIEW, launched from the block's host activity. Any
 * failure, such as there being no handler, is swallowed.
 */
package com.taptap.sdk.ui;

import android.content.Intent;
import android.net.Uri;

class OpenUrlRunnable implements Runnable {
    final String url;
    final WebLoginBlockBase.UrlOpener owner;

    OpenUrlRunnable(WebLoginBlockBase.UrlOpener owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run() {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            owner.outer.getActivity().startActivity(intent);
        } catch (Exception e) {

        }
    }
}
