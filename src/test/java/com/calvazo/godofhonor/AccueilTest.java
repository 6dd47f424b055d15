/*
 * Checks the home screen under Robolectric. Its ticket count and avatar come from stored
 * preferences and are read again when the activity comes back to the foreground, and each button
 * starts its own screen. The ranking button either connects the games client or submits nine
 * stored counters as leaderboard scores. Preferences are written through Jeux before the activity
 * is built, because the first assertions run right after setup.
 */
package com.calvazo.godofhonor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.games.GamesClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AccueilTest {
	@Test
	public void homeShowsTicketsAndAvatarOpensItsScreensAndRefreshesOnReturn() {
		// Stored before setup() so that the very first display already reads 7.
		Jeux.preference("billet", 7);
		ActivityController<Accueil> controller = Robolectric.buildActivity(Accueil.class).setup();
		Accueil home = controller.get();
		assertEquals("7", Jeux.text(home, R.id.nombre_billet));
		// With no avatar stored, the avatar button's background is the transparent drawable.
		assertEquals(R.drawable.transparent, shadowOf(home.findViewById(R.id.bouton_avatar).getBackground()).getCreatedFromResId());
		// buttons[i] must open screens[i]. While no avatar is stored, play, change and the avatar
		// button all lead to ChoixPerso.
		int[] buttons = {R.id.bouton_jouer, R.id.bouton_objectifs, R.id.bouton_ameliorations, R.id.bouton_changer, R.id.bouton_avatar};
		Class<?>[] screens = {ChoixPerso.class, Objectifs.class, Ameliorations.class, ChoixPerso.class, ChoixPerso.class};
		for (int i = 0; i < buttons.length; i++) {
			Jeux.click(home, buttons[i]);
			// Jeux.opened takes the started intent off Robolectric's queue, so each check sees
			// only the click just made.
			assertEquals(screens[i].getName(), Jeux.opened(home));
		}
		// Both values change while the screen exists, and the lifecycle walk through restart then
		// checks that they are shown on return: 9 tickets and avatar 4.
		Jeux.preference("perso", 4);
		Jeux.preference("billet", 9);
		controller.pause().stop().restart().start().resume();
		assertEquals("9", Jeux.text(home, R.id.nombre_billet));
		assertEquals(R.drawable.perso4, shadowOf(home.findViewById(R.id.bouton_avatar).getBackground()).getCreatedFromResId());
		// Once an avatar is stored, play skips the avatar choice and opens Choix.
		Jeux.click(home, R.id.bouton_jouer);
		assertEquals(Choix.class.getName(), Jeux.opened(home));
	}

	@Test
	public void classementSignsInWhenSignedOutAndSubmitsTheNineCounters() {
		// Only created, not yet started: the ranking button still reads Connexion. After start and
		// resume it reads Classement and the menu has two items.
		ActivityController<Accueil> controller = Robolectric.buildActivity(Accueil.class).create();
		Accueil home = controller.get();
		assertEquals("Connexion", Jeux.text(home, R.id.bouton_classement));
		controller.start().resume().visible();
		assertEquals("Classement", Jeux.text(home, R.id.bouton_classement));
		assertEquals(2, shadowOf(home).getOptionsMenu().size());
		Jeux.click(home, R.id.bouton_classement);
		assertEquals(Classement.class.getName(), Jeux.opened(home));
		shadowOf(home).clickMenuItem(R.id.trophee);
		assertEquals(GamesClient.ACTION_SHOW_ACHIEVEMENTS, Jeux.nextScreen(home).getAction());
		// After deconnexion the client reports it is disconnected. The menu only shrinks to zero
		// items once it is invalidated and the main looper has run.
		shadowOf(home).clickMenuItem(R.id.deconnexion);
		assertFalse(home.mGamesClient.isConnected());
		home.invalidateOptionsMenu();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(0, shadowOf(home).getOptionsMenu().size());
		// With the menu empty, the trophy item starts nothing.
		shadowOf(home).clickMenuItem(R.id.trophee);
		assertNull(Jeux.nextScreen(home));
		// keys[i] is submitted to the board named boards[i], so both arrays must stay in the same
		// order.
		String[] keys = {"niveau", "ennemistues", "coeursramasses", "piecesramassees", "ballesutilisees", "boucliersramassees", "sabliersramassees", "boitesramasees", "partiesterminees"};
		String[] boards = {"NIVEAUX", "KILL", "COEURS", "PIECES", "BALLES", "BOUCLIERS", "SABLIERS", "BOITES", "PARTIES"};
		// Storing i + 1 gives each board a distinct score, for example sabliersramassees stores 7
		// and is expected on SABLIERS.
		for (int i = 0; i < keys.length; i++)
			Jeux.preference(keys[i], i + 1);
		// While signed out, the click reconnects instead of opening Classement, and it submits the
		// counters.
		Jeux.click(home, R.id.bouton_classement);
		assertTrue(home.mGamesClient.isConnected());
		assertNull(Jeux.nextScreen(home));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(2, shadowOf(home).getOptionsMenu().size());
		// Each leaderboard intent carries the submitted score in EXTRA_SCORE. The default of -1
		// shows up if no score was sent.
		for (int i = 0; i < boards.length; i++)
			assertEquals(i + 1, home.mGamesClient.getLeaderboardIntent("LEADERBOARD_ID_" + boards[i]).getLongExtra(GamesClient.EXTRA_SCORE, -1));
	}
}
