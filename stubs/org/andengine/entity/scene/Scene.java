/*
 * Stand-in for AndEngine's Scene: a background, a child scene drawn and updated over it, and touch
 * areas. With binding on ACTION_DOWN, the rest of a touch goes first to the area that took its
 * down; otherwise a touch goes to the child scene, then to the touch areas in registration order.
 */
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private SpriteBackground mBackground;
	private Scene mChildScene;
	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private boolean mTouchAreaBindingOnActionDownEnabled;
	private final HashMap<Integer, ITouchArea> mTouchAreaBindings = new HashMap<Integer, ITouchArea>();

	public void setBackground(final SpriteBackground pBackground) {
		this.mBackground = pBackground;
	}

	public Scene getChildScene() { return this.mChildScene; }

	public void setChildScene(final Scene pChildScene) {
		this.mChildScene = pChildScene;
	}

	public void registerTouchArea(final ITouchArea pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	public void setTouchAreaBindingOnActionDownEnabled(final boolean pEnabled) {
		this.mTouchAreaBindingOnActionDownEnabled = pEnabled;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		if (this.mChildScene != null) {
			this.mChildScene.onUpdate(pSecondsElapsed);
		}
	}

	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final int pointer = pSceneTouchEvent.getPointerID();
		final ITouchArea bound = this.mTouchAreaBindings.get(pointer);
		if (bound != null && !pSceneTouchEvent.isActionDown()) {
			if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel()) {
				this.mTouchAreaBindings.remove(pointer);
			}
			if (this.onAreaTouchEvent(pSceneTouchEvent, bound)) {
				return true;
			}
		}
		if (this.mChildScene != null && this.mChildScene.onSceneTouchEvent(pSceneTouchEvent)) {
			return true;
		}
		for (int i = 0; i < this.mTouchAreas.size(); i++) {
			final ITouchArea area = this.mTouchAreas.get(i);
			if (area.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()) && this.onAreaTouchEvent(pSceneTouchEvent, area)) {
				if (this.mTouchAreaBindingOnActionDownEnabled && pSceneTouchEvent.isActionDown()) {
					this.mTouchAreaBindings.put(pointer, area);
				}
				return true;
			}
		}
		// AndEngine would pass a touch no area claimed to the scene's own touch listener before
		// returning false. This stub has no such listener.
		return false;
	}

	private boolean onAreaTouchEvent(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea) {
		float localX = pSceneTouchEvent.getX();
		float localY = pSceneTouchEvent.getY();
		// AndEngine converts through each touch area's own conversion method. Here an area that is
		// not an Entity gets scene coordinates unchanged.
		if (pTouchArea instanceof Entity) {
			final float[] local = ((Entity) pTouchArea).convertSceneToLocalCoordinates(localX, localY);
			localX = local[0];
			localY = local[1];
		}
		return pTouchArea.onAreaTouched(pSceneTouchEvent, localX, localY);
	}
}
