/*
 * Runs the upgrade shop. onCreate reads the ticket balance and five upgrade levels from the
 * default SharedPreferences. It shows each level as a bar image, works out the price of the next
 * level into the prix_ fields, and wires five buttons that each open a price dialog. Confirming a
 * purchase writes the reduced balance and the raised level back to the same preferences, then
 * restarts the activity so a fresh onCreate redraws everything from storage. Separately, onStart
 * connects the games client, and a successful sign-in calls online(), which rereads the levels to
 * unlock achievements.
 */
package com.calvazo.godofhonor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.GamesClient;
import com.google.example.games.basegameutils.BaseGameActivity;

/**
 * Extends BaseGameActivity, which declares the onSignInSucceeded and onSignInFailed callbacks
 * overridden below and provides the mHelper used in onCreate.
 */
public class Ameliorations extends  BaseGameActivity {

	/**
	 * Taken from mHelper in onCreate and connected in onStart, which the activity lifecycle runs
	 * afterwards. online() uses it to unlock achievements.
	 */
	GamesClient mGamesClient;

	/**
	 * Cost of the next level of each upgrade, set once in onCreate from the stored level: level 0
	 * costs 1, level 1 costs 5, level 2 costs 15 and level 3 costs 50. At level 4 no branch
	 * assigns it, so it keeps its initial 0.
	 */
	int  prix_vitesse=0;
	int  prix_vies=0;
	int  prix_vitesseballe=0;
	int  prix_balledebut=0;
	int  prix_immunite=0;
	String  a1="";
	String  a2="";
	
	/**
	 * Points at the activity itself. Inside the anonymous click and dialog listeners, this means
	 * the listener, so those listeners use this field to build dialogs, views and preference
	 * lookups.
	 */
	Context context = this;

	protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mGamesClient = mHelper.getGamesClient();
	setContentView(R.layout.ameliorations);

	 // Builds a banner ad in code and adds it to the pub layout. loadAd only starts the request,
	 // and the banner stays empty until an ad arrives.
	 AdView adView = new AdView(this);

	    adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	    adView.setAdSize(AdSize.BANNER);

	    LinearLayout zonepub = (LinearLayout)findViewById(R.id.pub);
	    zonepub.addView(adView);
	    AdRequest adRequest = new AdRequest.Builder().build();

	    adView.loadAd(adRequest);
	
	
	// Each bar is a TextView whose background image shows the level, from xp0 for level 0 up to
	// xp4 for the maximum.
	TextView nombre_billet = (TextView)findViewById(R.id.nombre_billet);
	TextView barre_vitesse = (TextView)findViewById(R.id.barre_vitesse);
	TextView barre_vies = (TextView)findViewById(R.id.barre_vies);
	TextView barre_vitesseballes = (TextView)findViewById(R.id.barre_vitesseballes);
	TextView barre_nombreballes = (TextView)findViewById(R.id.barre_nombreballes);
	TextView barre_dureebouclier = (TextView)findViewById(R.id.barre_dureebouclier);
	
	// Each plus button opens the purchase dialog for its upgrade. The level tests below hide and
	// disable a button once its upgrade reaches level 4.
	final Button vitesseplus = (Button)findViewById(R.id.vitesseplus);
	final Button viesplus = (Button)findViewById(R.id.viesplus);
	final Button vitesseballesplus = (Button)findViewById(R.id.vitesseballesplus);
	final Button nombreballesplus = (Button)findViewById(R.id.nombreballesplus);
	final Button dureebouclierplus = (Button)findViewById(R.id.dureebouclierplus);
    
    // Must come after setContentView, because afficher_perso looks up a view in this layout.
    afficher_perso();
    
	   final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

	    // The balance is read once, here. The dialogs compare prices against this snapshot, while
	    // the confirm handlers reread the stored balance before subtracting from it.
	    final int billet =  preferences.getInt("billet", 0);
	    nombre_billet.setText(billet + "");
	    
	    
	    
