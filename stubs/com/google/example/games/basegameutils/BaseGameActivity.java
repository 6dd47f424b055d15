/*
 * Stand-in for BaseGameUtils' BaseGameActivity: signs in the local player on start (reported to
 * onSignInSucceeded before connect returns) and disconnects on stop.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.os.Bundle;

public abstract class BaseGameActivity extends Activity {
	protected GameHelper mHelper;

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.mHelper = new GameHelper(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		this.mHelper.getGamesClient().connect();
	}

	@Override
	protected void onStop() {
		super.onStop();
		this.mHelper.getGamesClient().disconnect();
	}

	protected void beginUserInitiatedSignIn() {
		this.mHelper.getGamesClient().connect();
	}

	protected void signOut() {
		this.mHelper.getGamesClient().disconnect();
	}

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();
}
