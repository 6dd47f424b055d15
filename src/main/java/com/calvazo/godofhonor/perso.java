/*
 * Animated sprite built from a tiled texture region at a given position and size, adding nothing
 * to the AndEngine base class.
 */
package com.calvazo.godofhonor;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class perso extends AnimatedSprite{
	
	public perso (float pX, float pY, float pWidth, float pHeight, TiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager vbom){
		super (pX,pY,pWidth,pHeight,pTiledTextureRegion,vbom);
		
	}
	
}
