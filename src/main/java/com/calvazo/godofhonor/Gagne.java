/*
 * Shown when a level ends, this screen reads the level's results from the launching intent and
 * adds them to lifetime counters in default shared preferences. It also raises the highest
 * unlocked level, credits tickets, and shows the gain with a banner ad. Each counter update goes
 * through comparaison, and any tier it reports opens a recompense dialog whose OK button adds that
 * many tickets. All edits in onCreate go through one editor committed once at the end. After Play
 * Games sign-in succeeds, online reads the committed totals and the level fields to unlock
 * achievements, and the next-level button starts the following level and closes this screen.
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

public class Gagne extends BaseGameActivity {
	
/**
 * Per-level results copied from the intent extras in onCreate; online reads the same fields later
 * to decide achievements, and nouveau is reused as scratch for each new lifetime total.
 */
int niveau, ennemis, pieces, boucliers, coeurs, balles, sabliers, boites, nouveau;
/**
 * Stays false when the intent carries no lost-life flag, which online treats as a level cleared
 * without losing a life.
 */
boolean vieperdu=false;
GamesClient mGamesClient;
/**
 * Kept so the dialog button listener in recompense can reach preferences, where this would mean
 * the listener itself.
 */
Context context = this;

//nombre de billets de la récompense d'un objectif atteint
int prix=0;

