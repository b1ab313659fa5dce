package org.cocos2dx.lib;

/**
 * Stand-in for the cocos2d-x engine's GL view (the engine is the host, not rebuilt here): there is
 * no GL thread, so a queued event runs at once on the caller's thread.
 */
public class Cocos2dxGLSurfaceView {
    private static final Cocos2dxGLSurfaceView INSTANCE = new Cocos2dxGLSurfaceView();

    public static Cocos2dxGLSurfaceView getInstance() {
        return INSTANCE;
    }

    public void queueEvent(Runnable event) {
        event.run();
    }
}
