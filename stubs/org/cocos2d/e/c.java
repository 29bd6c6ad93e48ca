// Stand-in for the cocos2d engine's director (CCDirector under its one-letter name). It drives
// frames on the main looper, keeps the running scene and the design size, converts touches to
// design coordinates and hands them to menus and touch-enabled layers. Nothing is drawn.
package org.cocos2d.e;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.cocos2d.j.g;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.opengl.CCGLSurfaceView;

public class c {
    private static final c shared = new c();

    private CCGLSurfaceView view;
    private Activity activity;
    private g designSize = g.a(320, 480);
    private double interval = 1 / 60.0;
    private boolean displayFps, landscape, paused;
    private CCScene running, next;
    private long lastTime;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Frames run on the main looper here; the engine's director runs them on the GL thread.
     */
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            drawScene();
            handler.postDelayed(this, (long) (interval * 1000));
        }
    };
    private org.cocos2d.d.a touchedMenu;
    private CCMenuItemSprite touchedItem;

    public static c f() {
        return shared;
    }

    public void a(CCGLSurfaceView v) {
        view = v;
        activity = (Activity) v.getContext();
    }

    public Activity b() {
        return activity;
    }

    public void a(double seconds) {
        interval = seconds;
    }

    public double e() {
        return interval;
    }

    /**
     * The flag is kept, but no frame rate is ever shown, unlike the engine's director.
     */
    public void a(boolean showFps) {
        displayFps = showFps;
    }

    public void b(boolean isLandscape) {
        landscape = isLandscape;
    }

    public void a(float width, float height) {
        designSize = g.a(width, height);
    }

    /** The design size. */
    public g g() {
        return g.a(designSize.a, designSize.b);
    }

    /** The view's size in pixels, or the display's before the view is laid out. */
    public g h() {
        if (view != null && view.getWidth() > 0) {
            return g.a(view.getWidth(), view.getHeight());
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return g.a(metrics.widthPixels, metrics.heightPixels);
    }

    /** View pixels (y down) to design coordinates (y up). */
    public org.cocos2d.j.e a(org.cocos2d.j.e p) {
        g px = h();
        return org.cocos2d.j.e.c(p.a * designSize.a / px.a, (px.b - p.b) * designSize.b / px.b);
    }

    public CCScene d() {
        return running;
    }

    /** Runs the first scene at once and starts the frames. */
    public void a(CCScene scene) {
        if (running != null) {
            running.onExit();
        }
        next = null;
        running = scene;
        scene.onEnter();
        m();
    }

    /** Replaces the running scene at the end of the current frame. */
    public void b(CCScene scene) {
        next = scene;
    }

    /** Ends the director: the scene exits and the frames stop. */
    public void j() {
        l();
        if (running != null) {
            running.onExit();
        }
        running = next = null;
        paused = false;
    }

    /** Stops the frames. */
    public void l() {
        handler.removeCallbacks(frame);
    }

    /** Starts the frames again. */
    public void m() {
        handler.removeCallbacks(frame);
        lastTime = SystemClock.uptimeMillis();
        handler.postDelayed(frame, (long) (interval * 1000));
    }

    /** Pauses schedules and actions. */
    public void n() {
        paused = true;
    }

    public void o() {
        paused = false;
        lastTime = SystemClock.uptimeMillis();
    }

    private void drawScene() {
        long now = SystemClock.uptimeMillis();
        float dt = (now - lastTime) / 1000f;
        lastTime = now;
        if (!paused && running != null) {
            for (h node : nodes()) {
                if (node.isRunning()) {
                    node.tickScheduled(dt);
                }
            }
        }
        if (next != null) {
            CCScene old = running;
            running = next;
            next = null;
            touchedMenu = null;
            if (old != null) {
                old.onExit();
            }
            running.onEnter();
        }
    }

    private List<h> nodes() {
        List<h> all = new ArrayList<>();
        if (running != null) {
            ((h) running).collect(all);
        }
        return all;
    }

    private static boolean shown(h node) {
        for (h n = node; n != null; n = n.getParent()) {
            if (!n.getVisible()) {
                return false;
            }
        }
        return true;
    }

    /**
     * A touch on the view: a running menu takes the gesture that goes down on one of its items and
     * runs the item when it comes up inside it; otherwise each running touch-enabled layer, front
     * first, gets it until one returns true.
     */
    public boolean touch(MotionEvent event) {
        int action = event.getActionMasked();
        org.cocos2d.j.e p = a(org.cocos2d.j.e.c(event.getX(), event.getY()));
        List<h> front = nodes();
        Collections.reverse(front);
        if (action == MotionEvent.ACTION_DOWN) {
            touchedMenu = null;
            for (h node : front) {
                if (node instanceof org.cocos2d.d.a && node.isRunning() && shown(node)) {
                    touchedItem = ((org.cocos2d.d.a) node).itemAt(p);
                    if (touchedItem != null) {
                        touchedMenu = (org.cocos2d.d.a) node;
                        touchedItem.setPressed(true);
                        return true;
                    }
                }
            }
        }
        // The item stays pressed here while the finger moves, while the engine's menu moves the
        // pressed state to the item under the finger.
        if (touchedMenu != null) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                CCMenuItemSprite item = touchedItem;
                item.setPressed(false);
                boolean inside = touchedMenu.itemAt(p) == item;
                touchedMenu = null;
                if (action == MotionEvent.ACTION_UP && inside) {
                    item.activate();
                }
            }
            return true;
        }
        for (h node : front) {
            if (node instanceof CCLayer && node.isRunning() && ((CCLayer) node).isTouchEnabled()) {
                CCLayer layer = (CCLayer) node;
                boolean taken;
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_POINTER_DOWN:
                        taken = layer.ccTouchesBegan(event);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        taken = layer.ccTouchesMoved(event);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                    case MotionEvent.ACTION_CANCEL:
                        taken = layer.ccTouchesEnded(event);
                        break;
                    default:
                        taken = false;
                }
                if (taken) {
                    break;
                }
            }
        }
        return true;
    }
}
