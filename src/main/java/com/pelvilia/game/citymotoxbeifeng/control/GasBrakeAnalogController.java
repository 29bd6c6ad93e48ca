/*
 * Left-side twin of the analog steering strip. The vertical finger position inside an area at the
 * left edge becomes a signed degree that lights up to eight bars above or below the centre block.
 * It only updates these sprites and currentDegree: no control is pressed and no tilt state is
 * published. Lifting the pointer that last moved inside the area hides all bars.
 */
package com.pelvilia.game.citymotoxbeifeng.control;

import android.view.MotionEvent;

import com.pelvilia.game.citymotoxbeifeng.common.GameConfig;
import com.pelvilia.game.citymotoxbeifeng.common.Logger;

import org.cocos2d.e.c;
import org.cocos2d.e.j;
import org.cocos2d.j.f;
import org.cocos2d.j.g;
import org.cocos2d.layers.CCLayer;

public class GasBrakeAnalogController extends PedalControllerBase {
	private j topBar;
	private j bottomBar;
	private j[] upBars;
	private j[] downBars;
	
	private f touchArea;
	/**
	 * Pointer last matched in onTouchesMoved; -1 when none owns the strip.
	 */
	private int pointerId = -1;
	private float barHeight;
	/**
	 * Signed degree currently drawn; its sign selects upBars or downBars.
	 */
	private int currentDegree;
	
	public GasBrakeAnalogController(CCLayer layer) {
		super(layer);
		
		g windowSize = c.f().g();
		
		j background = j.b("ui_analog_block.png");
		g size = background.getBoundingBox().b;
		float w = size.a;
		barHeight = size.b;
		background.setPosition( w/2, windowSize.b/2);
		background.setAnchorPoint(0, 0.5f);
		layer.addChild(background);
		
		topBar = j.b("ui_howto_bars.png");
		topBar.setAnchorPoint(0, 0);
		topBar.setPosition(background.getPosition().a, background.getPosition().b + barHeight/2);
		layer.addChild(topBar);
		
		bottomBar = j.b("ui_howto_bars.png");
		bottomBar.setAnchorPoint(0, 1);
		bottomBar.setPosition(background.getPosition().a, background.getPosition().b - barHeight/2);
		layer.addChild(bottomBar);
		
		// Because w equals size.a, the area starts at 0 and spans two block widths over the full
		// height.
		touchArea = f.a(0, 0, size.a + w, windowSize.b);
		
		upBars = new j[8];
		for( int i=0; i<upBars.length; i++ ) {
			upBars[i] = j.b("ui_analog_block.png");
			upBars[i].setAnchorPoint(0, 0);
			upBars[i].setPosition(background.getPosition().a, background.getPosition().b + barHeight * i + barHeight/2);
			upBars[i].setVisible(false);
			layer.addChild(upBars[i]);
		}
		downBars = new j[8];
		for( int i=0; i<downBars.length; i++ ) {
			downBars[i] = j.b("ui_analog_block.png");
			downBars[i].setAnchorPoint(0, 1);
			downBars[i].setPosition(background.getPosition().a, background.getPosition().b - barHeight * i - barHeight/2);
			downBars[i].setVisible(false);
			layer.addChild(downBars[i]);
		}
	}
	
	/**
	 * Example with barHeight 20 and a centre value of 240: a finger at y 150 gives (240-150)/20 =
	 * 4.5, truncated to 4, so upBars 0 to 3 become visible.
	 */
	private void setBarDegree(int degree) {
		if( degree == currentDegree ) return;
		
		j[] bars;
		if( degree > 0 ) {
			bars = upBars;
			if( currentDegree < 0 ) {
				hideAllBars();
			}
		} else {
			bars = downBars;
			if( currentDegree > 0 ) {
				hideAllBars();
			}
		}
		// Magnitude 1 shows one bar, and 0 shows none because index -1 hides every bar; magnitudes
		// above 8 clamp to the last index, 7.
		int absDegree = Math.abs(degree) - 1;
		if( absDegree >= bars.length-1 ) {
			absDegree = bars.length-1;
		}
		Logger.logInfo("GasBrakeAnalogController", "setControlBarDegree. absDegree=" + absDegree);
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
		// Clearing the bars also forgets the shown degree.
		currentDegree = 0;
	}
	
	@Override
	public boolean onTouchesBegan(MotionEvent event) {
		return super.onTouchesBegan(event);
	}
	
	@Override
	public boolean onTouchesMoved(MotionEvent event) {
		Logger.logInfo("GasBrakeAnalogController", "onTouchesMoved.");
		int count = event.getPointerCount();
		
		// Only the first pointer found inside the area counts; the loop stops there.
		for( int i=0; i<count; i++ ) {
			float x = event.getX(i) * GameConfig.scaleX;
			float y = event.getY(i) * GameConfig.scaleY;
			if( touchArea.a(x, y) ) {
				pointerId = event.getPointerId(i);
				// A finger within one barHeight of the centre yields 0. That hides the down bars
				// and, when coming from a positive degree, the up bars too.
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
