/*
 * Checks movement, shooting, box, shield and heart rules on levels B to D, with upgrade
 * preferences stored before each test by ameliorations. Mobs are moved to −5000 to keep them out
 * of reach, and state is read from the level's fields. ouvreLaBoite and prendUnBouclier repeat box
 * openings until a wanted item shows up, since what the box gives varies. Player speed 3 and
 * immunity 2 from those preferences appear in the movement and shield timings.
 */
package com.calvazo.godofhonor;

import static org.junit.Assert.*;

import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules levels 1 to 5 share, with the upgrades bought: stick and trees, shots, box, shield, hearts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class ReglesNiveauxTest {
	@Before
	public void ameliorations() {
		Jeux.preference("perso", 7);
		Jeux.preference("vitesse", 3f);
		Jeux.preference("vies", 1);
		Jeux.preference("balledebut", 1);
		Jeux.preference("vitesseballe", 2);
		Jeux.preference("immunite", 2);
	}

	/** True when the distance is a whole number (at least one) of steps. */
	private static boolean pas(float distance, float pas) {
		// The check distance > pas / 2 rules out zero steps, and the quotient must be within 0.01
		// of an integer; for example, 21 with step 7 gives 3 and passes, while 10.5 gives 1.5 and
		// fails.
		return distance > pas / 2 && Math.abs(distance / pas - Math.round(distance / pas)) < 0.01;
	}

	@Test
	public void leStickAvanceDeVitesseParAppelEtLesArbresFontGlisser() {
		NiveauB b = Jeux.start(NiveauB.class);
		// The stick is the scene's child scene; its control values are read to size each step.
		BaseOnScreenControl stick = (BaseOnScreenControl) b.getEngine().getScene().getChildScene();
		Jeux.play(0.5);
		b.mob1.setPosition(-5000, -5000);
		b.mob2.setPosition(-5000, -5000);
		b.perso.setPosition(100, 360);
		Jeux.stick(b, 1, 0);
		Jeux.play(0.2);
		// Each step moves by speed 3 times the stick's X value, so after 0.2 s the X distance is a
		// whole number of steps while Y stays at 360.
		assertTrue(pas(b.perso.getX() - 100, 3 * stick.getControlValueX()));
		assertEquals(360, b.perso.getY(), 0.001);
		// At (559, 300), with the stick pushed diagonally, X must stay at 559 while Y advances in
		// whole steps, which is the sliding along trees the test names.
		b.perso.setPosition(559, 300);
		Jeux.stick(b, 1, 1);
		Jeux.play(0.2);
		assertEquals(559, b.perso.getX(), 0.01);
		assertTrue(pas(b.perso.getY() - 300, 3 * stick.getControlValueY()));
	}

	@Test
	public void uneBalleALaFoisDevantSoiEtRechargeEtTouche() {
		NiveauC c = Jeux.start(NiveauC.class);
		Jeux.play(0.5);
		c.mob1.setPosition(-5000, -5000);
		c.mob2.setPosition(-5000, -5000);
		c.perso.setPosition(100, 300);
		Jeux.stick(c, 1, 0.3f);
		Jeux.play(0.2);
		Jeux.releaseStick(c);
		Jeux.play(0.4);
		assertEquals(8, c.perso.getCurrentTileIndex());
		assertEquals(4, c.nombre_balle);
		Jeux.tap(c, c.Tir);
		float x0 = c.balle1.getX(), y0 = c.balle1.getY();
		Jeux.play(0.1);
		// The shot moves in steps of 7 along X only, staying at the player's height.
		assertTrue(pas(c.balle1.getX() - x0, 7));
		assertEquals(y0, c.balle1.getY(), 0.001);
		Jeux.play(1.4);
		// Five taps in all, but total_balleutilise ends at 3; the tap after the kill leaves
		// nombre_balle at 2.
		Jeux.tap(c, c.Tir);
		assertEquals(3, c.nombre_balle);
		Jeux.play(0.5);
		Jeux.tap(c, c.Tir);
		assertEquals(2, c.nombre_balle);
		// mob1 is put 150 px ahead on the shot's line so the bullet in flight hits it within 0.3
		// s. The dead mob turns transparent and its coin lies where it was.
		c.mob1.setPosition(c.perso.getX() + 150, c.perso.getY());
		Jeux.play(0.3);
		assertFalse(c.mob1actif);
		assertEquals(0, c.mob1.getAlpha(), 0);
		assertTrue(c.piece1actif);
		assertTrue(c.piece1.collidesWith(c.mob1));
		Jeux.play(0.9);
		Jeux.tap(c, c.Tir);
		assertEquals(2, c.nombre_balle);
		Jeux.play(0.3);
		Jeux.tap(c, c.Tir);
		assertEquals(1, c.nombre_balle);
		assertEquals(3, c.total_balleutilise);
		// mob1 is still gone 12 s later, then back and opaque after 2 s more.
		Jeux.play(12);
		assertFalse(c.mob1actif);
		Jeux.play(2);
		assertTrue(c.mob1actif);
		assertEquals(1, c.mob1.getAlpha(), 0);
	}

	/**
	 * Opens the box just after a clock tick (reopened at once, not after its 10.42 s) and takes what it gives; returns the
	 * item (0 coin, 1 ammo, 2 shield, 3 heart, 4 hourglass). The player waits off screen, where the box cannot come back.
	 */
	private static int ouvreLaBoite(NiveauD d) {
		d.perso.setPosition(-1000, -1000);
		int temps = d.temps;
		// Waits up to 120 steps of 0.01 s for temps to change, so the opening follows a tick and
		// the +15 check below is not upset by one.
		for (int i = 0; i < 120 && d.temps == temps; i++) {
			Jeux.play(0.01);
		}
		// The snapshot follows the item numbers returned: coin, ammo, shield, heart, hourglass.
		int[] avant = { d.pieces, d.nombre_balle, d.total_bouclierramasse, d.total_coeurramasse, d.total_sablierramasse };
		int vie = d.vie;
		temps = d.temps;
		d.boite1actif = true;
		Jeux.moveOnto(d.perso, d.boite1);
		Jeux.play(0.02);
		// Whichever dropped item is active is walked onto and taken.
		org.andengine.entity.Entity[] objets = { d.piece3, d.bonusmunition1, d.bonusbouclier1, d.coeurbonus, d.bonussablier };
		boolean[] actifs = { d.piece3actif, d.bonusmunitionactif, d.bonusbouclieractif, d.coeurbonusactif, d.bonussablieractif };
		for (int i = 0; i < objets.length; i++) {
			if (actifs[i]) {
				Jeux.moveOnto(d.perso, objets[i]);
				Jeux.play(0.02);
			}
		}
		int[] apres = { d.pieces, d.nombre_balle, d.total_bouclierramasse, d.total_coeurramasse, d.total_sablierramasse };
		int objet = -1;
		for (int i = 0; i < avant.length; i++) {
			// At most one counter may change, and only by one; a second change fails on
			// assertEquals(-1, objet).
			if (apres[i] != avant[i]) {
				assertEquals(-1, objet);
				assertEquals(avant[i] + 1, apres[i]);
				objet = i;
			}
		}
		// A heart adds a life up to 4, so vie 4 stays 4; an hourglass adds 15 to temps, for
		// example 60 to 75.
		assertEquals(objet == 3 ? Math.min(vie + 1, 4) : vie, d.vie);
		assertEquals(objet == 4 ? temps + 15 : temps, d.temps);
		return objet;
	}

	@Test
	public void laBoiteDonneSesCinqObjetsEtRevient() {
		NiveauD d = Jeux.start(NiveauD.class);
		Jeux.play(0.5);
		d.mob2.setPosition(-5000, -5000);
		d.perso.setPosition(100, 360);
		Jeux.moveOnto(d.mob1, d.perso);
		Jeux.play(0.02);
		// mob1's touch costs one life, 4 to 3, so a heart from the box can later raise it back.
		assertEquals(3, d.vie);
		d.mob1.setPosition(-5000, -5000);
		ouvreLaBoite(d);
		// After an opening the box stays away: it is inactive at 10.3 s and active and opaque
		// again by 10.5 s.
		Jeux.play(10.3);
		assertFalse(d.boite1actif);
		Jeux.play(0.2);
		assertTrue(d.boite1actif);
		assertEquals(1, d.boite1.getAlpha(), 0);
		int[] vus = new int[5];
		// Runs up to 300 openings until coin, ammo, shield and hourglass are each seen and the
		// heart twice. The second heart meets the cap, so vie ends at 4.
		for (int n = 0; n < 300 && (vus[0] * vus[1] * vus[2] * vus[4] == 0 || vus[3] < 2); n++) {
			vus[ouvreLaBoite(d)]++;
		}
		assertTrue(vus[0] * vus[1] * vus[2] * vus[4] > 0 && vus[3] >= 2);
		assertEquals(4, d.vie);
	}

	@Test
	public void leBouclierProtegeDixSecondesPlusImmunite() {
		NiveauD d = Jeux.start(NiveauD.class);
		Jeux.play(0.5);
		d.mob1.setPosition(-5000, -5000);
		d.mob2.setPosition(-5000, -5000);
		d.perso.setPosition(100, 360);
		// Opens the box until it gives a shield, item 2.
		for (int n = 0; n < 100 && ouvreLaBoite(d) != 2; n++) {
		}
		assertTrue(d.etatbouclier);
		Jeux.moveOnto(d.mob1, d.perso);
		Jeux.play(0.1);
		// While the shield is on, mob1's touch costs no life.
		assertEquals(4, d.vie);
		d.mob1.setPosition(-5000, -5000);
		// The shield is still on at 11.5 s and off by 12 s, consistent with ten seconds plus
		// immunite 2.
		Jeux.play(11.5);
		assertTrue(d.etatbouclier);
		Jeux.play(0.5);
		assertFalse(d.etatbouclier);
		// vieperdu stays false until an unshielded hit takes a life, 4 to 3.
		assertFalse(d.vieperdu);
		Jeux.moveOnto(d.mob1, d.perso);
		Jeux.play(0.02);
		assertEquals(3, d.vie);
		assertTrue(d.vieperdu);
	}

	/** Opens the box until it gives a shield and takes it, with the player then waiting off screen. */
	private static void prendUnBouclier(NiveauD d) {
		int pris = d.total_bouclierramasse;
		for (int n = 0; n < 500 && d.total_bouclierramasse == pris; n++) {
			// Takes a shield if one lies out, else reopens the box; it stops once
			// total_bouclierramasse grows, within 500 steps of 0.02 s.
			if (d.bonusbouclieractif) {
				Jeux.moveOnto(d.perso, d.bonusbouclier1);
			} else {
				d.boite1actif = true;
				Jeux.moveOnto(d.perso, d.boite1);
			}
			Jeux.play(0.02);
		}
		assertTrue(d.etatbouclier);
		d.perso.setPosition(-1000, -1000);
	}

	@Test
	public void unBouclierPrisPendantUnAutreOuApresDureSonTempsEntier() {
		NiveauD d = Jeux.start(NiveauD.class);
		Jeux.play(0.5);
		d.mob1.setPosition(-5000, -5000);
		d.mob2.setPosition(-5000, -5000);
		prendUnBouclier(d);
		// A second shield, taken 3 s into the first, is still on 11.5 s after pickup and off a
		// second later. It runs its full time from pickup, and a third shield taken after that one
		// ends lasts the same.
		Jeux.play(3);
		prendUnBouclier(d);
		Jeux.play(11.5);
		assertTrue(d.etatbouclier);
		Jeux.play(1);
		assertFalse(d.etatbouclier);
		Jeux.play(11);
		prendUnBouclier(d);
		Jeux.play(11.5);
		assertTrue(d.etatbouclier);
		Jeux.play(1);
		assertFalse(d.etatbouclier);
	}
}
