// Stand-in for the cocos2d engine's node (CCNode under its one-letter name). It keeps the node's
// placement, children, running state, schedules and actions; the director ticks the schedules and
// actions of running nodes each frame. Nothing is drawn.
package org.cocos2d.e;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.actions.base.CCAction;
import org.cocos2d.j.f;
import org.cocos2d.j.g;

public class h {
    protected org.cocos2d.j.e position = org.cocos2d.j.e.c(0, 0);
    protected org.cocos2d.j.e anchor = org.cocos2d.j.e.c(0, 0);
    protected g size = g.a(0, 0);
    private float scaleX = 1, scaleY = 1, rotation;
    private boolean visible = true, running;
    private int tag = -1, z, opacity = 255;
    private h parent;
    private final List<h> children = new ArrayList<>();
    private final List<CCAction> actions = new ArrayList<>();
    /** Selector name or UpdateCallback, to {interval, time since the last call}. */
    private final Map<Object, float[]> timers = new LinkedHashMap<>();

    public org.cocos2d.j.e getPosition() {
        return org.cocos2d.j.e.c(position.a, position.b);
    }

    public void setPosition(float x, float y) {
        position = org.cocos2d.j.e.c(x, y);
    }

    public void setPosition(org.cocos2d.j.e p) {
        setPosition(p.a, p.b);
    }

    public org.cocos2d.j.e getAnchorPoint() {
        return org.cocos2d.j.e.c(anchor.a, anchor.b);
    }

    public void setAnchorPoint(float x, float y) {
        anchor = org.cocos2d.j.e.c(x, y);
    }

    public void setAnchorPoint(org.cocos2d.j.e p) {
        setAnchorPoint(p.a, p.b);
    }

    public float getScale() {
        // This returns scaleX even when scaleY differs, where the engine's node asserts the two
        // are equal.
        return scaleX;
    }

    public void setScale(float s) {
        scaleX = scaleY = s;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float s) {
        scaleX = s;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float s) {
        scaleY = s;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float degrees) {
        rotation = degrees;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean v) {
        visible = v;
    }

    public int getOpacity() {
        return opacity;
    }

    public void setOpacity(int o) {
        opacity = o;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int t) {
        tag = t;
    }

    public g getContentSize() {
        return g.a(size.a, size.b);
    }

    public boolean isRunning() {
        return running;
    }

    public h getParent() {
        return parent;
    }

    /** The content size at the position, moved by the anchor and scaled; rotation is ignored. */
    public f getBoundingBox() {
        float w = size.a * scaleX, hgt = size.b * scaleY;
        return f.a(position.a - anchor.a * w, position.b - anchor.b * hgt, w, hgt);
    }

    public List<h> getChildren() {
        return children;
    }

    public void addChild(h child) {
        addChild(child, child.z, child.tag);
    }

    public void addChild(h child, int z) {
        addChild(child, z, child.tag);
    }

    /** Children stay ordered by z, later ones in front of earlier ones of the same z. */
    public void addChild(h child, int z, int tag) {
        // A child that already has a parent is not refused here, unlike the engine's node, which
        // asserts on it.
        child.z = z;
        child.tag = tag;
        child.parent = this;
        int i = children.size();
        while (i > 0 && children.get(i - 1).z > z) {
            i--;
        }
        children.add(i, child);
        if (running) {
            child.onEnter();
        }
    }

    public void removeChild(h child, boolean cleanup) {
        if (!children.remove(child)) {
            return;
        }
        if (running) {
            child.onExit();
        }
        if (cleanup) {
            child.cleanup();
        }
        child.parent = null;
    }

    public void removeChildByTag(int t, boolean cleanup) {
        for (h child : children) {
            if (child.tag == t) {
                removeChild(child, cleanup);
                return;
            }
        }
    }

    public void removeSelf() {
        if (parent != null) {
            parent.removeChild(this, true);
        }
    }

    private void cleanup() {
        actions.clear();
        timers.clear();
        for (h child : children) {
            child.cleanup();
        }
    }

    public void onEnter() {
        running = true;
        for (h child : new ArrayList<>(children)) {
            child.onEnter();
        }
    }

    public void onExit() {
        running = false;
        for (h child : new ArrayList<>(children)) {
            child.onExit();
        }
    }

    public CCAction runAction(CCAction action) {
        actions.add(action);
        action.start(this);
        return action;
    }

    public void stopAllActions() {
        actions.clear();
    }

    public void schedule(String selector) {
        schedule(selector, 0);
    }

    public void schedule(String selector, float interval) {
        timers.put(selector, new float[] {interval, 0});
    }

    public void unschedule(String selector) {
        timers.remove(selector);
    }

    public void schedule(UpdateCallback callback) {
        timers.put(callback, new float[] {0, 0});
    }

    public void unschedule(UpdateCallback callback) {
        timers.remove(callback);
    }

    /** One frame for this node: its due schedules, then its actions. */
    void tickScheduled(float dt) {
        for (Map.Entry<Object, float[]> timer : new ArrayList<>(timers.entrySet())) {
            float[] t = timer.getValue();
            t[1] += dt;
            if (timers.get(timer.getKey()) != t || t[1] < t[0]) {
                continue;
            }
            float elapsed = t[1];
            t[1] = 0;
            if (timer.getKey() instanceof UpdateCallback) {
                ((UpdateCallback) timer.getKey()).update(elapsed);
            } else {
                call(this, (String) timer.getKey(), elapsed);
            }
        }
        for (CCAction action : new ArrayList<>(actions)) {
            if (actions.contains(action)) {
                action.step(dt);
                if (action.isDone() && actions.remove(action)) {
                    action.stop();
                }
            }
        }
    }

    /** This node and its descendants, back to front. */
    void collect(List<h> out) {
        out.add(this);
        for (h child : children) {
            child.collect(out);
        }
    }

    /**
     * Calls the target's public method of that name that takes as many arguments as given, as the
     * engine's selectors do.
     */
    public static void call(Object target, String selector, Object... args) {
        for (Method m : target.getClass().getMethods()) {
            // The method is matched by name and argument count only, and the first match wins; the
            // engine looks it up by its float parameter type.
            if (m.getName().equals(selector) && m.getParameterCount() == args.length) {
                try {
                    m.invoke(target, args);
                } catch (InvocationTargetException ex) {
                    throw ex.getCause() instanceof RuntimeException
                            ? (RuntimeException) ex.getCause() : new RuntimeException(ex.getCause());
                } catch (IllegalAccessException ex) {
                    throw new IllegalStateException(ex);
                }
                return;
            }
        }
        throw new IllegalArgumentException("no method " + selector + " on " + target.getClass());
    }

    @Override
    public String toString() {
        return getClass().getName() + " tag=" + tag + " pos=" + position + (visible ? "" : " hidden");
    }
}
