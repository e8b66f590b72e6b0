/*
 * Stand-in for the Kuaishou ad SDK (not the real SDK): a native ad. A tap on each view that is
 * registered for interaction reports onAdClicked.
 */
package com.kwad.sdk.api;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class KsNativeAd {
    private final String productName;
    private final String adDescription;
    private final String actionDescription;
    private final List<KsImage> imageList;

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);
    }

    KsNativeAd(String productName, String adDescription, String actionDescription, List<KsImage> imageList) {
        this.productName = productName;
        this.adDescription = adDescription;
        this.actionDescription = actionDescription;
        this.imageList = imageList;
    }

    public String getProductName() {
        return productName;
    }

    public String getAdDescription() {
        return adDescription;
    }

    public String getActionDescription() {
        return actionDescription;
    }

    public List<KsImage> getImageList() {
        return imageList;
    }

    /** The SDK's mark: a plain orange square. */
    public Bitmap getSdkLogo() {
        Bitmap logo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.rgb(255, 87, 34));
        return logo;
    }

    /**
     * Ignores the container and never calls onAdShow, unlike the real SDK, which reports the ad's
     * display.
     */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, final AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    listener.onAdClicked(clicked, KsNativeAd.this);
                }
            });
        }
    }
}
