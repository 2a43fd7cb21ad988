/* Stand-in (stubs/) for Google Play Games services, which are not rebuilt here: each call logs
 * what it was handed (tag "Games") and sends nothing. */
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Both static API objects ignore the GoogleApiClient they are handed, which the real Play Games
 * calls go through.
 */
public final class Games {
    private static final String TAG = "Games";

    public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();
    public static final AchievementsApi Achievements = new AchievementsApi();

    public static class LeaderboardsApi {
        public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            Log.i(TAG, "submitScore " + leaderboardId + " " + score);
        }

        public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            Log.i(TAG, "getAllLeaderboardsIntent");
            return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
        }
    }

    public static class AchievementsApi {
        public void increment(GoogleApiClient client, String achievementId, int steps) {
            Log.i(TAG, "increment " + achievementId + " " + steps);
        }

        public Intent getAchievementsIntent(GoogleApiClient client) {
            Log.i(TAG, "getAchievementsIntent");
            return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
        }
    }
}
