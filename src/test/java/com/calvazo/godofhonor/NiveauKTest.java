/*
 * Checks the boss level NiveauK. The boss aims along the larger gap to the player, and it dies
 * after nine hits, after which the level sends the run's counts to Gagne. Running out of time or
 * lives leads back to Choix. tirSurLeJoueur keeps the shield on until just before the boss's first
 * shot, then lines the player up in its path so that exactly one life is lost.
 */
package com.calvazo.godofhonor;

import static org.junit.Assert.*;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class NiveauKTest {
	/** Places the boss and the player before the boss's first shot (3.42 s), so that it flies west onto the player. */
	private static NiveauK tirSurLeJoueur(int vie) {
		Jeux.preference("perso", 6);
		Jeux.preference("balledebut", 6);
		NiveauK level = Jeux.start(NiveauK.class);
		// The shield is on for the first 3.3 s so that nothing costs a life before the set-up.
		level.etatbouclier = true;
		Jeux.play(3.3);
		level.etatbouclier = false;
		level.vie = vie;
		level.perso.setPosition(300, 300);
		level.mob1.setPosition(900, 300);
		Jeux.play(1.5);
		assertEquals(vie - 1, level.vie);
		return level;
	}

	@Test
	public void bossTueEnNeufTirsVaAGagne() {
		NiveauK level = tirSurLeJoueur(3);
		assertTrue(level.vieperdu);
		// The shield stays on during the fight so that the boss's shots do not matter.
		level.etatbouclier = true;
		// Each round puts the player on the boss and shoots. 1.5 s lets the bullet land and allows
		// the next shot.
		for (int i = 0; i < 9; i++) {
			assertTrue(level.mob1actif);
			Jeux.moveOnto(level.perso, level.mob1);
			Jeux.tap(level, level.Tir);
			Jeux.play(1.5);
		}
		assertFalse(level.mob1actif);
		assertEquals(0, level.vieennemi);
		assertTrue(Jeux.shows(level, level.getString(R.string.gagne)));
		// Once the boss is dead, forcing its bullet timer back on does not fire a new shot.
		level.balleennemi_deja = false;
		level.mouvement_balle_ennemi.setAutoReset(true);
		Jeux.play(0.05);
		assertFalse(level.balleennemi_deja);
		// An enemy bullet placed 50 px from the player takes no life after the win.
		level.etatbouclier = false;
		level.vie = 1;
		level.balleennemi_deja = true;
		level.directionballeennemi = 1;
		level.balleennemi1.setPosition(level.perso.getX() + 50, level.perso.getY());
		Jeux.play(0.5);
		assertEquals(1, level.vie);
		// The switch to Gagne is delayed: nothing starts at once, and it starts within 3 more
		// seconds.
		assertNull(Jeux.nextScreen(level));
		Jeux.play(3);
		Intent intent = Jeux.nextScreen(level);
		assertEquals(Gagne.class.getName(), intent.getComponent().getClassName());
		assertEquals(10, intent.getIntExtra("niveau", -1));
		assertTrue(intent.getBooleanExtra("vieperdu", false));
		assertEquals(1, intent.getIntExtra("ennemis", -1));
		assertEquals(0, intent.getIntExtra("pieces", -1));
		assertEquals(9, intent.getIntExtra("balles", -1));
		// The switch to Gagne happens only once.
		Jeux.play(2);
		assertNull(Jeux.nextScreen(level));
	}

	@Test
	public void bossViseLeLongDuPlusGrandEcart() {
		Jeux.preference("perso", 7);
		NiveauK level = Jeux.start(NiveauK.class);
		level.etatbouclier = true;
		Jeux.play(3.45);
		// Each row is the boss's x and y followed by the expected direction, with the player at
		// (400, 300). Direction 1 is chosen with the boss 300 px right and 100 down, 2 with the
		// boss 100 left and 200 above, and 3 with the boss 300 left.
		int[][] bossEtDirection = {{700, 400, 1}, {300, 100, 2}, {800, 200, 1}, {100, 400, 3}};
		for (int[] cas : bossEtDirection) {
			level.perso.setPosition(400, 300);
			level.mob1.setPosition(cas[0], cas[1]);
			level.balleennemi_deja = false;
			level.mouvement_balle_ennemi.setAutoReset(true);
			Jeux.play(0.02);
			assertEquals(cas[2], level.directionballeennemi);
		}
	}

	@Test
	public void bossVivantALaFinOuDerniereVieVaAChoix() {
		Jeux.preference("perso", 8);
		NiveauK level = Jeux.start(NiveauK.class);
		level.etatbouclier = true;
		Jeux.play(0.5);
		// With temps set to 1 and the boss alive, the clock runs out: perdu shows, and Choix
		// follows after about 3 s more with temps at -1.
		level.temps = 1;
		Jeux.play(2);
		assertTrue(Jeux.shows(level, level.getString(R.string.perdu)));
		assertNull(Jeux.nextScreen(level));
		Jeux.play(3.1);
		assertEquals(Choix.class.getName(), Jeux.nextScreen(level).getComponent().getClassName());
		assertEquals(-1, level.temps);

		// Losing the last life to a shot also shows perdu and leads to Choix, only once.
		level = tirSurLeJoueur(1);
		assertTrue(Jeux.shows(level, level.getString(R.string.perdu)));
		Jeux.play(3.1);
		assertEquals(Choix.class.getName(), Jeux.nextScreen(level).getComponent().getClassName());
		assertNull(Jeux.nextScreen(level));
	}
}
