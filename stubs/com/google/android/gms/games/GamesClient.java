/*
 * Stand-in for Play Games' GamesClient: no server, a local player on this device. connect() signs
 * in at once and reports it; scores (the best per leaderboard) and unlocked achievements are kept
 * in the app's private preferences, and the intents that show them carry what was kept. As the
 * real client, it gives those intents only while connected.
 */
package com.google.android.gms.games;

import java.util.ArrayList;
import java.util.HashSet;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class GamesClient {
	public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
	public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
	public static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";
	public static final String EXTRA_SCORE = "score";
	public static final String EXTRA_ACHIEVEMENTS = "achievements";
	private static final String ACHIEVEMENTS = "achievements";

	private final SharedPreferences mPlayer;
	private final ConnectionCallbacks mConnectionCallbacks;
	private boolean mConnected;

	public GamesClient(final Context pContext, final ConnectionCallbacks pConnectionCallbacks) {
		this.mPlayer = pContext.getSharedPreferences("games_local_player", Context.MODE_PRIVATE);
		this.mConnectionCallbacks = pConnectionCallbacks;
	}

	public boolean isConnected() { return this.mConnected; }

	public void connect() {
		if (!this.mConnected) {
			this.mConnected = true;
			this.mConnectionCallbacks.onConnected();
		}
	}

	public void disconnect() {
		this.mConnected = false;
	}

	public void submitScore(final String pLeaderboardId, final long pScore) {
		if (pScore > this.mPlayer.getLong(pLeaderboardId, Long.MIN_VALUE)) {
			this.mPlayer.edit().putLong(pLeaderboardId, pScore).apply();
		}
	}

	public void unlockAchievement(final String pAchievementId) {
		final HashSet<String> achievements = new HashSet<String>(this.mPlayer.getStringSet(ACHIEVEMENTS, new HashSet<String>()));
		achievements.add(pAchievementId);
		this.mPlayer.edit().putStringSet(ACHIEVEMENTS, achievements).apply();
	}

	public Intent getLeaderboardIntent(final String pLeaderboardId) {
		this.checkConnected();
		final Intent intent = new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, pLeaderboardId);
		if (this.mPlayer.contains(pLeaderboardId)) {
			intent.putExtra(EXTRA_SCORE, this.mPlayer.getLong(pLeaderboardId, 0));
		}
		return intent;
	}

	public Intent getAchievementsIntent() {
		this.checkConnected();
		return new Intent(ACTION_SHOW_ACHIEVEMENTS).putStringArrayListExtra(EXTRA_ACHIEVEMENTS,
				new ArrayList<String>(this.mPlayer.getStringSet(ACHIEVEMENTS, new HashSet<String>())));
	}

	private void checkConnected() {
		if (!this.mConnected) {
			throw new IllegalStateException("Not connected");
		}
	}

	public interface ConnectionCallbacks {
		void onConnected();
	}
}
