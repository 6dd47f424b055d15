package com.calvazo.godofhonor;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class TutorielTest {
	@Test
	public void stickMovesThePlayerAndTheFirstCoinBringsTheEnemy() {
		Jeux.preference("perso", 3);
		NiveauA level = Jeux.start(NiveauA.class);
		float x0 = level.perso.getX();
		Jeux.stick(level, 1, 0);
		Jeux.play(1);
		assertTrue(level.perso.getX() > x0);
		Jeux.releaseStick(level);
		Jeux.moveOnto(level.perso, level.piece1);
		Jeux.play(0.1);
		assertTrue(level.mob1actif);
		int balles = level.nombre_balle;
		Jeux.tap(level, level.Tir);
		assertEquals(balles - 1, level.nombre_balle);
	}
}
