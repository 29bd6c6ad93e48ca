// Stand-in for the cocos2d engine's GL view: a plain View (nothing is drawn) that hands each touch
// to the director.
package org.cocos2d.opengl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.e.c;

public class CCGLSurfaceView extends View {
    public CCGLSurfaceView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return c.f().touch(event);
    }
}
