// Stand-in for the engine's level loader. A level (.plhs in the assets) is the project's own plain
// format: one record per line, '#' starts a comment, positions and sizes in level pixels, y up:
//   world <x> <y> <width> <height>
//   sprite <name> <frame> <static|dynamic> <circle|box> <x> <y> <width> <height> <density> <friction> <restitution> <group>
//   bezier <name> <x1> <y1> <x2> <y2> ...        (a static chain)
//   revolute|weld <name> <spriteA> <spriteB> <anchorX> <anchorY>
// Level pixels become metres through the settings' ratio; with a(true) they are first scaled by
// the settings' convert ratio.
package org.cocos2d.c;


import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.cocos2d.c.a.d;
import org.cocos2d.c.a.k;
import org.cocos2d.c.a.l;
import org.cocos2d.e.h;
import org.cocos2d.j.f;

public class c {
    private boolean convert;
    private final List<String[]> records = new ArrayList<>();
    private f worldRect = f.a(0, 0, 0, 0);
    private World world;
    private final Map<String, l> sprites = new LinkedHashMap<>();
    private final Map<String, org.cocos2d.c.a.c> beziers = new LinkedHashMap<>();
    private final Map<String, d> joints = new LinkedHashMap<>();

    /** Whether level pixels are scaled by the settings' convert ratio. */
    public void a(boolean convertLevel) {
        convert = convertLevel;
    }

    /** Reads a level from the assets. */
    public void a(String file) {
        records.clear();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                org.cocos2d.e.c.f().b().getAssets().open(file)))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                line = line.replaceAll("#.*", "").trim();
                if (!line.isEmpty()) {
                    records.add(line.split("\\s+"));
                }
            }
        } catch (IOException ex) {
            throw new IllegalStateException("cannot read " + file, ex);
        }
        for (String[] r : records) {
            if (r[0].equals("world")) {
                worldRect = f.a(x(r[1]), y(r[2]), x(r[3]), y(r[4]));
            }
        }
    }

    private float x(String levelX) {
        return Float.parseFloat(levelX) * (convert ? k.a().convertRatio().a : 1);
    }

    private float y(String levelY) {
        return Float.parseFloat(levelY) * (convert ? k.a().convertRatio().b : 1);
    }

    private Vector2 metres(String levelX, String levelY) {
        return new Vector2(x(levelX) / k.a().ptmRatio(), y(levelY) / k.a().ptmRatio());
    }

    /** Creates the level's sprites in the layer with their bodies, then its beziers and joints. */
    public void a(World w, h layer) {
        world = w;
        float ptm = k.a().ptmRatio();
        for (String[] r : records) {
            switch (r[0]) {
                case "sprite": {
                    l sprite = l.a(org.cocos2d.e.l.a().c(r[2]));
                    sprite.setPosition(x(r[5]), y(r[6]));
                    layer.addChild(sprite);
                    BodyDef def = new BodyDef();
                    def.type = r[3].equals("dynamic") ? BodyDef.BodyType.DynamicBody : BodyDef.BodyType.StaticBody;
                    def.position.set(metres(r[5], r[6]));
                    Body body = world.createBody(def);
                    Shape shape;
                    if (r[4].equals("circle")) {
                        shape = new CircleShape();
                        shape.setRadius(x(r[7]) / 2 / ptm);
                    } else {
                        shape = new PolygonShape();
                        ((PolygonShape) shape).setAsBox(x(r[7]) / 2 / ptm, y(r[8]) / 2 / ptm);
                    }
                    FixtureDef fixture = new FixtureDef();
                    fixture.shape = shape;
                    fixture.density = Float.parseFloat(r[9]);
                    fixture.friction = Float.parseFloat(r[10]);
                    fixture.restitution = Float.parseFloat(r[11]);
                    fixture.filter.groupIndex = Short.parseShort(r[12]);
                    body.createFixture(fixture);
                    shape.dispose();
                    body.setUserData(sprite);
                    sprite.a(body);
                    sprites.put(r[1], sprite);
                    break;
                }
                case "bezier": {
                    Vector2[] points = new Vector2[(r.length - 2) / 2];
                    for (int i = 0; i < points.length; i++) {
                        points[i] = metres(r[2 + 2 * i], r[3 + 2 * i]);
                    }
                    ChainShape chain = new ChainShape();
                    chain.createChain(points);
                    Body body = world.createBody(new BodyDef());
                    body.createFixture(chain, 0);
                    chain.dispose();
                    beziers.put(r[1], new org.cocos2d.c.a.c(r[1], body));
                    break;
                }
                case "revolute":
                case "weld": {
                    Body bodyA = sprites.get(r[2]).c();
                    Body bodyB = sprites.get(r[3]).c();
                    Vector2 anchor = metres(r[4], r[5]);
                    Joint joint;
                    if (r[0].equals("weld")) {
                        WeldJointDef def = new WeldJointDef();
                        def.initialize(bodyA, bodyB, anchor);
                        joint = world.createJoint(def);
                    } else {
                        RevoluteJointDef def = new RevoluteJointDef();
                        def.initialize(bodyA, bodyB, anchor);
                        joint = world.createJoint(def);
                    }
                    joints.put(r[1], new d(joint));
                    break;
                }
                default:
                    break;
            }
        }
    }

    public l b(String name) {
        return sprites.get(name);
    }

    public d c(String name) {
        return joints.get(name);
    }

    public org.cocos2d.c.a.c d(String name) {
        return beziers.get(name);
    }

    /** The world rectangle, in pixels. */
    public f e() {
        return worldRect;
    }

    /** Destroys all that a(world, layer) made. */
    public void a() {
        for (d joint : joints.values()) {
            world.destroyJoint(joint.a());
        }
        for (l sprite : sprites.values()) {
            world.destroyBody(sprite.c());
            sprite.removeSelf();
        }
        for (org.cocos2d.c.a.c bezier : beziers.values()) {
            world.destroyBody(bezier.b());
        }
        joints.clear();
        sprites.clear();
        beziers.clear();
    }
}
