package com.zallaza.entity.client;

/**
 * Client screamer handler, called on the main thread by CornerEntityClient's receiver.
 */
public class ClientScreamerHandler {
    /**
     * Passes type and corner through unchanged, with no range check here.
     */
    public static void handle(int type, int corner) {
        DevCounterScreamerOverlay.trigger(type, corner);
    }
}
