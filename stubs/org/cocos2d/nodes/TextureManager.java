// Stand-in for cocos2d-android's TextureManager: loads an image from the attached activity's
// assets, once per path, and keeps its real size.
package org.cocos2d.nodes;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.cocos2d.opengl.Texture2D;

public class TextureManager {
	private static final TextureManager shared = new TextureManager();
	private final HashMap<String, Texture2D> textures = new HashMap<String, Texture2D>();

	public static TextureManager sharedTextureManager() {
		return shared;
	}

	public Texture2D addImage(String path) {
		Texture2D texture = textures.get(path);
		if(texture == null) {
			BitmapFactory.Options size = new BitmapFactory.Options();
			// Decodes only the image's size, never its pixels, unlike cocos2d-android's addImage,
			// which loads the image into an OpenGL texture.
			size.inJustDecodeBounds = true;
			try(InputStream in = Director.sharedDirector().getActivity().getAssets().open(path)) {
				BitmapFactory.decodeStream(in, null, size);
			} catch(IOException e) {
				throw new RuntimeException(e);
			}
			texture = new Texture2D(size.outWidth, size.outHeight);
			textures.put(path, texture);
		}
		return texture;
	}

	public void removeAllTextures() {
		textures.clear();
	}
}
