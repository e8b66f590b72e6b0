/*
 * Loads one native ad through KsAdSDK, downloads its first image with Volley, and draws a custom
 * full-screen interstitial from that data when shown. startRequestAd reads an "appId,pid" pair
 * from the config, initialises the SDK, builds a KsScene once and starts a load. adListener then
 * checks the first ad and its first image, fetches the bitmap, and reports success only once that
 * bitmap arrives. startShowAd builds the view tree through initIntersView, which needs both
 * mKsNativeAd and mImgBitmap, and attaches it to the activity on the UI thread. It reveals the
 * close button after a delay taken from online config and can pulse the action button; closeAd
 * undoes this. Every async callback returns early once the request has timed out or the activity
 * is finishing, so late results are never reported.
 */
package com.jh.ksnative;

import android.animation.ObjectAnimator;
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
import android.view.WindowManager;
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

public class KsNativeInterstitial extends AdPlatInterstitialBase {

    /**
     * Prefix that log() puts in front of every message.
     */
    private static String TAG = "773------KS Native Inter New2 ";
    public static final int ADPLAT_ID = 773;

    public KsNativeInterstitial(Context context, AdConfig adPlatConfig, AdListener ewrapper, AdCallback adCallback) {
        super(context, adPlatConfig, ewrapper, adCallback);

    }

    /**
     * Set true only when the ad image bitmap has been decoded, and reset at each request start and
     * on close. isLoaded returns it, and startShowAd attaches the view only while it is true.
     */
    private boolean isRquestSuccess;
    /**
     * Built on the first request and reused by later ones, so it keeps the first pid and width.
     */
    private KsScene scene;
    private KsNativeAd mKsNativeAd;
    /**
     * Decoded first image of the ad; initIntersView sizes the ad image view from its width and
     * height.
     */
    private Bitmap mImgBitmap;

    /**
     * Created in startRequestAd on the calling thread's looper. startShowAd posts the delayed
     * reveal of the close button through it.
     */
    private Handler mHander;
    private ImageView closeImg;
    private ImageRequest mImageRequest;
    private VolleySingleton singleton;
    /**
     * Download-button frame; it is the target of the pulse animators.
     */
    private FrameLayout action;
    /**
     * Created only when the inters_actionbtn_animator_two online config is nonzero; closeAd
     * cancels both.
     */
    private ObjectAnimator animatorY, animatorX;


    /**
     * Returns false without loading when adIdVals has fewer than two comma-separated parts, when
     * either part is empty, when ctx is null or finishing, or when no load manager exists. True
     * means a load has started and its result will arrive through adListener. For example,
     * "123,456" gives appId "123" and pid "456". Any parts after the second are ignored.
     */
    @Override
    public boolean startRequestAd() {
        log("广告开始");
        isRquestSuccess = false;
        String[] idVal = adPlatConfig.adIdVals.split(",");
        if (idVal.length < 2){
            return false;
        }
            String appId = idVal[0];
            String pid = idVal[1];

            log("appid : " + appId);
            log("pid : " + pid);
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(pid)) {
                return false;
            }
            if (ctx == null || ((Activity)ctx).isFinishing()){
                return false;
            }

            // The SDK is initialised with the appId before the load manager is requested.
            KsSdkManager.getInstance().initSDK(ctx, appId);
            // Drops the previous ad so a stale ad is not used while the new load is pending.
            if (mKsNativeAd != null)
                mKsNativeAd = null;
            if (scene == null) {
                int screenW = CommonUtil.getScreenWidth(ctx);
                // Requests an ad 10 px narrower than the screen, so a 1080 px screen asks for
                // 1070. pid must be numeric, because Long.parseLong throws NumberFormatException
                // otherwise.
                int imageWidth = screenW - 10;
                scene = new KsScene.Builder(Long.parseLong(pid)).width(imageWidth).adNum(1).build();
            }
            KsLoadManager manager = KsAdSDK.getLoadManager();
            if (manager == null) {
                return false;
            }
            mHander = new Handler();
            singleton = VolleySingleton.getInstance(UserApp.curApp());
            // The scene was built with adNum(1), so at most one ad is expected back.
            KsAdSDK.getLoadManager().loadNativeAd(scene, adListener);

