/*
 * Builds the sprites for the numbered b and h pieces that Global's b_ and h_ constants name, each
 * scaled to the screen and placed at a given height. The one factory picks a texture and a
 * per-type offset. It then places the sprite against the left edge line, mirrored against the
 * right edge line, or centred.
 */
package com.Caldedor;

import org.cocos2d.nodes.Sprite;
import org.cocos2d.nodes.TextureManager;
import org.cocos2d.opengl.Texture2D;
import org.cocos2d.types.CCPoint;

public class Body extends Sprite{
	
	/**
	 * These are static, so they are computed once when the class first loads, using whatever
	 * Global.scaled_width held at that moment; Drop must have set the scale before Body is first
	 * used.
	 */
	private static final float DEFAULT_LEFT = 55.0f * Global.scaled_width;
	private static final float DEFAULT_RIGHT = 265.0f * Global.scaled_width;
	
	private static final float DELTA = 40.0f * Global.scaled_width;
	
	public int selfType;
	
	protected Body(Texture2D tex) {
		super(tex);
	}

	/**
	 * isLeft of -1 places the piece right and mirrors it, 0 centres it, and any other value places
	 * it left; some types force 0. Example with scaled_width 1, type b_2 (delta 40) and a 100-wide
	 * texture: left gives 55-40+50 = 65, and right gives 265+40-50 = 255. A larger delta pushes
	 * the piece further outward past the edge line.
	 */
	public static Body body (int type, float positionY, int isLeft) {
		
		Texture2D texture=null;
		CCPoint pos  = CCPoint.ccp(0.0f,0.0f);
		float delta = 0.0f;
		
		switch(type) {
		case Global.b_1:
			texture = TextureManager.sharedTextureManager().addImage("gfx/b-1.png");
			delta = DELTA * 0.7f;
			break;
		case Global.b_2:
			texture = TextureManager.sharedTextureManager().addImage("gfx/b-2.png");
			delta = DELTA;
			break;
		case Global.b_3:
			texture = TextureManager.sharedTextureManager().addImage("gfx/b-3.png");
			delta = DELTA;
			break;
		case Global.b_4:
			texture = TextureManager.sharedTextureManager().addImage("gfx/b-4.png");
			delta = DELTA * 1.5f;
			break;
		case Global.b_5:
			texture = TextureManager.sharedTextureManager().addImage("gfx/b-5.png");
			delta = DELTA * 2.0f;
			break;
		case Global.b_6:
			texture = TextureManager.sharedTextureManager().addImage("gfx/b-6.png");
			delta = DELTA;
			break;
		case Global.b_7:
			texture = TextureManager.sharedTextureManager().addImage("gfx/b-7.png");
			delta = DELTA/2;
			break;
		case Global.b_8:
			texture = TextureManager.sharedTextureManager().addImage("gfx/b-8.png");
			delta = DELTA;
			break;
		case Global.b_9:
			texture = TextureManager.sharedTextureManager().addImage("gfx/b-1.png");
			delta = DELTA;
			break;
		case Global.b_10:
			texture = TextureManager.sharedTextureManager().addImage("gfx/b-10.png");
			delta = 0.0f;
			isLeft = 0;
			break;
		case Global.h_1:
			texture = TextureManager.sharedTextureManager().addImage("gfx/h-1.png");
			delta = DELTA * 1.85f;
			break;
		case Global.h_2:
			texture = TextureManager.sharedTextureManager().addImage("gfx/h-2.png");
			delta = DELTA * 1.3f;
			break;
		case Global.h_3:
			texture = TextureManager.sharedTextureManager().addImage("gfx/h-3.png");
			delta = DELTA;
			break;
		case Global.h_4:
			texture = TextureManager.sharedTextureManager().addImage("gfx/h-4.png");
			delta = DELTA;
			break;
		case Global.h_5:
			texture = TextureManager.sharedTextureManager().addImage("gfx/h-5.png");
			isLeft = 0;
			break;
		case Global.h_6:
			texture = TextureManager.sharedTextureManager().addImage("gfx/h-6.png");
			delta = DELTA * 1.5f;
			break;
		// Types with no delta line keep delta at 0, so their inner edge sits exactly on the
		// default line.
		case Global.h_7:
			texture = TextureManager.sharedTextureManager().addImage("gfx/h-7.png");
			break;
		case Global.h_8:
			texture = TextureManager.sharedTextureManager().addImage("gfx/h-8.png");
			break;
		case Global.h_9:
			texture = TextureManager.sharedTextureManager().addImage("gfx/h-1.png");
			break;
		case Global.h_10:
			texture = TextureManager.sharedTextureManager().addImage("gfx/h-10.png");
			isLeft = 0;
			break;
		}
		Body body = new Body (texture);
		body.setScaleY(Global.scaled_height);
		body.setScaleX(Global.scaled_width);
		
		body.selfType = type;
		if(isLeft == -1) {
			// A negative X scale flips the image horizontally, so on the right it faces inward.
			body.setScaleX(body.getScaleX()*isLeft);
			pos.x = DEFAULT_RIGHT+delta+((-texture.getWidth()/2)*Global.scaled_width);
		}
		else if(isLeft == 0){
			pos.x = Global.camera_width/2;
		}
		else {
			pos.x = DEFAULT_LEFT-delta+((texture.getWidth()/2)*Global.scaled_width);
		}
		pos.y = positionY;
		
		body.setPosition(pos.x, pos.y);
		
		return body;
	}
}
