/*
 * Stand-in for AndEngine's Entity (GLES2 branch: origin top-left, y down), with no renderer. It
 * keeps position, size, scale about a scale centre (by default the centre), alpha, colour,
 * children and update handlers. Handlers and children may be added or removed from a callback.
 */
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;

public class Entity {
	protected float mX, mY, mWidth, mHeight;
	protected float mScaleX = 1, mScaleY = 1;
	protected float mScaleCenterX, mScaleCenterY;
	protected float mAlpha = 1, mRed = 1, mGreen = 1, mBlue = 1;
	private Entity mParent;
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();

	public Entity() {
	}

	public Entity(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mX = pX;
		this.mY = pY;
		this.setSize(pWidth, pHeight);
	}

	protected void setSize(final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mScaleCenterX = pWidth / 2;
		this.mScaleCenterY = pHeight / 2;
	}

	public float getX() { return this.mX; }
	public float getY() { return this.mY; }
	public float getWidth() { return this.mWidth; }
	public float getHeight() { return this.mHeight; }
	public float getWidthScaled() { return this.mWidth * this.mScaleX; }
	public float getHeightScaled() { return this.mHeight * this.mScaleY; }

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public void setScale(final float pScale) {
		this.mScaleX = pScale;
		this.mScaleY = pScale;
	}

	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
		this.mScaleCenterX = pScaleCenterX;
		this.mScaleCenterY = pScaleCenterY;
	}

	public float getAlpha() { return this.mAlpha; }

	public void setAlpha(final float pAlpha) {
		this.mAlpha = pAlpha;
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	public boolean hasParent() { return this.mParent != null; }

	public int getChildCount() { return this.mChildren.size(); }

	public Entity getChildByIndex(final int pIndex) { return this.mChildren.get(pIndex); }

	public void attachChild(final Entity pEntity) {
		if (pEntity.mParent != null) {
			throw new IllegalStateException("pEntity already has a parent!");
		}
		this.mChildren.add(pEntity);
		pEntity.mParent = this;
	}

	public boolean detachChild(final Entity pEntity) {
		if (pEntity == null || pEntity.mParent != this) {
			return false;
		}
		pEntity.mParent = null;
		return this.mChildren.remove(pEntity);
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		return this.mUpdateHandlers.remove(pUpdateHandler);
	}

	/** Runs this entity's update handlers, the last registered first as in AndEngine, then its children's, for one frame. */
	public void onUpdate(final float pSecondsElapsed) {
		final ArrayList<IUpdateHandler> handlers = new ArrayList<IUpdateHandler>(this.mUpdateHandlers);
		for (int i = handlers.size() - 1; i >= 0; i--) {
			if (this.mUpdateHandlers.contains(handlers.get(i))) {
				handlers.get(i).onUpdate(pSecondsElapsed);
			}
		}
		// In AndEngine, onManagedUpdate itself runs the handlers and children. Here they run
		// outside it, so an override that skips super still leaves them running.
		this.onManagedUpdate(pSecondsElapsed);
		for (final Entity child : new ArrayList<Entity>(this.mChildren)) {
			if (child.mParent == this) {
				child.onUpdate(pSecondsElapsed);
			}
		}
	}

	protected void onManagedUpdate(final float pSecondsElapsed) {
	}

	/** Turns a point of this entity's own (unscaled) coordinates into scene coordinates. */
	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		// Only position and scale are applied. AndEngine's transform also applies rotation and
		// skew, which this stub does not have.
		final float x = this.mX + this.mScaleCenterX + (pX - this.mScaleCenterX) * this.mScaleX;
		final float y = this.mY + this.mScaleCenterY + (pY - this.mScaleCenterY) * this.mScaleY;
		return this.mParent == null ? new float[] { x, y } : this.mParent.convertLocalToSceneCoordinates(x, y);
	}

	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final float[] parent = this.mParent == null ? new float[] { pX, pY } : this.mParent.convertSceneToLocalCoordinates(pX, pY);
		return new float[] { this.mScaleCenterX + (parent[0] - this.mX - this.mScaleCenterX) / this.mScaleX,
				this.mScaleCenterY + (parent[1] - this.mY - this.mScaleCenterY) / this.mScaleY };
	}

	public float[] getSceneCenterCoordinates() {
		return this.convertLocalToSceneCoordinates(this.mWidth / 2, this.mHeight / 2);
	}
}
