/*
 * Checks OuidProvider's start-up rule and how stable its ID is. Before init both queries throw;
 * after init the device is supported, and the ID is non-empty and the same whether asked through
 * the application or through an activity.
 */
package org.dranetix.com.identifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.dranetix.device.id.support.core.IdentifierState;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OuidProviderTest {

    @Test
    public void answersOnlyAfterInitWithTheSameOuidEachTime() {
        // The flag is static and outlives a test, so it is cleared to begin uninitialized.
        IdentifierState.initialized = false;
        Application app = RuntimeEnvironment.getApplication();
        for (ThrowingRunnable call : new ThrowingRunnable[]{OuidProvider::isSupported, () -> OuidProvider.getOuid(app)}) {
            // Both calls must fail with exactly this message.
            assertEquals("SDK Need Init First!", assertThrows(RuntimeException.class, call).getMessage());
        }
        OuidProvider.init(app);
        assertTrue(OuidProvider.isSupported());
        String ouid = OuidProvider.getOuid(app);
        assertFalse(ouid.isEmpty());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Another Context on the same device must give the same ID.
        assertEquals(ouid, OuidProvider.getOuid(activity));
    }
}
