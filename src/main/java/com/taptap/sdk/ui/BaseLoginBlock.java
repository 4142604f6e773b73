/*
 * The login screen's first block: a progress view while the presenter picks a way to log in.
 */
package com.taptap.sdk.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taptap.sdk.ResourceHelper;

class BaseLoginBlock extends Block {
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(ResourceHelper.getLayout(getActivity(), "fragment_login"), parent, false);
    }
}
