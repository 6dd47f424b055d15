/*
 * Checks the leaderboard screen. It is reached through the home screen's ranking button, so the
 * stored counters are submitted first. Each of its nine buttons must then show its board with the
 * matching score. After deconnexion from the menu, nothing starts.
 */
package com.calvazo.godofhonor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.games.GamesClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClassementTest {
	@Test
	public void eachButtonShowsTheBoardWithTheScoreSubmittedFromHome() {
		// keys[i] pairs with buttons[i], in a different order from AccueilTest's arrays. Storing
		// 10 + i makes every score distinct.
		String[] keys = {"niveau", "ennemistues", "piecesramassees", "partiesterminees", "ballesutilisees", "boitesramasees", "boucliersramassees", "sabliersramassees", "coeursramasses"};
		int[] buttons = {R.id.classementniveaux, R.id.classementkill, R.id.classementpieces, R.id.classementparties, R.id.classementballes,
				R.id.classementboites, R.id.classementboucliers, R.id.classementsabliers, R.id.classementcoeurs};
		for (int i = 0; i < keys.length; i++)
			Jeux.preference(keys[i], 10 + i);
		Accueil home = Jeux.start(Accueil.class);
		Jeux.click(home, R.id.bouton_classement);
		// Classement is built from the intent the home button started.
		Classement boards = Jeux.start(Classement.class, Jeux.nextScreen(home));
		for (int i = 0; i < buttons.length; i++) {
			Jeux.click(boards, buttons[i]);
			Intent board = Jeux.nextScreen(boards);
			assertEquals(GamesClient.ACTION_SHOW_LEADERBOARD, board.getAction());
			// For example, boites is index 5, so its board must carry 15.
			assertEquals(10 + i, board.getLongExtra(GamesClient.EXTRA_SCORE, -1));
		}
		shadowOf(boards).clickMenuItem(R.id.trophee);
		assertEquals(GamesClient.ACTION_SHOW_ACHIEVEMENTS, Jeux.nextScreen(boards).getAction());
		// After deconnexion, neither the trophy item nor a board button starts anything.
		shadowOf(boards).clickMenuItem(R.id.deconnexion);
		shadowOf(boards).clickMenuItem(R.id.trophee);
		Jeux.click(boards, buttons[0]);
		assertNull(Jeux.nextScreen(boards));
	}
}