	    // Speed is stored as a float that starts at 2 and rises by 0.5 per purchase, so the values
	    // 2, 2.5, 3, 3.5 and 4 are levels 0 to 4. These values are exact in binary floating point,
	    // so the == tests below match them. The other four upgrades are plain integer counters
	    // from 0 to 4.
	    final float vitesse =  preferences.getFloat("vitesse", 2);
	    final int vies =  preferences.getInt("vies", 0);
	    final int vitesseballe =  preferences.getInt("vitesseballe", 0);
	    final int balledebut =  preferences.getInt("balledebut", 0);
	    final int immunite =  preferences.getInt("immunite", 0);
	    
	    // Each group of five tests maps one stored level to its bar image and next price. For
	    // example, vies == 2 shows xp2 and sets prix_vies to 15. A stored value outside the five
	    // expected ones matches no test, leaving the layout's background and a price of 0.
	    if(vitesse == 2){
	    	barre_vitesse.setBackgroundResource(R.drawable.xp0); 
	    	prix_vitesse = 1;
	    	}
	    if(vitesse == 2.5){
	    	barre_vitesse.setBackgroundResource(R.drawable.xp1); 
	    	prix_vitesse = 5;
	    	}
	    if(vitesse == 3){
	    	barre_vitesse.setBackgroundResource(R.drawable.xp2); 
	    	prix_vitesse = 15;
	    	}
	    if(vitesse == 3.5){
	    	barre_vitesse.setBackgroundResource(R.drawable.xp3); 
	    	prix_vitesse = 50;
	    	}
	    // At the maximum level no price is set, and the button gets a transparent background and
	    // is disabled. The click handler also checks vitesse < 4 before opening its dialog.
	    if(vitesse == 4){
	    	vitesseplus.setBackgroundResource(R.drawable.transparent); 
	    	vitesseplus.setEnabled(false);
	    	barre_vitesse.setBackgroundResource(R.drawable.xp4); 
	    	}
	    if(vies == 0){
	    	barre_vies.setBackgroundResource(R.drawable.xp0); 
	    	prix_vies = 1;
	    	}
	    if(vies == 1){
	    	barre_vies.setBackgroundResource(R.drawable.xp1); 
	    	prix_vies = 5;
	    	}
	    if(vies == 2){
	    	barre_vies.setBackgroundResource(R.drawable.xp2); 
	    	prix_vies = 15;
	    	}
	    if(vies == 3){
	    	barre_vies.setBackgroundResource(R.drawable.xp3); 
	    	prix_vies = 50;
	    	}
	    if(vies == 4){
	    	viesplus.setBackgroundResource(R.drawable.transparent); 
	    	viesplus.setEnabled(false);
	    	barre_vies.setBackgroundResource(R.drawable.xp4); 
	    	}    
	    if(vitesseballe == 0){
	    	barre_vitesseballes.setBackgroundResource(R.drawable.xp0); 
	    	prix_vitesseballe = 1;
	    	}
	    if(vitesseballe == 1){
	    	barre_vitesseballes.setBackgroundResource(R.drawable.xp1); 
	    	prix_vitesseballe = 5;
	    	}
	    if(vitesseballe == 2){
	    	barre_vitesseballes.setBackgroundResource(R.drawable.xp2); 
	    	prix_vitesseballe = 15;
	    	}
	    if(vitesseballe == 3){
	    	barre_vitesseballes.setBackgroundResource(R.drawable.xp3); 
	    	prix_vitesseballe = 50;
	    	}
	    if(vitesseballe == 4){
	    	vitesseballesplus.setBackgroundResource(R.drawable.transparent); 
	    	vitesseballesplus.setEnabled(false);
	    	barre_vitesseballes.setBackgroundResource(R.drawable.xp4); 
	    	}
	    if(balledebut == 0){
	    	barre_nombreballes.setBackgroundResource(R.drawable.xp0); 
	    	prix_balledebut = 1;
	    	}
	    if(balledebut == 1){
	    	barre_nombreballes.setBackgroundResource(R.drawable.xp1); 
	    	prix_balledebut = 5;
	    	}
	    if(balledebut == 2){
	    	barre_nombreballes.setBackgroundResource(R.drawable.xp2); 
	    	prix_balledebut = 15;
	    	}
	    if(balledebut == 3){
	    	barre_nombreballes.setBackgroundResource(R.drawable.xp3); 
	    	prix_balledebut = 50;
	    	}
	    if(balledebut == 4){
	    	nombreballesplus.setBackgroundResource(R.drawable.transparent); 
	    	nombreballesplus.setEnabled(false);
	    	barre_nombreballes.setBackgroundResource(R.drawable.xp4); 
	    	}    
	    if(immunite == 0){
	    	barre_dureebouclier.setBackgroundResource(R.drawable.xp0); 
	    	prix_immunite = 1;
	    	}
	    if(immunite == 1){
	    	barre_dureebouclier.setBackgroundResource(R.drawable.xp1); 
	    	prix_immunite = 5;
	    	}
	    if(immunite == 2){
	    	barre_dureebouclier.setBackgroundResource(R.drawable.xp2); 
	    	prix_immunite = 15;
	    	}
	    if(immunite == 3){
	    	barre_dureebouclier.setBackgroundResource(R.drawable.xp3); 
	    	prix_immunite = 50;
	    	}
	    if(immunite == 4){
	    	dureebouclierplus.setBackgroundResource(R.drawable.transparent); 
	    	dureebouclierplus.setEnabled(false);
	    	barre_dureebouclier.setBackgroundResource(R.drawable.xp4); 
	    	}
	    
