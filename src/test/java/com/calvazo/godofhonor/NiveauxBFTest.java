/*
 * Plays levels NiveauB to NiveauF by reflection through Jeux.field and setField, so that one path
 * works on different classes that share field names. gagne kills mob1 and collects the last needed
 * coin. It then opens the box, picks up whichever item is active and ends the clock. It checks the
 * win message, the single switch to Gagne and the extras that switch carries. Another test checks
 * that too few coins or no lives left ends on Choix instead.
 */
package com.calvazo.godofhonor;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Bundle;

import org.andengine.entity.shape.Shape;
import org.andengine.entity.text.Text;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/** Levels 1 to 5: a won run through each level to Gagne, and the ways back to Choix. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class NiveauxBFTest {
	/**
	 * Pairs of an active-flag field and its sprite field. Only items whose flag is true get picked
	 * up.
	 */
	static final String[][] OBJETS = { { "piece3actif", "piece3" }, { "bonusmunitionactif", "bonusmunition1" },
			{ "bonusbouclieractif", "bonusbouclier1" }, { "coeurbonusactif", "coeurbonus" }, { "bonussablieractif", "bonussablier" } };
	/**
	 * Pairs of an intent extra name and the field whose value it must equal.
	 */
	static final String[][] EXTRAS = { { "ennemis", "total_ennemitue" }, { "pieces", "total_pieceramasse" },
			{ "boucliers", "total_bouclierramasse" }, { "coeurs", "total_coeurramasse" }, { "balles", "total_balleutilise" },
			{ "sabliers", "total_sablierramasse" }, { "boites", "total_boiteramasse" }, { "vieperdu", "vieperdu" } };

	static Shape sprite(Object niveau, String nom) throws Exception {
		return (Shape) Jeux.field(niveau, nom);
	}

	static Shape tir(Object niveau) throws Exception {
		return sprite(niveau, "Tir");
	}

	/** Lets one or two control calls pass with the player on the given sprite. */
	static void surSprite(Object niveau, String nom) throws Exception {
		// 0.02 s lets one or two control calls see the overlap.
		Jeux.moveOnto(sprite(niveau, "perso"), sprite(niveau, nom));
		Jeux.play(0.02);
	}

	/** Shoots mob1, takes its coin (the last one needed), opens the box, takes its item, then lets the clock end. */
	private void gagne(SimpleBaseGameActivity niveau, int numero, int requises, boolean touche) throws Exception {
		Jeux.play(0.5);
		Shape perso = sprite(niveau, "perso"), mob = sprite(niveau, "mob1"), mob2 = sprite(niveau, "mob2");
		perso.setPosition(300, 200);
		// mob2 sits on the player for a single step only when touche, so vieperdu must match
		// touche.
		mob2.setPosition(touche ? 300 : -5000, touche ? 200 : -5000);
		Jeux.play(0.02);
		mob2.setPosition(-5000, -5000);
		assertEquals(touche, Jeux.field(niveau, "vieperdu"));
		// mob1 is placed 150 px below the player, and one shot kills it within 0.3 s.
		mob.setPosition(300, 350);
		Jeux.tap(niveau, tir(niveau));
		Jeux.play(0.3);
		assertEquals(false, Jeux.field(niveau, "mob1actif"));
		// Setting the count one short makes piece1 the last needed coin, so chrono2 shows requises
		// of requises.
		Jeux.setField(niveau, "pieces", requises - 1);
		surSprite(niveau, "piece1");
		assertEquals(niveau.getString(R.string.pieces_requise, requises, requises), ((Text) Jeux.field(niveau, "chrono2")).getText());
		surSprite(niveau, "boite1");
		for (String[] objet : OBJETS) {
			if ((Boolean) Jeux.field(niveau, objet[0])) {
				surSprite(niveau, objet[1]);
			}
		}
		// With the clock at 0 the win message appears within 1 s, and Gagne starts only after 3
		// more seconds.
		Jeux.setField(niveau, "temps", 0);
		Jeux.play(1);
		assertTrue(Jeux.shows(niveau, niveau.getString(R.string.gagne)));
		assertNull(Jeux.nextScreen(niveau));
		Jeux.play(3);
		Intent suite = Jeux.nextScreen(niveau);
		assertEquals(Gagne.class.getName(), suite.getComponent().getClassName());
		Bundle extras = suite.getExtras();
		assertEquals(numero, extras.get("niveau"));
		assertEquals(1, extras.get("ennemis"));
		assertEquals(1, extras.get("balles"));
		assertEquals(1, extras.get("boites"));
		assertEquals(touche, extras.get("vieperdu"));
		// Every extra must equal its field, and the extra's name is the failure message.
		for (String[] extra : EXTRAS) {
			assertEquals(extra[0], Jeux.field(niveau, extra[1]), extras.get(extra[0]));
		}
		// The level ends with temps at -1, the message is shown once, and no second Gagne starts
		// in 5 s.
		assertEquals(-1, Jeux.field(niveau, "temps"));
		assertEquals(1, Jeux.count(niveau, niveau.getString(R.string.gagne)));
		Jeux.play(5);
		assertNull(Jeux.nextScreen(niveau));
	}

	private <T extends SimpleBaseGameActivity> T lance(Class<T> classe) {
		Jeux.preference("perso", 5);
		return Jeux.start(classe);
	}

	@Test
	public void niveauBDepuisChoixJusquAGagne() throws Exception {
		Jeux.preference("niveau", 5);
		Choix choix = Jeux.start(Choix.class);
		// With niveau 5, lvl5 down to lvl1 open F down to B. The last intent, for NiveauB, is used
		// to start the level.
		int[] boutons = { R.id.lvl5, R.id.lvl4, R.id.lvl3, R.id.lvl2, R.id.lvl1 };
		Class<?>[] niveaux = { NiveauF.class, NiveauE.class, NiveauD.class, NiveauC.class, NiveauB.class };
		Intent lancement = null;
		for (int i = 0; i < boutons.length; i++) {
			choix.findViewById(boutons[i]).performClick();
			lancement = Jeux.nextScreen(choix);
			assertEquals(niveaux[i].getName(), lancement.getComponent().getClassName());
		}
		Jeux.preference("perso", 5);
		// Level B is level 1 and needs 5 coins.
		gagne(Jeux.start(NiveauB.class, lancement), 1, 5, false);
	}

	@Test
	public void niveauCJusquAGagne() throws Exception {
		// Level C is level 2 and needs 5 coins; D and E need 6 and F needs 7, and F is the run in
		// which mob2 touches the player.
		gagne(lance(NiveauC.class), 2, 5, false);
	}

	@Test
	public void niveauDJusquAGagne() throws Exception {
		gagne(lance(NiveauD.class), 3, 6, false);
	}

	@Test
	public void niveauEJusquAGagne() throws Exception {
		gagne(lance(NiveauE.class), 4, 6, false);
	}

	@Test
	public void tropPeuDePiecesOuPlusDeVieRameneAChoix() throws Exception {
		NiveauC c = lance(NiveauC.class);
		Jeux.play(0.5);
		// 4 coins is one short of C's 5, so perdu shows and Choix follows once, after 3 s.
		c.pieces = 4;
		c.temps = 0;
		Jeux.play(1);
		assertTrue(Jeux.shows(c, c.getString(R.string.perdu)));
		assertNull(Jeux.nextScreen(c));
		Jeux.play(3);
		assertEquals(Choix.class.getName(), Jeux.nextScreen(c).getComponent().getClassName());
		Jeux.play(5);
		assertNull(Jeux.nextScreen(c));

		NiveauE e = lance(NiveauE.class);
		Jeux.play(0.5);
		// mob2 is moved away and mob1 is put on the player every 0.1 s. Lives read 2 after the
		// first step, still 2 at step 12, 1 by step 15 and 0 by step 29.
		e.mob2.setPosition(-5000, -5000);
		e.perso.setPosition(100, 360);
		int[] vies = new int[30];
		for (int i = 0; i < vies.length; i++) {
			Jeux.moveOnto(e.mob1, e.perso);
			Jeux.play(0.1);
			vies[i] = e.vie;
		}
		assertTrue(e.vieperdu);
		assertEquals(2, vies[0]);
		assertEquals(2, vies[12]);
		assertEquals(1, vies[15]);
		assertEquals(0, vies[29]);
		assertTrue(Jeux.shows(e, e.getString(R.string.perdu)));
		e.pieces = 6; // enough coins, but no life left: only Choix follows
		// Ending the clock then opens Choix, once.
		e.temps = 0;
		Jeux.play(3);
		assertEquals(Choix.class.getName(), Jeux.nextScreen(e).getComponent().getClassName());
		Jeux.play(5);
		assertNull(Jeux.nextScreen(e));
	}

	@Test
	public void niveauFJusquAGagne() throws Exception {
		gagne(lance(NiveauF.class), 5, 7, true);
	}
}
