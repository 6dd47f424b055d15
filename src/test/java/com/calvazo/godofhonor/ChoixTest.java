/*
 * Checks the level chooser. Buttons lvl0 to lvl10 open NiveauA to NiveauK. Buttons up to the
 * stored niveau show their number on the violet background. The next button reads Bloqué and
 * starts nothing.
 */
package com.calvazo.godofhonor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChoixTest {
	/**
	 * Index n holds the class that button lvl n must open; GagneTest uses this array too.
	 */
	static final Class<?>[] LEVELS = {NiveauA.class, NiveauB.class, NiveauC.class, NiveauD.class, NiveauE.class, NiveauF.class,
			NiveauG.class, NiveauH.class, NiveauI.class, NiveauJ.class, NiveauK.class};

	/**
	 * Resolves lvl followed by n as a view id by name.
	 */
	static int button(Choix screen, int n) {
		return screen.getResources().getIdentifier("lvl" + n, "id", screen.getPackageName());
	}

	@Test
	public void levelsUpToTheStoredOneOpenAndTheNextStaysLocked() {
		// A stored niveau of 3 unlocks lvl0 to lvl3 and leaves lvl4 locked.
		Jeux.preference("niveau", 3);
		Choix screen = Jeux.start(Choix.class);
		assertEquals("Bloqué", Jeux.text(screen, R.id.lvl4));
		assertNotEquals(R.drawable.caseviolet, shadowOf(screen.findViewById(R.id.lvl4).getBackground()).getCreatedFromResId());
		Jeux.click(screen, R.id.lvl4);
		assertNull(Jeux.nextScreen(screen));
		// A locked click neither starts a screen nor finishes the chooser.
		assertFalse(screen.isFinishing());
		for (int n = 0; n <= 3; n++) {
			assertEquals("" + n, Jeux.text(screen, button(screen, n)));
			assertEquals(R.drawable.caseviolet, shadowOf(screen.findViewById(button(screen, n)).getBackground()).getCreatedFromResId());
			Jeux.click(screen, button(screen, n));
			assertEquals(LEVELS[n].getName(), Jeux.opened(screen));
		}
		// Opening any unlocked level finishes the chooser.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void everyButtonOpensItsOwnLevelOnceAllAreUnlocked() {
		// A stored niveau of 10 unlocks all eleven buttons.
		Jeux.preference("niveau", 10);
		Choix screen = Jeux.start(Choix.class);
		for (int n = 0; n <= 10; n++) {
			Jeux.click(screen, button(screen, n));
			assertEquals(LEVELS[n].getName(), Jeux.opened(screen));
		}
	}
}
