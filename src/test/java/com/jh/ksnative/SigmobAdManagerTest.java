/*
 * Checks SigmobAdManager, a singleton that passes the callbacks of the SDK's one shared
 * rewarded-video object and one shared interstitial object on to listeners kept per placement ID.
 * The first test plays every callback through the listener the manager attached to each shared
 * object, then compares what each placement's recorder saw. The second checks that repeated
 * initSDK calls start the SDK once. Both tests share the singleton, so listeners and the init flag
 * carry over from one to the other.
 */
package com.jh.ksnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.interstitial.WindInterstitialAdListener;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SigmobAdManagerTest {

    @Test
    public void eachCallbackReachesOnlyItsPlacementsListenerWithTheSameArguments() throws Exception {
        SigmobAdManager manager = SigmobAdManager.getInstance();
        Recorder placementA = new Recorder();
        Recorder placementB = new Recorder();
        // A and B are registered for both kinds of ad, so one check shows that a callback reaches
        // A and never leaks to B.
        manager.setAdListener("A", placementA.as(WindRewardedVideoAdListener.class));
        manager.setAdListener("B", placementB.as(WindRewardedVideoAdListener.class));
        manager.setInterstitialAdListener("A", placementA.as(WindInterstitialAdListener.class));
        manager.setInterstitialAdListener("B", placementB.as(WindInterstitialAdListener.class));
        assertSame(manager.getVideoAd(), manager.getVideoAd());
        assertSame(manager.getInterstitialAd(), manager.getInterstitialAd());

        // These are the listeners the manager set on the shared SDK objects; calling them plays
        // the part of the SDK reporting an event.
        Object[] sdkListeners = {manager.getVideoAd().getWindRewardedVideoAdListener(),
                manager.getInterstitialAd().getWindInterstitialAdListener()};
        List<List<Object>> expected = new ArrayList<>();
        for (Object sdkListener : sdkListeners) {
            // The first interface of each listener's class is taken as the SDK callback interface;
            // getMethods on an interface lists only its own methods, nine in each here.
            for (Method callback : sdkListener.getClass().getInterfaces()[0].getMethods()) {
                // C has no listener, so its calls must be dropped quietly; an exception there
                // would come out of invoke and fail the test.
                for (String placement : new String[]{"A", "C"}) {
                    Object[] args = new Object[callback.getParameterCount()];
                    for (int i = 0; i < args.length; i++) {
                        Class<?> type = callback.getParameterTypes()[i];
                        // Arguments are picked by parameter type: the placement for String, an
                        // error for WindAdError, and a reward info for the one other type,
                        // onVideoAdClosed's parameter.
                        args[i] = type == String.class ? placement : type == WindAdError.class ? new WindAdError(1, "error") : new WindRewardInfo(true);
                    }
                    callback.invoke(sdkListener, args);
                    if (placement.equals("A")) {
                        List<Object> event = new ArrayList<>(List.of(callback.getName()));
                        event.addAll(Arrays.asList(args));
                        expected.add(event);
                    }
                }
            }
        }
        // Nine callbacks in each of the two interfaces, recorded once each for placement A: 9 + 9
        // = 18.
        assertEquals(18, expected.size());
        assertEquals(expected, placementA.events);
        assertEquals(List.of(), placementB.events);
    }

    @Test
    public void theSdkStartsOnceWithTheFirstIds() {
        SigmobAdManager manager = SigmobAdManager.getInstance();
        // Another test may already have started the singleton, so the flag is cleared and the
        // first call here is the one that starts the SDK.
        manager.isInit = false;
        manager.initSDK(RuntimeEnvironment.getApplication(), "app-1", "key-1");
        manager.initSDK(RuntimeEnvironment.getApplication(), "app-2", "key-2");
        // The WindAds stub logs every start, so a single line with app-1 and key-1 shows that the
        // second call, with other IDs, did nothing.
        assertEquals(List.of("started for app app-1 with key key-1"), Recorder.logged("WindAds"));
    }
}
