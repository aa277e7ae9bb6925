// Stand-in for cocos2d-android's Animation: keeps the frames' image paths and the delay between
// them; Animate loads each frame's texture when it shows it.
package org.cocos2d.nodes;

public class Animation {
	private final float delay;
	private final String[] frames;

	/**
	 * This stub drops the name; cocos2d keeps it with the animation.
	 */
	public Animation(String name, float aDelay, String... images) {
		delay = aDelay;
		frames = images;
	}

	public float getDelay() {
		return delay;
	}

	public String[] getFrames() {
		return frames;
	}
}
