/*
 * Stand-in for the Pangle ad SDK (not the real SDK): a native ad. A tap on a registered click
 * view reports onAdClicked, one on a creative view onAdCreativeClick.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TTNativeAd {
    /** The image mode of an ad with one large picture. */
    public static final int IMAGE_MODE_LARGE_IMG = 3;
    private final String title;
    private final String description;
    private final String source;
    private final List<TTImage> imageList;

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    TTNativeAd(String title, String description, String source, List<TTImage> imageList) {
        this.title = title;
        this.description = description;
        this.source = source;
        this.imageList = imageList;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSource() {
        return source;
    }

    public List<TTImage> getImageList() {
        return imageList;
    }

    /**
     * Fixed to the large-image mode here; the real SDK gives each ad's own mode.
     */
    public int getImageMode() {
        return IMAGE_MODE_LARGE_IMG;
    }

    /**
     * Ignores the container and never calls onAdShow, unlike the real SDK, which reports the ad's
     * display.
     */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           final AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    listener.onAdClicked(clicked, TTNativeAd.this);
                }
            });
        }
        for (View view : creativeViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    listener.onAdCreativeClick(clicked, TTNativeAd.this);
                }
            });
        }
    }
}