	    // All five buttons follow the same flow: show the price with a ticket image, offer OK only
	    // when the snapshot balance covers it, and on OK spend the tickets and raise the level.
	    vitesseplus.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		// vitesse was captured in onCreate. Every purchase restarts the activity, so
        		// within one instance of this screen the captured value matches the stored level.
        		if(vitesse < 4){
        			String prix =  prix_vitesse + "";
        			AlertDialog.Builder boite = new AlertDialog.Builder(context)
        	        .setMessage(prix);
        			// On each click the ticket image is decoded from resources and scaled to the
        			// largeur_billet by hauteur_billet dimensions. getDimension returns pixels as
        			// a float, and the int cast truncates them to whole pixels.
        			final ImageView image = new ImageView(context); 
        			Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.billetcentre);
        			int hauteur = (int)getResources().getDimension(R.dimen.hauteur_billet);
        			int largeur = (int)getResources().getDimension(R.dimen.largeur_billet);
        			 bmp = Bitmap.createScaledBitmap(bmp, largeur, hauteur, true);
        			   image.setImageBitmap(bmp);
        			boite.setView(image);
        			// When tickets are short, no positive button is added, so the dialog offers
        			// only Cancel. Example: a balance of 4 against a price of 5 shows Cancel only,
        			// while a balance of 5 allows the purchase and leaves 0.
        			if(prix_vitesse <= billet){
        			boite.setPositiveButton(android.R.string.ok,
        					new DialogInterface.OnClickListener() {
        						public void onClick(DialogInterface dialog,
        								int which) {
		        					


		        					// Rereads the stored balance rather than the captured one,
		        					// subtracts the price and raises speed by 0.5. Both keys go
		        					// through one editor, so a single commit writes the new
		        					// balance and level together.
		        					SharedPreferences preferences = PreferenceManager
		        							.getDefaultSharedPreferences(context);
		        					SharedPreferences.Editor editor = preferences.edit();

		        					 int billet =  preferences.getInt("billet", 0);
		        					 billet = billet - prix_vitesse;
		        					 editor.putInt("billet", billet);

		        					 float vitesse =  preferences.getFloat("vitesse", 2);
		        					 vitesse = vitesse + 0.5f;
		        					 editor.putFloat("vitesse", vitesse);
		        					 editor.commit();
		        					 // Starts a new instance of this activity and finishes the
		        					 // current one. The new onCreate then redraws the bars, prices
		        					 // and balance from the updated preferences.
		        					 Intent intent = new Intent(Ameliorations.this, Ameliorations.class);
		        					 startActivity(intent);
		        					 finish();
        						}
        					});}
        			// Cancel has an empty handler, so it only closes the dialog and writes
        			// nothing.
        			boite.setNegativeButton(android.R.string.cancel,
        					new DialogInterface.OnClickListener() {
        						public void onClick(DialogInterface dialog,
        								int which) {
        						}
        					});

