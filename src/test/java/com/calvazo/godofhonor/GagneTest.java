/*
 * Checks the win screen reached after a level. From the extras a level sends, it adds the run's
 * counts to the stored totals, pays tickets by level number and unlocks the next level. It also
 * offers a reward dialog for each crossed threshold and reports achievements, then its buttons
 * open the next level or leave. win builds the same intent the levels send and starts the screen
 * with it.
 */
package com.calvazo.godofhonor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.google.android.gms.games.GamesClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GagneTest {
	/** Wins a level as the levels do: its number, whether a life was lost, then kills, coins, shields, hearts, bullets, hourglasses, boxes. */
	static Gagne win(int niveau, boolean vieperdu, int... counts) {
		// Counts map onto keys by position, and only the counts given are put in the intent. For
		// example, win(2, true, 30) sends only ennemis = 30.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gagne.class).putExtra("niveau", niveau).putExtra("vieperdu", vieperdu);
		String[] keys = {"ennemis", "pieces", "boucliers", "coeurs", "balles", "sabliers", "boites"};
		for (int i = 0; i < counts.length; i++)
			intent.putExtra(keys[i], counts[i]);
		return Jeux.start(Gagne.class, intent);
	}

	static List<String> achievements(Gagne screen) {
		return screen.mGamesClient.getAchievementsIntent().getStringArrayListExtra(GamesClient.EXTRA_ACHIEVEMENTS);
	}

	@Test
	public void aWonLevelAddsItsCountsPaysAndOpensTheNext() {
		Jeux.preference("niveau", 2);
		Jeux.preference("billet", 3);
		Jeux.preference("ennemistues", 8);
		Jeux.preference("perso", 5);
		// Winning level 2 with niveau stored at 2 unlocks level 3, and kills add up as 8 + 4 = 12.
		Gagne screen = win(2, false, 4, 3, 1, 1, 2, 1, 1);
		assertEquals("Niveau 2 terminé !", Jeux.text(screen, R.id.niveau));
		// Level 2 pays one ticket: 3 + 1 = 4.
		assertEquals("+ 1", Jeux.text(screen, R.id.nombrebillet));
		assertEquals(3, Jeux.preference("niveau"));
		assertEquals(12, Jeux.preference("ennemistues"));
		assertEquals(3, Jeux.preference("piecesramassees"));
		assertEquals(1, Jeux.preference("partiesterminees"));
		assertEquals(4, Jeux.preference("billet"));
		AlertDialog reward = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Objectif atteint ! Récompense : 1 billet(s)", shadowOf(reward).getMessage().toString());
		// Even the negative answer credits the reward, taking tickets from 4 to 5.
		Jeux.answer(reward, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(5, Jeux.preference("billet"));
		assertEquals(java.util.Arrays.asList("ACHIEVEMENT_ID_4"), achievements(screen));
		Jeux.click(screen, R.id.suivant);
		// Next after level 2 opens NiveauD, the class at index 3.
		assertEquals(NiveauD.class.getName(), Jeux.opened(screen));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void replayingALowerLevelUnlocksNothingNewAndCountsTheKillsOnce() {
		Jeux.preference("niveau", 5);
		Jeux.preference("ennemistues", 60);
		// Replays level 2, losing a life, while niveau is already 5.
		Gagne screen = win(2, true, 30);
		assertEquals(5, Jeux.preference("niveau"));
		// 60 + 30 = 90: the run's kills are added once.
		assertEquals(90, Jeux.preference("ennemistues"));
		assertTrue(achievements(screen).isEmpty());
		// The menu button finishes the screen without starting another one.
		Jeux.click(screen, R.id.menu);
		assertNull(Jeux.nextScreen(screen));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void eachCrossedThresholdOffersItsOwnReward() {
		Jeux.preference("billet", 0);
		Jeux.preference("ennemistues", 95);
		Jeux.preference("piecesramassees", 140);
		Jeux.preference("boitesramasees", 45);
		Jeux.preference("perso", 12);
		for (int i = 1; i <= 11; i++)
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("perso" + i, true).commit();
		// Adding this run brings the totals to 105 kills, 160 coins and 50 boxes, and the test
		// expects three reward dialogs from them.
		Gagne screen = win(1, true, 10, 20, 10, 0, 0, 0, 5);
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		assertEquals(3, dialogs.size());
		for (Dialog dialog : dialogs)
			Jeux.answer((AlertDialog) dialog, AlertDialog.BUTTON_NEGATIVE);
		// Level 1 pays 1 ticket, and the three rewards add 3, 1 and 2.
		assertEquals(1 + 3 + 1 + 2, Jeux.preference("billet"));
		// Sorted so that the check does not depend on the order of reports.
		assertEquals(java.util.Arrays.asList("ACHIEVEMENT_ID_2", "ACHIEVEMENT_ID_5"), achievements(screen).stream().sorted().collect(java.util.stream.Collectors.toList()));
	}

	@Test
	public void ticketsAndTheNextLevelFollowTheLevelNumber() {
		// tickets[n] is the pay for level n: 0 for level 0, 1 for levels 1 to 9, and 5 for level
		// 10.
		String[] tickets = {"+ 0", "+ 1", "+ 1", "+ 1", "+ 1", "+ 1", "+ 1", "+ 1", "+ 1", "+ 1", "+ 5"};
		Gagne screen = null;
		for (int n = 0; n <= 10; n++) {
			screen = win(n, false);
			assertEquals(tickets[n], Jeux.text(screen, R.id.nombrebillet));
			Jeux.click(screen, R.id.suivant);
			// After level 10 there is no next level, so nothing is opened.
			assertEquals(n < 10 ? ChoixTest.LEVELS[n + 1].getName() : null, Jeux.opened(screen));
			assertTrue(screen.isFinishing());
		}
		// niveau starts unset and each of the eleven wins raises it by one. Tickets total 9 × 1 +
		// 5.
		assertEquals(11, Jeux.preference("niveau"));
		assertEquals(9 + 5, Jeux.preference("billet"));
		assertTrue(achievements(screen).containsAll(java.util.Arrays.asList("ACHIEVEMENT_ID_1", "ACHIEVEMENT_ID_3", "ACHIEVEMENT_ID_4")));
	}
}
