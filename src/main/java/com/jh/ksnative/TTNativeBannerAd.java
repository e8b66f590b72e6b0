/*
 * Builds and shows a banner from one native ad fetched through TTAdNative. startRequestAd reads
 * "appId,pid" from adPlatConfig.adIdVals and schedules loadAd on the UI thread. loadAd builds an
 * AdSlot sized from the shorter screen side and asks for one native ad. nativeAdListener takes the
 * first ad and downloads its first image with Volley; when the bitmap arrives it reports success
 * and calls initBannerView. initBannerView lays out the image, logo, title, description and an ad
 * label, registers them for clicks and passes the root view to addAdView. Callbacks are ignored
 * after a timeout or while the activity is finishing. onFinishClearCache cancels the download and
 * drops the view and ad references.
 */
package com.jh.ksnative;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.ImageRequest;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.jh.adz.AdzConfig;
import com.jh.config.AdConfig;
import com.jh.config.AdListener;
import com.jh.utils.LogUtil;
import com.pdragon.common.BaseActivityHelper;
import com.pdragon.common.UserApp;
import com.pdragon.common.ct.CtUrlHelper;
import com.pdragon.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class TTNativeBannerAd extends BaseBannerAdapter {

    private RelativeLayout bannerRootView = null;
    /**
     * Platform id for this adapter. log() builds its tag from adPlatConfig.platId rather than from
     * this constant.
     */
    public static final int ADPLAT_ID = 650;
    private TTNativeAd mTTNativeAd;
    private VolleySingleton singleton;
    /**
     * getAdSlot sets adWidth, and initBannerView uses it as the root width. Before a request it is
     * -1, which as a LayoutParams width has the same value as MATCH_PARENT.
     */
    private int adWidth = -1;
    private int adHeight = -1;

    /**
     * Filled from the display metrics in initBannerView and used there to convert the logo and
     * text sizes to pixels.
     */
    private float density = 0;

    /**
     * 构造函数
     *
     * @param mRootView
     * @param ctx
     * @param adPlatConfig
     * @param adListener
     * @param adzConfig
     */
    public TTNativeBannerAd(ViewGroup mRootView, Context ctx, AdConfig adPlatConfig, AdListener adListener,
                            AdzConfig adzConfig) {
        super(mRootView, ctx, adPlatConfig, adListener, adzConfig);
    }
    @Override
    public boolean startRequestAd() {
        log("广告开始");
        String ids = adPlatConfig.adIdVals;//有可能是id,id
        log("ids : " + ids);
        String appId = "";
        String pid = "";
        // Needs at least two comma-separated fields. For "123,456", appId is "123" and pid is
        // "456". Any extra fields are ignored, and "123" alone returns false before any request is
        // made.
        String[] idArr = ids.split(",");
        if(idArr.length < 2){
            return false;
        }
        appId = idArr[0];
        pid = idArr[1];
        log("appid : " + appId);
        log("pid : " + pid);

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(pid)) {
            return false;
        }
        // ctx is cast to Activity here and in later callbacks, so this adapter needs an Activity
        // context.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        singleton = VolleySingleton.getInstance(UserApp.curApp());
        final String finalAppId = appId;
        final String finalPid = pid;
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadAd(finalAppId, finalPid);
            }
        });
        return true;
    }

    private void loadAd(final String appId, final String pid) {
        if (ctx == null) {
            return;
        }
        // Creates the TTAdNative through TTAdManagerHolder, using the parsed appId.
        TTAdNative mTTAdNative = TTAdManagerHolder.getInstance().createAdNative(ctx, appId);//创建TTAdNative
        log("adNative : " + mTTAdNative);
        int doublePop = adPlatConfig.doublePop;
        log(" 二次弹窗：" + doublePop);
        // doublePop from the config becomes the slot's download type. The result arrives at
        // nativeAdListener.
        mTTAdNative.loadNativeAd(getAdSlot(pid, doublePop), nativeAdListener);
    }

    TTAdNative.NativeAdListener nativeAdListener = new TTAdNative.NativeAdListener() {
        @Override
        public void onError(int i, String paramString) {
            // Once isTimeOut is set or the activity is finishing, callbacks are dropped, so
            // nothing is reported for a request that already timed out.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            String msg = "paramInt : " + i + " paramString : " + paramString;
            log(" 请求失败 msg : " + msg);
            notifyRequestAdFail(msg);
        }

        @Override
        public void onNativeAdLoad(List<TTNativeAd> list) {
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log(" 请求成功  ");
            // A null or empty list counts as a failed request.
            if (list == null || list.size() < 1) {
                notifyRequestAdFail("广告数据为空");
                return;
            }
            // Only the first ad is used; getAdSlot asks for just one.
            mTTNativeAd = list.get(0);// 穿山甲此处 应该只有一个广告

            String title = mTTNativeAd.getTitle();
            String deString = mTTNativeAd.getDescription();
            String reString = mTTNativeAd.getSource();
            List<TTImage> imageList = mTTNativeAd.getImageList();
            // An ad with no images fails the request, because the banner is built around a single
            // image.
            if (imageList.size() == 0) {
                notifyRequestAdFail(" image null");
                return;
            }
            String imageUri = imageList.get(0).getImageUrl();
            int mode = mTTNativeAd.getImageMode();

            log(" title : " + title);
            log(" deString : " + deString);
            log(" reString : " + reString);
            log(" imageUri : " + imageUri);
            log(" mode : " + mode);

            if (!TextUtils.isEmpty(imageUri)) {

                // Success is reported only after the image downloads, so an ad whose image fails
                // still ends in notifyRequestAdFail. The max width and height of 0, 0 tell Volley
                // not to downscale. RGB_565 decodes at two bytes per pixel.
                imageRequest = new ImageRequest(imageUri, new Response.Listener<Bitmap>() {

                    @Override
                    public void onResponse(Bitmap bitmap) {

                        // onFinishClearCache nulls mTTNativeAd, so an image response that arrives
                        // after cleanup is ignored.
                        if (mTTNativeAd == null || ctx == null || ((Activity) ctx).isFinishing()) {
                            return;
                        }

                        if (bitmap != null) {
                            // Success is reported before initBannerView builds and adds the view.
                            notifyRequestAdSuccess();
                            initBannerView(bitmap);
                        } else {
                            notifyRequestAdFail("请求图片错误");
                        }
                    }
                }, 0, 0, ImageView.ScaleType.FIT_XY, Bitmap.Config.RGB_565, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        if (mTTNativeAd == null || ctx == null || ((Activity) ctx).isFinishing()) {
                            return;
                        }
                        notifyRequestAdFail("请求图片失败");
                    }
                });

                // Checked again before queueing, since cleanup may have run while the request was
                // being built; singleton is null after onFinishClearCache.
                if (mTTNativeAd == null || ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                if (singleton != null) {
                    singleton.addToRequestQueue(imageRequest); // 添加到单例管理中去
                }
            } else {
                notifyRequestAdFail("图片url为空");
            }
        }
    };

    /**
     * Kept as a field so that onFinishClearCache can cancel a pending download.
     */
    ImageRequest imageRequest;

    /**
     * Builds a 50dp-high banner: the image on the left, a title at the top and a description at
     * the bottom to its right, a logo at the bottom-right and an ad label at the bottom-left. It
     * then registers the views with the native ad and adds them.
     */
    private void initBannerView(Bitmap bankImage) {

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager WM = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        WM.getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;

        bannerRootView = new RelativeLayout(ctx);
        // The width is adWidth from getAdSlot. The height is fixed at 50dp through
        // CommonUtil.dip2px.
        RelativeLayout.LayoutParams backRootLP = new RelativeLayout.LayoutParams(adWidth, CommonUtil.dip2px(ctx,50));
        backRootLP.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        bannerRootView.setLayoutParams(backRootLP);

        RelativeLayout centetParent = new RelativeLayout(ctx);
        centetParent.setBackgroundColor(Color.WHITE);
        if (bannerRootView != null) {
            bannerRootView.addView(centetParent, backRootLP);
        }


        //大图
        ImageView max_image = new ImageView(ctx);
        // The fixed id 1 lets the title and description be placed RIGHT_OF the image.
        max_image.setId(1);
        max_image.setScaleType(ImageView.ScaleType.FIT_XY);
        centetParent.addView(max_image);


        if (bankImage != null) {
            RelativeLayout.LayoutParams params = getPictureParams(ctx, bankImage, false);
            // This margin and the later ones are raw pixels, not dp.
            params.setMargins(12, 0, 0, 0);
            max_image.setImageBitmap(bankImage);
            max_image.setLayoutParams(params);
        }

        //logo
        int id = CtUrlHelper.getIdByName("drawable", "tt_ad_logo_small");
        // If the logo drawable can't be found, the method returns here. The text, the click
        // registration and addAdView are then skipped, so no banner is added, although success was
        // already reported.
        if (id == -1) {
            return;
        }
        ImageView logImage = new ImageView(ctx);
        logImage.setBackgroundResource(id);
        logImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // density*40/2 + 0.5 is 20dp rounded. At density 3.0 that is 60.5, which becomes 60 px.
        RelativeLayout.LayoutParams logImageLP = new RelativeLayout.LayoutParams((int) (density * 40 / 2 + 0.5), (int) (density * 40 / 2 + 0.5));
        logImageLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        logImageLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        logImageLP.setMargins(0, 0, 8, 4);
        logImage.setLayoutParams(logImageLP);
        centetParent.addView(logImage);


        if (mTTNativeAd == null) return;
        String title = mTTNativeAd.getTitle();
        String des = mTTNativeAd.getDescription();

        TextView textTitle = new TextView(ctx);
        if (title != null && !title.isEmpty()) {
            textTitle.setText(title);
            textTitle.setTextSize(15);
            textTitle.setSingleLine();
            textTitle.setEllipsize(TextUtils.TruncateAt.END);
            textTitle.setTextColor(Color.BLACK);
            textTitle.getPaint().setFakeBoldText(true);
            // 50/2 gives 25dp, for example 50 px at density 2. The title sits at the top and the
            // description at the bottom, each 25dp high, so together they fill the 50dp banner.
            RelativeLayout.LayoutParams titleLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) (density * 50 / 2 + 0.5));
            titleLP.addRule(RelativeLayout.RIGHT_OF, max_image.getId());
            titleLP.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            textTitle.setLayoutParams(titleLP);
            titleLP.setMargins(12, 0, 0, 0);
            textTitle.setGravity(Gravity.CENTER_VERTICAL);
            centetParent.addView(textTitle);
        }

        // The TextView is created even when des is empty. It is then left out of the layout but
        // still passed in the click list.
        TextView textDes = new TextView(ctx);
        if (des != null && !des.isEmpty()) {
            textDes.setText(des);
            textDes.setTextSize(10);
            textDes.setTextColor(Color.BLACK);
            textDes.setSingleLine();
            textDes.setEllipsize(TextUtils.TruncateAt.END);

            RelativeLayout.LayoutParams desLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) (density * 50 / 2 + 0.5));
            desLP.addRule(RelativeLayout.RIGHT_OF, max_image.getId());
            desLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            desLP.setMargins(12, 0, 0, 0);
            textDes.setLayoutParams(desLP);
            textDes.setGravity(Gravity.CENTER_VERTICAL);
            centetParent.addView(textDes);
        }
        TextView textAD = new TextView(ctx);
        // Dark label at about 70% opacity (alpha 180 of 255), pinned to the bottom-left.
        textAD.setBackgroundColor(Color.argb(180, 30, 30, 30));
        textAD.setTextColor(Color.WHITE);
        textAD.setTextSize(9);
        textAD.setText("广告");
        RelativeLayout.LayoutParams textAdLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textAdLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        textAdLP.setMargins(4, 0, 0, 4);
        textAD.setLayoutParams(textAdLP);
        centetParent.addView(textAD);

        //注册广告交互
        List<View> clickViews = new ArrayList<>();
        clickViews.add(max_image);
        clickViews.add(logImage);
        clickViews.add(textTitle);
        clickViews.add(textDes);
        clickViews.add(textAD);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(centetParent);
        if (mTTNativeAd == null) return;

        // Both click callbacks report the click through notifyClickAd. onAdShow only logs.
        mTTNativeAd.registerViewForInteraction(bannerRootView, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {//注册广告交互
            @Override
            public void onAdShow(TTNativeAd ad) {
                log(" onAdShow 展示 ");
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                log(" onAdCreativeClick 点击 ");
                notifyClickAd();
            }

            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                log(" onAdClicked 点击 ");
                notifyClickAd();
            }
        });
        // The banner is added only after interaction registration, so it is clickable as soon as
        // it appears.
        addAdView(bannerRootView);

    }

    /**
     * Scales the bitmap to the screen width, capped at 50dp of height. Example: screen 1080 px,
     * density 3, bitmap 600x300. The scale is 1.8, giving a height of 540, which is over 150
     * (150.5 truncated). The scale then becomes 150.5/300, and the result is 301x150.
     */
    private RelativeLayout.LayoutParams getPictureParams(Context context, Bitmap mBitmap, boolean isBanner) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float screenWidth = metrics.widthPixels;
        int bWidth = mBitmap.getWidth();
        int bHeight = mBitmap.getHeight();
        float scale = screenWidth / bWidth;
        if (scale * bHeight > (int) (metrics.density * 100 / 2 + 0.5)) {
            scale = (float) (metrics.density * 100 / 2 + 0.5) / bHeight;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (bWidth * scale), (int) (bHeight * scale));
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        return params;
    }

    private AdSlot getAdSlot(String codeId, int doublePop) {

        int screenWidth = BaseActivityHelper.getScreenWidth(ctx);
        int screenHeight = BaseActivityHelper.getScreenHeight(ctx);

        // The shorter side is used so that landscape screens get their height. adHeight is
        // adWidth*5/32 in integer math, so 1080 gives 168.
        adWidth = screenWidth<screenHeight?screenWidth:screenHeight;
        adHeight = adWidth * 5 / 32;
        log("getAdSlot adWidth ： " + adWidth);
        log("getAdSlot adHeight ： " + adHeight);

        return new AdSlot.Builder()
                .setCodeId(codeId)//广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(adWidth, adHeight)//这个参数设置即可，不影响样式
                .setDownloadType(doublePop)
                .setNativeAdType(AdSlot.TYPE_BANNER)
                .setAdCount(1)
                .build();
    }

    /**
     * Returns width*density/2, rounded. For example, 100 at density 3 gives 150.
     */
    public static int changeDensity(Context context, int width) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (width * density / 2 + 0.5);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    /**
     * Cancels any pending image download and drops the references that callbacks check. The view
     * is removed on the UI thread, and bannerRootView is nulled only inside that runnable, so the
     * removal still refers to the right view.
     */
    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (imageRequest != null) {
            imageRequest.cancel();
            imageRequest = null;
        }

        if (bannerRootView != null) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (rootView != null) {
                        rootView.removeView(bannerRootView);
                    }
                    bannerRootView = null;
                }
            });
        }
        if (mTTNativeAd != null) {
            mTTNativeAd = null;
        }
        if (singleton != null) {
            singleton = null;
        }
        if (nativeAdListener != null) {
            nativeAdListener = null;
        }
    }

    /**
     * Static, so every instance shares it. log() overwrites it with the current platId on every
     * call.
     */
    private static String TAG = "650------TTAd Native Banner ";

    private void log(String msg) {
        TAG = adPlatConfig.platId + "------TTAd Native Banner ";
        LogUtil.LogDByDebug(TAG + msg);
    }


}