        			final AlertDialog alert = boite.create();
        			alert.show();
        			// The message view is looked up after show(), when the dialog's views exist,
        			// so the price text can be centered above the ticket image.
        			final TextView message = (TextView) alert
        					.findViewById(android.R.id.message);
        			message.setGravity(Gravity.CENTER);
        		}
        	}
        });
	    
	    // Same flow as the speed button, applied to the vies counter, which rises by 1 per
	    // purchase.
	    viesplus.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		if(vies < 4){
        			String prix =  prix_vies + "";
        			AlertDialog.Builder boite = new AlertDialog.Builder(context)
        	        .setMessage(prix);
        			final ImageView image = new ImageView(context); 
        			Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.billetcentre);
        			int hauteur = (int)getResources().getDimension(R.dimen.hauteur_billet);
        			int largeur = (int)getResources().getDimension(R.dimen.largeur_billet);
        			 bmp = Bitmap.createScaledBitmap(bmp, largeur, hauteur, true);
        			   image.setImageBitmap(bmp);
        			boite.setView(image);
        			if(prix_vies <= billet){
	        		boite.setPositiveButton(android.R.string.ok,
	        				new DialogInterface.OnClickListener() {
	        					public void onClick(DialogInterface dialog,
	        							int which) {
					        					


					        					SharedPreferences preferences = PreferenceManager
					        							.getDefaultSharedPreferences(context);
					        					SharedPreferences.Editor editor = preferences.edit();

					        					 int billet =  preferences.getInt("billet", 0);
					        					 billet = billet - prix_vies;
					        					 editor.putInt("billet", billet);

					        					 // Example: at level 3 with 60 tickets the price is
					        					 // 50, so the commit stores 10 tickets and vies 4,
					        					 // and the restarted screen disables this button.
					        					 int vie =  preferences.getInt("vies", 0);
					        					 vie = vie+1;
					        					 editor.putInt("vies", vie);
					        					 editor.commit();
	        					 Intent intent = new Intent(Ameliorations.this, Ameliorations.class);
	        					 startActivity(intent);
	        					 finish();
        						}
        					});}
        			boite.setNegativeButton(android.R.string.cancel,
        					new DialogInterface.OnClickListener() {
        						public void onClick(DialogInterface dialog,
        								int which) {
        						}
        					});

        			final AlertDialog alert = boite.create();
        			alert.show();
        			final TextView message = (TextView) alert
        					.findViewById(android.R.id.message);
        			message.setGravity(Gravity.CENTER);
        		}
        	}
        });
	    
	    // Same flow, applied to the vitesseballe counter.
	    vitesseballesplus.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		if(vitesseballe < 4){
        			String prix =  prix_vitesseballe + "";
        			AlertDialog.Builder boite = new AlertDialog.Builder(context)
        	        .setMessage(prix);
        			final ImageView image = new ImageView(context); 
        			Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.billetcentre);
        			int hauteur = (int)getResources().getDimension(R.dimen.hauteur_billet);
        			int largeur = (int)getResources().getDimension(R.dimen.largeur_billet);
        			 bmp = Bitmap.createScaledBitmap(bmp, largeur, hauteur, true);
        			   image.setImageBitmap(bmp);
        			boite.setView(image);
        			if(prix_vitesseballe <= billet){
        			boite.setPositiveButton(android.R.string.ok,
        					new DialogInterface.OnClickListener() {
        						public void onClick(DialogInterface dialog,
        								int which) {
	        	        					


	        	        					SharedPreferences preferences = PreferenceManager
	        	        							.getDefaultSharedPreferences(context);
	        	        					SharedPreferences.Editor editor = preferences.edit();

	        	        					 int billet =  preferences.getInt("billet", 0);
	        	        					 billet = billet - prix_vitesseballe;
	        	        					 editor.putInt("billet", billet);

	        	        					 // Example: at level 1 with 5 tickets the price is 5,
	        	        					 // so the commit stores 0 tickets and level 2, whose
	        	        					 // next price is 15.
	        	        					 int vitesseballe =  preferences.getInt("vitesseballe", 0);
	        	        					 vitesseballe = vitesseballe+1;
	        	        					 editor.putInt("vitesseballe", vitesseballe);
	        	        					 editor.commit();

	        					 Intent intent = new Intent(Ameliorations.this, Ameliorations.class);
	        					 startActivity(intent);
	        					 finish();
	        						}
        					});}
        			boite.setNegativeButton(android.R.string.cancel,
        					new DialogInterface.OnClickListener() {
        						public void onClick(DialogInterface dialog,
        								int which) {
        						}
        					});

        			final AlertDialog alert = boite.create();
        			alert.show();
        			final TextView message = (TextView) alert
        					.findViewById(android.R.id.message);
        			message.setGravity(Gravity.CENTER);
        		}
        	}
        });
	    
	    // Same flow, applied to the balledebut counter.
	    nombreballesplus.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		if(balledebut < 4){
        			String prix =  prix_balledebut + "";
        			AlertDialog.Builder boite = new AlertDialog.Builder(context)
        	        .setMessage(prix);
        			final ImageView image = new ImageView(context); 
        			Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.billetcentre);
        			int hauteur = (int)getResources().getDimension(R.dimen.hauteur_billet);
        			int largeur = (int)getResources().getDimension(R.dimen.largeur_billet);
        			 bmp = Bitmap.createScaledBitmap(bmp, largeur, hauteur, true);
        			   image.setImageBitmap(bmp);
        			boite.setView(image);
        			if(prix_balledebut <= billet){
        			boite.setPositiveButton(android.R.string.ok,
        					new DialogInterface.OnClickListener() {
        						public void onClick(DialogInterface dialog,
        								int which) {
	        	        					


	        	        					SharedPreferences preferences = PreferenceManager
	        	        							.getDefaultSharedPreferences(context);
	        	        					SharedPreferences.Editor editor = preferences.edit();

	        	        					 int billet =  preferences.getInt("billet", 0);
	        	        					 billet = billet - prix_balledebut;
	        	        					 editor.putInt("billet", billet);

	        	        					 // Example: with 20 tickets at level 2 the price is
	        	        					 // 15, so the commit stores 5 tickets and level 3,
	        	        					 // whose next price of 50 is then out of reach.
	        	        					 int balledebut =  preferences.getInt("balledebut", 0);
	        	        					 balledebut = balledebut+1;
	        	        					 editor.putInt("balledebut", balledebut);
	        	        					 editor.commit();

	        					 Intent intent = new Intent(Ameliorations.this, Ameliorations.class);
	        					 startActivity(intent);
	        					 finish();
        	        				}
        					});}
        			boite.setNegativeButton(android.R.string.cancel,
        					new DialogInterface.OnClickListener() {
        						public void onClick(DialogInterface dialog,
        								int which) {
        						}
        					});

        			final AlertDialog alert = boite.create();
        			alert.show();
        			final TextView message = (TextView) alert
        					.findViewById(android.R.id.message);
        			message.setGravity(Gravity.CENTER);
        		}
        	}
        });
	    
	    // Same flow, applied to the immunite counter.
	    dureebouclierplus.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		if(immunite < 4){
        			String prix =  prix_immunite + "";
        			AlertDialog.Builder boite = new AlertDialog.Builder(context)
        	        .setMessage(prix);
        			final ImageView image = new ImageView(context); 
        			Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.billetcentre);
        			int hauteur = (int)getResources().getDimension(R.dimen.hauteur_billet);
        			int largeur = (int)getResources().getDimension(R.dimen.largeur_billet);
        			 bmp = Bitmap.createScaledBitmap(bmp, largeur, hauteur, true);
        			   image.setImageBitmap(bmp);
        			boite.setView(image);
        			if(prix_immunite <= billet){
        			boite.setPositiveButton(android.R.string.ok,
        					new DialogInterface.OnClickListener() {
        						public void onClick(DialogInterface dialog,
        								int which) {
	        	        	        					


	        	        	        					SharedPreferences preferences = PreferenceManager
	        	        	        							.getDefaultSharedPreferences(context);
	        	        	        					SharedPreferences.Editor editor = preferences.edit();

	        	        	        					 int billet =  preferences.getInt("billet", 0);
	        	        	        					 billet = billet - prix_immunite;
	        	        	        					 editor.putInt("billet", billet);

	        	        	        					 // Example: at level 0 the price is 1, so one ticket
	        	        	        					 // is spent and the level becomes 1, with the next
	        	        	        					 // level priced at 5.
	        	        	        					 int immunite =  preferences.getInt("immunite", 0);
	        	        	        					 immunite = immunite + 1;
	        	        	        					 editor.putInt("immunite", immunite);
	        	        	        					 editor.commit();

	        	        					 Intent intent = new Intent(Ameliorations.this, Ameliorations.class);
	        	        					 startActivity(intent);
	        						finish();
	        				}
        					});}
        			boite.setNegativeButton(android.R.string.cancel,
        					new DialogInterface.OnClickListener() {
        						public void onClick(DialogInterface dialog,
        								int which) {
        						}
        					});

        			final AlertDialog alert = boite.create();
        			alert.show();
        			final TextView message = (TextView) alert
        					.findViewById(android.R.id.message);
        			message.setGravity(Gravity.CENTER);
        		}
        	}
        });


	    
	    
   
    
    

}

