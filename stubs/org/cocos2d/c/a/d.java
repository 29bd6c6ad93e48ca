// Stand-in for the level loader's joint holder: a named Box2D joint.
package org.cocos2d.c.a;

import com.badlogic.gdx.physics.box2d.Joint;

public class d {
    private final Joint joint;

    public d(Joint joint) {
        this.joint = joint;
    }

    public Joint a() {
        return joint;
    }
}
