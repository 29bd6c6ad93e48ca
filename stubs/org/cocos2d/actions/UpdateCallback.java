// Stand-in for the cocos2d engine's per-frame callback that schedule(UpdateCallback) runs.
package org.cocos2d.actions;

public interface UpdateCallback {
    void update(float d);
}
