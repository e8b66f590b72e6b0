/*
 * Wraps a device identifier lookup behind a one-time init, which stores support status in shared
 * IdentifierState; isSupported and getOuid throw a RuntimeException until init has run.
 */
package org.dranetix.com.identifier;

import android.content.Context;

import org.dranetix.device.id.support.core.IdentifierManager;
import org.dranetix.device.id.support.core.IdentifierState;

public class OuidProvider {
	
	public static void init(Context context) {
		
		// Support is checked once here; isSupported later returns this cached value instead of
		// asking the manager again.
		IdentifierState.supported = IdentifierManager.Holder.INSTANCE.isSupported(context.getApplicationContext());
		
		IdentifierState.initialized = true;
		
	}
	
	public static boolean isSupported() {
		
		if(!IdentifierState.initialized) throw new RuntimeException("SDK Need Init First!");
		
		return IdentifierState.supported;
	}
	
    public static String getOuid(Context context) {
    	
    	if(!IdentifierState.initialized) throw new RuntimeException("SDK Need Init First!");
    	
        return IdentifierManager.Holder.INSTANCE.getId(context.getApplicationContext(), "OUID");
    }
}
