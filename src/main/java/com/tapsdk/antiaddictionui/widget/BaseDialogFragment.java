/*
 * Base of the SDK's full-screen dialogs: reads the arguments, inflates the layout and binds its
 * views.
 */
package com.tapsdk.antiaddictionui.widget;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tapsdk.antiaddictionui.R$style;

public abstract class BaseDialogFragment extends DialogFragment {

    public abstract int getLayoutId();

    public abstract void readArguments();

    public abstract void initViews(View view);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R$style.antiaddictionui_Full_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        readArguments();
        View view = inflater.inflate(getLayoutId(), container, false);
        initViews(view);
        return view;
    }
}
