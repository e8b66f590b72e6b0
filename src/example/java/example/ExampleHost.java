/*
 * Runs the module's adapters end to end under Robolectric and prints what each one does. run sets
 * up the application and an activity, writes online parameters to shared preferences and ad texts
 * to system properties, then drives three interstitials, a banner, the Sigmob listeners and the
 * OUID provider. Every listener here is a printing proxy made by printer. Timing comes from a
 * paused Choreographer and from idleFor and waitFor, which move the main looper forward in 16 ms
 * frames so delayed posts and animations run as they would on a device.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.adz.AdzConfig;
import com.jh.callback.AdCallback;
import com.jh.config.AdConfig;
import com.jh.config.AdListener;
import com.jh.ksnative.AdPlatInterstitialBase;
import com.jh.ksnative.KsApiApp;
import com.jh.ksnative.KsNativeInters;
import com.jh.ksnative.KsNativeInterstitial;
import com.jh.ksnative.KsNativeInterstitial3;
import com.jh.ksnative.SigmobAdManager;
import com.jh.ksnative.TTNativeBannerAd;
import com.pdragon.common.BaseActivityHelper;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.interstitial.WindInterstitialAdListener;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

import org.dranetix.com.identifier.OuidProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandIn;

/**
 * The start: it plays the app and the mediation host under Robolectric, runs each adapter and
 * hook of this module as the host would, and prints what each did.
 * Run it with: mvn test -Dtest=ExampleHost
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    @Test
    public void run() {
        // Robolectric's captured Log output goes to standard output, so the adapters' log lines
        // appear between the say lines.
        ShadowLog.stream = System.out;
        // Frames are paused before anything animates; otherwise the action button's pulse would
        // jump to its end and the scale read after 1 s would be meaningless.
        framesFollowTheClock();
        Application app = RuntimeEnvironment.getApplication();
        say("app started: " + app.getClass().getName());
        KsApiApp apiApp = new KsApiApp();
        // The hook gets initApp with the application before any activity exists, and only then
        // onResume with the activity.
        apiApp.initApp(app);
        // setup takes the activity through create, start and resume, so it is not finishing and
        // has a content view for the overlays.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        apiApp.onResume(activity);

        // For KsNativeInterstitial3, a delay of "2" keeps the close button hidden for 2 s, a
        // location of "1" picks the left or right side at random, and an animator of "1" turns on
        // the action button's pulse.
        String[] keys = {"inters_closebtn_delaytime_", "inters_closebtn_location_", "inters_actionbtn_animator_"};
        for (String number : new String[]{"one", "two", "three"}) {
            for (String key : keys) {
                onlineParam(key + number, key.endsWith("delaytime_") ? "2" : "1");
            }
        }
        // A click size of 2 grows the third variant's close button from 32 to 32 + 2 * 10 = 52
        // design units.
        onlineParam("inters_closebtn_clicksize_three", "2");
        adSettings("ks.ad.", "productName", "开心消消乐大冒险", "description", "三消闯关，轻松一刻", "action", "立即下载");
        adSettings("tt.ad.", "title", "天天爱跑酷", "description", "畅快奔跑，好友同乐", "source", "穿山甲");

        // Each interstitial has its own platform id and "appid,pid" value but shares HOST, so host
        // lines tell the platforms apart by the platform id in each config.
        showInterstitial(activity, new KsNativeInters(activity, config(772, "ks-app,10001"), printer("772", AdListener.class), HOST));
        showInterstitial(activity, new KsNativeInterstitial(activity, config(773, "ks-app,10002"), printer("773", AdListener.class), HOST));
        showInterstitial(activity, new KsNativeInterstitial3(activity, config(774, "ks-app,10003"), printer("774", AdListener.class), HOST));
        showBanner(activity);
        playSigmob(app);

        try {
            // The call is made before init so the caught exception's message is printed rather
            // than ending the run.
            OuidProvider.isSupported();
        } catch (RuntimeException e) {
            say("OUID before init: " + e.getMessage());
        }
        OuidProvider.init(app);
        say("OUID after init: supported " + OuidProvider.isSupported() + ", OUID " + OuidProvider.getOuid(app)
                + ", asked again " + OuidProvider.getOuid(activity));
    }

    /**
     * HOST is static, so it is built before run starts and is shared by all three interstitials.
     */
    static final AdCallback HOST = printer("host", AdCallback.class);

    private static void showInterstitial(Activity activity, AdPlatInterstitialBase ad) {
        View overlay = requestAndShow(activity, ad);
        say("requested, loaded and shown; on screen: " + describe(overlay));
        // The close button is found before any time passes, so its visibility is read while the
        // delay is still running.
        ImageView close = closeButton(overlay);
        say("close button shown at once: " + close.isShown());
        idleFor(1000);
        List<TextView> texts = views(overlay, TextView.class);
        // The last text is taken as the action label, and its parent is the pulsing button; 1 s
        // into a 2000 ms pulse from 1 to 0.5 to 1, the scale is near 0.5.
        say("action button pulsing, scale after 1 s: " + ((View) texts.get(texts.size() - 1).getParent()).getScaleX());
        idleFor(1000);
        FrameLayout.LayoutParams place = (FrameLayout.LayoutParams) close.getLayoutParams();
        // Only the right-hand placement sets gravity, so any other value is printed as left.
        say("close button shown after 2 s: " + close.isShown() + ", top " + (place.gravity == android.view.Gravity.RIGHT ? "right" : "left"));
        say("tap on the description");
        // The text before the action label is taken as the description, one of the views handed to
        // registerViewForInteraction.
        texts.get(texts.size() - 2).performClick();
        say("tap on close");
        // For KsNativeInterstitial3, closeAd removes the overlay and clears the loaded flag, so
        // the next line prints false twice.
        close.performClick();
        say("overlay on screen: " + (overlay.getParent() != null) + ", loaded: " + ad.isLoaded());
    }

    private static void showBanner(Activity activity) {
        // A fresh empty root is made the content view, so the banner is that root's only child and
        // waitFor can tell when it has arrived.
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        AdConfig config = config(650, "tt-app,20001");
        config.doublePop = 1;
        TTNativeBannerAd banner = new TTNativeBannerAd(root, activity, config, printer("650", AdListener.class), new AdzConfig());
        View bannerView = requestBannerInto(root, banner);
        say("requested; banner in the root view: " + describe(bannerView));
        say("tap on the title");
        views(bannerView, TextView.class).get(0).performClick();
        say("tap on the banner itself");
        ((ViewGroup) bannerView).getChildAt(0).performClick();
        // finish stops the request clock and calls onFinishClearCache; the child count then shows
        // whether the banner took its view out of the root.
        banner.finish();
        say("after finish, views in the root view: " + root.getChildCount());
    }

    private static void playSigmob(Application app) {
        SigmobAdManager sigmob = SigmobAdManager.getInstance();
        sigmob.initSDK(app, "sigmob-app", "sigmob-key");
        // A second initSDK with different ids shows what the manager does when it has already been
        // set up.
        sigmob.initSDK(app, "other-app", "other-key");
        for (String placement : new String[]{"video-A", "video-B"}) {
            sigmob.setAdListener(placement, printer(placement, WindRewardedVideoAdListener.class));
        }
        for (String placement : new String[]{"inters-A", "inters-B"}) {
            sigmob.setInterstitialAdListener(placement, printer(placement, WindInterstitialAdListener.class));
        }
        say("the Sigmob SDK reports through the listeners that the getters attached:");
        WindRewardedVideoAdListener video = sigmob.getVideoAd().getWindRewardedVideoAdListener();
        video.onVideoAdLoadSuccess("video-A");
        video.onVideoAdPlayError(new WindAdError(500, "no fill"), "video-B");
        video.onVideoAdClosed(new WindRewardInfo(true), "video-A");
        // No listener was set for video-C or inters-C, so these lines show how an unknown
        // placement is handled.
        video.onVideoAdClicked("video-C");
        WindInterstitialAdListener inters = sigmob.getInterstitialAd().getWindInterstitialAdListener();
        inters.onInterstitialAdLoadSuccess("inters-B");
        inters.onInterstitialAdLoadError(new WindAdError(404, "placement unknown"), "inters-A");
        inters.onInterstitialAdClosed("inters-C");
    }

    public static AdConfig config(int platId, String adIdVals) {
        AdConfig config = new AdConfig();
        config.platId = platId;
        // doublePop is left at 0 unless the caller sets it, as showBanner does.
        config.adIdVals = adIdVals;
        return config;
    }

    public static void onlineParam(String key, String value) {
        // commit writes to the ONLINE_CONFIG preferences before it returns, so the value can be
        // read on the very next line.
        RuntimeEnvironment.getApplication().getSharedPreferences(BaseActivityHelper.ONLINE_CONFIG, 0).edit().putString(key, value).commit();
    }

    /** The stand-in's ad: texts from pairs of names and values, and the example's picture. */
    private static void adSettings(String prefix, String... namesAndTexts) {
        // Names and texts alternate, so the array must have an even length; an odd length throws
        // ArrayIndexOutOfBoundsException at the last name.
        for (int i = 0; i < namesAndTexts.length; i += 2) {
            System.setProperty(prefix + namesAndTexts[i], namesAndTexts[i + 1]);
        }
        System.setProperty(prefix + "picture", "src/example/ad_picture.png");
    }

    /** A listener of that type that prints each event it receives. */
    static <T> T printer(String who, Class<T> type) {
        // toString returns who, so a listener prints as its name; for example,
        // onRequestAdFail(config 772, "x") prints "host <- onRequestAdFail [platform 772, x]".
        // Returning null fits the void listener methods.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getName().equals("toString")) {
                return who;
            }
            List<Object> shown = new ArrayList<>();
            for (Object arg : args == null ? new Object[0] : args) {
                shown.add(arg instanceof AdConfig ? "platform " + ((AdConfig) arg).platId
                        : arg instanceof WindRewardInfo ? "reward complete " + ((WindRewardInfo) arg).isComplete() : arg);
            }
            say(who + " <- " + method.getName() + (shown.isEmpty() ? "" : " " + shown));
            return null;
        }));
    }

    /**
     * Runs the main thread, a frame at a time, as the ad SDK answers and the picture downloads,
     * until done.
     */
    public static void waitFor(BooleanSupplier done) {
        // Time moves forward by ANSWER_DELAY first. After that, each pass sleeps 10 ms of real
        // time so work on other threads can finish, then runs one frame, and it gives up with an
        // AssertionError after 10 s of wall-clock time.
        idleFor(StandIn.ANSWER_DELAY);
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer in 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idleFor(FRAME);
        }
    }

    /**
     * 16 ms is about one frame at 60 frames per second.
     */
    private static final long FRAME = 16;

    /**
     * Frames follow the clock as on a device: Robolectric's own default runs an animation to its
     * end at once, moving the clock with it.
     */
    public static void framesFollowTheClock() {
        ShadowChoreographer.setPaused(true);
    }

    /** Requests an interstitial, shows it once loaded and gives its overlay. */
    public static View requestAndShow(Activity activity, AdPlatInterstitialBase ad) {
        // The request gets 5000 ms to report; false means startRequestAd refused to start it.
        if (!ad.requestAd(5000)) {
            throw new AssertionError("request refused");
        }
        waitFor(ad::isLoaded);
        ad.startShowAd();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // addContentView appends the overlay, so it is the content view's last child.
        return content.getChildAt(content.getChildCount() - 1);
    }

    /** Requests a banner and gives it once it is in the root view. */
    public static View requestBannerInto(ViewGroup root, TTNativeBannerAd banner) {
        if (!banner.requestAd(5000)) {
            throw new AssertionError("request refused");
        }
        waitFor(() -> root.getChildCount() > 0);
        return root.getChildAt(0);
    }

    /** Runs the main thread for that long, a frame at a time. */
    public static void idleFor(long millis) {
        // idle first runs whatever is already due. The loop then steps in frames, and the last
        // step is shortened: 1000 ms becomes 62 steps of 16 ms and one of 8 ms.
        shadowOf(Looper.getMainLooper()).idle();
        for (long done = 0; done < millis; done += FRAME) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(FRAME, millis - done)));
        }
    }

    /** The views of that type under root, in layout order. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // The walk is depth-first and pre-order, root first, so asking for View.class returns
        // every view in layout order.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The one picture of an overlay that closes it when tapped. */
    public static ImageView closeButton(View overlay) {
        for (ImageView image : views(overlay, ImageView.class)) {
            // The first picture with a click listener is taken as the close button; in the third
            // variant the ad picture and the logo have no listener.
            if (image.hasOnClickListeners()) {
                return image;
            }
        }
        throw new AssertionError("no close button");
    }

    /** The texts under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView text : views(root, TextView.class)) {
            texts.add(text.getText().toString());
        }
        return texts;
    }

    /** The texts and pictures under root, with their sizes in pixels. */
    public static String describe(View root) {
        StringBuilder shown = new StringBuilder();
        for (View view : views(root, View.class)) {
            if (view instanceof TextView) {
                shown.append('"').append(((TextView) view).getText()).append("\" ");
            } else if (view instanceof ImageView) {
                // The sizes are layout-parameter values rather than measured sizes, so
                // MATCH_PARENT prints -1 and WRAP_CONTENT prints -2.
                shown.append("picture ").append(view.getLayoutParams().width).append('x').append(view.getLayoutParams().height).append(' ');
            }
        }
        return shown.toString().trim();
    }

    static void say(String line) {
        // The prefix separates these lines from the adapters' Log output on the same stream.
        System.out.println("[example] " + line);
    }
}
