package com.zallaza.entity.client;

/**
 * 客户端尖叫处理器，由 CornerEntityClient 的接收器在主线程上调用。
 */
public class ClientScreamerHandler {
    /**
     * Passes type and corner through unchanged, with no range check here.
     */
    public static void handle(int type, int corner) {
        DevCounterScreamerOverlay.trigger(type, corner);
    }
}
