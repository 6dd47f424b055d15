/* Stand-in for BaseGameUtils' GameHelper: owns the activity's GamesClient and reports sign-in. */
package com.google.example.games.basegameutils;

import com.google.android.gms.games.GamesClient;

public class GameHelper {
	private final GamesClient mGamesClient;

	public GameHelper(final BaseGameActivity pActivity) {
		this.mGamesClient = new GamesClient(pActivity, new GamesClient.ConnectionCallbacks() {
			@Override
			public void onConnected() {
				pActivity.onSignInSucceeded();
			}
		});
	}

	public GamesClient getGamesClient() { return this.mGamesClient; }
}
