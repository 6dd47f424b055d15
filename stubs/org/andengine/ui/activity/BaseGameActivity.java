/*
 * Stand-in for AndEngine's BaseGameActivity, with no renderer. It builds the game once (engine
 * options, then resources and scene, the scene set on the engine, then onGameCreated) and applies
 * the options' orientation. While the activity is resumed and not finishing, the engine updates
 * the scene on the main looper every frame with the time elapsed on the system clock. Its content
 * view turns touches into scene touch events (camera coordinates). After onDestroy the game is no
 * longer loaded.
 */
package org.andengine.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Runs the game with no OpenGL at all. AndEngine drives its engine from a GLSurfaceView renderer
 * and a separate update thread. Here every engine update and touch runs on the main thread through
 * Handler posts, so the two never overlap. The content view is a plain black View that draws
 * nothing.
 */
public abstract class BaseGameActivity extends Activity {
	/** Milliseconds between two engine frames. */
	private static final long FRAME_MILLISECONDS = 16;

	protected Engine mEngine;
	private boolean mGameCreated;
	private boolean mGameRunning;
	private long mLastFrameTime;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			if (!BaseGameActivity.this.mGameRunning || BaseGameActivity.this.isFinishing()) {
				return;
			}
			final long now = SystemClock.uptimeMillis();
			final float secondsElapsed = (now - BaseGameActivity.this.mLastFrameTime) / 1000f;
			BaseGameActivity.this.mLastFrameTime = now;
			BaseGameActivity.this.mEngine.onUpdate(secondsElapsed);
			if (BaseGameActivity.this.mGameRunning && !BaseGameActivity.this.isFinishing()) {
				BaseGameActivity.this.mHandler.postDelayed(this, FRAME_MILLISECONDS);
			}
		}
	};

	public abstract EngineOptions onCreateEngineOptions();

	protected abstract void onCreateGame();

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		final EngineOptions engineOptions = this.onCreateEngineOptions();
		this.mEngine = new Engine(engineOptions);
		if (engineOptions.isFullscreen()) {
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		if (engineOptions.getScreenOrientation() == ScreenOrientation.LANDSCAPE_FIXED) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		this.setContentView(new RenderSurfaceView(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!this.mGameCreated) {
			// AndEngine builds the game once its GL surface exists. Here it is built synchronously
			// in the first onResume, before any frame is posted.
			this.onCreateGame();
			this.mGameCreated = true;
			this.onGameCreated();
		}
		this.mGameRunning = true;
		this.mLastFrameTime = SystemClock.uptimeMillis();
		this.mHandler.removeCallbacks(this.mFrame);
		this.mHandler.postDelayed(this.mFrame, FRAME_MILLISECONDS);
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.mGameRunning = false;
		this.mHandler.removeCallbacks(this.mFrame);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.mGameRunning = false;
		this.mHandler.removeCallbacks(this.mFrame);
		this.mGameCreated = false;
	}

	public void onGameCreated() {
	}

	public boolean isGameLoaded() { return this.mGameCreated; }
	public Engine getEngine() { return this.mEngine; }
	public TextureManager getTextureManager() { return this.mEngine.getTextureManager(); }
	public FontManager getFontManager() { return this.mEngine.getFontManager(); }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return this.mEngine.getVertexBufferObjectManager(); }

	/** The game's surface: draws nothing, and hands each pointer's touches to the engine. */
	private class RenderSurfaceView extends View {
		RenderSurfaceView(final Context pContext) {
			super(pContext);
			this.setBackgroundColor(Color.BLACK);
		}

		@Override
		public boolean onTouchEvent(final MotionEvent pEvent) {
			final int action = pEvent.getActionMasked();
			if (action == MotionEvent.ACTION_MOVE) {
				for (int i = 0; i < pEvent.getPointerCount(); i++) {
					this.dispatch(pEvent, i, TouchEvent.ACTION_MOVE);
				}
			} else if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
				this.dispatch(pEvent, pEvent.getActionIndex(), TouchEvent.ACTION_DOWN);
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
				this.dispatch(pEvent, pEvent.getActionIndex(), TouchEvent.ACTION_UP);
			} else if (action == MotionEvent.ACTION_CANCEL) {
				this.dispatch(pEvent, pEvent.getActionIndex(), TouchEvent.ACTION_CANCEL);
			}
			return true;
		}

		private void dispatch(final MotionEvent pEvent, final int pPointerIndex, final int pAction) {
			final Camera camera = BaseGameActivity.this.mEngine.getEngineOptions().getCamera();
			final float scaleX = this.getWidth() > 0 ? camera.getWidth() / this.getWidth() : 1;
			final float scaleY = this.getHeight() > 0 ? camera.getHeight() / this.getHeight() : 1;
			final float x = camera.getXMin() + pEvent.getX(pPointerIndex) * scaleX;
			final float y = camera.getYMin() + pEvent.getY(pPointerIndex) * scaleY;
			BaseGameActivity.this.mEngine.onTouchEvent(new TouchEvent(x, y, pAction, pEvent.getPointerId(pPointerIndex)));
		}
	}
}
