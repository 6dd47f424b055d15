/*
 * Plays the Jeu scene on a 1280×720 landscape configuration. The stick moves the player unless
 * something blocks it, and the two enemies roam but stay inside the screen. Touching an enemy
 * costs a heart, though a second touch within about a second costs nothing. The clock counts down
 * from two minutes and stops at zero.
 */
package com.calvazo.godofhonor;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class JeuTest {
	@Test
	public void treesStickRoamingEnemiesHeartsAndClock() {
		Jeux.preference("perso", 2);
		Jeu jeu = Jeux.start(Jeu.class);
		assertEquals("2 : 00", jeu.chrono.getText().toString());
		float x0 = jeu.perso.getX(), y0 = jeu.perso.getY();
		// Pushing right from the start position leaves x unchanged, so the player is blocked
		// there, while both enemies settle near y 310.
		Jeux.stick(jeu, 1, 0);
		Jeux.play(0.2);
		assertEquals(x0, jeu.perso.getX(), 0.01f);
		assertEquals(310, jeu.mob1.getY(), 2);
		assertEquals(310, jeu.mob2.getY(), 2);
		Jeux.stick(jeu, 0, 1);
		Jeux.play(0.2);
		Jeux.releaseStick(jeu);
		// Holding the stick down for 0.2 s moves the player about 57 pixels.
		assertEquals(y0 + 57, jeu.perso.getY(), 4);
		assertEquals(x0, jeu.perso.getX(), 0.01f);

		jeu.mob1.setPosition(200, 320);
		jeu.direction1 = 3;
		jeu.compteur = 0;
		// mob2 is put back at the bottom-right corner each frame with compteur2 at 99, and it must
		// never step past 1270 by 700.
		for (int i = 0; i < 8; i++) {
			jeu.mob2.setPosition(1270, 700);
			jeu.compteur2 = 99;
			Jeux.play(0.02);
			assertTrue(jeu.mob2.getX() <= 1270 && jeu.mob2.getY() <= 700);
		}
		assertTrue(jeu.mob1.getY() >= 305);

		jeu.mob2.setPosition(1270, 700);
		Jeux.moveOnto(jeu.mob1, jeu.perso);
		Jeux.play(0.03);
		// The first touch takes vie from 3 to 2 and makes the third heart transparent.
		assertEquals(2, jeu.vie);
		assertEquals(0, jeu.coeur3.getAlpha(), 0);
		assertEquals(1, jeu.coeur2.getAlpha(), 0);
		Jeux.play(1);
		Jeux.moveOnto(jeu.mob1, jeu.perso);
		Jeux.play(0.03);
		// A touch one second after the last one costs nothing; the next one, a second later, does.
		assertEquals(2, jeu.vie);
		Jeux.play(1);
		Jeux.moveOnto(jeu.mob1, jeu.perso);
		Jeux.play(0.03);
		assertEquals(1, jeu.vie);
		assertEquals(0, jeu.coeur2.getAlpha(), 0);
		assertEquals(1, jeu.coeur1.getAlpha(), 0);
		assertEquals(118, jeu.temps);
		assertEquals("1 : 59", jeu.chrono.getText().toString());
		// Starting from 1, three seconds leave temps at 0, not below.
		jeu.temps = 1;
		Jeux.play(3);
		assertEquals(0, jeu.temps);
	}
}
