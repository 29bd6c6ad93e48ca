// Stand-in for the engine's physics layer: it owns a Box2D world (gravity 0,-10) and, every running
// frame, steps it and moves each body's user-data node to the body's position in pixels.
package org.cocos2d.layers;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import org.cocos2d.e.h;

public class CCPhysicsLayer extends CCLayer {
    protected World world;
    private final float ptmRatio;

    public CCPhysicsLayer(float ptmRatio) {
        Box2D.init();
        this.ptmRatio = ptmRatio;
        world = new World(new Vector2(0, -10), true);
        schedule("tick");
    }

    public void tick(float dt) {
        world.step(dt, 8, 3);
        Array<Body> bodies = new Array<>();
        world.getBodies(bodies);
        for (Body body : bodies) {
            if (body.getUserData() instanceof h) {
                h node = (h) body.getUserData();
                node.setPosition(body.getPosition().x * ptmRatio, body.getPosition().y * ptmRatio);
                node.setRotation(-body.getAngle() * MathUtils.radiansToDegrees);
            }
        }
    }
}
