/*
 * Checks the avatar picker. Each of the twelve avatar buttons opens a dialog showing that avatar,
 * and cancelling stores nothing and opens nothing. Confirming stores the avatar's number, opens
 * level choice and finishes the picker.
 */
package com.calvazo.godofhonor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ChoixPersoTest {
	@Test
	public void eachAvatarIsShownAndOnlyOkStoresItAndOpensChoix() {
		ChoixPerso screen = Jeux.start(ChoixPerso.class);
		for (int i = 1; i <= 12; i++) {
			// Ids are resolved by name, perso1 to perso12, for both the button and the drawable.
			Jeux.click(screen, screen.getResources().getIdentifier("perso" + i, "id", screen.getPackageName()));
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			Bitmap shown = ((BitmapDrawable) ((ImageView) shadowOf(dialog).getView()).getDrawable()).getBitmap();
			Bitmap avatar = BitmapFactory.decodeResource(screen.getResources(), screen.getResources().getIdentifier("perso" + i, "drawable", screen.getPackageName()));
			// Compares the centre pixel of the dialog's image with the decoded drawable, as a
			// check that the matching picture is shown.
			assertEquals(avatar.getPixel(avatar.getWidth() / 2, avatar.getHeight() / 2), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
			Jeux.answer(dialog, AlertDialog.BUTTON_NEGATIVE);
			// perso still reads Jeux's default of 0, so a negative answer stored nothing.
			assertEquals(0, Jeux.preference("perso"));
			assertNull(Jeux.nextScreen(screen));
		}
		// Confirming on the seventh avatar stores 7.
		Jeux.click(screen, R.id.perso7);
		Jeux.answer(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(7, Jeux.preference("perso"));
		assertEquals(Choix.class.getName(), Jeux.opened(screen));
		assertTrue(screen.isFinishing());
	}
}
