/* Stand-in for AndEngine's Engine: holds the scene and managers, and updates the scene per frame. */
package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine {
	private final EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private Scene mScene;

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
	}

	public EngineOptions getEngineOptions() { return this.mEngineOptions; }
	public TextureManager getTextureManager() { return this.mTextureManager; }
	public FontManager getFontManager() { return this.mFontManager; }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return this.mVertexBufferObjectManager; }
	public Scene getScene() { return this.mScene; }

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	/**
	 * Takes seconds, while AndEngine's Engine.onUpdate takes nanoseconds and also runs the
	 * engine's own update handlers before updating the scene.
	 */
	public void onUpdate(final float pSecondsElapsed) {
		if (this.mScene != null) {
			this.mScene.onUpdate(pSecondsElapsed);
		}
	}

	public boolean onTouchEvent(final TouchEvent pTouchEvent) {
		return this.mScene != null && this.mScene.onSceneTouchEvent(pTouchEvent);
	}
}
