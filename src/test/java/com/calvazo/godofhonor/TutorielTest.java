/*
 * Plays the tutorial, NiveauA, from Choix to Gagne, checking each dialog hint and on-screen
 * objective in turn. The player moves, takes the first coin, shoots the enemy it brings, takes the
 * second coin, opens the box, then takes four bonuses and the last coin. A second test loses by
 * staying on the enemy and ends at Choix.
 */
package com.calvazo.godofhonor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class TutorielTest {
	/**
	 * The tutorial's hints are alert dialogs; this reads the latest one's message.
	 */
	private static String dialogue() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void fromChoixCoinEnemyShotBoxBonusesAndLastCoinToGagne() {
		Jeux.preference("perso", 3);
		Choix choix = Jeux.start(Choix.class);
		choix.findViewById(R.id.lvl0).performClick();
		Intent intent = Jeux.nextScreen(choix);
		assertEquals(NiveauA.class.getName(), intent.getComponent().getClassName());
		NiveauA level = Jeux.start(NiveauA.class, intent);
		assertEquals("Déplace-toi avec le joystick.", dialogue());
		assertTrue(Jeux.shows(level, "Pièces : 0 / 3"));
		float x0 = level.perso.getX();
		Jeux.stick(level, 1, 0);
		Jeux.play(0.5);
		Jeux.releaseStick(level);
		// Half a second of stick to the right moves the player about 148.5 px, give or take 4.
		assertEquals(x0 + 148.5f, level.perso.getX(), 4);

		Jeux.moveOnto(level.perso, level.piece1);
		Jeux.play(0.05);
		// Taking the first coin brings mob1 in, opaque; it also removes the coin and shows chrono2
		// and the shooting hint.
		assertTrue(level.mob1actif);
		assertEquals(1, level.mob1.getAlpha(), 0);
		assertFalse(level.piece1.hasParent());
		assertEquals(1, level.chrono2.getAlpha(), 0);
		assertEquals("Un ennemi ! Appuie sur le bouton rouge pour tirer.", dialogue());

		level.perso.setPosition(400, 360);
		// A short push left and release leave tile 5, and the shot then flies left at the player's
		// height.
		Jeux.stick(level, -1, 0.1f);
		Jeux.play(0.4);
		Jeux.releaseStick(level);
		Jeux.play(0.4);
		assertEquals(5, level.perso.getCurrentTileIndex());
		Jeux.tap(level, level.Tir);
		// The bullet count and its label both show 2 after the tap.
		assertEquals(2, level.nombre_balle);
		assertEquals("2", level.nombre_munition.getText().toString());
		Jeux.play(0.05);
		assertTrue(level.balle1.getX() < level.perso.getX());
		assertEquals(level.perso.getY(), level.balle1.getY(), 0);
		Jeux.play(0.5);
		assertFalse(level.mob1actif);
		assertFalse(level.balle_deja);
		assertEquals(1, level.piece2.getAlpha(), 0);

		Jeux.moveOnto(level.perso, level.piece2);
		Jeux.play(0.05);
		assertTrue(Jeux.shows(level, "Pièces : 2 / 3"));
		assertEquals("Ramasse la boîte", level.objectifa4.getText().toString());
		Jeux.moveOnto(level.perso, level.boite1);
		Jeux.play(0.05);
		assertFalse(level.objectifa4.hasParent());
		assertEquals("Ramasse les bonus", level.objectifa5.getText().toString());
		Sprite[] bonus = { level.bonusmunition, level.bonusbouclier, level.coeurbonus, level.bonussablier };
		String[] explications = { "Munitions : une balle de plus.", "Bouclier : tu ne perds pas de vie pendant quelques secondes.",
				"Cœur : une vie de plus.", "Sablier : 15 secondes de plus." };
		level.piece3.setPosition(0, 0); // it lies at random, maybe under the last bonus
		// Each bonus is opaque until taken and brings its own hint. The last coin stays hidden
		// until all four are taken, and ammo raises the count from 2 to 3.
		for (int i = 0; i < 4; i++) {
			assertEquals(1, bonus[i].getAlpha(), 0);
			assertEquals(0, level.piece3.getAlpha(), 0);
			Jeux.moveOnto(level.perso, bonus[i]);
			Jeux.play(0.05);
			assertEquals(0, bonus[i].getAlpha(), 0);
			assertEquals(explications[i], dialogue());
		}
		assertEquals(3, level.nombre_balle);
		assertEquals(4, level.objetsramasses);
		assertEquals(1, level.piece3.getAlpha(), 0);

		Jeux.moveOnto(level.perso, level.piece3);
		Jeux.play(0.05);
		// The third coin wins: the text shows and the player is removed. Gagne then starts between
		// 2.8 s and 3.1 s later, only once, with niveau 0.
		assertTrue(Jeux.shows(level, "Gagné !"));
		assertEquals("Pièces : 3 / 3", level.chrono4.getText().toString());
		assertFalse(level.perso.hasParent());
		Jeux.play(2.8);
		assertNull(Jeux.nextScreen(level));
		Jeux.play(0.3);
		Intent gagne = Jeux.nextScreen(level);
		assertEquals(Gagne.class.getName(), gagne.getComponent().getClassName());
		assertEquals(0, gagne.getIntExtra("niveau", -1));
		assertTrue(level.isFinishing());
		assertNull(Jeux.nextScreen(level));
	}

	@Test
	public void touchingTheEnemyCostsOneHeartPerTwoSecondsThenLosesToChoix() {
		Jeux.preference("perso", 1);
		NiveauA level = Jeux.start(NiveauA.class);
		Jeux.moveOnto(level.perso, level.piece1);
		Jeux.play(0.05);
		// With two lives, one touch leaves one and hides coeur2.
		level.vie = 2;
		Jeux.moveOnto(level.perso, level.mob1);
		Jeux.play(0.05);
		assertEquals(1, level.vie);
		assertEquals(0, level.coeur2.getAlpha(), 0);
		assertEquals(1, level.coeur1.getAlpha(), 0);
		// Staying on mob1 costs nothing more at 1.9 s and the last life by 2.1 s, one heart per
		// two seconds. Then the lose text shows and Choix starts between 2.9 s and 3.1 s later.
		Jeux.play(1.85);
		assertEquals(1, level.vie);
		Jeux.play(0.2);
		assertEquals(0, level.vie);
		assertEquals(0, level.coeur1.getAlpha(), 0);
		assertTrue(Jeux.shows(level, "Perdu !"));
		assertFalse(level.perso.hasParent());
		Jeux.play(2.9);
		assertNull(Jeux.nextScreen(level));
		Jeux.play(0.2);
		assertEquals(Choix.class.getName(), Jeux.nextScreen(level).getComponent().getClassName());
		assertTrue(level.isFinishing());
	}
}
