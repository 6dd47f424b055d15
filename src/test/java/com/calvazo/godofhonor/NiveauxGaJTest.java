package com.calvazo.godofhonor;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.Shape;
import org.andengine.entity.text.Text;
import org.andengine.ui.activity.BaseGameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/** Levels 6 to 9 share their fields' names, so one shape plays each through its own code. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class NiveauxGaJTest {
	@Test
	public void niveauGDepuisChoixVaAGagne() throws Exception {
		Jeux.preference("niveau", 6);
		Choix choix = Jeux.start(Choix.class);
		choix.findViewById(R.id.lvl6).performClick();
		Intent suite = Jeux.nextScreen(choix);
		assertEquals(NiveauG.class.getName(), suite.getComponent().getClassName());
		Jeux.preference("perso", 1);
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
		int total = (Integer) get(level, "piecestotal");
		set(level, "pieces", total - 2);
		set(level, "etatbouclier", true);
		Entity perso = (Entity) get(level, "perso");
		Jeux.moveOnto(perso, (Entity) get(level, "mob1"));
		Jeux.tap(level, (Shape) get(level, "Tir"));
		Jeux.play(0.02);
		assertFalse((Boolean) get(level, "mob1actif"));
		assertEquals(total - 1, get(level, "pieces"));
		for (int i = 0; i < 100 && !(Boolean) get(level, "piece4actif"); i++) {
			set(level, "boite1actif", true);
			Jeux.moveOnto(perso, (Entity) get(level, "boite1"));
			Jeux.play(0.02);
		}
		Jeux.moveOnto(perso, (Entity) get(level, "piece4"));
		Jeux.play(0.02);
		assertEquals(total, get(level, "pieces"));
		set(level, "temps", 1);
		Jeux.play(2);
		assertTrue(affiche(level, R.string.gagne));
		assertNull(Jeux.nextScreen(level));
		Jeux.play(3.1);
		Intent intent = Jeux.nextScreen(level);
		assertEquals(Gagne.class.getName(), intent.getComponent().getClassName());
		assertEquals(niveau, intent.getIntExtra("niveau", -1));
		boolean vieperdu = (Boolean) get(level, "vieperdu");
		assertEquals(vieperdu, intent.getBooleanExtra("vieperdu", !vieperdu));
		assertEquals(1, intent.getIntExtra("ennemis", -1));
		assertEquals(2, intent.getIntExtra("pieces", -1));
		assertEquals(1, intent.getIntExtra("balles", -1));
		assertEquals(get(level, "total_boiteramasse"), intent.getIntExtra("boites", -1));
		assertEquals(get(level, "total_bouclierramasse"), intent.getIntExtra("boucliers", -1));
		assertEquals(get(level, "total_coeurramasse"), intent.getIntExtra("coeurs", -1));
		assertEquals(get(level, "total_sablierramasse"), intent.getIntExtra("sabliers", -1));
		Jeux.play(2);
		assertNull(Jeux.nextScreen(level));
	}

	/** One coin short when the clock runs out, then the last life lost to mob1: each shows the lose text, then Choix. */
	private static void perd(Class<? extends BaseGameActivity> niveau) throws Exception {
		BaseGameActivity level = Jeux.start(niveau);
		Jeux.play(0.5);
		set(level, "pieces", (Integer) get(level, "piecestotal") - 1);
		set(level, "etatbouclier", true);
		set(level, "temps", 1);
		Jeux.play(2);
		assertTrue(affiche(level, R.string.perdu));
		assertNull(Jeux.nextScreen(level));
		Jeux.play(3.1);
		assertEquals(Choix.class.getName(), Jeux.nextScreen(level).getComponent().getClassName());
		assertNull(Jeux.nextScreen(level));

		level = Jeux.start(niveau);
		Jeux.play(0.5);
		set(level, "vie", 1);
		Jeux.moveOnto((Entity) get(level, "perso"), (Entity) get(level, "mob1"));
		Jeux.play(0.02);
		assertEquals(0, get(level, "vie"));
		assertTrue(affiche(level, R.string.perdu));
		Jeux.play(3.1);
		assertEquals(Choix.class.getName(), Jeux.nextScreen(level).getComponent().getClassName());
		assertNull(Jeux.nextScreen(level));
	}

	static boolean affiche(BaseGameActivity level, int texte) {
		Scene scene = level.getEngine().getScene();
		for (int i = 0; i < scene.getChildCount(); i++) {
			Entity child = scene.getChildByIndex(i);
			if (child instanceof Text && level.getString(texte).equals(((Text) child).getText().toString())) {
				return true;
			}
		}
		return false;
	}

	private static Object get(Activity level, String champ) throws Exception {
		Field field = level.getClass().getDeclaredField(champ);
		field.setAccessible(true);
		return field.get(level);
	}

	private static void set(Activity level, String champ, Object valeur) throws Exception {
		Field field = level.getClass().getDeclaredField(champ);
		field.setAccessible(true);
		field.set(level, valeur);
	}
}
