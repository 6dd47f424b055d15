/*
 * Displays progress toward the next objective for each of eight lifetime counters that Gagne
 * accumulates in default shared preferences, plus a banner ad. For each counter, a ladder of
 * else-if checks picks the first threshold still above the count and the ticket reward tied to it.
 * The pair fills a formatted progress string and a ticket label. The ladder uses the same
 * thresholds and tier numbers as comparaison in Gagne, so the reward shown is what recompense pays
 * when that threshold is crossed, and nothing is written back.
 */
package com.calvazo.godofhonor;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Objectifs extends Activity{
	
	/**
	 * Next threshold for each counter, filled in onCreate; it stays 0 when the count is already
	 * 50000 or more, because no branch matches.
	 */
	int ennemistuesmax = 0;
	int coeurramassemax=0;
	int piecesramassemax=0;
	int ballesutilisemax=0;
	int bouclierramassemax=0;
	int sabliersramassesmax=0;
	int boitesramasseesmax=0;
	int partiestermineesmax=0;
	
	/**
	 * Ticket reward per objective, in the same order as the counters above and numbered to match
	 * the objectif text views.
	 */
	int billetobj1=0;
	int billetobj2=0;
	int billetobj3=0;
	int billetobj4=0;
	int billetobj5=0;
	int billetobj6=0;
	int billetobj7=0;
	int billetobj8=0;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViewById can find the ad container and the text views.
		setContentView(R.layout.objectifs);
		
		// Create an ad.
	    AdView adView = new AdView(this);
	    adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	    adView.setAdSize(AdSize.BANNER);
	    
	    LinearLayout pub =(LinearLayout) findViewById(R.id.pub);
	    pub.addView(adView);
	    
	    AdRequest adRequest = new AdRequest.Builder().build();

	    // Start loading the ad in the background.
	    adView.loadAd(adRequest);
		
		
		
		// Read only here; these values are what Gagne last committed.
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		int ennemistues = preferences.getInt("ennemistues", 0);
		int coeursramasses = preferences.getInt("coeursramasses", 0);
		int piecesramassees = preferences.getInt("piecesramassees", 0);
		int ballesutilisees = preferences.getInt("ballesutilisees", 0);
		int boucliersramassees= preferences.getInt("boucliersramassees", 0);
		int sabliersramassees = preferences.getInt("sabliersramassees", 0);
		// Key spelled boitesramasees to match the one Gagne writes; changing either side alone
		// makes this count read as 0.
		int boiteramassees = preferences.getInt("boitesramasees", 0);
		int partiesterminees = preferences.getInt("partiesterminees", 0);
		
		
		final TextView objectif1=(TextView) findViewById(R.id.objectif1);
		final TextView objectif2=(TextView) findViewById(R.id.objectif2);
		final TextView objectif3=(TextView) findViewById(R.id.objectif3);
		final TextView objectif4=(TextView) findViewById(R.id.objectif4);
		final TextView objectif5=(TextView) findViewById(R.id.objectif5);
		final TextView objectif6=(TextView) findViewById(R.id.objectif6);
		final TextView objectif7=(TextView) findViewById(R.id.objectif7);
		final TextView objectif8=(TextView) findViewById(R.id.objectif8);
		
		final TextView objectif1billet=(TextView) findViewById(R.id.objectif1billet);
		final TextView objectif2billet=(TextView) findViewById(R.id.objectif2billet);
		final TextView objectif3billet=(TextView) findViewById(R.id.objectif3billet);
		final TextView objectif4billet=(TextView) findViewById(R.id.objectif4billet);
		final TextView objectif5billet=(TextView) findViewById(R.id.objectif5billet);
		final TextView objectif6billet=(TextView) findViewById(R.id.objectif6billet);
		final TextView objectif7billet=(TextView) findViewById(R.id.objectif7billet);
		final TextView objectif8billet=(TextView) findViewById(R.id.objectif8billet);
		
		//reglages des objectifs
		if (ennemistues < 10) {
			// Strict < means a count sitting on a threshold targets the next one: 10 enemies shows
			// 10 of 50 for 2 tickets, matching comparaison, which paid tier 1 when 10 was reached.
			ennemistuesmax=10;
			billetobj1=1;
		}
		else if (ennemistues < 50) {
			ennemistuesmax=50;
			billetobj1=2;
			}
		else if (ennemistues < 150){
			ennemistuesmax=150;
			billetobj1=3;
			}
		else if (ennemistues < 500){
			ennemistuesmax=500;
			billetobj1=4;
			}
		else if (ennemistues < 1000){
			ennemistuesmax=1000;
			billetobj1=5;
			}
		else if (ennemistues < 2000){
			ennemistuesmax=2000;
			billetobj1=6;
			}
		else if (ennemistues < 5000){
			ennemistuesmax=5000;
			billetobj1=7;
			}
		else if (ennemistues < 50000){
			ennemistuesmax=50000;
			billetobj1=8;
			}
		
		if (coeursramasses < 10) {
			// Same ladder as for enemies; e.g. 120 hearts skips 10 and 50 and lands on 150 with a
			// 3-ticket reward.
			coeurramassemax=10;
			billetobj2=1;
		}
		else if (coeursramasses < 50) {
			coeurramassemax=50;
			billetobj2=2;}
		else if (coeursramasses < 150){
			coeurramassemax=150;
			billetobj2=3;}
		else if (coeursramasses < 500){
			coeurramassemax=500;
			billetobj2=4;}
		else if (coeursramasses < 1000){
			coeurramassemax=1000;
			billetobj2=5;}
		else if (coeursramasses < 2000){
			coeurramassemax=2000;
			billetobj2=6;}
		else if (coeursramasses < 5000){
			coeurramassemax=5000;
			billetobj2=7;}
		else if (coeursramasses < 50000){
			coeurramassemax=50000;
			billetobj2=8;}
		
		if (piecesramassees < 10) {
			// 0 coins, the default when the key is missing, targets 10 for 1 ticket.
			piecesramassemax=10;
			billetobj3=1;
		}
		else if (piecesramassees < 50) {
			piecesramassemax=50;
			billetobj3=2;}
		else if (piecesramassees < 150){
			piecesramassemax=150;
			billetobj3=3;}
		else if (piecesramassees < 500){
			piecesramassemax=500;
			billetobj3=4;}
		else if (piecesramassees < 1000){
			piecesramassemax=1000;
			billetobj3=5;}
		else if (piecesramassees < 2000){
			piecesramassemax=2000;
			billetobj3=6;}
		else if (piecesramassees < 5000){
			piecesramassemax=5000;
			billetobj3=7;}
		else if (piecesramassees < 50000){
			piecesramassemax=50000;
			billetobj3=8;}
		
		if (ballesutilisees < 10) {
			// 4999 bullets targets 5000 for 7 tickets, while 5000 moves on to 50000 for 8.
			ballesutilisemax=10;
			billetobj4=1;
		}
		else if (ballesutilisees < 50) {
			ballesutilisemax=50;
			billetobj4=2;}
		else if (ballesutilisees < 150){
			ballesutilisemax=150;
			billetobj4=3;}
		else if (ballesutilisees < 500){
			ballesutilisemax=500;
			billetobj4=4;}
		else if (ballesutilisees < 1000){
			ballesutilisemax=1000;
			billetobj4=5;}
		else if (ballesutilisees < 2000){
			ballesutilisemax=2000;
			billetobj4=6;}
		else if (ballesutilisees < 5000){
			ballesutilisemax=5000;
			billetobj4=7;}
		else if (ballesutilisees < 50000){
			ballesutilisemax=50000;
			billetobj4=8;}
		
		if (boucliersramassees < 10) {
			// A negative stored count would still fall in this first branch and target 10.
			bouclierramassemax=10;
			billetobj5=1;}
		else if (boucliersramassees < 50) {
			bouclierramassemax=50;
			billetobj5=2;}
		else if (boucliersramassees < 150){
			bouclierramassemax=150;
			billetobj5=3;}
		else if (boucliersramassees < 500){
			bouclierramassemax=500;
			billetobj5=4;}
		else if (boucliersramassees < 1000){
			bouclierramassemax=1000;
			billetobj5=5;}
		else if (boucliersramassees < 2000){
			bouclierramassemax=2000;
			billetobj5=6;}
		else if (boucliersramassees < 5000){
			bouclierramassemax=5000;
			billetobj5=7;}
		else if (boucliersramassees < 50000){
			bouclierramassemax=50000;
			billetobj5=8;}
		
		if (sabliersramassees < 10) {
			// Each reward equals the threshold's position in the ladder, so billetobj6 also tells
			// which of the eight targets is shown.
			sabliersramassesmax=10;
			billetobj6=1;}
		else if (sabliersramassees < 50) {
			sabliersramassesmax=50;
			billetobj6=2;}
		else if (sabliersramassees < 150){
			sabliersramassesmax=150;
			billetobj6=3;}
		else if (sabliersramassees < 500){
			sabliersramassesmax=500;
			billetobj6=4;}
		else if (sabliersramassees < 1000){
			sabliersramassesmax=1000;
			billetobj6=5;}
		else if (sabliersramassees < 2000){
			sabliersramassesmax=2000;
			billetobj6=6;}
		else if (sabliersramassees < 5000){
			sabliersramassesmax=5000;
			billetobj6=7;}
		else if (sabliersramassees < 50000){
			sabliersramassesmax=50000;
			billetobj6=8;}
		
		if (boiteramassees < 10) {
			// Boxes reuse the ladder with the count read from boitesramasees.
			boitesramasseesmax=10;
			billetobj7=1;}
		else if (boiteramassees < 50) {
			boitesramasseesmax=50;
			billetobj7=2;}
		else if (boiteramassees < 150){
			boitesramasseesmax=150;
			billetobj7=3;}
		else if (boiteramassees < 500){
			boitesramasseesmax=500;
			billetobj7=4;}
		else if (boiteramassees < 1000){
			boitesramasseesmax=1000;
			billetobj7=5;}
		else if (boiteramassees < 2000){
			boitesramasseesmax=2000;
			billetobj7=6;}
		else if (boiteramassees < 5000){
			boitesramasseesmax=5000;
			billetobj7=7;}
		else if (boiteramassees < 50000){
			boitesramasseesmax=50000;
			billetobj7=8;}
		
		if (partiesterminees < 10) {
			// Completed games rise by one per finished level in Gagne, so this objective advances
			// one step at a time.
			partiestermineesmax=10;
			billetobj8=1;}
		else if (partiesterminees < 50) {
			partiestermineesmax=50;
			billetobj8=2;}
		else if (partiesterminees < 150){
			partiestermineesmax=150;
			billetobj8=3;}
		else if (partiesterminees < 500){
			partiestermineesmax=500;
			billetobj8=4;}
		else if (partiesterminees < 1000){
			partiestermineesmax=1000;
			billetobj8=5;}
		else if (partiesterminees < 2000){
			partiestermineesmax=2000;
			billetobj8=6;}
		else if (partiesterminees < 5000){
			partiestermineesmax=5000;
			billetobj8=7;}
		else if (partiesterminees < 50000){
			partiestermineesmax=50000;
			billetobj8=8;}
		
		// Each format string receives the current count then the target; past 50000 the target
		// argument is 0.
		String obj1 = getResources().getString(R.string.objectif1,ennemistues, ennemistuesmax);
		String obj2 = getResources().getString(R.string.objectif2,coeursramasses, coeurramassemax);
		String obj3 = getResources().getString(R.string.objectif3,piecesramassees, piecesramassemax);
		String obj4 = getResources().getString(R.string.objectif4,ballesutilisees, ballesutilisemax);
		String obj5 = getResources().getString(R.string.objectif5,boucliersramassees, bouclierramassemax);
		String obj6 = getResources().getString(R.string.objectif6,sabliersramassees, sabliersramassesmax);
		String obj7 = getResources().getString(R.string.objectif7,boiteramassees, boitesramasseesmax);
		String obj8 = getResources().getString(R.string.objectif8,partiesterminees, partiestermineesmax);
		
		//on provide les données
		objectif1.setText(obj1);
		objectif2.setText(obj2);
		objectif3.setText(obj3);
		objectif4.setText(obj4);
		objectif5.setText(obj5);
		objectif6.setText(obj6);
		objectif7.setText(obj7);
		objectif8.setText(obj8);
		
		// Concatenating with an empty string turns each reward into its decimal text, and a count
		// past the last threshold shows 0.
		String bobj1 = ""+billetobj1;
		String bobj2 = ""+billetobj2;
		String bobj3 = ""+billetobj3;
		String bobj4 = ""+billetobj4;
		String bobj5 = ""+billetobj5;
		String bobj6 = ""+billetobj6;
		String bobj7 = ""+billetobj7;
		String bobj8 = ""+billetobj8;
		
		//on provide les données
		objectif1billet.setText(bobj1);
		objectif2billet.setText(bobj2);
		objectif3billet.setText(bobj3);
		objectif4billet.setText(bobj4);
		objectif5billet.setText(bobj5);
		objectif6billet.setText(bobj6);
		objectif7billet.setText(bobj7);
		objectif8billet.setText(bobj8);
		
	}

}
