package org.dranetix.device.id.support.core;

/**
 * What OuidProvider learnt at init. Volatile, so a thread that sees initialized also sees
 * supported as it was written before it.
 */
public class IdentifierState {
    public static volatile boolean supported;
    public static volatile boolean initialized;
}
