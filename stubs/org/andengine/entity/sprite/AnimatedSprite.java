/*
 * Stand-in for AndEngine's AnimatedSprite: each sprite shows its own tile of a shared tiled
 * region. animate(durations, first, last, false) shows first, advances by elapsed time and stops
 * on last.
 */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends Sprite {
	private int mCurrentTileIndex;
	private long[] mFrameDurations;
	private int mFirstTileIndex;
	private boolean mLoop;
	private boolean mAnimationRunning;
	private long mAnimationProgress;

	public AnimatedSprite(final float pX, final float pY, final float pWidth, final float pHeight, final TiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public int getCurrentTileIndex() { return this.mCurrentTileIndex; }

	public void setCurrentTileIndex(final int pCurrentTileIndex) {
		this.mCurrentTileIndex = pCurrentTileIndex;
	}

	public boolean isAnimationRunning() { return this.mAnimationRunning; }

	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop) {
		if (pFrameDurations.length != pLastTileIndex - pFirstTileIndex + 1) {
			throw new IllegalArgumentException("pFrameDurations must have a duration per frame.");
		}
		this.mFrameDurations = pFrameDurations;
		this.mFirstTileIndex = pFirstTileIndex;
		this.mLoop = pLoop;
		this.mAnimationProgress = 0;
		this.mAnimationRunning = true;
		this.mCurrentTileIndex = pFirstTileIndex;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (!this.mAnimationRunning) {
			return;
		}
		long total = 0;
		for (final long duration : this.mFrameDurations) {
			total += duration;
		}
		// Elapsed time is rounded to whole milliseconds each frame. A frame of 0.0004 s therefore
		// adds 0 and never advances the animation, while AndEngine counts nanoseconds.
		this.mAnimationProgress += Math.round(pSecondsElapsed * 1000);
		if (this.mAnimationProgress >= total) {
			if (!this.mLoop) {
				this.mAnimationRunning = false;
				this.mCurrentTileIndex = this.mFirstTileIndex + this.mFrameDurations.length - 1;
				return;
			}
			this.mAnimationProgress %= total;
		}
		long elapsed = this.mAnimationProgress;
		int frame = 0;
		while (elapsed >= this.mFrameDurations[frame]) {
			elapsed -= this.mFrameDurations[frame];
			frame++;
		}
		this.mCurrentTileIndex = this.mFirstTileIndex + frame;
	}
}
