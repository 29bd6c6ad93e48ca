// Stand-in for the level loader's sprite: a sprite with the Box2D body it stands for.
package org.cocos2d.c.a;

import com.badlogic.gdx.physics.box2d.Body;

import org.cocos2d.e.j;

public class l extends j {
    private Body body;

    public static l a(org.cocos2d.e.k frame) {
        l sprite = new l();
        sprite.d(frame);
        return sprite;
    }

    public Body c() {
        return body;
    }

    public void a(Body b) {
        body = b;
    }
}