//nombre de billets gagnés pour le niveau terminé
int billetbonus=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Taken once here and reused by onStart to connect and by online to check the connection
		// and unlock achievements.
		mGamesClient = mHelper.getGamesClient();
		
		
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Every write in onCreate goes through this single editor, so nothing is saved until the
		// commit after the counter blocks.
		final SharedPreferences.Editor editor = preferences.edit();
		
		
		//recuperer les données du niveau terminé
		Bundle extras = getIntent().getExtras();
		niveau = extras.getInt("niveau");
		// Passing the field as the default keeps it false when the extra is missing.
		vieperdu = extras.getBoolean("vieperdu", vieperdu);
		ennemis= extras.getInt("ennemis");
		pieces= extras.getInt("pieces");
		boucliers= extras.getInt("boucliers");
		coeurs=extras.getInt("coeurs");
		balles=extras.getInt("balles");
		sabliers = extras.getInt("sabliers");
		boites=extras.getInt("boites");
		
	
		
		//débloquer un personnage
		int perso = preferences.getInt("perso", 0);
		// The selected character index builds the key, e.g. perso 3 marks perso3 as unlocked;
		// online needs perso1 to perso12 all true for its last achievement.
		editor.putBoolean("perso"+perso, true);
		
		
		setContentView(R.layout.gagne);
		
		
		
		// Create an ad.
	    AdView adView = new AdView(this);
	    adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	    adView.setAdSize(AdSize.BANNER);
	    
	    LinearLayout pub =(LinearLayout) findViewById(R.id.pub);
	    pub.addView(adView);
	    
	    AdRequest adRequest = new AdRequest.Builder().build();

	    // Start loading the ad in the background.
	    adView.loadAd(adRequest);
	    
	    
		final TextView nombre_billet = (TextView) findViewById (R.id.nombrebillet);
		final TextView niveautermine = (TextView) findViewById(R.id.niveau);
		
		final Button menu = (Button) findViewById(R.id.menu);
		final Button suivant = (Button) findViewById(R.id.suivant);
		
		//si je suis dans le niveau le plus haut que je connais, je stocke le prochain niveau
		int niveaumax = preferences.getInt("niveau", 0);
		
		// Only finishing the highest unlocked level raises it: stored 3 and finished 3 saves 4,
		// while replaying level 2 leaves 3.
		if (niveaumax == niveau){
			int prochainniveau = niveau +1;
			editor.putInt("niveau", prochainniveau);
		}
		
		
		//Afficher le niveau terminé
		String gagnetexte=getResources().getString(R.string.niveautermine, niveau);
		
		niveautermine.setText(gagnetexte);
		
		
		
		//Gerer le gain de billets
			if (niveau <10 && niveau >0){
				// Levels 1 to 9 pay one ticket and level 10 pays five; level 0 or any other value
				// keeps billetbonus at 0, so the screen shows + 0.
				billetbonus=1;
			}
			if (niveau == 10){
				billetbonus=5;
			}
			
			// The bonus joins the stored total in the same commit as the counters, which runs
			// during onCreate, before any reward dialog's OK handler can reread the saved value.
			int billet = preferences.getInt("billet", 0);
			billet=billet+billetbonus;
			editor.putInt("billet", billet);
			
			String billetgagne= "+ "+billetbonus;
			nombre_billet.setText(billetgagne);
			
			//enregistrer le nombre d'ennemis
			int ennemis2 = preferences.getInt("ennemistues", 0);
			// Each block follows the same pattern: old lifetime total plus this level's count, a
			// threshold check against the old total, then a dialog for any tier crossed. Example:
			// 8 stored enemies plus 5 makes 13, crossing 10, so tier 1 opens a one-ticket reward.
			nouveau=ennemis +ennemis2;
			prix = comparaison(ennemis2, nouveau);
			editor.putInt("ennemistues", nouveau);
			// Several counters can cross thresholds in the same level, which opens one dialog per
			// counter.
			if (prix != 0 ) {
				recompense(prix);
			}
			
			
			//enregistrer le nombre de pieces
			int pieces2 = preferences.getInt("piecesramassees", 0);
			nouveau=pieces + pieces2;
			editor.putInt("piecesramassees", nouveau);
			// Calling comparaison after putInt changes nothing, since it compares the local
			// values, not the stored ones.
			prix = comparaison(pieces2, nouveau);
			if (prix != 0 ) {
				recompense(prix);
			}
			
			
			//enregistrer le nombre de boucliers
			int boucliers2 = preferences.getInt("boucliersramassees", 0);
			nouveau= boucliers + boucliers2;
			editor.putInt("boucliersramassees", nouveau);
			prix = comparaison(boucliers2, nouveau);
			if (prix != 0 ) {
				recompense(prix);
			}
			
			
			//enregistrer le nombre de coeurs
			int coeurs2 = preferences.getInt("coeursramasses", 0);
			nouveau=coeurs + coeurs2;
			editor.putInt("coeursramasses", nouveau);
			prix= comparaison(coeurs2, nouveau);
			if (prix != 0 ) {
				recompense(prix);
			}
			
			
			
			
			//enregistrer le nombre de balles
			int balles2 = preferences.getInt("ballesutilisees", 0);
			nouveau=balles + balles2;
			editor.putInt("ballesutilisees", nouveau);
			prix= comparaison(balles2, nouveau);
			if (prix != 0 ) {
				recompense(prix);
			}
			

			
			//enregistrer le nombre de sabliers
			int sablier2 = preferences.getInt("sabliersramassees", 0);
			nouveau=sabliers + sablier2;
			editor.putInt("sabliersramassees", nouveau);
			prix=comparaison(sablier2, nouveau);
			if (prix != 0 ) {
				recompense(prix);
			}
			
			
			
			//enregistrer le nombre de boites ramassees
			int boites2 = preferences.getInt("boitesramasees", 0);
			// The key spelling boitesramasees must match the one Objectifs reads.
			nouveau=boites +boites2;
			editor.putInt("boitesramasees", nouveau);
			prix=comparaison(boites2, nouveau);
			if (prix != 0 ) {
				recompense(prix);
			}
			
			
			//enregistrer le nombre de partiesterminees
			int parties2 = preferences.getInt("partiesterminees", 0);
			// Each finished level adds one completed game, so this counter crosses its thresholds
			// one step at a time, e.g. 9 to 10 gives tier 1.
			nouveau=parties2 + 1;
			editor.putInt("partiesterminees", nouveau);
			prix=comparaison(parties2, nouveau);
			if (prix != 0 ) {
				recompense(prix);
			}

			
			
						
		// commit writes synchronously, so the reward dialogs and online, which reread preferences,
		// see the new totals.
		editor.commit();
		
		
		
		menu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				//retour a la derniere activité
				finish();
			}
		});
		
	
		suivant.setOnClickListener (new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Levels 0 to 9 open the next one; level 10 is the last, so it only closes.
				Intent intent = null;
				
				//on lance le niveau suivant
				if (niveau == 0 ){
		    		intent = new Intent (Gagne.this,NiveauB.class);
		    	}
		    	if (niveau == 1 ){
		    		intent = new Intent (Gagne.this,NiveauC.class);
		    	}
		    	if (niveau == 2 ){
		    		intent = new Intent (Gagne.this,NiveauD.class);
		    	}
		    	if (niveau == 3 ){
		    		intent = new Intent (Gagne.this,NiveauE.class);
		    	}
		    	if (niveau == 4 ){
		    		intent = new Intent (Gagne.this,NiveauF.class);
		    	}
		    	if (niveau == 5 ){
		    		intent = new Intent (Gagne.this,NiveauG.class);
		    	}
		    	if (niveau == 6 ){
		    		intent = new Intent (Gagne.this,NiveauH.class);
		    	}
		    	if (niveau == 7 ){
		    		intent = new Intent (Gagne.this,NiveauI.class);
		    	}
		    	if (niveau == 8 ){
		    		intent = new Intent (Gagne.this,NiveauJ.class);
		    	}
		    	if (niveau == 9 ){
		    		intent = new Intent (Gagne.this,NiveauK.class);
		    	}

				if (intent != null)
					Gagne.this.startActivity(intent);
				
				// Finishing after startActivity removes this results screen, so leaving the next
				// level does not come back here.
				finish();
				
			}
		});
	}
	
	
	
	//fonction pour faire la comparaison
	public int comparaison (int ancien_nombre, int nouveau_nombre) {
		// Thresholds 10, 50, 150, 500, 1000, 2000, 5000 and 50000 map to tiers 1 to 8, and a tier
		// is returned when old < threshold <= new. Checks run lowest first and stop at the first
		// match, so old 45 and new 160 crosses 50 and 150 but returns only 2. No crossing returns
		// 0, and the prix field set by a matching branch is overwritten by callers with the return
		// value.
		int i=0;
		
		if (ancien_nombre<10 && nouveau_nombre >= 10) {
			i=1;
			prix=1;
		}
		
		else if (ancien_nombre<50 && nouveau_nombre >= 50) {
			i=2;
			prix=2;
		}
		
		else if (ancien_nombre<150 && nouveau_nombre >= 150) {
			i=3;
			prix=3;
		}
		
		else if (ancien_nombre<500 && nouveau_nombre>= 500) {
			i=4;
			prix=4;
		}
		
		else if (ancien_nombre<1000 && nouveau_nombre >= 1000) {
			i=5;
			prix=5;
		}
		
		else if (ancien_nombre<2000 && nouveau_nombre>= 2000) {
			i=6;
			prix=6;
		}
		
		else if (ancien_nombre<5000 && nouveau_nombre >=5000) {
			i=7;
			prix=7;
		}
		
		else if (ancien_nombre<50000 && nouveau_nombre >= 50000) {
			i=8;
			prix=8;
		}
		
		return i;
		
	}
	
	
			
	/**
	 * Builds a dialog whose message is the reward string formatted with the tier, plus a scaled
	 * ticket image; tickets are added only when OK is clicked, not when the dialog opens, so
	 * closing it another way pays nothing.
	 */
	public void recompense(final int prix) {
		
		String recompense=getResources().getString(R.string.recompense,prix);
		
		AlertDialog.Builder boite = new AlertDialog.Builder(this).setMessage(recompense);
		
		//Ajouter une image
		ImageView image = new ImageView(this);
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.billetcentre);
		
		
		
		final int hauteur =(int) getResources().getDimension(R.dimen.hauteur_billet);
		final int largeur =(int) getResources().getDimension (R.dimen.largeur_billet);
		
		
		// Scaled to the dimension resources, whose float pixel values were truncated by the int
		// casts above.
		bmp = Bitmap.createScaledBitmap(bmp, largeur, hauteur, true);
		image.setImageBitmap(bmp);
		
		boite.setView(image);
		

		
		//boutton ok
		 boite.setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			 
		@Override
		public void onClick(DialogInterface dialog, int which) {
			
			// Rereads the saved count at click time so tickets from other dialogs and the level
			// bonus already committed are kept.
			final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
			final SharedPreferences.Editor editor = preferences.edit();
			
			int billet = preferences.getInt("billet", 0);
			billet = billet+ prix;
			
			editor.putInt("billet", billet);
			editor.commit();
			}
		});
		
		AlertDialog alert = boite.create();
		alert.show();
		// The message view exists only after show, so centering has to come after it.
		TextView textview = (TextView) alert.findViewById(android.R.id.message);
		textview.setGravity(Gravity.CENTER);

	}

	
	
	@Override
	protected void onStart() {
		super.onStart();
		// Connects each time the activity starts; online checks isConnected before unlocking, so
		// nothing is unlocked without a connection.
		mGamesClient.connect();
	}
	
	
	/**
	 * A failed sign-in does nothing here; the stats were already saved locally by onCreate.
	 */
	@Override
	public void onSignInFailed() {
		//pas besoin
		
	}

	@Override
	public void onSignInSucceeded() {
		online();
		
	}
	
	/**
	 * Unlocks achievements from the level data held in fields and the totals committed by
	 * onCreate, and does nothing when the client is not connected.
	 */
	public void online() {
		if (mGamesClient.isConnected()) {
			
			final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
			
			//ACHIEVMENT --------------------------------------------------------------
			if (niveau ==0){
				// Finishing level 0 unlocks the first achievement.
				mGamesClient.unlockAchievement("ACHIEVEMENT_ID_1");

			}
			
			
			
			//Combat moderne
			// onCreate already added this level's count to the stored total.
			int ennemis2 = preferences.getInt("ennemistues", 0);
			if (ennemis2 >= 100){
				mGamesClient.unlockAchievement("ACHIEVEMENT_ID_2");
				
			}
			
			
			//Pacifisme
			if (ennemis ==0 && niveau !=0 ){
				// Pacifisme and Chanceux both exclude level 0, so they need a later level finished
				// with no enemy killed or with no life lost.
				mGamesClient.unlockAchievement("ACHIEVEMENT_ID_3");
				
			}
			
			//Chanceux
			if (!vieperdu && niveau !=0){
				mGamesClient.unlockAchievement("ACHIEVEMENT_ID_4");
				
			}
			
			//Avant première
			boolean p1 = preferences.getBoolean("perso1", false);
			boolean p2 = preferences.getBoolean("perso2", false);
			boolean p3 = preferences.getBoolean("perso3", false);
			boolean p4 = preferences.getBoolean("perso4", false);
			boolean p5 = preferences.getBoolean("perso5", false);
			boolean p6 = preferences.getBoolean("perso6", false);
			boolean p7 = preferences.getBoolean("perso7", false);
			boolean p8 = preferences.getBoolean("perso8", false);
			boolean p9 = preferences.getBoolean("perso9", false);
			boolean p10 = preferences.getBoolean("perso10", false);
			boolean p11 = preferences.getBoolean("perso11", false);
			boolean p12 = preferences.getBoolean("perso12", false);
			
			// Unlocks only when every key from perso1 to perso12 has been set by the unlock step
			// in onCreate; perso0 is never checked.
			if ( p1 && p2 && p3 && p4 && p5 && p6 && p7 && p8 && p9 && p10 && p11 && p12 ){
				
				mGamesClient.unlockAchievement("ACHIEVEMENT_ID_5");
				
			}
			
			
		}
	
	}
	
}
