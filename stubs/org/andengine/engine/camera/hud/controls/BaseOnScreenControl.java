/*
 * Stand-in for AndEngine's BaseOnScreenControl: a child scene holding a base and a knob. It claims
 * touches that start on the base's scaled bounds; the pointer that went down first drives the
 * stick: its values are the offset from the base centre over half the base's scaled size, each in
 * -1..1, back to 0,0 on release, and the knob follows. Every pTimeBetweenUpdates seconds the
 * listener gets the current values.
 */
package org.andengine.engine.camera.hud.controls;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseOnScreenControl extends Scene {
	private final Sprite mControlBase;
	private final Sprite mControlKnob;
	private float mControlValueX, mControlValueY;
	private int mActivePointerID = -1;

	public BaseOnScreenControl(final float pX, final float pY, final Camera pCamera, final TextureRegion pControlBaseTextureRegion, final TextureRegion pControlKnobTextureRegion, final float pTimeBetweenUpdates, final VertexBufferObjectManager pVertexBufferObjectManager, final IOnScreenControlListener pOnScreenControlListener) {
		this.mControlBase = new Sprite(pX, pY, pControlBaseTextureRegion, pVertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				final int pointer = pSceneTouchEvent.getPointerID();
				if (pSceneTouchEvent.isActionDown() && BaseOnScreenControl.this.mActivePointerID == -1) {
					BaseOnScreenControl.this.mActivePointerID = pointer;
				}
				if (pointer != BaseOnScreenControl.this.mActivePointerID) {
					return true;
				}
				if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel()) {
					BaseOnScreenControl.this.mActivePointerID = -1;
					BaseOnScreenControl.this.onUpdateControlKnob(0, 0);
				} else {
					final float halfWidth = this.getWidth() / 2;
					final float halfHeight = this.getHeight() / 2;
					BaseOnScreenControl.this.onUpdateControlKnob(Math.max(-1, Math.min(1, (pTouchAreaLocalX - halfWidth) / halfWidth)), Math.max(-1, Math.min(1, (pTouchAreaLocalY - halfHeight) / halfHeight)));
				}
				return true;
			}
		};
		this.mControlKnob = new Sprite(0, 0, pControlKnobTextureRegion, pVertexBufferObjectManager);
		this.attachChild(this.mControlBase);
		this.attachChild(this.mControlKnob);
		this.registerTouchArea(this.mControlBase);
		this.setTouchAreaBindingOnActionDownEnabled(true);
		this.refreshControlKnobPosition();
		this.registerUpdateHandler(new TimerHandler(pTimeBetweenUpdates, true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				pOnScreenControlListener.onControlChange(BaseOnScreenControl.this, BaseOnScreenControl.this.mControlValueX, BaseOnScreenControl.this.mControlValueY);
			}
		}));
	}

	public Sprite getControlBase() { return this.mControlBase; }
	public Sprite getControlKnob() { return this.mControlKnob; }
	public float getControlValueX() { return this.mControlValueX; }
	public float getControlValueY() { return this.mControlValueY; }

	protected void onUpdateControlKnob(final float pValueX, final float pValueY) {
		this.mControlValueX = pValueX;
		this.mControlValueY = pValueY;
		this.refreshControlKnobPosition();
	}

	/** Centres the knob on the base, moved by the current values times half the base's scaled size. */
	public void refreshControlKnobPosition() {
		final float[] center = this.mControlBase.getSceneCenterCoordinates();
		final float x = center[0] + this.mControlValueX * this.mControlBase.getWidthScaled() / 2;
		final float y = center[1] + this.mControlValueY * this.mControlBase.getHeightScaled() / 2;
		this.mControlKnob.setPosition(x - this.mControlKnob.getWidth() / 2, y - this.mControlKnob.getHeight() / 2);
	}

	public interface IOnScreenControlListener {
		void onControlChange(BaseOnScreenControl pBaseOnScreenControl, float pValueX, float pValueY);
	}
}
