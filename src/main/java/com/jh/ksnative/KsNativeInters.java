/*
 * Requests one native ad through KsAdSDK, downloads the ad's first image with Volley and shows
 * both as a full-screen interstitial overlay built from drawable resources. startRequestAd reads
 * the ids, initializes the SDK and starts an asynchronous load whose result arrives in
 * nativeAdListener. That listener checks the ad and its first image, then queues the image
 * download; only a non-null bitmap sets isRquestSuccess and reports success, so isLoaded turns
 * true only at that point. startShowAd builds the view with initIntersView and, on the UI thread,
 * attaches it, shows the close button after a configured delay and can start a pulsing animation
 * on the action button. closeAd detaches the overlay, stops the animation and reports the close.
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

/**
 * Interstitial adapter for platform id 772; the base class supplies ctx, adPlatConfig, isTimeOut
 * and the notify callbacks used here.
 */
public class KsNativeInters extends AdPlatInterstitialBase {

    public static final int ADPLAT_ID = 772;
    /**
     * Every log line is prefixed with this tag, which begins with ADPLAT_ID.
     */
    private static String TAG = ADPLAT_ID+"------KS Native Inter New1 ";
    private VolleySingleton singleton;
    private ImageRequest mImageRequest;
    private KsScene scene;
    /**
     * True only between a successful image download and the next request start, load error or
     * close; read by isLoaded and startShowAd.
     */
    private boolean isRquestSuccess;
    private RelativeLayout intersRootView;
    private KsNativeAd mKsNativeAd;
    private FrameLayout action;
    /**
     * Both animators are created only when the animation switch is on, so they stay null
     * otherwise; closeAd checks anim before cancelling.
     */
    private ObjectAnimator anim, animator2;
    private ImageView closeImg;
    /**
     * Decoded ad image, set before the success notification and sized into the image frame by
     * initIntersView.
     */
    private Bitmap mImgBitmap;
    /**
     * Created fresh on each request on the calling thread, so that thread needs a Looper; the
     * delayed close-button task runs there.
     */
    private Handler mHander;

    public KsNativeInters(Context ctx, AdConfig adPlatConfig, AdListener adCallBack, AdCallback totalCallBack) {
        super(ctx, adPlatConfig, adCallBack, totalCallBack);
    }

