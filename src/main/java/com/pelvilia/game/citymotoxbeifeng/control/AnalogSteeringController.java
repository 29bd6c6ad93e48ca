/*
 * Draws an eight-step bar strip on the right side and turns the vertical finger position inside a
 * touch area into a signed degree. Moving a finger there sets the degree, shows that many up or
 * down bars, and publishes -1, 0 or 1 in GameLayer.tiltState. Lifting that same finger clears the
 * bars and resets tilt. Touch coordinates are scaled by GameConfig before testing, and nothing is
 * passed to pressControl, so BaseController's pressed state stays unchanged.
 */
package com.pelvilia.game.citymotoxbeifeng.control;

import android.view.MotionEvent;

import com.pelvilia.game.citymotoxbeifeng.common.GameConfig;
import com.pelvilia.game.citymotoxbeifeng.scene.GameLayer;

import org.cocos2d.e.c;
import org.cocos2d.e.j;
import org.cocos2d.j.f;
import org.cocos2d.j.g;
import org.cocos2d.layers.CCLayer;

public class AnalogSteeringController extends SteeringControllerBase {
	private j topBar;
	private j bottomBar;
	private j[] upBars;
	private j[] downBars;
	
	private f touchArea;
	/**
	 * Id of the pointer last matched in onTouchesMoved; -1 while no finger owns the strip.
	 */
	private int pointerId = -1;
	/**
	 * Height of one block, which is also the vertical step in scaled touch units between degrees.
	 */
	private float barHeight;
	/**
	 * Signed degree currently drawn: positive uses upBars, negative uses downBars, and 0 shows
	 * none.
	 */
	private int currentDegree;
	
	public AnalogSteeringController(CCLayer layer) {
		super(layer);
		
		g windowSize = c.f().g();
		
		j background = j.b("ui_analog_block.png");
		g size = background.getBoundingBox().b;
		float w = size.a;
		barHeight = size.b;
		background.setPosition(windowSize.a - w/2, windowSize.b/2);
		background.setAnchorPoint(1, 0.5f);
		layer.addChild(background);
		
		topBar = j.b("ui_howto_bars.png");
		topBar.setAnchorPoint(1, 0);
		topBar.setPosition(background.getPosition().a, background.getPosition().b + barHeight/2);
		layer.addChild(topBar);
		
		bottomBar = j.b("ui_howto_bars.png");
		bottomBar.setAnchorPoint(1, 1);
		bottomBar.setPosition(background.getPosition().a, background.getPosition().b - barHeight/2);
		layer.addChild(bottomBar);
		
		// Because w equals size.a, the area passed starts two block widths before windowSize.a, is
		// two block widths wide, and spans the full height.
		touchArea = f.a(windowSize.a - w - size.a, 0, size.a + w, windowSize.b);
		
		upBars = new j[8];
		for( int i=0; i<upBars.length; i++ ) {
			upBars[i] = j.b("ui_analog_block.png");
			upBars[i].setAnchorPoint(1, 0);
			upBars[i].setPosition(background.getPosition().a, background.getPosition().b + barHeight * i + barHeight/2);
			upBars[i].setVisible(false);
			layer.addChild(upBars[i]);
		}
		downBars = new j[8];
		for( int i=0; i<downBars.length; i++ ) {
			downBars[i] = j.b("ui_analog_block.png");
			downBars[i].setAnchorPoint(1, 1);
			downBars[i].setPosition(background.getPosition().a, background.getPosition().b - barHeight * i - barHeight/2);
			downBars[i].setVisible(false);
			layer.addChild(downBars[i]);
		}
	}
	
	/**
	 * Example with barHeight 20: degree 3 picks upBars, sets tiltState 1 and shows bars 0 to 2.
	 * Degree -1 shows one down bar with tiltState 0, and degree 0 shows none.
	 */
	private void setBarDegree(int degree) {
		// A repeated degree returns early, so the bars and tilt state change only when the degree
		// changes.
		if( degree == currentDegree ) return;
		
		j[] bars;
		if( degree > 0 ) {
			bars = upBars;
			// Crossing zero hides the other side's bars first, since the loop below only touches
			// the chosen array.
			if( currentDegree < 0 ) {
				hideAllBars();
			}
		} else {
			bars = downBars;
			if( currentDegree > 0 ) {
				hideAllBars();
			}
		}
		// publish the tilt direction to the game layer
		if( degree > 1 ) {
			GameLayer.tiltState = 1;
		} else if( degree <=1 && degree>=-1 ) {
			GameLayer.tiltState = 0;
		} else if( degree < -1 ) {
			GameLayer.tiltState = -1;
		}
		
		int absDegree = Math.abs(degree) - 1;
		// Magnitudes above 8 clamp to index 7, the last of the eight bars, so all of them show.
		if( absDegree >= bars.length-1 ) {
			absDegree = bars.length-1;
		}
		
		for( int i=0; i<bars.length; i++ ) {
			bars[i].setVisible(i <= absDegree);
		}
		currentDegree = degree;
	}
	
	private void hideAllBars() {
		for( int i=0; i<upBars.length; i++ ) {
			upBars[i].setVisible(false);
			downBars[i].setVisible(false);
		}
		// Clearing the bars also resets tilt to neutral and forgets the shown degree.
		GameLayer.tiltState = 0;
		currentDegree = 0;
	}
	
	@Override
	public boolean onTouchesBegan(MotionEvent event) {
		return super.onTouchesBegan(event);
	}
	
	@Override
	public boolean onTouchesMoved(MotionEvent event) {
		int count = event.getPointerCount();
		
		// Only the first pointer inside the area is used; other fingers are ignored for this
		// event.
		for( int i=0; i<count; i++ ) {
			float x = event.getX(i) * GameConfig.scaleX;
			float y = event.getY(i) * GameConfig.scaleY;
			if( touchArea.a(x, y) ) {
				pointerId = event.getPointerId(i);
				// Touch y grows downward, so a finger above half of c.f().g().b gives a positive
				// degree. The cast truncates toward zero, so within one barHeight of the centre
				// the degree is 0.
				setBarDegree((int)((c.f().g().b/2 - y)/barHeight));
				break;
			}
		}
		return super.onTouchesMoved(event);
	}

	@Override
	public boolean onTouchesEnded(MotionEvent event) {
		if( pointerId != -1 ) {
			// Only the lifting pointer, when it is the stored one, releases the strip.
			if( pointerId == event.getPointerId(event.getActionIndex()) ) {
				hideAllBars();
				pointerId = -1;
			}
		}
		return super.onTouchesEnded(event);
	}
}
