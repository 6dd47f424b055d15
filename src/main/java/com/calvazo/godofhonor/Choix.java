/*
 * Shows the level-selection grid and lets the player start any level up to the highest one
 * unlocked. It reads the stored "niveau" value from the default shared preferences into a field.
 * Buttons 1 to 10 get a violet background and their number once that value is high enough. Each
 * click listener checks the same threshold again, starts the matching level activity and finishes
 * this screen. Button 0 needs no unlock, and a banner ad is loaded into the pub container.
 */
package com.calvazo.godofhonor;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Choix extends Activity {
	
	/**
	 * Highest level reached, as read from preferences in onCreate. It is a field so the click
	 * listeners can compare against it when a button is tapped.
	 */
	int level = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.niveaux);		
		
		// creer l'unité de bannière
		AdView adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdSize(AdSize.BANNER);
		// ajouter l'unité de bannière au conteneur
		LinearLayout layout = (LinearLayout)findViewById(R.id.pub);
		// The banner is placed in the pub container before its request is sent, so the ad shows
		// there once it loads.
		layout.addView(adView);
		// commencer à charger la publicité
		AdRequest adRequest = new AdRequest.Builder()
       .build();
		adView.loadAd(adRequest);
		
		// recupere le niveau max
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		// A missing key gives 0, so a fresh install unlocks only button 0. For example, a stored 3
		// unlocks buttons 1 to 3 and leaves 4 to 10 locked.
		level = settings.getInt("niveau", 0);

		// definir les boutons
		Button lvl0 = (Button) findViewById(R.id.lvl0);
		Button lvl1 = (Button) findViewById(R.id.lvl1);
		Button lvl2 = (Button) findViewById(R.id.lvl2);
		Button lvl3 = (Button) findViewById(R.id.lvl3);
		Button lvl4 = (Button) findViewById(R.id.lvl4);
		Button lvl5 = (Button) findViewById(R.id.lvl5);
		Button lvl6 = (Button) findViewById(R.id.lvl6);
		Button lvl7 = (Button) findViewById(R.id.lvl7);
		Button lvl8 = (Button) findViewById(R.id.lvl8);
		Button lvl9 = (Button) findViewById(R.id.lvl9);
		Button lvl10 = (Button) findViewById(R.id.lvl10);
		
		// Button n is unlocked when level > n-1, that is level >= n. Locked buttons keep the
		// background and text set in the layout.
		if(level>0) {
			lvl1.setBackgroundResource(R.drawable.caseviolet);
			lvl1.setText("1");
		}

		if(level>1){
			lvl2.setBackgroundResource(R.drawable.caseviolet);
			lvl2.setText("2");
		}

		if(level>2){
			lvl3.setBackgroundResource(R.drawable.caseviolet);
			lvl3.setText("3");
		}

		if(level>3){
			lvl4.setBackgroundResource(R.drawable.caseviolet);
			lvl4.setText("4");			
		}

		if(level>4){
			lvl5.setBackgroundResource(R.drawable.caseviolet);
			lvl5.setText("5");
		}

		if(level>5){
			lvl6.setBackgroundResource(R.drawable.caseviolet);
			lvl6.setText("6");
		}

		if(level>6){
			lvl7.setBackgroundResource(R.drawable.caseviolet);
			lvl7.setText("7");
		}

		if(level>7){
			lvl8.setBackgroundResource(R.drawable.caseviolet);
			lvl8.setText("8");
		}

		if(level>8){
			lvl9.setBackgroundResource(R.drawable.caseviolet);
			lvl9.setText("9");
		}

		if(level>9){
			lvl10.setBackgroundResource(R.drawable.caseviolet);
			lvl10.setText("10");
		}

		
		// The first level is always open. finish() removes this screen from the back stack, so
		// Back from the level does not return here.
		lvl0.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent i = new Intent(Choix.this, NiveauA.class);
				startActivity(i);
				finish();
							}
		});

		lvl1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {	
				// Uses the same threshold as the styling above, so a tap on a locked button does
				// nothing. With level 1, this starts NiveauB.
				if (level>0){
					Intent i = new Intent(Choix.this, NiveauB.class);
					startActivity(i);
					finish();
				}
			}
		});

		lvl2.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (level>1){
					Intent i = new Intent(Choix.this, NiveauC.class);
					startActivity(i);
					finish();		
				}
			}
		});

		lvl3.setOnClickListener(new View.OnClickListener() {	

			public void onClick(View v) {		
				if (level>2){	
					Intent i = new Intent(Choix.this, NiveauD.class);
					startActivity(i);
					finish();	
				}
			}
		});

		lvl4.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (level>3){
					Intent i = new Intent(Choix.this, NiveauE.class);
					startActivity(i);
					finish();
				}
			}
		});

		lvl5.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (level>4){
					Intent i = new Intent(Choix.this, NiveauF.class);
					startActivity(i);
					finish();
				}	
			}
		});

		lvl6.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (level>5){
					Intent i = new Intent(Choix.this, NiveauG.class);
					startActivity(i);
					finish();
				}	
			}
		});

		lvl7.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (level>6) {
					Intent i = new Intent(Choix.this, NiveauH.class);
					startActivity(i);
					finish();
				}
			}
		});

		lvl8.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if(level>7){
					Intent i = new Intent(Choix.this, NiveauI.class);
					startActivity(i);
					finish();				
				}			
			}
		});

		lvl9.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if(level>8){
					Intent i = new Intent(Choix.this, NiveauJ.class);
					startActivity(i);
					finish();
				}				
			}
		});

		lvl10.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Needs level 10 or more. Any larger stored value unlocks everything, exactly as
				// 10 does.
				if(level>9) {
					Intent i = new Intent(Choix.this, NiveauK.class);
					startActivity(i);
					finish();
				}
			}
		});
	}

}
