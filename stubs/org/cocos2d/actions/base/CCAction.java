// Stand-in for the cocos2d engine's action: started on a target node, stepped by the elapsed time
// each frame, which updates it with the finished fraction of its duration, and stopped once done.
package org.cocos2d.actions.base;

import org.cocos2d.e.h;

public class CCAction {
    public h target;
    private int tag = -1;
    protected float duration;
    protected float time;

    protected CCAction() {
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int t) {
        tag = t;
    }

    public void start(h node) {
        target = node;
        time = 0;
    }

    public void step(float dt) {
        time += dt;
        update(duration > 0 ? Math.min(1, time / duration) : 1);
    }

    public void update(float t) {
    }

    public boolean isDone() {
        return time >= duration;
    }

    public void stop() {
        target = null;
    }

    /** Actions here restart in place through start(), so the stand-in never copies one. */
    public CCAction copy() {
        throw new UnsupportedOperationException();
    }

    public CCAction copy_2() {
        return copy();
    }
}
