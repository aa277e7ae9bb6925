// Stand-in for cocos2d-android's CCGLSurfaceView: a plain View that renders nothing and hands
// each tap (touch up) to the Director, with Android's y flipped to the game's y-up.
package org.cocos2d.opengl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.nodes.Director;

public class CCGLSurfaceView extends View {
	public CCGLSurfaceView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_UP)
			Director.sharedDirector().tap(event.getX(), getHeight() - event.getY());
		return true;
	}
}
