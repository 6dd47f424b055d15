package com.calvazo.godofhonor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.entity.Entity;
import org.andengine.entity.shape.Shape;
import org.andengine.ui.activity.BaseGameActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Test helper: starts a screen with stored preferences, plays it with touches and the clock. */
final class Jeux {
	private Jeux() {
	}

	/** Stores an int preference, as the menu screens do. */
	static void preference(String key, int value) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt(key, value).commit();
	}

	/** Stores a float preference, as Ameliorations stores "vitesse". */
	static void preference(String key, float value) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putFloat(key, value).commit();
	}

	static int preference(String key) {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt(key, 0);
	}

	static <T extends Activity> T start(Class<T> screen) {
		return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
		return controller.setup().get();
	}

	/** Lets the engine run for the given seconds of the clock. */
	static void play(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** Touches the game's view at a point of the camera (screen pixels). */
	static void touch(BaseGameActivity game, int action, float x, float y) {
		View view = game.findViewById(android.R.id.content);
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		((android.view.ViewGroup) view).getChildAt(0).dispatchTouchEvent(event);
		event.recycle();
	}

	/** Holds the stick at the given values (each -1..1) of its base. */
	static void stick(BaseGameActivity game, float valueX, float valueY) {
		BaseOnScreenControl control = (BaseOnScreenControl) game.getEngine().getScene().getChildScene();
		float[] bounds = control.getControlBase().getSceneBounds();
		float x = (bounds[0] + bounds[2]) / 2 + valueX * (bounds[2] - bounds[0]) / 2 * 0.99f;
		float y = (bounds[1] + bounds[3]) / 2 + valueY * (bounds[3] - bounds[1]) / 2 * 0.99f;
		touch(game, MotionEvent.ACTION_DOWN, x, y);
	}

	static void releaseStick(BaseGameActivity game) {
		BaseOnScreenControl control = (BaseOnScreenControl) game.getEngine().getScene().getChildScene();
		float[] center = control.getControlBase().getSceneCenterCoordinates();
		touch(game, MotionEvent.ACTION_UP, center[0], center[1]);
	}

	/** Taps the middle of a shape, such as the shoot button. */
	static void tap(BaseGameActivity game, Shape shape) {
		float[] bounds = shape.getSceneBounds();
		touch(game, MotionEvent.ACTION_DOWN, (bounds[0] + bounds[2]) / 2, (bounds[1] + bounds[3]) / 2);
		touch(game, MotionEvent.ACTION_UP, (bounds[0] + bounds[2]) / 2, (bounds[1] + bounds[3]) / 2);
	}

	/** Puts an entity's top-left corner where another's is, so that they overlap. */
	static void moveOnto(Entity entity, Entity target) {
		entity.setPosition(target.getX(), target.getY());
	}

	/** The screen the game started last, or null. */
	static Intent nextScreen(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The class name of the screen the activity started last, or null. */
	static String opened(Activity activity) {
		Intent intent = nextScreen(activity);
		return intent == null ? null : intent.getComponent().getClassName();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** Presses a button of a dialog and lets its listener run. */
	static void answer(android.app.AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(Activity activity, int id) {
		return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
	}

	/** Reads a field by name, for tests that share one path across levels of different classes. */
	static Object field(Object owner, String name) throws Exception {
		java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	static void setField(Object owner, String name, Object value) throws Exception {
		java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		field.set(owner, value);
	}

	/** Whether the game's scene shows the given text. */
	static boolean shows(BaseGameActivity game, String text) {
		return count(game, text) > 0;
	}

	/** How many times the game's scene shows the given text. */
	static int count(BaseGameActivity game, String text) {
		Entity scene = game.getEngine().getScene();
		int count = 0;
		for (int i = 0; i < scene.getChildCount(); i++) {
			Entity child = scene.getChildByIndex(i);
			if (child instanceof org.andengine.entity.text.Text && ((org.andengine.entity.text.Text) child).getText().toString().equals(text)) {
				count++;
			}
		}
		return count;
	}
}
