/*
 * Shows one Kuaishou (kwad SDK) native ad as a full-screen interstitial overlay built in code.
 * startRequestAd reads "appid,pid" from the config, initialises the SDK, builds a KsScene and asks
 * the load manager for one native ad. adLoadListener takes the first ad and downloads its first
 * image with Volley; the bitmap arriving is what sets isRquestSuccess and reports success.
 * startShowAd then builds the view tree from that ad and bitmap, adds it over the Activity
 * content, and reveals the close button after an online-configured delay. closeAd removes the
 * overlay and stops any button animation.
 */
package com.jh.ksnative;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.ImageRequest;
import com.jh.config.AdConfig;
import com.jh.config.AdListener;
import com.jh.callback.AdCallback;
import com.jh.utils.LogUtil;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.pdragon.common.BaseActivityHelper;
import com.pdragon.common.UserApp;
import com.pdragon.common.ct.CtUrlHelper;
import com.pdragon.common.utils.CommonUtil;
import com.pdragon.common.utils.TypeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class KsNativeInterstitial3 extends AdPlatInterstitialBase {
    /**
     * 广告平台ID
     */
    public static final int ADPLAT_ID = 774;
    /**
     * The first ad of the last successful load; cleared at each new request and read by
     * initIntersView for texts, logo and interaction registration.
     */
    private KsNativeAd mKsNativeAd;
    /**
     * Downloaded first image of the ad; initIntersView reads its width and height directly, so it
     * must be set before a show.
     */
    private Bitmap mImgBitmap;
    /**
     * Becomes true only when the image bitmap arrives, and is reset by a new request and by
     * closeAd; isLoaded and the show path both depend on it.
     */
    private boolean isRquestSuccess;
    /**
     * Created in startRequestAd and used in startShowAd to delay the close button, so a request
     * has to come before a show.
     */
    private Handler mHander;
    /**
     * Built once per instance on the first request and reused afterwards, so later changes to pid
     * or screen width do not affect it.
     */
    private KsScene scene;
    private RelativeLayout intersRootView;
    private ImageView closeImg;
    private FrameLayout action;
    /**
     * Both animators are created together in startShowAd, which is why closeAd tests only scaleY
     * before cancelling both.
     */
    private ObjectAnimator scaleY, scaleX;
    public KsNativeInterstitial3(Context context, AdConfig adConfig, AdListener adListener, AdCallback adCallback) {
        super(context, adConfig, adListener, adCallback);
    }

    private VolleySingleton singleton;
    private ImageRequest mImageRequest;

    /**
     * Every callback first returns silently if the request already timed out or the Activity is
     * gone, so a late answer produces neither success nor failure.
     */
    KsLoadManager.NativeAdListener adLoadListener = new KsLoadManager.NativeAdListener() {
        @Override
        public void onError(int errorCode, String errorMessage) {
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            isRquestSuccess = false;
            String errmsg = "onError code:  " + errorCode + "  msg:  " + errorMessage;
            log(errmsg);
            notifyRequestAdFail(errmsg);
        }

        @Override
        public void onNativeAdLoad(@Nullable List<KsNativeAd> refs) {
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            // A null or empty list counts as a failed request, not as an empty success.
            if (refs == null || refs.isEmpty()) {
                log("广告数据为空");
                notifyRequestAdFail("广告数据为空");
                return;
            }
            log("广告成功" + "  refs.size() : " + refs.size());
            // Only the first ad is used; scene.adNum(1) asks for a single one anyway.
            mKsNativeAd = refs.get(0);
            // When the ad has no image list, or its first image is null or invalid, the request
            // fails.
            if (mKsNativeAd.getImageList() != null &&
                    mKsNativeAd.getImageList().size() > 0) {
                KsImage ksImage = mKsNativeAd.getImageList().get(0);
                if (ksImage != null && ksImage.isValid()) {
                    String imgUrl = ksImage.getImageUrl();
                    if (!TextUtils.isEmpty(imgUrl)) {
                        // Success is reported only from here: the ad counts as loaded once its
                        // image is decoded, so isLoaded stays false while the download is pending.
                        mImageRequest = new ImageRequest(imgUrl, new Response.Listener<Bitmap>() {
                            @Override
                            public void onResponse(Bitmap bitmap) {
                                if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                                    return;
                                }
                                log(" onResponse bitmap : " + bitmap);
                                // A null bitmap in a normal response is also reported as a
                                // failure, with a different message from the error listener.
                                if (bitmap != null) {
                                    log("网络图片请求成功");
                                    isRquestSuccess = true;

                                    mImgBitmap = bitmap;
                                    notifyRequestAdSuccess();
                                } else {
                                    notifyRequestAdFail("请求图片错误");
                                }

                            }
                        }, 0, 0, ImageView.ScaleType.FIT_XY, Bitmap.Config.RGB_565, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                                    return;
                                }
                                notifyRequestAdFail("请求图片失败");
                            }
                        });

                        // Kept in mImageRequest so onFinishClearCache can cancel it; a cancelled
                        // Volley request does not deliver its response.
                        singleton.addToRequestQueue(mImageRequest);
                    } else {
                        log("图片url为空");
                        notifyRequestAdFail("图片url为空");
                    }
                    // Returns after a valid image so the fall-through failure below runs only when
                    // the image list is empty or its first entry is null or invalid.
                    return;
                }
            }
            notifyRequestAdFail("图片为空");
        }
    };

    /**
     * Returns true only once the native load has been issued; the outcome arrives later in
     * adLoadListener.
     */
    @Override
    public boolean startRequestAd() {
        log("广告开始");
        isRquestSuccess = false;
        // 配置格式: appid,pid
        String[] ids = adPlatConfig.adIdVals.split(",");
        // Extra comma-separated parts are ignored; with fewer than two parts the request is
        // refused at once.
        if (ids.length < 2) {
            return false;
        }
        String appid = ids[0];
        String pid = ids[1];
        log("appid : " + appid);
        log("pid : " + pid);

        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(pid)) {
            return false;
        }

        // ctx is cast to Activity here and in every callback, so this class expects an Activity
        // context.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // Initialised on every request; the SDK manager receives the app id from the config each
        // time.
        KsSdkManager.getInstance().initSDK(ctx, appid);
        // The previous ad is dropped so initIntersView cannot show stale content if the new load
        // fails.
        if (mKsNativeAd != null) {
            mKsNativeAd = null;
        }



        if (scene == null) {
            int screenWidth = CommonUtil.getScreenWidth(ctx);
            int width = screenWidth - 10;
            // Long.parseLong throws NumberFormatException for a non-numeric pid. The scene asks
            // for one ad, 10 px narrower than the screen.
            scene = new KsScene.Builder(Long.parseLong(pid))
                    .width(width)
                    .adNum(1)
                    .build();
        }
        // A null load manager refuses the request before any handler or Volley queue is set up.
        if (KsAdSDK.getLoadManager() == null) {
            return false;
        }
        mHander = new Handler();
        singleton = VolleySingleton.getInstance(UserApp.curApp());
        KsAdSDK.getLoadManager().loadNativeAd(scene, adLoadListener);
        return true;
    }

    /**
     * Builds the whole overlay but does not attach it; startShowAd adds it. Returns early without
     * a loaded ad, leaving intersRootView as it was.
     */
    private void initIntersView() {
        log(" initIntersView ");
        if (mKsNativeAd == null || ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        intersRootView = new RelativeLayout(ctx);
        intersRootView.setBackgroundColor(Color.argb(180, 30, 30, 30));
        // Returning true consumes every touch on the dim backdrop so nothing behind the overlay
        // reacts while it is shown.
        intersRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });


        // 所有尺寸按 1080 宽的设计稿换算到屏幕宽度
        float renderWidth = 1080.0f;
        // Every design value d from the 1080-wide layout becomes d * screenWidth / 1080 pixels. On a
        // 720 px screen, a 30 margin becomes 20 px.
        float screenWidth = BaseActivityHelper.getScreenWidth(ctx);


        //-------container begin--------------
        Drawable drawable = ctx.getResources().getDrawable(CtUrlHelper.getIdByName("drawable", "native_new3_container"));
        // renderWidth / 1080 equals 1, so the scale reduces to screenWidth / intrinsic width: the
        // container is exactly screen-wide and keeps the drawable's aspect ratio. A 540x800
        // drawable on a 1080 px screen scales by 2 to 1080x1600.
        float containerScaleSize = screenWidth * renderWidth / 1080.0f / drawable.getIntrinsicWidth();
        LayoutSize sizeContainer = new LayoutSize();
        sizeContainer.width = (int) (drawable.getIntrinsicWidth() * containerScaleSize);
        sizeContainer.height = (int) (drawable.getIntrinsicHeight() * containerScaleSize);
        RelativeLayout.LayoutParams relativeParamsContainer = new RelativeLayout.LayoutParams(sizeContainer.width,
                sizeContainer.height);
        relativeParamsContainer.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // minMargins is 30 design units, also reused to narrow the description below.
        int minMargins = (int) (30.0f * screenWidth / renderWidth);
        relativeParamsContainer.setMargins(0, minMargins, 0, 0);
        FrameLayout container = new FrameLayout(ctx);
        container.setBackground(drawable);
        intersRootView.addView(container, relativeParamsContainer);


        //-------contanee bg begin-------------
        Drawable drawableBg = ctx.getResources().getDrawable(CtUrlHelper.getIdByName("drawable", "native_new3_top"));
        LayoutSize sizeBg = new LayoutSize();
        // The top banner is 994 design units wide, 224 units below the container top, with its
        // height following the drawable's ratio.
        float imgWidth = 994.0f * screenWidth / renderWidth;
        float bgScaleSize = imgWidth / drawableBg.getIntrinsicWidth();
        sizeBg.width = (int) (drawableBg.getIntrinsicWidth() * bgScaleSize);
        sizeBg.height = (int) (drawableBg.getIntrinsicHeight() * bgScaleSize);
        FrameLayout.LayoutParams relativeParamsBg = new FrameLayout.LayoutParams(sizeBg.width,
                sizeBg.height);
        relativeParamsBg.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        int marginTop = (int) (224.0f * screenWidth / renderWidth);
        relativeParamsBg.setMargins(0, marginTop, 0, 0);
        FrameLayout contentBg = new FrameLayout(ctx);
        contentBg.setBackground(drawableBg);
        container.addView(contentBg, relativeParamsBg);


        //--------title begin-------------
        String title = "游戏使人快乐";
        LogUtil.LogDByDebug(TAG + " request success mKsNativeAd.getProductName() : " + mKsNativeAd.getProductName());
        // Names longer than 6 characters are cut to their first 5; a 7-character name keeps 5
        // characters and a 6-character one is unchanged. Without a name, the default title stays.
        if (mKsNativeAd.getProductName() != null) {
            title = mKsNativeAd.getProductName();
            if (title.length() > 6) {
                title = title.substring(0, 5);
            }
        }
        TextView titleView = new TextView(ctx);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setText(title);
        titleView.setTextSize(42);
        titleView.setTextColor(Color.rgb(255, 255, 255));
        FrameLayout.LayoutParams paramsTitleView = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        paramsTitleView.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        // The 40-unit bottom margin lifts the centred title slightly; the same value also sizes
        // the SDK logo square.
        int minMarginsBottom = (int) (40.0f * screenWidth / renderWidth);
        paramsTitleView.setMargins(0, 0, 0, minMarginsBottom);
        contentBg.addView(titleView, paramsTitleView);


        //-------adback begin-------------------
        Drawable drawableAdback = ctx.getResources().getDrawable(CtUrlHelper.getIdByName("drawable", "native_new3_adback"));
        LayoutSize sizeAdback = new LayoutSize();
        // The image frame is 800 design units wide and starts 555 units below the container top.
        float widthAdback = 800.0f * screenWidth / renderWidth;
        float adbackScaleSize = widthAdback / drawableAdback.getIntrinsicWidth();
        sizeAdback.width = (int) (drawableAdback.getIntrinsicWidth() * adbackScaleSize);
        sizeAdback.height = (int) (drawableAdback.getIntrinsicHeight() * adbackScaleSize);
        FrameLayout.LayoutParams relativeParamsAdback = new FrameLayout.LayoutParams(sizeAdback.width,
                sizeAdback.height);
        relativeParamsAdback.gravity = Gravity.CENTER_HORIZONTAL;
        relativeParamsAdback.setMargins(0, (int) (555.0f * screenWidth / renderWidth), 0, 0);
        FrameLayout contentAdback = new FrameLayout(ctx);
        contentAdback.setBackground(drawableAdback);
        container.addView(contentAdback, relativeParamsAdback);


        //-------adsimg begin-------------------
        LayoutSize sizeAdimg = new LayoutSize();
        float imgRealWidth = mImgBitmap.getWidth(); // 图片实际宽度
        float imgRealHeight = mImgBitmap.getHeight(); // 图片实际高度
        float imgMaxWidth = (720.0f + 70.0f) * screenWidth / renderWidth; // 图片最大宽度
        float imgMaxHeight = (480.0f + 112.0f) * screenWidth / renderWidth; // 图片最大高度
        // Picks the smaller of the two scales so the bitmap fits inside 790x592 design units
        // without distortion. A 1280x720 bitmap on a 1080 px screen gives 790/1280 = 0.617 and
        // 592/720 = 0.822, so 0.617 wins and the image is 790x444.
        float scaleValue = imgMaxWidth / imgRealWidth;
        float scaleValueTemp = imgMaxHeight / imgRealHeight;
        // On equal scales the height-based one is taken, which gives the same value.
        if (!(scaleValue < scaleValueTemp)) {
            scaleValue = scaleValueTemp;
        }
        sizeAdimg.width = (int) (imgRealWidth * scaleValue);
        sizeAdimg.height = (int) (imgRealHeight * scaleValue);
        FrameLayout.LayoutParams relativeParamsAdimg = new FrameLayout.LayoutParams(sizeAdimg.width,
                sizeAdimg.height);
        relativeParamsAdimg.gravity = Gravity.CENTER;
        ImageView imageView = new ImageView(ctx);
        imageView.setImageBitmap(mImgBitmap);
        contentAdback.addView(imageView, relativeParamsAdimg);
        //-------ad icon begin-------------------

        TextView tvAdIcon = new TextView(ctx);
        tvAdIcon.setBackgroundColor(Color.argb(180, 30, 30, 30));
        tvAdIcon.setTextColor(Color.rgb(180, 180, 180));
        tvAdIcon.setTextSize(9);
        tvAdIcon.setText("广告");
        FrameLayout.LayoutParams paramsAdIcon = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        paramsAdIcon.gravity = Gravity.LEFT | Gravity.BOTTOM;
        int minMarginsAdIcon = (int) (10.0f * screenWidth / renderWidth);
        paramsAdIcon.setMargins(minMarginsAdIcon, 0, 0, minMarginsAdIcon);
        contentAdback.addView(tvAdIcon, paramsAdIcon);


        //------logo begin---------------------
        ImageView adLogo = new ImageView(ctx);
        // The SDK's own logo is stretched into a square with sides of 40 design units, 16 units
        // from the lower-right corner of the image frame.
        adLogo.setImageBitmap(mKsNativeAd.getSdkLogo());
        adLogo.setScaleType(ScaleType.FIT_XY);
        FrameLayout.LayoutParams paramsAdLogo = new FrameLayout.LayoutParams(
                minMarginsBottom, minMarginsBottom);
        paramsAdLogo.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        int rightMargin = (int) (screenWidth * 16.0f / renderWidth);
        paramsAdLogo.setMargins(0, 0, rightMargin, rightMargin);
        contentAdback.addView(adLogo, paramsAdLogo);

        //-------description begin-------------
        LogUtil.LogDByDebug(TAG + " request success mKsNativeAd.getAdDescription() : " + mKsNativeAd.getAdDescription());
        TextView descriptionView = new TextView(ctx);
        descriptionView.setText(mKsNativeAd != null ? mKsNativeAd.getAdDescription() : "");
        descriptionView.setTextSize(16);
        descriptionView.setTextColor(Color.rgb(88, 36, 129));
        descriptionView.setEllipsize(TextUtils.TruncateAt.END);
        // The description spans the image-frame width less 30 units and starts 1200 units below
        // the container top; no line limit is set, so ellipsizing only applies when the text is
        // held to one line.
        FrameLayout.LayoutParams paramsDescriptionView = new FrameLayout.LayoutParams(
                sizeAdback.width - minMargins, FrameLayout.LayoutParams.WRAP_CONTENT);
        paramsDescriptionView.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        paramsDescriptionView.setMargins(0, (int) (1200.0f * screenWidth / renderWidth), 0, 0);
        container.addView(descriptionView, paramsDescriptionView);

        //--------action begin-----------------
        Drawable drawableAction = ctx.getResources().getDrawable(CtUrlHelper.getIdByName("drawable", "native_new3_bottom"));
        LayoutSize sizeAction = new LayoutSize();
        float imgWidthAction = 512.0f * screenWidth / renderWidth;
        float actionScaleSize = imgWidthAction / drawableAction.getIntrinsicWidth();
        sizeAction.width = (int) (drawableAction.getIntrinsicWidth() * actionScaleSize);
        sizeAction.height = (int) (drawableAction.getIntrinsicHeight() * actionScaleSize);
        FrameLayout.LayoutParams relativeParamsAction = new FrameLayout.LayoutParams(sizeAction.width,
                sizeAction.height);
        relativeParamsAction.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        int marginBottomAction = (int) (89.0f * screenWidth / renderWidth);
        relativeParamsAction.setMargins(0, 0, 0, marginBottomAction);
        action = new FrameLayout(ctx);
        // Not clickable itself; clicks on it are handled through the ad's interaction registration
        // below.
        action.setClickable(false);
        action.setBackground(drawableAction);
        container.addView(action, relativeParamsAction);


        //-------action text begin-------------
        String actionName = "点击安装";
        LogUtil.LogDByDebug(TAG + " request success mKsNativeAd.getActionDescription() : " + mKsNativeAd.getActionDescription());
        if (mKsNativeAd.getActionDescription() != null) {
            actionName = mKsNativeAd.getActionDescription();
            // Texts longer than 4 characters are cut to their first 3; a 5-character label becomes
            // 3 characters, and a 4-character one stays whole.
            if (actionName.length() > 4) {
                actionName = actionName.substring(0, 3);
            }
        }
        TextView actionView = new TextView(ctx);
        actionView.setSingleLine();
        actionView.setEllipsize(TextUtils.TruncateAt.END);
        actionView.setText(actionName);
        actionView.setTextSize(24);
        actionView.setTextColor(Color.rgb(255, 255, 255));
        FrameLayout.LayoutParams paramsActionView = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        paramsActionView.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        int minMarginsAction = (int) (4.0f * screenWidth / renderWidth);
        paramsActionView.setMargins(0, 0, 0, minMarginsAction);
        action.addView(actionView, paramsActionView);


        //-------close image begin------------
        String clickSize = BaseActivityHelper.getOnlineConfigParams("inters_closebtn_clicksize_three");
        // Each step of the online value adds 10 design units to the 32-unit close button: a value
        // of 2 gives 52 units, which is 52 px on a 1080 px screen. A missing value gives the base
        // size.
        int clickSizeInt = TypeUtil.parseInt(clickSize, 0);

        Drawable drawableClose = ctx.getResources().getDrawable(CtUrlHelper.getIdByName("drawable", "native_new3_close"));
        LayoutSize sizeClose = new LayoutSize();
        float widthClose = (32 + (clickSizeInt * 10)) * screenWidth / renderWidth;
        float closeScaleSize = widthClose / drawableClose.getIntrinsicWidth();
        sizeClose.width = (int) (drawableClose.getIntrinsicWidth() * closeScaleSize);
        sizeClose.height = (int) (drawableClose.getIntrinsicHeight() * closeScaleSize);
        FrameLayout.LayoutParams relativeParamsClose = new FrameLayout.LayoutParams(sizeClose.width,
                sizeClose.height);
        String closeRulesNub = BaseActivityHelper.getOnlineConfigParams("inters_closebtn_location_three");
        int closeRulesInt = TypeUtil.parseInt(closeRulesNub, 0);
        // Any nonzero value picks the top-left or top-right corner at random with equal chance;
        // zero always uses top-left. Both corners are 79 units in from the side and 311 units
        // down.
        if (closeRulesInt != 0) {
            int i = new Random().nextInt(2);
            log(" initView  d : " + i);
            if (i == 0) {
                relativeParamsClose.setMargins((int) (79.0f * screenWidth / renderWidth), (int) (screenWidth * 311.0f / renderWidth), 0, 0);
            } else {
                relativeParamsClose.gravity = Gravity.RIGHT;
                relativeParamsClose.setMargins(0, (int) (311.0f * screenWidth / renderWidth), (int) (screenWidth * 79.0f / renderWidth), 0);
            }
        } else {
            relativeParamsClose.setMargins((int) (79.0f * screenWidth / renderWidth), (int) (screenWidth * 311.0f / renderWidth), 0, 0);
        }

        closeImg = new ImageView(ctx);
        closeImg.setScaleType(ScaleType.CENTER_INSIDE);
        closeImg.setImageDrawable(drawableClose);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only this button dismisses the overlay; the backdrop swallows touches and the ad
                // views report clicks.
                closeAd();
            }
        });
        container.addView(closeImg, relativeParamsClose);
        // Starts hidden; startShowAd shows it after the configured delay.
        closeImg.setVisibility(View.GONE);

        // 可点击的view集合
        List<View> clickViews = new ArrayList<View>();
        // The close button is left out of this list, so a tap on it is not reported as an ad
        // click.
        clickViews.add(contentAdback);
        clickViews.add(action);
        clickViews.add(contentBg);
        clickViews.add(descriptionView);

        if (mKsNativeAd != null) {
            // The SDK watches the listed views for clicks and the root view for impressions; its
            // callbacks lead to notifyClickAd, while onAdShow only logs.
            mKsNativeAd.registerViewForInteraction(intersRootView, clickViews, new KsNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                    log(" onAdClicked 点击 ");
                    notifyClickAd();
                }

                @Override
                public void onAdShow(KsNativeAd ksNativeAd) {
                    log(" onAdShow 展示 ");

                }

                @Override
                public boolean handleDownloadDialog(@Nullable DialogInterface.OnClickListener onClickListener) {
                    log(" handleDownloadDialog ");
                    return false;
                }
            });
        }

    }

    /**
     * Detaches the overlay, stops the pulse animation and reports the close. The flag is cleared
     * last, so the ad counts as unloaded until a new request succeeds.
     */
    private void closeAd() {
        if (intersRootView != null) {
            ((ViewGroup) intersRootView.getParent()).removeView(intersRootView);
        }
        if (scaleY != null) {
            scaleY.cancel();
            scaleX.cancel();
        }
        notifyCloseAd();
        isRquestSuccess = false;
    }

    /**
     * initIntersView runs first on the calling thread; only attaching, timing and animation move
     * to the UI thread.
     */
    @Override
    public void startShowAd() {
        log("startShowAd");
        initIntersView();
        final Activity activity = (Activity) ctx;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                log(" startShowAd isRquestSuccess : " + isRquestSuccess);
                // If the bitmap never arrived or the ad was already closed, nothing is attached
                // and no show is reported.
                if (isRquestSuccess) {
                    RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.FILL_PARENT,
                            RelativeLayout.LayoutParams.FILL_PARENT);
                    // 如果有上级parent，先移除掉
                    ViewGroup parent = (ViewGroup) intersRootView.getParent();
                    if (parent != null) {
                        parent.removeView(intersRootView);
                    }
                    // FILL_PARENT makes the overlay cover the whole content area above the
                    // Activity's layout.
                    activity.addContentView(intersRootView, rllp);
                    notifyShowAd();
                    String delaytime = BaseActivityHelper.getOnlineConfigParams("inters_closebtn_delaytime_three");
                    int delaytimeInt = TypeUtil.parseInt(delaytime, 0);
                    // The delay is whole seconds from online config: "3" gives 3000 ms. A missing
                    // value gives 0, which posts the reveal straight away.
                    mHander.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            closeImg.setVisibility(View.VISIBLE);
                        }
                    }, (delaytimeInt * 1000));

                    String zoomActionBtn = BaseActivityHelper.getOnlineConfigParams("inters_actionbtn_animator_three");
                    int zoomActionBtnInt = TypeUtil.parseInt(zoomActionBtn, 0);
                    // Any nonzero value enables the pulse. Each pass takes 2000 ms between full
                    // size and half size, and REVERSE with 200 repeats gives 201 passes, roughly
                    // 402 seconds.
                    if (zoomActionBtnInt != 0) {
                        scaleY = ObjectAnimator.ofFloat(action, "scaleY", new float[]{1f, 0.5f, 1f});
                        scaleX = ObjectAnimator.ofFloat(action, "scaleX", new float[]{1f, 0.5f, 1f});
                        scaleY.setDuration(2000);
                        scaleY.setRepeatCount(200);
                        scaleY.setRepeatMode(ValueAnimator.REVERSE);
                        scaleY.start();

                        scaleX.setDuration(2000);
                        scaleX.setRepeatCount(200);
                        scaleX.setRepeatMode(ValueAnimator.REVERSE);
                        scaleX.start();
                    }
                }
            }
        });
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
        finish();
    }

    @Override
    public boolean isLoaded() {
        // True only from the image download until closeAd or the next request; a loaded ad without
        // its image does not count.
        return isRquestSuccess;
    }

    @Override
    public void onFinishClearCache() {
        if (adLoadListener != null) {
            adLoadListener = null;
        }
        if (mImageRequest != null) {
            mImageRequest.cancel();
        }
    }

    /**
     * Every log line starts with the platform id and a fixed label, e.g. "774------KS Native Inter
     * New3 startShowAd".
     */
    private static String TAG = ADPLAT_ID + "------KS Native Inter New3 ";

    private void log(String msg) {
        LogUtil.LogDByDebug(TAG + msg);
    }

    /**
     * Holds one computed width and height in pixels for each scaled element in initIntersView.
     */
    class LayoutSize {
        public int width;
        public int height;
    }
}
