package org.cocos2dx.lib;

/**
 * Stand-in for the cocos2d-x engine's GL view (the engine is the host, not rebuilt here): there is
 * no GL thread, so a queued event runs at once on the caller's thread. A subclass may replace the
 * instance.
 */
public class Cocos2dxGLSurfaceView {
    protected static Cocos2dxGLSurfaceView instance = new Cocos2dxGLSurfaceView();

    public static Cocos2dxGLSurfaceView getInstance() {
        return instance;
    }

    public void queueEvent(Runnable event) {
        event.run();
    }
}
