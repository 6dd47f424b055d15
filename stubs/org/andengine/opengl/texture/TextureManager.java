/* Stand-in for AndEngine's TextureManager: keeps the loaded textures. */
package org.andengine.opengl.texture;

import java.util.ArrayList;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TextureManager {
	private final ArrayList<BitmapTextureAtlas> mTexturesLoaded = new ArrayList<BitmapTextureAtlas>();

	public boolean loadTexture(final BitmapTextureAtlas pTexture) {
		if (this.mTexturesLoaded.contains(pTexture)) {
			return false;
		}
		// AndEngine also queues the texture for upload to the GPU.
		this.mTexturesLoaded.add(pTexture);
		return true;
	}
}
