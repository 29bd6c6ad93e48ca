// Stand-in for the level loader's bezier: a named static chain body.
package org.cocos2d.c.a;

import com.badlogic.gdx.physics.box2d.Body;

public class c {
    private final String name;
    private final Body body;

    public c(String name, Body body) {
        this.name = name;
        this.body = body;
    }

    public String a() {
        return name;
    }

    public Body b() {
        return body;
    }
}
