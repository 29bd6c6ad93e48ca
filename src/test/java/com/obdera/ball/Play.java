package com.obdera.ball;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.e.c;
import org.cocos2d.e.h;
import org.cocos2d.layers.CCScene;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Plays the games as a player does: starts an activity, runs frames, touches the game view. */
public final class Play {
    private Play() {
    }

    /** Starts the activity as a new process would, with the director ended and unpaused. */
    public static <T extends Activity> ActivityController<T> start(Class<T> activity) {
        c.f().j();
        ActivityController<T> controller = Robolectric.buildActivity(activity).setup();
        // A tenth of a second of frames, so the first scene is running before the caller looks at
        // it.
        frames(0.1);
        return controller;
    }

    /** Runs the main looper, and so the director's frames, for that many seconds. */
    public static void frames(double seconds) {
        // Advances Robolectric's clock and runs the tasks that fall due. The cast truncates, so
        // 0.05 s is 50 ms and anything under 1 ms runs no time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    public static CCScene scene() {
        return c.f().d();
    }

    /** The running scene's nodes of that class, back to front. */
    public static <T> List<T> find(Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(scene(), type, found);
        return found;
    }

    private static <T> void collect(h node, Class<T> type, List<T> found) {
        if (type.isInstance(node)) {
            found.add(type.cast(node));
        }
        for (h child : node.getChildren()) {
            collect(child, type, found);
        }
    }

    /** The view pixel of a design point. */
    public static float[] pixel(float x, float y) {
        org.cocos2d.j.g view = c.f().h(), design = c.f().g();
        // Design y counts up from the bottom and view y counts down from the top, hence the
        // subtraction from the view's height.
        return new float[] {x * view.a / design.a, view.b - y * view.b / design.b};
    }

    /** A one-finger touch event at a design point, given to the game view. */
    public static void touch(int action, float x, float y) {
        fingers(action, 0, x, y);
    }

    /** A touch of several fingers (ids firstId, firstId + 1, ...) at design points x0, y0, x1, y1, ... */
    public static void fingers(int action, int firstId, float... xy) {
        // An odd trailing value has no partner and is ignored.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            float[] p = pixel(xy[2 * i], xy[2 * i + 1]);
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = firstId + i;
            points[i] = new MotionEvent.PointerCoords();
            points[i].x = p[0];
            points[i].y = p[1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now. Pointer count is n. Meta and button state are 0,
        // precision is 1, and device, edge flags, source and flags are 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, n, ids, points, 0, 0, 1, 1, 0, 0, 0, 0);
        glView().dispatchTouchEvent(event);
        // The event goes back to the pool, so nothing may hold it after dispatch.
        event.recycle();
    }

    /** A tap at a design point, then a frame for what it started. */
    public static void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(0.05);
    }

    public static View glView() {
        // Depth-first search of the window's views for the first CCGLSurfaceView. Returns null if
        // there is none.
        return find((ViewGroup) c.f().b().getWindow().getDecorView());
    }

    private static View find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CCGLSurfaceView) {
                return child;
            }
            View found = child instanceof ViewGroup ? find((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The frame a sprite shows. */
    public static String frame(h sprite) {
        // Expects toString to end in " frame=<name>". The greedy match cuts up to the last such
        // marker, and a string with no marker comes back whole.
        return sprite.toString().replaceAll(".* frame=", "");
    }

    /** The node tree under a node, one line a node. */
    public static String tree(h node, String indent) {
        StringBuilder out = new StringBuilder(indent).append(node).append('\n');
        for (h child : node.getChildren()) {
            out.append(tree(child, indent + "  "));
        }
        return out.toString();
    }
}
