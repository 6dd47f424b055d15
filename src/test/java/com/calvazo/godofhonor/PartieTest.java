/*
 * Walks the whole flow once: the home play button, then avatar perso2 confirmed in its dialog,
 * then level 0 from Choix, the tutorial won, and the results screen's next button into NiveauB.
 * NiveauB must load with a player. Each screen starts from the intent the previous one sent.
 */
package com.calvazo.godofhonor;

import static org.junit.Assert.*;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class PartieTest {
	@Test
	public void homeAvatarLevelSelectTutorialResultsAndTheNextLevelJoinUp() {
		Accueil home = Jeux.start(Accueil.class);
		Jeux.click(home, R.id.bouton_jouer);
		ChoixPerso avatars = Jeux.start(ChoixPerso.class, Jeux.nextScreen(home));
		Jeux.click(avatars, R.id.perso2);
		Jeux.answer(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		Choix levels = Jeux.start(Choix.class, Jeux.nextScreen(avatars));
		Jeux.click(levels, R.id.lvl0);
		NiveauA tutorial = Jeux.start(NiveauA.class, Jeux.nextScreen(levels));
		// The third coin is made active directly, so touching it wins without the earlier tutorial
		// steps.
		tutorial.piece3actif = true;
		Jeux.moveOnto(tutorial.perso, tutorial.piece3);
		Jeux.play(3.1);
		Gagne results = Jeux.start(Gagne.class, Jeux.nextScreen(tutorial));
		// Winning level 0 has stored 1 as the reached level before Gagne's next button is clicked.
		assertEquals(1, Jeux.preference("niveau"));
		Jeux.click(results, R.id.suivant);
		NiveauB next = Jeux.start(NiveauB.class, Jeux.nextScreen(results));
		assertTrue(next.isGameLoaded());
		assertNotNull(next.perso);
	}
}