/**
 * Sets the avatar view's background from the stored perso index: 0 gives a transparent background,
 * and 1 to 12 select perso1 to perso12. Any other value matches no test and leaves the layout's
 * background in place.
 */
public void afficher_perso(){
	 final TextView bouton_avatar = (TextView)findViewById(R.id.bouton_avatar);
	 SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
	 final int perso =  preferences.getInt("perso", 0);

    	if (perso == 0) {bouton_avatar.setBackgroundResource(R.drawable.transparent);}
    	if (perso == 1) {
    		bouton_avatar.setBackgroundResource(R.drawable.perso1);}
    	if (perso == 2) {
    		bouton_avatar.setBackgroundResource(R.drawable.perso2);}
    	if (perso == 3) {
    		bouton_avatar.setBackgroundResource(R.drawable.perso3);}
    	if (perso == 4) {
    		bouton_avatar.setBackgroundResource(R.drawable.perso4);}
    	if (perso == 5) {
    		bouton_avatar.setBackgroundResource(R.drawable.perso5);}
    	if (perso == 6) {
    		bouton_avatar.setBackgroundResource(R.drawable.perso6);}
    	if (perso == 7) {
    		bouton_avatar.setBackgroundResource(R.drawable.perso7);}
    	if (perso == 8) {
    		bouton_avatar.setBackgroundResource(R.drawable.perso8);}
    	if (perso == 9) {
    		bouton_avatar.setBackgroundResource(R.drawable.perso9);}
    	if (perso == 10) {
    		bouton_avatar.setBackgroundResource(R.drawable.perso10);}
    	if (perso == 11) {
    		bouton_avatar.setBackgroundResource(R.drawable.perso11);}
    	if (perso == 12) {
    		bouton_avatar.setBackgroundResource(R.drawable.perso12);}
}
/**
 * Rereads the five levels from preferences instead of using the onCreate copies. Speed counts as
 * maxed at exactly 4, the value that four purchases of 0.5 from the default of 2 reach.
 */
