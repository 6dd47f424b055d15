/*
 * Tests engine behaviour through NiveauA on a 1280×720 landscape configuration. It covers the
 * repeating timer that moves a bullet, tree collision with sliding, and the mapping from touches
 * to stick values. It also checks that a touch stays with the area that received its down. start
 * stores an avatar, launches the level and keeps the on-screen stick, the level scene's child
 * scene, for every test.
 */
package com.calvazo.godofhonor;

import static org.junit.Assert.*;

import android.view.MotionEvent;

import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class MoteurTest {
	private NiveauA level;
	private BaseOnScreenControl stick;

	@Before
	public void start() {
		Jeux.preference("perso", 1);
		level = Jeux.start(NiveauA.class);
		stick = (BaseOnScreenControl) level.scene.getChildScene();
	}

	@Test
	public void repeatingTimerCatchesUpStopsWhenAutoResetIsOffAndRepeatsWhenOnAgain() {
		Jeux.tap(level, level.Tir);
		Jeux.play(0.1);
		float y = level.balle1.getY();
		Jeux.play(0.2);
		// The bullet moves about 100 px in 0.2 s, which is 500 px per second.
		assertEquals(y + 100, level.balle1.getY(), 5);
		// By then the bullet has passed the 720 px bottom edge, and it is detached and frozen just
		// beyond it.
		Jeux.play(0.6);
		assertFalse(level.balle_deja);
		assertFalse(level.balle1.hasParent());
		y = level.balle1.getY();
		assertTrue(y > 720 && y <= 735);
		Jeux.play(0.2);
		// With auto reset off the timer no longer fires, so y holds exactly.
		assertEquals(y, level.balle1.getY(), 0);
		level.balle1.setPosition(level.balle1.getX(), 100);
		level.mouvement_balle.setAutoReset(true);
		Jeux.play(0.1);
		// Turning auto reset back on resumes movement: at least 45 px in 0.1 s from y 100.
		assertTrue(level.balle1.getY() >= 145);
	}

	@Test
	public void treesBlockByTheirScaledBoundsAndThePlayerSlidesAlong() {
		// Pushing up-right from (250, 330), y stops near 310.9 at the obstacle while x keeps
		// sliding to about 311.
		level.perso.setPosition(250, 330);
		Jeux.stick(level, 1, -1);
		Jeux.play(0.3);
		assertEquals(310.9f, level.perso.getY(), 0.5f);
		assertEquals(311, level.perso.getX(), 4);
	}

	@Test
	public void stickValuesAreTheOffsetOverHalfTheScaledBaseWithinTheUnitCircle() {
		float[] c = stick.getControlBase().getSceneCenterCoordinates();
		// On this configuration the stick base's centre is at (1088, 528).
		assertArrayEquals(new float[] { 1088, 528 }, c, 0);
		float x0 = level.perso.getX(), y0 = level.perso.getY();
		// An offset of (64, 32) reads 0.5 and 0.25, so half the scaled base is 128 px.
		Jeux.touch(level, MotionEvent.ACTION_DOWN, c[0] + 64, c[1] + 32);
		assertEquals(0.5f, stick.getControlValueX(), 0.01f);
		assertEquals(0.25f, stick.getControlValueY(), 0.01f);
		assertArrayEquals(new float[] { c[0] + 64, c[1] + 32 }, stick.getControlKnob().getSceneCenterCoordinates(), 1);
		Jeux.play(0.1);
		// At a value of 0.5, 0.1 s moves the player about 15 px, which means about 300 px per
		// second at full stick.
		assertEquals(x0 + 15, level.perso.getX(), 1.6f);
		assertEquals(y0 + 7.5f, level.perso.getY(), 0.8f);
		// Values are clamped to the unit circle: 300 px right reads 1, and the diagonal (300,
		// -300) reads 0.707 on each axis.
		Jeux.touch(level, MotionEvent.ACTION_MOVE, c[0] + 300, c[1]);
		assertEquals(1, stick.getControlValueX(), 0.01f);
		assertEquals(0, stick.getControlValueY(), 0.01f);
		Jeux.touch(level, MotionEvent.ACTION_MOVE, c[0] + 300, c[1] - 300);
		assertEquals(0.707f, stick.getControlValueX(), 0.01f);
		assertEquals(-0.707f, stick.getControlValueY(), 0.01f);
		// Lifting resets both values and the knob to the centre, and the player stops.
		Jeux.touch(level, MotionEvent.ACTION_UP, c[0] + 300, c[1] - 300);
		assertEquals(0, stick.getControlValueX(), 0);
		assertEquals(0, stick.getControlValueY(), 0);
		assertArrayEquals(c, stick.getControlKnob().getSceneCenterCoordinates(), 0.01f);
		float x1 = level.perso.getX();
		Jeux.play(0.1);
		assertEquals(x1, level.perso.getX(), 0);
	}

	@Test
	public void aTouchStaysWithTheAreaThatTookItsDownUntilItsUp() {
		float[] tir = level.Tir.getSceneCenterCoordinates();
		float[] c = stick.getControlBase().getSceneCenterCoordinates();
		// A down on the shoot button fires at once, leaving 2 bullets.
		Jeux.touch(level, MotionEvent.ACTION_DOWN, tir[0], tir[1]);
		assertEquals(2, level.nombre_balle);
		Jeux.play(1);
		assertFalse(level.balle_deja);
		// The same touch, moved over the stick, still belongs to the shoot area and fires again,
		// and the stick stays at 0.
		Jeux.touch(level, MotionEvent.ACTION_MOVE, c[0] + 64, c[1]);
		assertEquals(1, level.nombre_balle);
		Jeux.touch(level, MotionEvent.ACTION_UP, c[0] + 64, c[1]);
		assertEquals(0, stick.getControlValueX(), 0);
		Jeux.play(1);
		// A move with no preceding down fires nothing.
		Jeux.touch(level, MotionEvent.ACTION_MOVE, 640, 100);
		assertEquals(1, level.nombre_balle);
	}
}
