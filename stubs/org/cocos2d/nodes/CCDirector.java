// Stand-in for the cocos2d engine's CCDirector, the plain name of the director: each member hands
// over to org.cocos2d.e.c, converting sizes and points.
package org.cocos2d.nodes;

import android.app.Activity;

import org.cocos2d.e.c;
import org.cocos2d.j.e;
import org.cocos2d.j.g;
import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector {
    private static final CCDirector shared = new CCDirector();

    public static CCDirector sharedDirector() {
        return shared;
    }

    public CGSize g() {
        g size = c.f().g();
        return new CGSize(size.a, size.b);
    }

    public CGPoint a(CGPoint p) {
        e q = c.f().a(e.c(p.x, p.y));
        return CGPoint.c(q.a, q.b);
    }

    public Activity getActivity() {
        return c.f().b();
    }

    public void b(CCScene scene) {
        c.f().b(scene);
    }

    public CCScene d() {
        return c.f().d();
    }

    public void o() {
        c.f().o();
    }
}
