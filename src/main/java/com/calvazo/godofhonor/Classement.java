/*
 * Shows the game's leaderboards and achievements through the Google Play games client provided by
 * BaseGameActivity. onCreate takes the client from mHelper, loads a banner ad and wires nine
 * buttons. Each button opens one leaderboard, but only while the client is connected. The client
 * is connected in onStart and onRestart and disconnected in onStop. The options menu offers
 * sign-out and achievements only if the client was connected when the menu was built.
 */
package com.calvazo.godofhonor;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.GamesClient;
import com.google.example.games.basegameutils.BaseGameActivity;

public class Classement extends BaseGameActivity{
	
	// client du service google play
	GamesClient mGamesClient;
	
	boolean connecter = false;
	int billet;
	
	Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The same client instance is used by every button, by the menu and by the lifecycle
		// methods below.
		mGamesClient = mHelper.getGamesClient();

		setContentView(R.layout.classement);
		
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

		Button niveaux=(Button) findViewById(R.id.classementniveaux);
		Button kill=(Button) findViewById(R.id.classementkill);
		Button  pieces=(Button) findViewById(R.id.classementpieces);
		Button  parties=(Button) findViewById(R.id.classementparties);
		Button  balles=(Button) findViewById(R.id.classementballes);
		Button  boites=(Button) findViewById(R.id.classementboites);
		Button  boucliers=(Button) findViewById(R.id.classementboucliers);
		Button sabliers=(Button) findViewById(R.id.classementsabliers);
		Button coeurs=(Button) findViewById(R.id.classementcoeurs);
		
		niveaux.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Leaderboard ids are passed as plain strings and must match the ids the games
				// service knows. A board opens only while connected, as the client asks.
				if (mGamesClient.isConnected())
					startActivityForResult(mGamesClient.getLeaderboardIntent("LEADERBOARD_ID_NIVEAUX"), 0);
			}
		});
		
		// Each remaining button repeats the same connection guard. A tap while disconnected does
		// nothing and gives the player no feedback.
		kill.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mGamesClient.isConnected())
					startActivityForResult(mGamesClient.getLeaderboardIntent("LEADERBOARD_ID_KILL"), 0);
			}
		});
		
		pieces.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mGamesClient.isConnected())
					startActivityForResult(mGamesClient.getLeaderboardIntent("LEADERBOARD_ID_PIECES"), 0);
			}
		});
		
		parties.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mGamesClient.isConnected())
					startActivityForResult(mGamesClient.getLeaderboardIntent("LEADERBOARD_ID_PARTIES"), 0);
			}
		});
		
		balles.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mGamesClient.isConnected())
					startActivityForResult(mGamesClient.getLeaderboardIntent("LEADERBOARD_ID_BALLES"), 0);
			}
		});
		
		boites.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mGamesClient.isConnected())
					startActivityForResult(mGamesClient.getLeaderboardIntent("LEADERBOARD_ID_BOITES"), 0);
			}
		});
		
		boucliers.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mGamesClient.isConnected())
					startActivityForResult(mGamesClient.getLeaderboardIntent("LEADERBOARD_ID_BOUCLIERS"), 0);
			}
		});
		
		sabliers.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mGamesClient.isConnected())
					startActivityForResult(mGamesClient.getLeaderboardIntent("LEADERBOARD_ID_SABLIERS"), 0);
			}
		});
		
		coeurs.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mGamesClient.isConnected())
					startActivityForResult(mGamesClient.getLeaderboardIntent("LEADERBOARD_ID_COEURS"), 0);
			}
		});
	
	}

	/**
	 * Nothing happens on a failed sign-in. The screen stays usable, but the guarded buttons and
	 * menu items stay inactive.
	 */
	@Override
	public void onSignInFailed() {
		
		
	}

	/**
	 * Nothing happens on sign-in either. Buttons start working simply because isConnected() now
	 * returns true.
	 */
	@Override
	public void onSignInSucceeded() {
		

		
	}
	
	/**
	 * The connection is checked when the framework builds the menu, so the state at that moment
	 * decides whether the items appear. Returning true lets the menu show even when it is empty.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	     super.onCreateOptionsMenu(menu);
	     MenuInflater inflater = getMenuInflater();		
	     if (mGamesClient.isConnected()){
	    	 inflater.inflate(R.menu.option, menu);
	     }
	     return true;
	}
	    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // true marks the item as handled here; the default branch returns false so unknown items
	    // fall through to other handlers.
	    boolean result = true;
	    switch (item.getItemId())      
	    {
	    case R.id.deconnexion:
	    	// signOut() comes from the base game activity and is only called while connected.
	    	if (mGamesClient.isConnected())
	    	 signOut();
		break;
	    case R.id.trophee:
	    	if (mGamesClient.isConnected()){
	         startActivityForResult(mGamesClient.getAchievementsIntent(), 0);
	    	}
	    	break;
	    default:
		    	result = false;
	    	break;
	    }
	    return result;
	}
	    
	/**
	 * Pairs with onStart, so the client is connected only while the activity is visible.
	 */
	public void onStop(){
	    	super.onStop();
	    	mGamesClient.disconnect();
	    }
	    
	protected void onStart(){
	    	super.onStart();
	    	mGamesClient.connect();
	    }
	    
	/**
	 * Android calls this before onStart when the activity comes back from stopped, so connect is
	 * requested here and then again in onStart.
	 */
	public void onRestart(){
	    super.onRestart();
	    mGamesClient.connect();
	    }

}