public void online() {

	SharedPreferences preferences = PreferenceManager
			.getDefaultSharedPreferences(this);

	final float vitesse =  preferences.getFloat("vitesse", 2);
    final int vies =  preferences.getInt("vies", 0);
    final int vitesseballe =  preferences.getInt("vitesseballe", 0);
    final int balledebut =  preferences.getInt("balledebut", 0);
    final int immunite =  preferences.getInt("immunite", 0);

	// one upgrade at its maximum level, then all of them
	if(vitesse == 4 || vies == 4 || vitesseballe == 4 ||balledebut == 4 ||immunite == 4 )
	{
		mGamesClient.unlockAchievement("CgkIorOspMoKEAIQBA");
	}
	// This needs all five upgrades at 4, so whenever it passes, the condition above has also
	// passed and both unlocks are requested.
	if(vitesse == 4 && vies == 4 && vitesseballe == 4 && balledebut == 4 && immunite == 4 )
	{
		mGamesClient.unlockAchievement("CgkIorOspMoKEAIQBQ");
	}
		
}

@Override
public void onSignInFailed() {
	
}

@Override
public void onSignInSucceeded() {
	// online() has no other caller, so the achievement check runs only when sign-in completes.
	online() ;
	
}
@Override
protected void onStart() {
    super.onStart();
    // Connects the games client obtained in onCreate, each time the activity starts.
    mGamesClient.connect();
}

}
