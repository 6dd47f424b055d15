/* Stand-in for AndEngine's SpriteBackground: the sprite drawn behind the scene, with no renderer. */
package org.andengine.entity.scene.background;

import org.andengine.entity.sprite.Sprite;

public class SpriteBackground {
	public SpriteBackground(final Sprite pSprite) {
	}
}
