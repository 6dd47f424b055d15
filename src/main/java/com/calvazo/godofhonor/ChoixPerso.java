/*
 * Lets the player pick one of twelve avatars and saves the choice before moving on to level
 * selection. Each button calls validation with its own number from 1 to 12. validation decodes the
 * matching drawable, scales it to the dimension resources and shows it in a confirmation dialog.
 * OK writes the number under "perso" in the default shared preferences, opens Choix and finishes
 * this screen. Cancel only closes the dialog and saves nothing.
 */
package com.calvazo.godofhonor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class ChoixPerso extends Activity {
	
	/**
	 * Holds the activity itself. It is used inside the dialog listener, where `this` refers to the
	 * listener rather than the activity.
	 */
	Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choixperso);
		
		// creer l'unité de bannière
		AdView adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdSize(AdSize.BANNER);
		// ajouter l'unité de bannière au conteneur
		LinearLayout layout = (LinearLayout)findViewById(R.id.pub);
		layout.addView(adView);
		// commencer à charger la publicité
		AdRequest adRequest = new AdRequest.Builder()
       .build();
		adView.loadAd(adRequest);
		
		// getDimension returns pixels for the device's density, truncated to int. The size is then
		// applied with COMPLEX_UNIT_PX so it is not scaled a second time as sp.
		int taille = (int)getResources().getDimension(R.dimen.taille_choisir_avatar);
		
		TextView texte = (TextView) findViewById(R.id.texte);
		texte.setTextSize(TypedValue.COMPLEX_UNIT_PX, taille);
		texte.setTextColor(Color.WHITE);
				
		Button perso1 = (Button) findViewById(R.id.perso1);
		Button perso2 = (Button) findViewById(R.id.perso2);
		Button perso3 = (Button) findViewById(R.id.perso3);
		Button perso4 = (Button) findViewById(R.id.perso4);
		Button perso5 = (Button) findViewById(R.id.perso5);
		Button perso6 = (Button) findViewById(R.id.perso6);
		Button perso7 = (Button) findViewById(R.id.perso7);
		Button perso8 = (Button) findViewById(R.id.perso8);
		Button perso9 = (Button) findViewById(R.id.perso9);
		Button perso10 = (Button) findViewById(R.id.perso10);
		Button perso11 = (Button) findViewById(R.id.perso11);
		Button perso12 = (Button) findViewById(R.id.perso12);
		
		// Each button passes its own index. The index selects the drawable in validation and is
		// the exact value stored under "perso".
		perso1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				validation(1);
			}
		});
		
		perso2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				validation(2);
			}
		});
		
		perso3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				validation(3);
			}
		});
		
		perso4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				validation(4);
			}
		});
		
		perso5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				validation(5);
			}
		});
		
		perso6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				validation(6);
			}
		});
		
		perso7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				validation(7);
			}
		});
		
		perso8.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				validation(8);
			}
		});
		
		perso9.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				validation(9);
			}
		});
		
		perso10.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				validation(10);
			}
		});
		
		perso11.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				validation(11);
			}
		});
		
		perso12.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				validation(12);
			}
		});
		
	
	}
	
	/**
	 * Builds and shows a confirmation dialog for avatar valeur, which is expected to be 1 to 12.
	 * The value is final because the OK listener captures it and saves it later, when the player
	 * confirms.
	 */
	public void validation(final int valeur){
		
	    Bitmap bmp = null;
		// The title and message are empty, so the dialog shows only the avatar image and the two
		// buttons.
		AlertDialog.Builder boite = new AlertDialog.Builder(this)
		 .setTitle("")
		 .setMessage("");
		final ImageView image = new ImageView(this);
		
		// Only one of these independent checks can match, so exactly one drawable is decoded for 1
		// to 12.
		if(valeur==1)
			bmp = BitmapFactory.decodeResource(getResources(), R.drawable.perso1);
		if(valeur==2)
			bmp = BitmapFactory.decodeResource(getResources(), R.drawable.perso2);
		if(valeur==3)
			bmp = BitmapFactory.decodeResource(getResources(), R.drawable.perso3);
		if(valeur==4)
			bmp = BitmapFactory.decodeResource(getResources(), R.drawable.perso4);
		if(valeur==5)
			bmp = BitmapFactory.decodeResource(getResources(), R.drawable.perso5);
		if(valeur==6)
			bmp = BitmapFactory.decodeResource(getResources(), R.drawable.perso6);
		if(valeur==7)
			bmp = BitmapFactory.decodeResource(getResources(), R.drawable.perso7);
		if(valeur==8)
			bmp = BitmapFactory.decodeResource(getResources(), R.drawable.perso8);
		if(valeur==9)
			bmp = BitmapFactory.decodeResource(getResources(), R.drawable.perso9);
		if(valeur==10)
			bmp = BitmapFactory.decodeResource(getResources(), R.drawable.perso10);
		if(valeur==11)
			bmp = BitmapFactory.decodeResource(getResources(), R.drawable.perso11);
		if(valeur==12)
			bmp = BitmapFactory.decodeResource(getResources(), R.drawable.perso12);
		
		// Both values are pixel sizes from the dimension resources. Note that createScaledBitmap
		// takes width first, then height.
		int hauteur = (int) getResources().getDimension(R.dimen.hauteur_perso);
		int largeur = (int) getResources().getDimension(R.dimen.largeur_perso);
		
		// Produces a bitmap of exactly largeur by hauteur, ignoring the source aspect ratio.
		// Passing true enables filtering for smoother scaling.
		bmp = Bitmap.createScaledBitmap(bmp, largeur, hauteur, true);

		
		image.setImageBitmap(bmp);
		boite.setView(image);
		boite.setPositiveButton(android.R.string.ok,
				 new DialogInterface.OnClickListener() {
					  @Override
					  public void onClick(
					    DialogInterface dialog, int which) {				 
				
							// Uses the same default preferences store that Choix reads "niveau"
							// from.
							SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
							SharedPreferences.Editor editor = settings.edit();
							editor.putInt("perso", valeur);
							// commit() writes synchronously, so the choice is stored before Choix
							// is started.
							editor.commit();

							// Confirming goes straight to level selection, and finish() keeps this
							// picker off the back stack.
							Intent i = new Intent(ChoixPerso.this, Choix.class);
							startActivity(i);
							
							finish();
		    }})
		 .setNegativeButton(android.R.string.cancel,
		   new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {}})
		 .create()
		 .show();
		
	}

}
