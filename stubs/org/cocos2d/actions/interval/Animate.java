// Stand-in for cocos2d-android's Animate: shows each frame of an Animation in turn, and puts the
// first texture back at the end when asked to.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.Animation;
import org.cocos2d.nodes.CocosNode;
import org.cocos2d.nodes.Sprite;
import org.cocos2d.nodes.TextureManager;
import org.cocos2d.opengl.Texture2D;

public class Animate extends IntervalAction {
	private final Animation animation;
	private final boolean restoreOriginalFrame;
	private Texture2D original;

	private Animate(Animation anim, boolean restore) {
		super(anim.getDelay() * anim.getFrames().length);
		animation = anim;
		restoreOriginalFrame = restore;
	}

	public static Animate action(Animation anim, boolean restore) {
		return new Animate(anim, restore);
	}

	public Animate copy() {
		return new Animate(animation, restoreOriginalFrame);
	}

	@Override
	public void start(CocosNode aTarget) {
		super.start(aTarget);
		original = ((Sprite) aTarget).getTexture();
	}

	@Override
	public void stop() {
		if(restoreOriginalFrame)
			((Sprite) target).setTexture(original);
	}

	protected void update(float t) {
		String[] frames = animation.getFrames();
		int i = Math.min(frames.length - 1, (int) (t * frames.length));
		((Sprite) target).setTexture(TextureManager.sharedTextureManager().addImage(frames[i]));
	}
}
