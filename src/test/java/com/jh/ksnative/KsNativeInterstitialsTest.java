/*
 * Runs the same host steps against three Kuaishou native interstitial adapters, one parameter row
 * each. ad() sets the ad to serve through ks.ad.* system properties. Two Recorder proxies stand in
 * for the AdListener and AdCallback and keep their calls in order, and the ExampleHost helpers
 * drive the request, the show and the clock.
 */
package com.jh.ksnative;

import static example.ExampleHost.closeButton;
import static example.ExampleHost.config;
import static example.ExampleHost.framesFollowTheClock;
import static example.ExampleHost.idleFor;
import static example.ExampleHost.onlineParam;
import static example.ExampleHost.requestAndShow;
import static example.ExampleHost.texts;
import static example.ExampleHost.views;
import static example.ExampleHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.callback.AdCallback;
import com.jh.config.AdConfig;
import com.jh.config.AdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;

import java.lang.reflect.Proxy;
import java.util.Collection;
import java.util.List;

/** The three Kuaishou native interstitials, each through the same host steps. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class KsNativeInterstitialsTest {
    /**
     * Served as the ad's image url; the tests expect a bitmap 640 pixels wide from it.
     */
    static final String PICTURE = "src/example/ad_picture.png";

    interface Adapter {
        AdPlatInterstitialBase create(Context ctx, AdConfig config, AdListener listener, AdCallback callback);
    }

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> adapters() {
        // Each row gives platId, adapter, online-key suffix, close-button side and top margin,
        // close-button width, and picture box width and height, all in pixels of a 1080-wide
        // design. Width is checked only where inters_closebtn_clicksize_three is set to 2, beside
        // which the third row's width reads 32 + 2 * 10.
        return List.of(
                new Object[]{772, (Adapter) KsNativeInters::new, "one", 150, 210, 96, 626, 444},
                new Object[]{773, (Adapter) KsNativeInterstitial::new, "two", 58, 405, 38, 638, 460},
                new Object[]{774, (Adapter) KsNativeInterstitial3::new, "three", 79, 311, 32 + 2 * 10, 790, 592});
    }

    private final int platId;
    private final Adapter adapter;
    private final String keys;
    private final int closeLeft, closeTop, closeWidth, boxWidth, boxHeight;
    private Activity activity;
    private final Recorder listener = new Recorder();
    private final Recorder host = new Recorder();
    private AdConfig config;

    public KsNativeInterstitialsTest(int platId, Adapter adapter, String keys, int closeLeft, int closeTop, int closeWidth,
                                     int boxWidth, int boxHeight) {
        this.platId = platId;
        this.adapter = adapter;
        this.keys = keys;
        this.closeLeft = closeLeft;
        this.closeTop = closeTop;
        this.closeWidth = closeWidth;
        this.boxWidth = boxWidth;
        this.boxHeight = boxHeight;
    }

    @Before
    public void setUp() {
        framesFollowTheClock();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Holds the app id and the pid, comma separated; the last test shows that a config missing
        // either is refused.
        config = config(platId, "ks-app," + platId);
        ad("开心消消乐大冒险", "三消闯关，轻松一刻", "立即下载安装", PICTURE);
    }

    /**
     * A null clears its property, so the field is missing and its default shows. System properties
     * outlive a test, so setUp sets all four again before each one.
     */
    static void ad(String productName, String description, String action, String picture) {
        String[][] settings = {{"productName", productName}, {"description", description}, {"action", action}, {"picture", picture}};
        for (String[] setting : settings) {
            if (setting[1] == null) {
                System.clearProperty("ks.ad." + setting[0]);
            } else {
                System.setProperty("ks.ad." + setting[0], setting[1]);
            }
        }
    }

    private AdPlatInterstitialBase newAd() {
        return adapter.create(activity, config, listener.as(AdListener.class), host.as(AdCallback.class));
    }

    /**
     * Computes size * 320 / 1080: 150 gives about 44.4 and 626 about 185.5, and the assertions
     * allow one pixel.
     */
    private static float design(float size) {
        return size * 320 / 1080f;
    }

    @Test
    public void requestShowTapAndClose() {
        AdPlatInterstitialBase ad = newAd();
        View overlay = requestAndShow(activity, ad);
        // The host callback gets the same events as the listener, each with the config added.
        assertEquals(List.of(List.of("onRequestAdSuccess"), List.of("onShowAd")), listener.events);
        assertEquals(List.of(List.of("onRequestAdSuccess", config), List.of("onShowAd", config)), host.events);
        // The order is name, a fixed label, description, action. The eight-character name is cut
        // to five characters and the six-character action to three, while six and four characters
        // stay whole.
        assertEquals(List.of("开心消消乐", "广告", "三消闯关，轻松一刻", "立即下"), texts(overlay));

        ImageView picture = views(overlay, ImageView.class).get(0);
        assertEquals(640, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        // The picture fills the box width in a 640:360 shape: row one's width of about 185 gives a
        // height of about 104, under the box's 132.
        assertEquals(design(boxWidth), picture.getLayoutParams().width, 1);
        assertEquals(picture.getLayoutParams().width * 360 / 640f, picture.getLayoutParams().height, 1);
        assertTrue(picture.getLayoutParams().height <= design(boxHeight));

        ImageView close = closeButton(overlay);
        // Hidden at the show; with no online delay, one 16 ms clock step reveals it.
        assertFalse(close.isShown());
        idleFor(16);
        assertTrue(close.isShown());
        FrameLayout.LayoutParams place = (FrameLayout.LayoutParams) close.getLayoutParams();
        assertNotEquals(Gravity.RIGHT, place.gravity);
        assertEquals(design(closeLeft), place.leftMargin, 1);
        assertEquals(design(closeTop), place.topMargin, 1);

        List<TextView> texts = views(overlay, TextView.class);
        // Taps the picture, name and action containers and the description itself; each tap must
        // report one onClickAd before the close.
        for (View tapped : new View[]{(View) picture.getParent(), (View) texts.get(0).getParent(), texts.get(2),
                (View) texts.get(3).getParent()}) {
            tapped.performClick();
        }
        close.performClick();
        assertNull(overlay.getParent());
        assertFalse(ad.isLoaded());
        assertEquals(List.of(List.of("onClickAd"), List.of("onClickAd"), List.of("onClickAd"), List.of("onClickAd"),
                List.of("onCloseAd")), listener.events.subList(2, 7));
        assertEquals(List.of("onCloseAd", config), host.events.get(6));
    }

    @Test
    public void theHostMayShowTheAdFromTheSuccessCallback() {
        // The listener shows the ad inside onRequestAdSuccess, so the host records onShowAd first.
        // This pins that the listener is told before the host and that showing from within that
        // call works.
        AdPlatInterstitialBase[] ad = new AdPlatInterstitialBase[1];
        AdListener showsAtOnce = (AdListener) Proxy.newProxyInstance(AdListener.class.getClassLoader(), new Class<?>[]{AdListener.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("onRequestAdSuccess")) {
                        ad[0].startShowAd();
                    }
                    return null;
                });
        ad[0] = adapter.create(activity, config, showsAtOnce, host.as(AdCallback.class));
        assertTrue(ad[0].requestAd(5000));
        waitFor(() -> host.events.size() == 2);
        assertEquals(List.of(List.of("onShowAd", config), List.of("onRequestAdSuccess", config)), host.events);
    }

    @Test
    public void textsAtTheLimitStayWholeAndMissingTextsGetDefaults() {
        ad("六个字的名字", "描述", "立即下载", PICTURE);
        assertEquals(List.of("六个字的名字", "广告", "描述", "立即下载"), texts(requestAndShow(activity, newAd())));
        ad(null, null, null, PICTURE);
        // A missing name and action fall back to defaults, while a missing description stays
        // empty.
        assertEquals(List.of("游戏使人快乐", "广告", "", "点击安装"), texts(requestAndShow(activity, newAd())));
    }

    @Test
    public void closeButtonFollowsTheOnlineDelayAndPlaceAndTheActionButtonPulses() {
        // Every row gets a 3 second close delay, location 1 and a pulsing action button; only the
        // third adapter gets the wider close button.
        onlineParam("inters_closebtn_delaytime_" + keys, "3");
        onlineParam("inters_closebtn_location_" + keys, "1");
        onlineParam("inters_actionbtn_animator_" + keys, "1");
        onlineParam("inters_closebtn_clicksize_three", "2");
        View overlay = requestAndShow(activity, newAd());
        ImageView close = closeButton(overlay);
        List<TextView> texts = views(overlay, TextView.class);
        View action = (View) texts.get(texts.size() - 1).getParent();
        idleFor(1000);
        assertEquals(0.5, action.getScaleX(), 0.05);
        assertEquals(action.getScaleX(), action.getScaleY(), 0.01);
        // After 1000 + 1999 ms it is still hidden, and one more millisecond shows it, so the delay
        // is exactly 3000 ms.
        idleFor(1999);
        assertFalse(close.isShown());
        idleFor(1);
        assertTrue(close.isShown());

        FrameLayout.LayoutParams place = (FrameLayout.LayoutParams) close.getLayoutParams();
        assertEquals(design(closeWidth), place.width, 1);
        assertEquals(design(closeTop), place.topMargin, 1);
        // The margin is read from whichever side the gravity names, and the other side must stay
        // 0.
        int side = place.gravity == Gravity.RIGHT ? place.rightMargin : place.leftMargin;
        int otherSide = place.gravity == Gravity.RIGHT ? place.leftMargin : place.rightMargin;
        assertEquals(design(closeLeft), side, 1);
        assertEquals(0, otherSide);
    }

    @Test
    public void timeOutDropsAnswersThatComeLater() throws InterruptedException {
        // Each clock moves exactly its timeout, 300 and 301 ms. The loop then mixes real 10 ms
        // sleeps with 16 ms clock steps so late answers can arrive. None may load the ad or reach
        // either recorder, not even as a fail.
        AdPlatInterstitialBase beforeTheAd = newAd();
        assertTrue(beforeTheAd.requestAd(300));
        idleFor(300);
        AdPlatInterstitialBase beforeThePicture = newAd();
        assertTrue(beforeThePicture.requestAd(301));
        idleFor(301);
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            idleFor(16);
        }
        assertFalse(beforeTheAd.isLoaded());
        assertFalse(beforeThePicture.isLoaded());
        assertEquals(List.of(), listener.events);
        assertEquals(List.of(), host.events);
    }

    @Test
    public void emptyPictureUrlAndFailedDownloadNotifyTheFail() {
        // An empty picture url, then a path with no file, each end with onRequestAdFail and its
        // own reason; the host's second event carries the second reason.
        ad("名字", "描述", "下载", "");
        AdPlatInterstitialBase ad = newAd();
        assertTrue(ad.requestAd(5000));
        waitFor(() -> !listener.events.isEmpty());
        ad("名字", "描述", "下载", "src/example/no_such_picture.png");
        assertTrue(ad.requestAd(5000));
        waitFor(() -> listener.events.size() > 1);
        assertFalse(ad.isLoaded());
        assertEquals(List.of(List.of("onRequestAdFail", "图片url为空"), List.of("onRequestAdFail", "请求图片失败")), listener.events);
        assertEquals(List.of("onRequestAdFail", config, "请求图片失败"), host.events.get(1));
    }

    @Test
    public void configWithoutAppIdAndPidIsRefused() {
        // Covers no pid, an empty pid and no app id. requestAd refuses each at once, and 5000 ms
        // later the listener still has nothing.
        for (String adIdVals : new String[]{"ks-app", "ks-app,", ",10001"}) {
            config.adIdVals = adIdVals;
            assertFalse(adIdVals, newAd().requestAd(5000));
        }
        idleFor(5000);
        assertEquals(List.of(), listener.events);
    }
}
