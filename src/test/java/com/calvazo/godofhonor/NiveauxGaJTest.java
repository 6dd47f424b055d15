/*
 * Drives levels 6 to 9 through one win and two losses. Each level's fields are read and set by
 * name through Jeux, so one helper serves all four classes. gagne parks mob2 and mob3, shoots mob1
 * for its coin, reopens the box until the last coin is taken, sets the clock to 1, then checks the
 * Gagne intent's extras and that only one is sent. perd checks two losses: the clock running out
 * one coin short, and the last life lost to mob1. Each must show the lose text and then go to
 * Choix. Every test sets "perso" before starting a level.
 */
package com.calvazo.godofhonor;

import static org.junit.Assert.*;

import android.content.Intent;

import org.andengine.entity.Entity;
import org.andengine.entity.shape.Shape;
import org.andengine.ui.activity.BaseGameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/** Levels 6 to 9 share their fields' names, so one shape plays each through its own code. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class NiveauxGaJTest {
	@Test
	public void niveauGDepuisChoixVaAGagne() throws Exception {
		// The reached level is stored as 6 before Choix is built; the next lines check that
		// clicking lvl6 then opens NiveauG.
		Jeux.preference("niveau", 6);
		Choix choix = Jeux.start(Choix.class);
		choix.findViewById(R.id.lvl6).performClick();
		Intent suite = Jeux.nextScreen(choix);
		assertEquals(NiveauG.class.getName(), suite.getComponent().getClassName());
		Jeux.preference("perso", 1);
		// NiveauG starts from the intent Choix sent, so its extras reach the level; 6 is the level
		// number the Gagne intent must report.
		gagne(Jeux.start(NiveauG.class, suite), 6);
	}

	@Test
	public void niveauHVaAGagne() throws Exception {
		Jeux.preference("perso", 2);
		gagne(Jeux.start(NiveauH.class), 7);
	}

	@Test
	public void niveauIVaAGagne() throws Exception {
		Jeux.preference("perso", 3);
		gagne(Jeux.start(NiveauI.class), 8);
	}

	@Test
	public void niveauJVaAGagne() throws Exception {
		Jeux.preference("perso", 4);
		gagne(Jeux.start(NiveauJ.class), 9);
	}

	@Test
	public void niveauxGaJPerdusVontAChoix() throws Exception {
		Jeux.preference("perso", 5);
		perd(NiveauG.class);
		perd(NiveauH.class);
		perd(NiveauI.class);
		perd(NiveauJ.class);
	}

	/** Shoots mob1 and takes its coin, opens the box until it gives the coin, takes it, then lets the clock run out. */
	private static void gagne(BaseGameActivity level, int niveau) throws Exception {
		Jeux.play(0.5);
		int total = (Integer) Jeux.field(level, "piecestotal");
		// Starting two coins short, mob1's drop brings the count to total − 1 and the box's coin
		// to total; for example, total 5 starts at 3, then goes to 4, then 5.
		Jeux.setField(level, "pieces", total - 2);
		// With the shield on, standing on mob1 to shoot it costs no life.
		Jeux.setField(level, "etatbouclier", true);
		Entity perso = (Entity) Jeux.field(level, "perso");
		((Entity) Jeux.field(level, "mob2")).setPosition(-5000, -5000);
		((Entity) Jeux.field(level, "mob3")).setPosition(-5000, -5000);
		// mob2 and mob3 sit at −5000, out of reach, so only mob1 is met; standing on it puts the
		// shot on it at once.
		Jeux.moveOnto(perso, (Entity) Jeux.field(level, "mob1"));
		Jeux.tap(level, (Shape) Jeux.field(level, "Tir"));
		Jeux.play(0.02);
		// A single 0.02 s step is enough for the shot to hit and for mob1's coin, lying under the
		// player, to be taken.
		assertFalse((Boolean) Jeux.field(level, "mob1actif"));
		assertEquals(total - 1, Jeux.field(level, "pieces"));
		// A coin dropped under the box is taken at once, so the loop stops on the count as well.
		for (int i = 0; i < 100 && !(Boolean) Jeux.field(level, "piece4actif") && (Integer) Jeux.field(level, "pieces") < total; i++) {
			// Reactivating the box on each pass means there is no wait for it to come back after
			// an opening.
			Jeux.setField(level, "boite1actif", true);
			Jeux.moveOnto(perso, (Entity) Jeux.field(level, "boite1"));
			Jeux.play(0.02);
		}
		// If the coin was already taken under the box, this step only moves the player; the count
		// must be total either way.
		Jeux.moveOnto(perso, (Entity) Jeux.field(level, "piece4"));
		Jeux.play(0.02);
		assertEquals(total, Jeux.field(level, "pieces"));
		// With temps at 1, the clock ends within the 2 s played, and all coins taken makes it a
		// win.
		Jeux.setField(level, "temps", 1);
		Jeux.play(2);
		assertTrue(Jeux.shows(level, level.getString(R.string.gagne)));
		// The win text shows first; the next screen starts only after about 3.1 s more.
		assertNull(Jeux.nextScreen(level));
		Jeux.play(3.1);
		Intent intent = Jeux.nextScreen(level);
		assertEquals(Gagne.class.getName(), intent.getComponent().getClassName());
		// The extras report this level's number and this run's counts: one enemy, two coins, one
		// shot.
		assertEquals(niveau, intent.getIntExtra("niveau", -1));
		// The default is the opposite of the field, so a missing extra cannot match by chance.
		boolean vieperdu = (Boolean) Jeux.field(level, "vieperdu");
		assertEquals(vieperdu, intent.getBooleanExtra("vieperdu", !vieperdu));
		assertEquals(1, intent.getIntExtra("ennemis", -1));
		assertEquals(2, intent.getIntExtra("pieces", -1));
		assertEquals(1, intent.getIntExtra("balles", -1));
		assertEquals(Jeux.field(level, "total_boiteramasse"), intent.getIntExtra("boites", -1));
		assertEquals(Jeux.field(level, "total_bouclierramasse"), intent.getIntExtra("boucliers", -1));
		assertEquals(Jeux.field(level, "total_coeurramasse"), intent.getIntExtra("coeurs", -1));
		assertEquals(Jeux.field(level, "total_sablierramasse"), intent.getIntExtra("sabliers", -1));
		// After the end temps is −1 and the win text appears once; 2 s more of play starts no
		// second screen.
		assertEquals(-1, Jeux.field(level, "temps"));
		assertEquals(1, Jeux.count(level, level.getString(R.string.gagne)));
		Jeux.play(2);
		assertNull(Jeux.nextScreen(level));
	}

	/** One coin short when the clock runs out, then the last life lost to mob1: each shows the lose text, then Choix. */
	private static void perd(Class<? extends BaseGameActivity> niveau) throws Exception {
		BaseGameActivity level = Jeux.start(niveau);
		Jeux.play(0.5);
		// One coin short, the clock ending loses the level instead of winning it, and the shield
		// keeps the mobs from ending it first.
		Jeux.setField(level, "pieces", (Integer) Jeux.field(level, "piecestotal") - 1);
		Jeux.setField(level, "etatbouclier", true);
		Jeux.setField(level, "temps", 1);
		Jeux.play(2);
		assertTrue(Jeux.shows(level, level.getString(R.string.perdu)));
		assertNull(Jeux.nextScreen(level));
		Jeux.play(3.1);
		assertEquals(Choix.class.getName(), Jeux.nextScreen(level).getComponent().getClassName());
		assertNull(Jeux.nextScreen(level));

		// A fresh level for the second loss: with vie 1 and no shield, one touch of mob1 takes the
		// last life in a single 0.02 s step.
		level = Jeux.start(niveau);
		Jeux.play(0.5);
		Jeux.setField(level, "vie", 1);
		Jeux.moveOnto((Entity) Jeux.field(level, "perso"), (Entity) Jeux.field(level, "mob1"));
		Jeux.play(0.02);
		assertEquals(0, Jeux.field(level, "vie"));
		assertTrue(Jeux.shows(level, level.getString(R.string.perdu)));
		Jeux.play(3.1);
		assertEquals(Choix.class.getName(), Jeux.nextScreen(level).getComponent().getClassName());
		assertNull(Jeux.nextScreen(level));
	}
}