            return true;
    }

    /**
     * Each callback bails out after a timeout or once the activity is gone, so nothing is reported
     * after requestTimeOut.
     */
    KsLoadManager.NativeAdListener adListener = new KsLoadManager.NativeAdListener() {
        @Override
        public void onError(int errorCode, String msg) {
            if (isTimeOut || ctx == null || ((Activity)ctx).isFinishing()) {
                return;
            }

            isRquestSuccess = false;
            String error = "onError code:  " + errorCode + "  msg:  " + msg;
            log(error);
            notifyRequestAdFail(error);
        }

        @Override
        public void onNativeAdLoad(@Nullable List<KsNativeAd> refs) {
            if (isTimeOut || ctx == null || ((Activity)ctx).isFinishing()){
                return;
            }

            if (refs == null || refs.isEmpty()) {
                log("广告数据为空");
                notifyRequestAdFail("广告数据为空");
                return;
            }

            log("广告成功  refs.size() : " + refs.size());
            mKsNativeAd = refs.get(0);
            if (mKsNativeAd.getImageList() == null || mKsNativeAd.getImageList().size() <= 0) {
                notifyRequestAdFail("图片为空");
                return;
            }
            KsImage imgObj = mKsNativeAd.getImageList().get(0);
            if (imgObj == null || !imgObj.isValid()) {
                notifyRequestAdFail("图片为空");
                return;
            }
            String url = imgObj.getImageUrl();
            if (TextUtils.isEmpty(url)) {
                log("图片url为空");
                notifyRequestAdFail("图片url为空");
                return;
            }
            // Max width and height of 0 tell Volley not to downscale. RGB_565 decodes at 2 bytes
            // per pixel, with no alpha channel.
            mImageRequest = new ImageRequest(
                    url,
                    new Response.Listener<Bitmap>() {
                        @Override
                        public void onResponse(Bitmap bitmap) {
                            if (isTimeOut || ctx == null || ((Activity)ctx).isFinishing()){
                                return;
                            }

                            log(" onResponse bitmap : " + bitmap);
                            // Success is reported only here, after the bitmap exists, so isLoaded
                            // stays false until the image is ready for initIntersView.
                            if (bitmap != null) {
                                log("网络图片请求成功");
                                isRquestSuccess = true;
                                mImgBitmap = bitmap;
                                notifyRequestAdSuccess();
                            } else {
                                notifyRequestAdFail("请求图片错误");
                            }
                        }
                    },
                    0,
                    0,
                    ImageView.ScaleType.FIT_XY,
                    Bitmap.Config.RGB_565,
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError arg0) {
                            if (isTimeOut || ctx == null || ((Activity)ctx).isFinishing()){
                                return;
                            }
                            notifyRequestAdFail("请求图片失败");
                        }
                    });// add the request object to the queue
            // singleton was fetched in startRequestAd before the load began.
            singleton.addToRequestQueue(mImageRequest);
        }
    };

    /**
     * Rebuilt on every startShowAd call; it is the view added to, and removed from, the activity
     * content.
     */
    private RelativeLayout intersRootView;

    class Size {
        public int width;
        public int height;
    }

    /**
     * Lays everything out against a design 1080 units wide, scaled by screenWidth/1080. On a 720
     * px screen, the 800-unit top tag becomes 533 px wide and the 100-unit bottom margin becomes
     * 66 px. Returns without building anything when there is no ad or the activity is gone.
     */
    private void initIntersView() {
        log(" initIntersView ");
        if (mKsNativeAd == null || ctx == null || ((Activity)ctx).isFinishing()) {
            return;
        }

        intersRootView = new RelativeLayout(ctx);

        // Translucent dark backdrop, with alpha 0xb4 (180 of 255).
        intersRootView.setBackgroundColor(Color.argb(0xb4, 0x1e, 0x1e, 0x1e));
        // Consumes every touch so the screen beneath the interstitial cannot be touched while it
        // is shown.
        intersRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        //计算 root main 缩放比例，以宽度为基准
        float screenWidth = BaseActivityHelper.getScreenWidth(ctx);
        Drawable mainDrawable = ctx.getResources().getDrawable(CtUrlHelper.getIdByName("drawable", "native_new2_container"));
        // The 1080/1080 factor cancels, so the scale is screenWidth divided by the drawable width
        // and the container fills the screen width while keeping its aspect ratio. For example, a
        // 720 px screen and a 1080x1500 drawable give a scale of 0.667 and a 720x1000 container.
        float mainScale = screenWidth * 1080 / 1080 / mainDrawable.getIntrinsicWidth();

        Size mainSize = new Size();
        mainSize.width = (int)(mainDrawable.getIntrinsicWidth() * mainScale);
        mainSize.height = (int)(mainDrawable.getIntrinsicHeight() * mainScale);
        RelativeLayout.LayoutParams vpRelLayoutPs = new RelativeLayout.LayoutParams(mainSize.width, mainSize.height);
        vpRelLayoutPs.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        //距底部按比例计算对应UI像素
        vpRelLayoutPs.setMargins(0, 0, 0,(int)(100 * screenWidth / 1080));


        FrameLayout mainView = new FrameLayout(ctx);
        mainView.setBackground(mainDrawable);
        intersRootView.addView(mainView, vpRelLayoutPs);


        //top
        Drawable topDrawable = ctx.getResources().getDrawable(CtUrlHelper.getIdByName("drawable", "native_new2_top"));
        // Same pattern: the target width is a share of the design width, and the height follows
        // the drawable's aspect ratio.
        float wTW = 800 * screenWidth / 1080;
        float topScale = wTW / topDrawable.getIntrinsicWidth();
        Size topSize = new Size();
        topSize.width = (int)(topDrawable.getIntrinsicWidth() * topScale);
        topSize.height = (int)(topDrawable.getIntrinsicHeight() * topScale);
        FrameLayout.LayoutParams topPs = new FrameLayout.LayoutParams(topSize.width, topSize.height);
        topPs.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        topPs.setMargins(0, (int)(6 * screenWidth / 1080), 0,0);

        FrameLayout topTagView = new FrameLayout(ctx);
        topTagView.setBackground(topDrawable);
        mainView.addView(topTagView, topPs);


        //title
        LogUtil.LogDByDebug(TAG + " request success mKsNativeAd.getProductName() : " + mKsNativeAd.getProductName());
        // Fallback title used when the ad has no product name. Names longer than 6 characters are
        // cut to their first 5, so a 7-character name shows 5 characters while a 6-character name
        // stays whole.
        String productName = "游戏使人快乐";
        if (mKsNativeAd.getProductName() != null) {
            productName = mKsNativeAd.getProductName();
            if (productName.length() > 6)
                productName = productName.substring(0, 5);
        }
        TextView standeredTitle = new TextView(ctx);
        standeredTitle.setSingleLine();
        standeredTitle.setEllipsize(TextUtils.TruncateAt.END);
        standeredTitle.setText(productName);
        // The text size is in sp and is not scaled by screenWidth, unlike the view sizes.
        standeredTitle.setTextSize(32);
        standeredTitle.setTextColor(Color.rgb(0x3e, 0x0, 0x2));

        FrameLayout.LayoutParams lpTitle = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        lpTitle.gravity = Gravity.CENTER;
        //距top按比例计算对应UI像素
        lpTitle.setMargins(0, (int)(24 * screenWidth / 1080), 0, 0);
        topTagView.addView(standeredTitle, lpTitle);


        //ad icon back
        Drawable ad_back_drawable = ctx.getResources().getDrawable(CtUrlHelper.getIdByName("drawable", "native_new2_adback"));
        Size ad_back_size = new Size();
        // The image backdrop is 654 design units wide and sits 445 units below the container top.
        float fw = 654 * screenWidth / 1080;
        float adScale = fw / ad_back_drawable.getIntrinsicWidth();
        ad_back_size.width = (int)(ad_back_drawable.getIntrinsicWidth() * adScale);
        ad_back_size.height = (int)(ad_back_drawable.getIntrinsicHeight() * adScale);
        FrameLayout.LayoutParams adPs = new FrameLayout.LayoutParams(ad_back_size.width, ad_back_size.height);
        adPs.gravity = Gravity.CENTER_HORIZONTAL;
        adPs.setMargins(0, (int)(445 * screenWidth / 1080), 0,0);

        FrameLayout adBackTagView = new FrameLayout(ctx);
        adBackTagView.setBackground(ad_back_drawable);
        mainView.addView(adBackTagView, adPs);


        //广告图片
        Size iconViewSize = new Size();
        float iconW = mImgBitmap.getWidth();
        float iconH = mImgBitmap.getHeight();
        // Fits the image inside a 638x460 design box using the smaller of the two scales, which
        // keeps its aspect ratio. On a 1080 screen, a 1280x720 image gives wsc≈0.498 and
        // hsc≈0.639, so sc≈0.498 and the view is 638x358.
        float wsc = 638 * screenWidth / 1080 / iconW;
        float hsc = 460 * screenWidth / 1080 / iconH;
        float sc = wsc < hsc ? wsc : hsc;
        iconViewSize.width = (int)(iconW * sc);
        iconViewSize.height = (int)(iconH * sc);
        FrameLayout.LayoutParams iconPs = new FrameLayout.LayoutParams(iconViewSize.width, iconViewSize.height);
        iconPs.gravity = Gravity.CENTER;

        ImageView iconView = new ImageView(ctx);
        iconView.setImageBitmap(mImgBitmap);
        adBackTagView.addView(iconView, iconPs);


        //广告标签
        TextView ad_tag = new TextView(ctx);
        ad_tag.setBackgroundColor(Color.argb(0xb4, 0x1e, 0x1e, 0x1e));
        ad_tag.setTextColor(Color.rgb(0xb4,0xb4,0xb4));
        ad_tag.setTextSize(9);
        ad_tag.setText("广告");

        FrameLayout.LayoutParams lpTagText = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lpTagText.gravity = Gravity.LEFT | Gravity.BOTTOM;
        //距左和底部按比例计算对应UI像素
        lpTagText.setMargins((int)(16 * screenWidth / 1080), 0, 0, (int)(16 * screenWidth / 1080));
        adBackTagView.addView(ad_tag, lpTagText);


        //ks标签
        ImageView ictagView = new ImageView(ctx);
        // Shows the SDK's own logo bitmap in a 40-unit square at the bottom-right of the image
        // area.
        ictagView.setImageBitmap(mKsNativeAd.getSdkLogo());
        ictagView.setScaleType(ImageView.ScaleType.FIT_XY);
        FrameLayout.LayoutParams ictagPs = new FrameLayout.LayoutParams((int)(40 * screenWidth / 1080), (int)(40 * screenWidth / 1080));
        ictagPs.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        ictagPs.setMargins(0, 0, (int)(16 * screenWidth / 1080),(int)(16 * screenWidth / 1080));
        adBackTagView.addView(ictagView, ictagPs);


        //广告描述
        LogUtil.LogDByDebug(TAG + " request success mKsNativeAd.getAdDescription() : " + mKsNativeAd.getAdDescription());
        TextView adDestxt = new TextView(ctx);
        String adDes = "";
        if (mKsNativeAd != null) {
            adDes = mKsNativeAd.getAdDescription();
        }
        adDestxt.setText(adDes);
        adDestxt.setTextSize(14);
        adDestxt.setTextColor(Color.rgb(250, 227, 175));
        adDestxt.setEllipsize(TextUtils.TruncateAt.END);
        // The description is 30 design units narrower than the image backdrop and sits 970 units
        // from the container top.
        FrameLayout.LayoutParams ad_tip_ps = new FrameLayout.LayoutParams(ad_back_size.width - (int)(30 * screenWidth / 1080), FrameLayout.LayoutParams.WRAP_CONTENT);
        ad_tip_ps.gravity = Gravity.CENTER_HORIZONTAL;
        //距top按比例计算对应UI像素
        ad_tip_ps.setMargins(0, (int)(970 * screenWidth / 1080), 0, 0);
        mainView.addView(adDestxt, ad_tip_ps);


        //下载按钮
        Drawable down_drawable = ctx.getResources().getDrawable(CtUrlHelper.getIdByName("drawable", "native_new2_bottom"));
        float dW2 = 654 * screenWidth / 1080;
        float dScale = dW2 / down_drawable.getIntrinsicWidth();
        Size downSize = new Size();
        downSize.width = (int)(down_drawable.getIntrinsicWidth() * dScale);
        downSize.height = (int)(down_drawable.getIntrinsicHeight() * dScale);
        FrameLayout.LayoutParams downPs = new FrameLayout.LayoutParams(downSize.width, downSize.height);
        downPs.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        //距底部按比例计算对应UI像素
        downPs.setMargins(0, 0, 0, (int)(176 * screenWidth / 1080));

        action = new FrameLayout(ctx);
        // Clicks on this button are delivered through registerViewForInteraction, which lists it
        // among the click views.
        action.setClickable(false);
        action.setBackground(down_drawable);
        mainView.addView(action, downPs);


        //下载文字
        LogUtil.LogDByDebug(TAG + " request success mKsNativeAd.getActionDescription() : " + mKsNativeAd.getActionDescription());
        // Fallback button text used when the ad has none. Texts longer than 4 characters are cut
        // to their first 3, so 5 characters show as 3 while 4 stay whole.
        String actionName = "点击安装";
        if (mKsNativeAd.getActionDescription() != null) {
            actionName = mKsNativeAd.getActionDescription();
            if (actionName.length() > 4)
                actionName = actionName.substring(0, 3);
        }
        TextView actionTitle = new TextView(ctx);
        actionTitle.setSingleLine();
        actionTitle.setEllipsize(TextUtils.TruncateAt.END);
        actionTitle.setText(actionName);
        actionTitle.setTextSize(32);
        actionTitle.setTextColor(Color.rgb(145, 11, 0));

        FrameLayout.LayoutParams lpaTitle = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        lpaTitle.gravity = Gravity.CENTER;
        //距底部按比例计算对应UI像素
        lpaTitle.setMargins(0, 0, 0, (int)(10 * screenWidth / 1080));
        action.addView(actionTitle, lpaTitle);

        //close
        Drawable close_drawable = ctx.getResources().getDrawable(CtUrlHelper.getIdByName("drawable", "native_new2_close"));
        float cW2 = 38 * screenWidth / 1080;
        float cScale = cW2 / close_drawable.getIntrinsicWidth();
        Size closeSize = new Size();
        closeSize.width = (int)(close_drawable.getIntrinsicWidth() * cScale);
        closeSize.height = (int)(close_drawable.getIntrinsicHeight() * cScale);
        FrameLayout.LayoutParams closePs = new FrameLayout.LayoutParams(closeSize.width, closeSize.height);

        // A value of 0, or the default of 0, keeps the close button at top-left. Any other value
        // picks top-left or top-right with equal odds on each build. Both positions are 58 units
        // in from the side and 405 units down.
        String sval = BaseActivityHelper.getOnlineConfigParams("inters_closebtn_location_two");
        int vl = TypeUtil.parseInt(sval, 0);
        if (vl != 0) {
            Random random = new Random();
            int d = random.nextInt(2);
            log(" initView  d : " + d);
            if (d == 0) {
                // 左上角
                closePs.setMargins((int)(58 * screenWidth / 1080), (int)(405 * screenWidth / 1080), 0, 0);

            } else {
                // 右上角
                closePs.gravity = Gravity.RIGHT;
                closePs.setMargins(0, (int)(405 * screenWidth / 1080), (int)(58 * screenWidth / 1080), 0);
            }
        } else {
            // 正常
            closePs.setMargins((int)(58 * screenWidth / 1080), (int)(405 * screenWidth / 1080), 0, 0);

        }
        closeImg = new ImageView(ctx);
        closeImg.setImageDrawable(close_drawable);
        closeImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				closeAd();
			}
		});

        mainView.addView(closeImg, closePs);
        // Stays hidden until the delayed task posted in startShowAd makes it visible.
        closeImg.setVisibility(View.GONE);

        // The image area, action button, title and description count as ad clicks. The close
        // button is left out, so closing is not reported as a click.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(adBackTagView);
        clickViews.add(action);
        clickViews.add(topTagView);
        clickViews.add(adDestxt);

        if (mKsNativeAd != null) {
            // The SDK tracks the whole root view. onAdClicked forwards to notifyClickAd, and
            // handleDownloadDialog returns false.
            mKsNativeAd.registerViewForInteraction(intersRootView, clickViews,
                    new KsNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdShow(KsNativeAd ad) {
                            log(" onAdShow 展示 ");
                        }

                        @Override
                        public boolean handleDownloadDialog(DialogInterface.OnClickListener clickListener) {
                            log(" handleDownloadDialog ");
                            return false;
                        }

                        @Override
                        public void onAdClicked(View clickView, KsNativeAd ad) {
                            log(" onAdClicked 点击 ");
                            notifyClickAd();
                        }
                    });
        }
    }


    /**
     * Detaches the interstitial and stops both animators; checking only animatorY is enough
     * because the two are always created together. It then notifies close and clears the loaded
     * flag, so isLoaded is false until the next successful request.
     */
    private void closeAd(){
        if (intersRootView != null)
            ((ViewGroup) intersRootView.getParent()).removeView(intersRootView);//关闭
        if (animatorY != null) {
            animatorY.cancel();
            animatorX.cancel();
        }
        notifyCloseAd();
        isRquestSuccess = false;
    }

    @Override
    public void startShowAd() {
        log("startShowAd");
        initIntersView();
        final Activity activity = (Activity) ctx;
        if (activity == null || activity.isFinishing()){
            return;
        }

        activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
                log(" startShowAd isRquestSuccess : " + isRquestSuccess);
                if (isRquestSuccess) {
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                    // A view can have only one parent, so any earlier parent is removed before
                    // addContentView, which would otherwise throw IllegalStateException.
                    ViewGroup parent = (ViewGroup) intersRootView.getParent();
                    if (parent != null)
                        parent.removeView(intersRootView);//移除
                    activity.addContentView(intersRootView, lp);
                    notifyShowAd();
                    String sval = BaseActivityHelper.getOnlineConfigParams("inters_closebtn_delaytime_two");
                    int vl = TypeUtil.parseInt(sval, 0);
                    mHander.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            closeImg.setVisibility(View.VISIBLE);
                        }
                    } , vl * 1000);
                    sval = BaseActivityHelper.getOnlineConfigParams("inters_actionbtn_animator_two");
                    vl = TypeUtil.parseInt(sval,0);
                    if (vl != 0) {
                        // Each animator scales 1 to 0.5 to 1 over 2000 ms. A repeat count of 200
                        // in REVERSE mode means 201 runs in total.
                        animatorY = ObjectAnimator.ofFloat(action, "scaleY", 1f, 0.5f, 1f);

                        animatorX = ObjectAnimator.ofFloat(action, "scaleX", 1f, 0.5f, 1f);

                        animatorY.setDuration(2000);
                        animatorY.setRepeatCount(200);
                        animatorY.setRepeatMode(ObjectAnimator.REVERSE);
                        animatorY.start();

                        animatorX.setDuration(2000);
                        animatorX.setRepeatCount(200);
                        animatorX.setRepeatMode(ObjectAnimator.REVERSE);
                        animatorX.start();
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
        return isRquestSuccess;
    }

    /**
     * Clears the listener field and cancels any pending image request, so Volley will not deliver
     * its response.
     */
    @Override
    public void onFinishClearCache() {
        if (adListener != null) {
            adListener = null;
        }
        if (mImageRequest != null) {
            mImageRequest.cancel();
        }
    }

    /**
     * Adds TAG in front of every message before passing it to LogUtil.LogDByDebug.
     */
    private void log(String message) {
        LogUtil.LogDByDebug(TAG + message);

    }
}
