/*
 * A click handler that finishes the activity hosting the given web login block. It expects that
 * block to be attached.
 */
package com.taptap.sdk.ui;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final WebLoginBlockBase owner;

    CloseClickListener(WebLoginBlockBase owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.getActivity().finish();

    }
}
