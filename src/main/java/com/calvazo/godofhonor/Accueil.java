/*
 * Home screen activity that shows the stored ticket count and chosen character, sends each button
 * to another screen, puts a banner ad in the layout and manages the games client session. The
 * client connects in onStart and disconnects in onStop. When sign-in succeeds, it sends nine
 * stored counters to leaderboards and rebuilds the options menu, which gets its items only while
 * connected. onRestart reads the ticket count and character again so that changes saved while the
 * activity was stopped appear.
 */
package com.calvazo.godofhonor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.GamesClient;
import com.google.example.games.basegameutils.BaseGameActivity;

public class Accueil extends BaseGameActivity {
	boolean connecter=false;
	/**
	 * Ticket count read from the "billet" preference (0 if absent), refreshed in onCreate and
	 * onRestart.
	 */
	int billet;
	/**
	 * Refers to the activity itself, for use inside anonymous listeners where `this` is the
	 * listener.
	 */
	Context context = this;
	GamesClient mGamesClient;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every later callback uses this client, so it must be set before onStart connects it.
		mGamesClient = mHelper.getGamesClient();
		setContentView(R.layout.accueil);
		
		// The banner is built in code and placed in the LinearLayout with id pub, with a default
		// ad request.
		AdView adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	    adView.setAdSize(AdSize.BANNER);
	    LinearLayout layout = (LinearLayout)findViewById(R.id.pub);
	    layout.addView(adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	    
		final Button bouton_jouer = (Button) findViewById(R.id.bouton_jouer); 
		final Button bouton_objectifs = (Button) findViewById(R.id.bouton_objectifs);
		final Button bouton_ameliorations = (Button) findViewById(R.id.bouton_ameliorations);
		final Button bouton_changer = (Button) findViewById(R.id.bouton_changer);
		final Button bouton_avatar = (Button) findViewById(R.id.bouton_avatar);
		final Button bouton_classement = (Button) findViewById(R.id.bouton_classement);
		final TextView nombre_billet = (TextView) findViewById(R.id.nombre_billet);
		
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		billet = sharedPreferences.getInt("billet",0);
		// Concatenating with "" turns the int into text; TextView.setText(int) would treat the
		// number as a resource id.
		nombre_billet.setText(""+billet);
		
		afficher_perso();
		
		
		bouton_jouer.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// Read at click time rather than in onCreate, so a character chosen after this
				// screen opened counts. 0 means no character yet and sends the player to character
				// choice first.
				int perso = PreferenceManager.getDefaultSharedPreferences(context).getInt("perso",0);
				if(perso==0){
					Intent intent = new Intent(Accueil.this,ChoixPerso.class);
					startActivity(intent);
				}
				else{
					Intent intent = new Intent(Accueil.this,Choix.class);
					startActivity(intent);
				}

				
			}
		});
	    
		
		bouton_objectifs.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {	
				Intent intent = new Intent(Accueil.this,Objectifs.class);
				startActivity(intent);
			}
		});
		
		bouton_ameliorations.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Intent intent = new Intent(Accueil.this,Ameliorations.class);
				startActivity(intent);
			}
		});
		
		bouton_changer.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Intent intent = new Intent(Accueil.this,ChoixPerso.class);
				startActivity(intent);
				
			}
		});
		
		bouton_avatar.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Intent intent = new Intent(Accueil.this,ChoixPerso.class);
				startActivity(intent);
				
			}
		});
		
		bouton_classement.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// When not connected, this click only starts sign-in; the leaderboard opens on a
				// later click once connected.
				if(mGamesClient.isConnected()){
					Intent intent = new Intent(Accueil.this,Classement.class);
					startActivity(intent);
				}
				else{
					beginUserInitiatedSignIn();
				}				
			}
		});
		
		
	}
	
	/**
	 * On failure nothing changes, so the button label and empty menu stay as they were.
	 */
	public void onSignInFailed(){}
	public void onSignInSucceeded(){
		Button bouton_classement = (Button) findViewById(R.id.bouton_classement);
		
		bouton_classement.setText(getResources().getString(R.string.classement));
		// The menu may have been built while signed out; it is built again with its items.
		invalidateOptionsMenu();
		
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		// Each counter defaults to 0 when never stored, so a fresh install submits zeros. These
		// nine submissions repeat on every successful sign-in.
		int niveau = sharedPreferences.getInt("niveau",0);
		mGamesClient.submitScore ("LEADERBOARD_ID_NIVEAUX", niveau);

		int mechants = sharedPreferences.getInt("ennemistues",0);
		mGamesClient.submitScore ("LEADERBOARD_ID_KILL", mechants);

		int coeurs = sharedPreferences.getInt("coeursramasses",0);
		mGamesClient.submitScore ("LEADERBOARD_ID_COEURS", coeurs);

		int pieces = sharedPreferences.getInt("piecesramassees",0);
		mGamesClient.submitScore ("LEADERBOARD_ID_PIECES", pieces);

		int balles = sharedPreferences.getInt("ballesutilisees",0);
		mGamesClient.submitScore ("LEADERBOARD_ID_BALLES", balles);

		int bouclier = sharedPreferences.getInt("boucliersramassees",0);
		mGamesClient.submitScore ("LEADERBOARD_ID_BOUCLIERS", bouclier);

		int sablier = sharedPreferences.getInt("sabliersramassees",0);
		mGamesClient.submitScore ("LEADERBOARD_ID_SABLIERS", sablier);

		int boite = sharedPreferences.getInt("boitesramasees",0);
		mGamesClient.submitScore("LEADERBOARD_ID_BOITES", boite);

		int parties = sharedPreferences.getInt("partiesterminees",0);
		mGamesClient.submitScore("LEADERBOARD_ID_PARTIES", parties);
		
		
    }
	
	
	
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater menuInflater = getMenuInflater();
		// While signed out, nothing is inflated and an empty menu is still reported as shown.
		if(mGamesClient.isConnected())
			menuInflater.inflate(R.menu.option, menu);
	    return true;
	}
	
	public boolean onOptionsItemSelected(MenuItem item){
		switch (item.getItemId()) {
			case R.id.deconnexion:
				// Sign-out happens only when connected, but the item counts as handled either way.
				if(mGamesClient.isConnected())
					signOut();
			return true;
			
			case R.id.trophee:
				if(mGamesClient.isConnected()){
					
					// Opens the achievements screen with request code 0, only while connected.
					startActivityForResult(mGamesClient.getAchievementsIntent(),0);
				}
				
			return true;
			
			default:
	            // Returning false leaves unknown items unhandled here.
	            return false;
		}	  
	}
	public void onStop(){
		super.onStop();
        // Paired with onStart, this keeps the connection open only while the activity is visible.
        if (mGamesClient.isConnected())
            mGamesClient.disconnect();
    }
	
	protected void onStart() {
	    super.onStart();
	    if (!mGamesClient.isConnected())
	        mGamesClient.connect();
	}
	
	public void onRestart(){
		super.onRestart();
		afficher_perso();
		// onRestart runs only when coming back from stopped, not on first launch, which is why
		// onCreate reads the same value too.
		final TextView nombre_billet = (TextView) findViewById(R.id.nombre_billet);
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		billet = sharedPreferences.getInt("billet",0);
		nombre_billet.setText(""+billet);
	}
	
	/**
	 * perso 0 hides both character buttons and clears the change label. Any other value shows the
	 * change button again, and values 1 to 12 set the matching avatar.
	 */
	public void afficher_perso(){
		final Button bouton_changer = (Button) findViewById(R.id.bouton_changer);
		final Button bouton_avatar = (Button) findViewById(R.id.bouton_avatar);
		
		int perso = PreferenceManager.getDefaultSharedPreferences(context).getInt("perso",0);
		
		if(perso==0){
			bouton_avatar.setBackgroundResource(R.drawable.transparent);
			bouton_changer.setBackgroundResource(R.drawable.transparent);
			bouton_changer.setText("");
		}
		else{
			bouton_changer.setBackgroundResource(android.R.drawable.btn_default);
			bouton_changer.setText(R.string.changer);
		}
		// Values other than 0 to 12 leave the avatar background as the layout or an earlier call
		// left it; for example, perso 13 shows the change button but changes no avatar.
		if(perso==1){bouton_avatar.setBackgroundResource(R.drawable.perso1);}
		if(perso==2){bouton_avatar.setBackgroundResource(R.drawable.perso2);}
		if(perso==3){bouton_avatar.setBackgroundResource(R.drawable.perso3);}
		if(perso==4){bouton_avatar.setBackgroundResource(R.drawable.perso4);}
		if(perso==5){bouton_avatar.setBackgroundResource(R.drawable.perso5);}
		if(perso==6){bouton_avatar.setBackgroundResource(R.drawable.perso6);}
		if(perso==7){bouton_avatar.setBackgroundResource(R.drawable.perso7);}
		if(perso==8){bouton_avatar.setBackgroundResource(R.drawable.perso8);}
		if(perso==9){bouton_avatar.setBackgroundResource(R.drawable.perso9);}
		if(perso==10){bouton_avatar.setBackgroundResource(R.drawable.perso10);}
		if(perso==11){bouton_avatar.setBackgroundResource(R.drawable.perso11);}
		if(perso==12){bouton_avatar.setBackgroundResource(R.drawable.perso12);}
		

	}
	
}
