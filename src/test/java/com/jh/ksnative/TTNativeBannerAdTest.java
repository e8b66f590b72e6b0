package com.jh.ksnative;

import static example.ExampleHost.config;
import static example.ExampleHost.framesFollowTheClock;
import static example.ExampleHost.idleFor;
import static example.ExampleHost.requestBannerInto;
import static example.ExampleHost.texts;
import static example.ExampleHost.views;
import static example.ExampleHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.adz.AdzConfig;
import com.jh.config.AdConfig;
import com.jh.config.AdListener;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class TTNativeBannerAdTest {
    /**
     * Holds the generated low picture; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * JUnit makes a new instance for each test, so the recorded events always start empty.
     */
    private final Recorder listener = new Recorder();
    private FrameLayout root;
    private AdConfig config;

    @Before
    public void setUp() {
        framesFollowTheClock();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
        // The ID string holds the app ID and the code ID, split by a comma: the slot log shows
        // codeId 20001, and the failure test refuses each form that lacks one half.
        config = config(650, "tt-app,20001");
        config.doublePop = 1;
        // Reset for every test, since one test clears the picture property and another points it
        // at a different file.
        System.setProperty("tt.ad.title", "天天爱跑酷");
        System.setProperty("tt.ad.description", "畅快奔跑");
        System.setProperty("tt.ad.picture", KsNativeInterstitialsTest.PICTURE);
    }

    private TTNativeBannerAd newBanner() {
        return new TTNativeBannerAd(root, root.getContext(), config, listener.as(AdListener.class), new AdzConfig());
    }

    private static String lastSlot() {
        List<String> loads = Recorder.logged("TTAdSdk");
        return loads.get(loads.size() - 1);
    }

    @Test
    public void requestPutsTheBannerIntoTheRootViewAndTapsAreClicks() {
        View banner = requestBannerInto(root, newBanner());
        assertEquals(List.of(List.of("onRequestAdSuccess")), listener.events);
        // The banner asks for an accepted image size of the screen width by 50, and for download
        // type 1.
        assertTrue(lastSlot(), lastSlot().matches("load codeId 20001, .* image 320x50, download type 1, .*"));

        // Title and description come from the properties; the label 广告 comes from the banner
        // itself.
        assertEquals(List.of("天天爱跑酷", "畅快奔跑", "广告"), texts(banner));
        List<ImageView> images = views(banner, ImageView.class);
        ImageView picture = images.get(0);
        // The bitmap keeps the picture's own 640-pixel width; only the view is scaled.
        assertEquals(640, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        // Heights are capped at 50: at width 320 this picture would be taller than 50, so the
        // height stays at 50 and the width follows the aspect ratio, 89.
        assertEquals(List.of(89, 50), List.of(picture.getLayoutParams().width, picture.getLayoutParams().height));
        assertTrue(images.get(1).getBackground() != null);
        assertEquals(320, banner.getLayoutParams().width);

        // Every picture, every text and the banner's first child are tapped; the listener must
        // then hold six events after the success, the last being onClickAd.
        List<View> tapped = new ArrayList<>(images);
        tapped.addAll(views(banner, TextView.class));
        tapped.add(((ViewGroup) banner).getChildAt(0));
        for (View view : tapped) {
            view.performClick();
        }
        assertEquals(1 + 6, listener.events.size());
        assertEquals(List.of("onClickAd"), listener.events.get(6));
    }

    @Test
    public void aLowPictureTakesTheScreenWidthUnderTheHeightCap() throws IOException {
        File low = folder.newFile("low.png");
        ImageIO.write(new BufferedImage(640, 40, BufferedImage.TYPE_INT_RGB), "png", low);
        System.setProperty("tt.ad.picture", low.getPath());
        ImageView picture = views(requestBannerInto(root, newBanner()), ImageView.class).get(0);
        assertEquals(List.of(320, 20), List.of(picture.getLayoutParams().width, picture.getLayoutParams().height));
    }

    @Test
    @Config(qualifiers = "land")
    public void slotAndBannerTakeTheShorterScreenSide() {
        View banner = requestBannerInto(root, newBanner());
        assertTrue(lastSlot(), lastSlot().contains(" image 320x50,"));
        assertEquals(320, banner.getLayoutParams().width);
    }

    @Test
    public void noPictureAFailedDownloadOrABadConfigFail() {
        System.clearProperty("tt.ad.picture");
        assertTrue(newBanner().requestAd(5000));
        waitFor(() -> listener.events.size() == 1);
        System.setProperty("tt.ad.picture", "src/example/no_such_picture.png");
        assertTrue(newBanner().requestAd(5000));
        waitFor(() -> listener.events.size() == 2);
        assertEquals(List.of(List.of("onRequestAdFail", " image null"), List.of("onRequestAdFail", "请求图片失败")), listener.events);
        // Each string lacks the app ID or the code ID; requestAd refuses it at once by returning
        // false.
        for (String adIdVals : new String[]{"tt-app", "tt-app,", ",20001"}) {
            config.adIdVals = adIdVals;
            assertFalse(adIdVals, newBanner().requestAd(5000));
        }
        // No failed request may leave a view behind.
        assertEquals(0, root.getChildCount());
    }

    @Test
    public void timeOutDropsALateAnswerAndFinishClearsTheBanner() {
        assertTrue(newBanner().requestAd(300));
        idleFor(1000);
        assertEquals(List.of(), listener.events);
        assertEquals(0, root.getChildCount());

        // A loaded banner stays through 5 s of idling and only finish removes it; the list holds
        // just this success because the timed-out request recorded nothing.
        TTNativeBannerAd banner = newBanner();
        requestBannerInto(root, banner);
        idleFor(5000);
        assertEquals(1, root.getChildCount());
        banner.finish();
        assertEquals(0, root.getChildCount());
        assertEquals(List.of(List.of("onRequestAdSuccess")), listener.events);
    }
}