    /**
     * Returns true once the load has been handed to the SDK, not when the ad is ready; false means
     * the ids, context or load manager were unusable and nothing was started.
     */
    @Override
    public boolean startRequestAd() {
        log("广告开始");
        this.isRquestSuccess = false;
        // adIdVals holds "appid,pid"; for example "123,456" gives appid "123" and pid "456", and
        // any entries after the second are ignored.
        String[] idStrings = adPlatConfig.adIdVals.split(",");
        if (idStrings.length < 2) {
            return false;
        }
        String appid = idStrings[0];
        String pid = idStrings[1];
        log("appid : " + appid);
        log("pid : " + pid);
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(pid)) {
            return false;
        }
        // The context is used as an Activity throughout; a finishing Activity stops the request
        // before any SDK work.
        if (ctx == null || ((Activity) ctx).isFinishing()){
            return false;
        }
        KsSdkManager.getInstance().initSDK(ctx, appid);
        // Drops the previous ad so initIntersView can't build from stale data while the new load
        // is pending.
        if (mKsNativeAd != null) {
            mKsNativeAd = null;
        }
        // The scene is built on the first request only and reused afterwards; pid must be all
        // digits for Long.parseLong, and one ad is requested with a width 10 pixels under the
        // screen width.
        if (scene == null) {
            int width = CommonUtil.getScreenWidth(ctx) - 10;
            scene = new KsScene.Builder(Long.parseLong(pid)).width(width).adNum(1).build();
        }
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager == null){
            return false;
        }
        mHander = new Handler();
        singleton = VolleySingleton.getInstance(UserApp.curApp());
        // Asynchronous; the outcome comes back through nativeAdListener, which must already be
        // non-null here.
        loadManager.loadNativeAd(scene,nativeAdListener);

        return true;
    }

    /**
     * Turns the SDK result into a success or failure notification; each callback first drops
     * results that arrive after a timeout or once the Activity is finishing, so nothing is
     * reported late.
     */
    KsLoadManager.NativeAdListener nativeAdListener = new KsLoadManager.NativeAdListener()
    {
        @Override
        public void onError(int code, String msg)
        {
            if (isTimeOut || ctx == null || ((Activity)ctx).isFinishing()){
                return;
            }
            isRquestSuccess = false;
            String errorMsg = "onError code:  "+code + "  msg:  "+msg;
            log(errorMsg);
            notifyRequestAdFail(errorMsg);
        }

        @Override
        public void onNativeAdLoad(@Nullable List<KsNativeAd> list)
        {
            if (isTimeOut || ctx == null || ((Activity)ctx).isFinishing()){
                return;
            }
            if (list == null || list.isEmpty()){
                log("广告数据为空");
                notifyRequestAdFail("广告数据为空");
                return;
            }
            log("广告成功  refs.size() : "+list.size());
            // Only the first ad of the list is used, even if the SDK returns more.
            mKsNativeAd = list.get(0);

            // If the image list is null or empty, or the first image is null or invalid, the
            // request fails.
            if ( mKsNativeAd.getImageList() != null && mKsNativeAd.getImageList().size() > 0) {
                KsImage data = mKsNativeAd.getImageList().get(0);
                if (data != null && data.isValid()) {
                    String url = data.getImageUrl();
                    if (TextUtils.isEmpty(url)) {
                        log("图片url为空");
                        notifyRequestAdFail("图片url为空");
                    } else {
                        // 初始化图片请求工具类
                         mImageRequest = new ImageRequest(url,  new Response.Listener<Bitmap>() {
                            @Override
                            public void onResponse(Bitmap bitmap) {
                                if (isTimeOut || ctx == null || ((Activity)ctx).isFinishing()){
                                    return;
                                }
                                log(" onResponse bitmap : "+bitmap);
                                if(bitmap!=null){
                                    log("网络图片请求成功");
                                    // initIntersView reads mImgBitmap with no null check, so it is
                                    // set before the success notification, which may show the ad.
                                    isRquestSuccess = true;
                                    mImgBitmap = bitmap;
                                    notifyRequestAdSuccess();
                                }else{
                                    notifyRequestAdFail("请求图片错误");
                                }
                            }
                        }, 0, 0,
                                ImageView.ScaleType.FIT_XY,Bitmap.Config.RGB_565,
                                new Response.ErrorListener() {
                                    public void onErrorResponse(VolleyError error) {
                                        if (isTimeOut || ctx == null || ((Activity)ctx).isFinishing()){
                                            return;
                                        }
                                        notifyRequestAdFail("请求图片失败");
                                    }
                                });
                        // Success is reported only from onResponse, after this download finishes.
                        singleton.addToRequestQueue(mImageRequest);
                    }
                    // Returning here keeps the fallthrough failure below for the case where the
                    // first image is missing or invalid.
                    return;
                }
            }
            notifyRequestAdFail("图片为空");
        }
    };

    /**
     * Plain holder for a computed pixel width and height.
     */
    class Size{
        public int width;
        public int height;
    }

    /**
     * Builds the overlay using a 1080-pixel-wide design as reference: each value n is placed at
     * n*screenWidth/1080 pixels, so on a 720-pixel screen 547 becomes 364. Drawables keep their
     * aspect ratio by scaling both sides with one factor. It needs mImgBitmap and mKsNativeAd from
     * a completed load, and does nothing when the ad is null or the Activity is finishing.
     */
    private void initIntersView() {
        log(" initIntersView ");
        if (mKsNativeAd != null) {

            if (ctx == null || ((Activity)ctx).isFinishing()){
                return;
            }
            intersRootView = new RelativeLayout(ctx);
            intersRootView.setBackgroundColor(Color.argb(180,30,30,30));
            // Returning true consumes every touch on the dimmed backdrop, so the Activity beneath
            // gets none while the overlay is shown.
            intersRootView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            });

            float screenWidth = BaseActivityHelper.getScreenWidth(ctx);//想为屏幕分辨率
            //背景容器
            Drawable container = ctx.getResources().getDrawable(CtUrlHelper.getIdByName("drawable","native_new1_container"));
            // Reduces to screenWidth divided by the drawable's own width, so the container always
            // spans the full screen width; a 1080-wide drawable on a 720 screen scales by 0.667.
            float containerScale = 1080* screenWidth/1080/container.getIntrinsicWidth();
            Size containerSize = new Size();
            containerSize.width = (int) (container.getIntrinsicWidth()*containerScale);
            containerSize.height = (int) (container.getIntrinsicHeight()*containerScale);
            RelativeLayout.LayoutParams containerLp = new RelativeLayout.LayoutParams(containerSize.width, containerSize.height);
            containerLp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            // 30 reference pixels lifts the centered container slightly; the same value narrows
            // the description below.
            int containerMarginBottom = (int) (screenWidth*30/1080);
            containerLp.setMargins(0,0,0,containerMarginBottom);
            FrameLayout containerImageView = new FrameLayout(ctx);
            containerImageView.setBackground(container);
            intersRootView.addView(containerImageView,containerLp);

            // 顶部
            Drawable topDraw = ctx.getResources().getDrawable(CtUrlHelper.getIdByName("drawable","native_new1_top"));
            Size topSize = new Size();
            // The header image is fitted to 800 of the 1080 reference pixels and centered at the
            // container's top.
            float topScale = 800*screenWidth/1080/topDraw.getIntrinsicWidth();
            topSize.width = (int) (topDraw.getIntrinsicWidth()*topScale);
            topSize.height = (int) (topDraw.getIntrinsicHeight()*topScale);
            FrameLayout.LayoutParams topLp = new FrameLayout.LayoutParams(topSize.width, topSize.height);
            topLp.gravity = Gravity.CENTER | Gravity.TOP;
            FrameLayout topImageView = new FrameLayout(ctx);
            topImageView.setBackground(topDraw);
            containerImageView.addView(topImageView,topLp);

            LogUtil.LogDByDebug(TAG+" request success mKsNativeAd.getProductName() : "+mKsNativeAd.getProductName());
            String appName = "游戏使人快乐";
            if (mKsNativeAd.getProductName() != null){
                 appName = mKsNativeAd.getProductName();
                // Names longer than 6 characters are cut to their first 5, so a 7-character name
                // shows 5 and a 6-character name stays whole; the default text is used when the
                // SDK gives no name.
                if (appName.length() > 6 ){
                    appName = appName.substring(0,5);
                }
            }

            //游戏名称
            TextView appNameTextView = new TextView(ctx);
            appNameTextView.setSingleLine();
            appNameTextView.setEllipsize(TextUtils.TruncateAt.END);
            appNameTextView.setText(appName);
            appNameTextView.setTextSize(30);
            appNameTextView.setTextColor(Color.rgb(62,0,2));

            FrameLayout.LayoutParams appNameTextViewLP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            appNameTextViewLP.gravity = Gravity.CENTER;
            int margin = (int) (screenWidth*26/1080);
            appNameTextViewLP.setMargins(0,0,0,margin);
            topImageView.addView(appNameTextView,appNameTextViewLP);


            // 图片
            Drawable adBack = ctx.getResources().getDrawable(CtUrlHelper.getIdByName("drawable", "native_new1_adback"));
            Size adBackSize = new Size();
            // Frame for the ad image, 642 reference pixels wide and placed 547 reference pixels
            // below the container top.
            float adBackScale = 642 * screenWidth/1080/adBack.getIntrinsicWidth();
            adBackSize.width = (int) (adBack.getIntrinsicWidth() * adBackScale);
            adBackSize.height = (int) (adBack.getIntrinsicHeight() * adBackScale);
            FrameLayout.LayoutParams adBackLp = new FrameLayout.LayoutParams(adBackSize.width, adBackSize.height);
            adBackLp.setMargins(0, (int) (547 * screenWidth/1080), 0, 0);
            adBackLp.gravity = Gravity.CENTER_HORIZONTAL;
            FrameLayout adBackImageView = new FrameLayout(ctx);
            adBackImageView.setBackground(adBack);
            containerImageView.addView(adBackImageView,adBackLp);

            Size imgSize = new Size();

            // Fits the bitmap inside a 626 by 444 reference box without distortion by taking the
            // smaller scale: on a 1080 screen a 1280x720 image gets 0.489 and 0.617, uses 0.489
            // and ends up 626x352.
            float width = mImgBitmap.getWidth();
            float height = mImgBitmap.getHeight();
            float widthScale = 626 * screenWidth/1080/width;
            float heightScale = 444 * screenWidth/1080/height;
            float scale = widthScale < heightScale ? widthScale : heightScale;
            imgSize.width = (int) (width * scale);
            imgSize.height = (int) (height * scale);
            FrameLayout.LayoutParams imgLp = new FrameLayout.LayoutParams(imgSize.width, imgSize.height);
            imgLp.gravity = Gravity.CENTER;
            ImageView imageView = new ImageView(ctx);
            imageView.setImageBitmap(mImgBitmap);
            adBackImageView.addView(imageView, imgLp);

            //广告标识
            TextView watermarkBack = new TextView(ctx);
            watermarkBack.setBackgroundColor(Color.argb(180,30,30,30));
            watermarkBack.setTextColor(Color.rgb(180,180,180));
            watermarkBack.setTextSize(9);
            watermarkBack.setText("广告");
            FrameLayout.LayoutParams watermarkLayoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            watermarkLayoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
            // The same 16-reference-pixel inset places the label at the bottom-left and the SDK
            // logo at the bottom-right of the image frame.
            int bottomMargin = (int) (screenWidth*16/1080);
            watermarkLayoutParams.setMargins(bottomMargin, 0, 0, bottomMargin);

            // 添加到 FrameLayout
            adBackImageView.addView(watermarkBack, watermarkLayoutParams);

            // 创建 ImageView
            ImageView ksLogoImageView = new ImageView(ctx);
            // The logo comes from the ad itself and is stretched into a 40 by 40 reference-pixel
            // square.
            ksLogoImageView.setImageBitmap(mKsNativeAd.getSdkLogo());
            ksLogoImageView.setScaleType(ImageView.ScaleType.FIT_XY);

            // 定义 LayoutParams
            FrameLayout.LayoutParams ksLogoLayoutParams = new FrameLayout.LayoutParams(
                    (int)(screenWidth*40/1080), (int)(screenWidth*40/1080));
            ksLogoLayoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            ksLogoLayoutParams.setMargins(0, 0, bottomMargin, bottomMargin);

            // 添加到 FrameLayout
            adBackImageView.addView(ksLogoImageView, ksLogoLayoutParams);


            //游戏描述
            LogUtil.LogDByDebug(TAG+" request success mKsNativeAd.getAdDescription() : "+mKsNativeAd.getAdDescription());
            TextView descTextView = new TextView(ctx);
            descTextView.setText(mKsNativeAd != null ? mKsNativeAd.getAdDescription() : "");
            descTextView.setTextSize(14);
            descTextView.setTextColor(Color.rgb(255,233,203));
            descTextView.setEllipsize(TextUtils.TruncateAt.END);

            // The description is narrower than the image background by containerMarginBottom,
            // which is 30 at the reference.
            FrameLayout.LayoutParams descLp = new FrameLayout.LayoutParams(adBackSize.width - containerMarginBottom,ViewGroup.LayoutParams.WRAP_CONTENT);
            // Placed 1030 reference pixels below the container top, under the image frame.
            descLp.setMargins(0,(int) (1030 * screenWidth/1080),0,0);
            descLp.gravity = Gravity.CENTER_HORIZONTAL;
            containerImageView.addView(descTextView,descLp);

            // 操作按钮
            Drawable actionBack = ctx.getResources().getDrawable(CtUrlHelper.getIdByName("drawable","native_new1_bottom"));
            Size actionBackSize = new Size();
            float actionBackScale = 586 * screenWidth/1080/actionBack.getIntrinsicWidth();
            actionBackSize.width = (int) (actionBack.getIntrinsicWidth() * actionBackScale);
            actionBackSize.height = (int) (actionBack.getIntrinsicHeight() * actionBackScale);
            FrameLayout.LayoutParams actionBackLp = new FrameLayout.LayoutParams(actionBackSize.width, actionBackSize.height);
            actionBackLp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

            // Kept in a field so startShowAd can animate it and it can be registered as a click
            // target below.
            action = new FrameLayout(ctx);
            action.setClickable(false);
            action.setBackground(actionBack);
            containerImageView.addView(action,actionBackLp);

            LogUtil.LogDByDebug(TAG+" request success mKsNativeAd.getActionDescription() : "+mKsNativeAd.getActionDescription());
            String actionTitle = "点击安装";
            if (mKsNativeAd.getActionDescription() != null){
                actionTitle = mKsNativeAd.getActionDescription();
                // Action texts longer than 4 characters are cut to their first 3; the default text
                // is used when the SDK supplies none.
                if (actionTitle.length() > 4 ){
                    actionTitle = actionTitle.substring(0,3);
                }
            }

            // 操作按钮文字
            TextView actionTextView = new TextView(ctx);
            actionTextView.setSingleLine();
            actionTextView.setEllipsize(TextUtils.TruncateAt.END);
            actionTextView.setText(actionTitle);
            actionTextView.setTextSize(20);
            actionTextView.setTextColor(Color.rgb(145,11,0));

            FrameLayout.LayoutParams actionTextLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            actionTextLp.gravity = Gravity.CENTER;
            // A 10-reference-pixel bottom margin lifts the label a little above the button's
            // center.
            int MarginBom = (int) (screenWidth*10/1080);
            actionTextLp.setMargins(0,0,0,MarginBom);
            action.addView(actionTextView,actionTextLp);

            // 关闭按钮
            Drawable closeBack = ctx.getResources().getDrawable(CtUrlHelper.getIdByName("drawable","native_new1_close"));
            Size actionCloseSize = new Size();
            // The close button is 96 reference pixels wide, height scaled by the same factor.
            float actionCloseScale = 96 * screenWidth/1080/closeBack.getIntrinsicWidth();
            actionCloseSize.width = (int) (closeBack.getIntrinsicWidth() * actionCloseScale);
            actionCloseSize.height = (int) (closeBack.getIntrinsicHeight() * actionCloseScale);
            FrameLayout.LayoutParams actionCloseLp = new FrameLayout.LayoutParams(actionCloseSize.width, actionCloseSize.height);

            //在线参数开启时随机显示在左上角或右上角，否则默认显示左上角
            if (TypeUtil.parseInt(BaseActivityHelper.getOnlineConfigParams("inters_closebtn_location_one"),0) != 0) {
                Random random = new Random();
                int d = random.nextInt(2);

                log(" initView  d : " + d);
                // Both corners use the same 150 and 210 reference-pixel insets, mirrored across
                // the container.
                if (d == 0) {
                    actionCloseLp.setMargins((int)(screenWidth*150/1080),
                            (int)(screenWidth*210/1080), 0, 0);
                }else {
                    actionCloseLp.gravity = Gravity.RIGHT;
                    actionCloseLp.setMargins(0,
                            (int)(screenWidth*210/1080),
                            (int)(screenWidth*150/1080), 0);
                }
            }else {
                actionCloseLp.setMargins((int)(screenWidth*150/1080),
                        (int)(screenWidth*210/1080), 0, 0);

            }
            closeImg = new ImageView(ctx);

            closeImg.setImageDrawable(closeBack);
            closeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeAd();
                }

            });
            containerImageView.addView(closeImg,actionCloseLp);
            // Starts hidden; startShowAd makes it visible after the configured delay.
            closeImg.setVisibility(View.GONE);

            // Clicks on these four views go through the SDK, which calls onAdClicked; the close
            // button is kept out so closing doesn't count as a click.
            List<View> clickViews = new ArrayList<>();
            clickViews.add(adBackImageView);
            clickViews.add(action);
            clickViews.add(topImageView);
            clickViews.add(descTextView);
            if (mKsNativeAd != null) {
                // The whole overlay is registered as the ad view so the SDK can detect when it is
                // shown.
                mKsNativeAd.registerViewForInteraction(intersRootView, clickViews, new KsNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdShow(KsNativeAd ad) {
                        log(" onAdShow 展示 ");
                    }

                    @Override
                    public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                        log(" handleDownloadDialog ");
                        // Only logs and returns false.
                        return false;
                    }

                    @Override
                    public void onAdClicked(View view, KsNativeAd ad) {
                        log(" onAdClicked 点击 ");
                        notifyClickAd();
                    }
                });
            }
        }
    }

    /**
     * Called from the close button; removes the overlay, stops any animation, reports the close
     * and clears the loaded flag so isLoaded turns false.
     */
    private void closeAd(){
        if (intersRootView != null){
            ViewGroup parent = (ViewGroup) intersRootView.getParent();
            parent.removeView(intersRootView);
        }
        if (anim != null){
            anim.cancel();
            animator2.cancel();
        }

        notifyCloseAd();
        isRquestSuccess = false;
    }

    /**
     * initIntersView runs first, on the caller's thread; the view is attached only if the image
     * download has completed, otherwise nothing is shown or reported.
     */
    @Override
    public void startShowAd() {
        log("startShowAd");
        initIntersView();
        Activity activity = (Activity) ctx;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                log(" startShowAd isRquestSuccess : " + isRquestSuccess);
                if (isRquestSuccess) {
                    RelativeLayout.LayoutParams layoutParams =
                            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // A view can have only one parent, so a view still attached from an earlier
                    // show is detached before addContentView.
                    ViewGroup viewGroup = (ViewGroup) intersRootView.getParent();
                    if (viewGroup != null) {
                        viewGroup.removeView(intersRootView);
                    }
                    activity.addContentView(intersRootView,layoutParams);
                    notifyShowAd();
                    String closeTimeStr = BaseActivityHelper.getOnlineConfigParams("inters_closebtn_delaytime_one");//xx秒后显示关闭按钮 get
                    // The online parameter is in seconds; 0 is the fallback, so a missing value
                    // shows the close button at once, and 3 delays it by 3000 ms.
                    int closeTime = TypeUtil.parseInt(closeTimeStr, 0);//xx秒后显示关闭按钮
                    mHander.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            closeImg.setVisibility(View.VISIBLE);
                        }
                    }, closeTime * 1000);//xx秒后显示关闭按钮
                    String animator = BaseActivityHelper.getOnlineConfigParams("inters_actionbtn_animator_one");//操作按钮呼吸动画开关
                    // When switched on, the action button shrinks to half size and back on both
                    // axes, each animator running 2000 ms per pass with 200 reversing repeats.
                    if (TypeUtil.parseInt(animator, 0) != 0) {
                        anim = ObjectAnimator.ofFloat(action, "scaleY", new float[]{1.0F, 0.5F,1.0F});//放大缩小
                        animator2 = ObjectAnimator.ofFloat(action, "scaleX", new float[]{1.0F, 0.5F,1.0F});//放大缩小
                        anim.setDuration(2000);
                        anim.setRepeatCount(200);
                        anim.setRepeatMode(ValueAnimator.REVERSE);
                        anim.start();
                        animator2.setDuration(2000);
                        animator2.setRepeatCount(200);
                        animator2.setRepeatMode(ValueAnimator.REVERSE);
                        animator2.start();
                    }
                }
            }
        });
    }

    /**
     * Delegates to the base class finish; results arriving afterwards are dropped by the listener
     * checks on isTimeOut.
     */
    @Override
    public void requestTimeOut() {
        log("requestTimeOut" );
        finish();
    }

    @Override
    public boolean isLoaded() {
        return isRquestSuccess;
    }

    /**
     * Cancels a pending image download and drops the SDK listener reference; a later
     * startRequestAd would then pass a null listener to the load manager.
     */
    @Override
    public void onFinishClearCache() {
        if (nativeAdListener != null){
            nativeAdListener = null;
        }
        if (mImageRequest != null){
            mImageRequest.cancel();
        }
    }

    /**
     * Logs through LogUtil.LogDByDebug with the platform tag prefix.
     */
    private void log(String str){
        LogUtil.LogDByDebug(TAG+str);
    }
}
