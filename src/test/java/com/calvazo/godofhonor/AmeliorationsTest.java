/*
 * Drives the upgrade shop. Each plus button opens a dialog whose message is the price of the next
 * level, read off a ladder of 1, 5, 15 and 50 tickets. A positive answer spends the tickets,
 * raises that upgrade's stored level and restarts the screen. offer clicks a button and checks the
 * dialog it shows. achievements reads the achievement ids the screen reported through its games
 * client.
 */
package com.calvazo.godofhonor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;

import com.google.android.gms.games.GamesClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AmeliorationsTest {
	/**
	 * One plus button per upgrade: speed, lives, bullet speed, bullet count, shield duration.
	 */
	static final int[] PLUS = {R.id.vitesseplus, R.id.viesplus, R.id.vitesseballesplus, R.id.nombreballesplus, R.id.dureebouclierplus};

	/**
	 * Returns the dialog so that the caller chooses the answer.
	 */
	static AlertDialog offer(Ameliorations screen, int button, String price) {
		Jeux.click(screen, button);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(price, shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	static java.util.List<String> achievements(Ameliorations screen) {
		return screen.mGamesClient.getAchievementsIntent().getStringArrayListExtra(GamesClient.EXTRA_ACHIEVEMENTS);
	}

	@Test
	public void buysOnlyWhatTheBalanceCovers() {
		// The stored levels differ per upgrade, so the next prices differ. Speed is unset (price
		// 1), lives 1 (price 5), bullet speed 2 (15), bullet count 3 (50), and shield 4 is already
		// at the top.
		Jeux.preference("billet", 20);
		Jeux.preference("vies", 1);
		Jeux.preference("vitesseballe", 2);
		Jeux.preference("balledebut", 3);
		Jeux.preference("immunite", 4);
		Ameliorations screen = Jeux.start(Ameliorations.class);
		assertEquals("20", Jeux.text(screen, R.id.nombre_billet));
		// Opening the screen with these levels reports exactly one achievement.
		assertEquals(java.util.Arrays.asList("CgkIorOspMoKEAIQBA"), achievements(screen));
		Jeux.answer(offer(screen, R.id.vitesseplus, "1"), AlertDialog.BUTTON_NEGATIVE);
		Jeux.answer(offer(screen, R.id.vitesseballesplus, "15"), AlertDialog.BUTTON_NEGATIVE);
		AlertDialog tooDear = offer(screen, R.id.nombreballesplus, "50");
		// A price of 50 exceeds the 20-ticket balance, so the buy button is hidden.
		assertEquals(View.GONE, tooDear.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
		Jeux.answer(tooDear, AlertDialog.BUTTON_NEGATIVE);
		// The shield is at its top level: its button is disabled, and clicking it leaves the
		// previous dialog as the latest one.
		assertFalse(screen.findViewById(R.id.dureebouclierplus).isEnabled());
		Jeux.click(screen, R.id.dureebouclierplus);
		assertSame(tooDear, ShadowAlertDialog.getLatestAlertDialog());
		assertNull(Jeux.nextScreen(screen));
		// Buying a life for 5 leaves 20 - 5 = 15 tickets and raises lives from 1 to 2. The screen
		// then starts itself again and finishes.
		Jeux.answer(offer(screen, R.id.viesplus, "5"), AlertDialog.BUTTON_POSITIVE);
		assertEquals(15, Jeux.preference("billet"));
		assertEquals(2, Jeux.preference("vies"));
		assertEquals(3, Jeux.preference("balledebut"));
		assertEquals(Ameliorations.class.getName(), Jeux.opened(screen));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void everyUpgradeClimbsTheWholeLadderOneLevelAPurchase() {
		// Exactly enough for five upgrades through all four levels: 5 × 71 = 355.
		Jeux.preference("billet", 5 * (1 + 5 + 15 + 50));
		String[] prices = {"1", "5", "15", "50"};
		// Prices are the outer loop, so every upgrade goes up one level per round. A fresh screen
		// is started for each buy because buying finishes the old one.
		for (String price : prices)
			for (int button : PLUS) {
				Ameliorations screen = Jeux.start(Ameliorations.class);
				Jeux.answer(offer(screen, button, price), AlertDialog.BUTTON_POSITIVE);
			}
		Ameliorations screen = Jeux.start(Ameliorations.class);
		assertEquals("0", Jeux.text(screen, R.id.nombre_billet));
		for (int button : PLUS)
			assertFalse(screen.findViewById(button).isEnabled());
		// Speed is stored as the float vitesse and reads 4 after four buys.
		assertEquals(4f, android.preference.PreferenceManager.getDefaultSharedPreferences(screen).getFloat("vitesse", 0), 0);
		assertTrue(achievements(screen).contains("CgkIorOspMoKEAIQBQ"));
	}
}
