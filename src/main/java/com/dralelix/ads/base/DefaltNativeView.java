/*
 * Lays out a default native ad as a vertical container with a weighted main-image area on top and
 * a fixed-height banner row below. The banner row holds an icon box and a text column of headline
 * over body. init builds this tree once from the constructor. Each setter clears its slot and
 * inserts the caller's view, so calling a setter again replaces the previous view.
 */
package com.dralelix.ads.base;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralelix.util.ScreenUtils;

public class DefaltNativeView extends LinearLayout {

    private LinearLayout textLayout, headlineLayout, bodyLayout, iconLayout, imageLayout, bannerLayout;
    private LinearLayout.LayoutParams match = new LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT);

    private static final int MAIN_IMAGE_ID = 950;
    private static final int ICON_ID = 951;
    private static final int HEADLINE_ID = 952;
    private static final int BODY_ID = 953;

    public DefaltNativeView(Context context) {

        super(context);
        init(context);
    }

    public void setMainImageView(View view) {
        imageLayout.removeAllViews();
        // The image height is fixed at 500 px, and the view's own layout params are overwritten.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, 500);
        view.setLayoutParams(layoutParams);
        imageLayout.addView(view);
    }


    public void setHeadlineView(View view) {
        headlineLayout.removeAllViews();
        // TextViews are forced to a single line at 18 sp; any other view is added unchanged.
        if (view instanceof TextView) {
            ((TextView) view).setSingleLine();
            ((TextView) view).setTextSize(18);
        }
        headlineLayout.addView(view, match);
    }

    public void setBodyView(View view) {
        bodyLayout.removeAllViews();
        // A TextView body is fixed at two lines so the 72 dp banner row keeps its height.
        if (view instanceof TextView) {
            ((TextView) view).setLines(2);
        }
        bodyLayout.addView(view, match);
    }

    public void setIconView(View view) {
        iconLayout.removeAllViews();
        iconLayout.addView(view, match);
    }

    private void init(Context context) {

        this.setWeightSum(1f);
        this.setOrientation(LinearLayout.VERTICAL);

        imageLayout = new LinearLayout(context);
        bannerLayout = new LinearLayout(context);
        textLayout = new LinearLayout(context);
        iconLayout = new LinearLayout(context);

        headlineLayout = new LinearLayout(context);
        bodyLayout = new LinearLayout(context);

        // Example: if dpToPx returns 144, the icon box and banner row are 144 px, and the image
        // area gets 48 px side padding and 24 px top and bottom padding.
        int dp72 = ScreenUtils.dpToPx(context, 72);
        int padding = dp72 / 3;
        imageLayout.setPadding(padding, padding / 2, padding, padding / 2);
        // Height 0 with weight 1 against weightSum 1 lets the image area take all the space left
        // after the fixed banner row.
        this.addView(imageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));

        this.addView(bannerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, dp72));

        //icon
        bannerLayout.addView(iconLayout, dp72, dp72);
        bannerLayout.addView(textLayout, LayoutParams.MATCH_PARENT, dp72);

        textLayout.addView(headlineLayout);
        textLayout.addView(bodyLayout);
        textLayout.setPadding(3, 3, 3, 3);

        textLayout.setOrientation(LinearLayout.VERTICAL);
    }
}
