/*
 * Stores eight achievement counters, opens Objectifs and checks each line objectifN ends with
 * "count / target" and objectifNbillet shows its tickets. The last counter expects target 0 and
 * ticket 0.
 */
package com.calvazo.godofhonor;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ObjectifsTest {
	@Test
	public void eachCounterShowsItsNextTargetAndTickets() {
		String[] keys = {"ennemistues", "coeursramasses", "piecesramassees", "ballesutilisees", "boucliersramassees", "sabliersramassees", "boitesramasees", "partiesterminees"};
		// Counts, targets and tickets pair by index with keys; for example, ennemistues at 9
		// expects target 10 and 1 ticket.
		int[] counts = {9, 10, 150, 499, 1001, 4999, 5000, 50000};
		int[] targets = {10, 50, 500, 500, 2000, 5000, 50000, 0};
		int[] tickets = {1, 2, 4, 4, 6, 7, 8, 0};
		for (int i = 0; i < keys.length; i++)
			Jeux.preference(keys[i], counts[i]);
		Objectifs screen = Jeux.start(Objectifs.class);
		for (int i = 0; i < keys.length; i++) {
			// Ids are looked up by name, so objectif1 to objectif8 and their billet ids must
			// exist.
			String line = Jeux.text(screen, screen.getResources().getIdentifier("objectif" + (i + 1), "id", screen.getPackageName()));
			assertTrue(line, line.endsWith(" : " + counts[i] + " / " + targets[i]));
			assertEquals("" + tickets[i], Jeux.text(screen, screen.getResources().getIdentifier("objectif" + (i + 1) + "billet", "id", screen.getPackageName())));
		}
		assertEquals("Ennemis tués : 9 / 10", Jeux.text(screen, R.id.objectif1));
	}
}
