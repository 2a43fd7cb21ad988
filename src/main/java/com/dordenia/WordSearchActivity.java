/*
 * Android activity that hosts the libGDX game and the platform services around it. onCreate builds
 * a RelativeLayout holding the game view with an AdMob smart banner pinned bottom-centre. It also
 * starts an AdMob interstitial that reloads itself after each close, and sets up AppBrain and a
 * GameHelper for Google Play Games. Lifecycle callbacks are forwarded to GameHelper and the
 * banner. Leaderboard and achievement work happens only while signed in; otherwise increments are
 * kept in preferences and screen requests are flagged, and onSignInSucceeded uploads the stored
 * values and opens the flagged screen.
 */
package com.dordenia;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.appbrain.AdId;
import com.appbrain.AppBrain;
import com.appbrain.InterstitialBuilder;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.utils.Base64Coder;
import com.dordenia.android.backend.ActionResolverAndroid;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;
import com.moribitotech.mtx.managers.SettingsManager;

public class WordSearchActivity extends AndroidApplication implements GameHelper.GameHelperListener {
    static String TAG = "WordSearchActivity";
    private AdView adView;
    private InterstitialAd interstitial;
    private GameHelper gameHelper;
    /**
     * Set when a screen is asked for while signed out, and cleared when onSignInSucceeded opens
     * it. If both flags are set, achievements open and the leaderboard flag stays set.
     */
    private boolean isOpenLeaderboard;
    private boolean isOpenAchievement;

    boolean mDebugLog = false;
    ProgressDialog mProgressDialog = null;
    /**
     * Records that this activity instance has shown an interstitial; it gates only mode 0 of
     * showInterstitial.
     */
    private boolean isAlreadyShownOnce = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppBrain.init(this);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        RelativeLayout layout = new RelativeLayout(this);

        // Window features must be requested before any content view is set, so this comes before
        // setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        ActionResolverAndroid actionResolver = new ActionResolverAndroid(this);
        // initializeForView returns the game view instead of installing it, which lets the view
        // share a layout with the banner.
        View gameView = initializeForView(new WordSearch(actionResolver), config);
        // Create the adView
        adView = new AdView(this);
        if (adView != null) {
            // The banner starts hidden and loads in the background; setAdViewVisibility shows or
            // hides it.
            adView.setVisibility(View.GONE);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(this.getResources().getString(R.string.admob_banner_id));

            // Initiate a generic request to load it with an ad
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            // create a layout param for the ad view
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
                    RelativeLayout.TRUE);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL,
                    RelativeLayout.TRUE);
            adView.setLayoutParams(params);
            // The game view is added first, so the banner, added later, is drawn over its bottom
            // edge.
            layout.addView(gameView);
            layout.addView(adView);
            this.setContentView(layout);
        }

        // Create the interstitial
        interstitial = new InterstitialAd(this);
        interstitial
                .setAdUnitId(this.getResources().getString(R.string.admob_interstitial_id));

        // Create ad request for interstitial
        final AdRequest interstitialAdRequest = new AdRequest.Builder().build();

        // load an interstitial ad
        interstitial.loadAd(interstitialAdRequest);

        // Reload the interstitial once the shown one is closed
        interstitial.setAdListener(new AdListener() {
            public void onAdClosed() {
                // Load the next interstitial ad
                interstitial.loadAd(interstitialAdRequest);
            }
        });

        // The helper is created only once; setup registers this activity as its sign-in listener.
        if (gameHelper == null) {
            gameHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
            gameHelper.enableDebugLog(mDebugLog);
        }
        gameHelper.setup(this);
    }


    @Override
    public void onStart() {
        super.onStart();
        gameHelper.onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        gameHelper.onStop();
    }


    @Override
    protected void onDestroy() {
        if (adView != null)
            adView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null)
            adView.resume();
    }

    @Override
    protected void onPause() {
        if (adView != null)
            adView.pause();
        super.onPause();
    }

    @Override
    public void onSignInFailed() {

    }

    @Override
    public void onSignInSucceeded() {
        // The best time is stored Base64-encoded as "h:m:s" and submitted in milliseconds. For
        // example, "0:01:30" gives 90 s and so 90000.
        String besttime = SettingsManager.getStringPrefValue("besttime", null);
        if (besttime != null) {
            besttime = Base64Coder.decodeString(besttime);
            submitScoreGPGS(getSecond(besttime) * 1000);
        }

        // Pending increments are cleared before unlocking so they are not counted twice. If the
        // client turns out to be signed out, unlockAchievementGPGS adds the amount back.
        int score = SettingsManager.getIntegerPrefValue("value", 0);
        if (score > 0) {
            SettingsManager.setIntegerPrefValue("value", 0);
            unlockAchievementGPGS(score);
        }

        String wordfound = SettingsManager.getStringPrefValue("wordfound", null);
        if (wordfound != null) {
            wordfound = Base64Coder.decodeString(wordfound);
            // The words-found total is also stored Base64-encoded and must decode to an integer,
            // or Integer.valueOf throws.
            submitTotalWordsFoundGPGS(Integer.valueOf(wordfound));
        }
        // Request codes 100 and 101 mark the leaderboard screen and the achievement screen.
        if (isOpenAchievement) {
            isOpenAchievement = false;
            startActivityForResult(Games.Achievements.getAchievementsIntent(gameHelper
                    .getApiClient()), 101);
        } else if (isOpenLeaderboard) {
            isOpenLeaderboard = false;
            startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(gameHelper
                    .getApiClient()), 100);
        }
    }

    /**
     * Converts "h:m:s" to total seconds as 3600*h + 60*m + s, so "1:02:03" gives 3723. Fewer than
     * three fields throws ArrayIndexOutOfBoundsException, and a non-numeric field throws
     * NumberFormatException.
     */
    private int getSecond(String time) {
        String[] fields = time.split(":");
        int hour = Integer.valueOf(fields[0]);
        int min = Integer.valueOf(fields[1]);
        int sec = Integer.valueOf(fields[2]);
        return 3600 * hour + 60 * min + sec;
    }

    /**
     * Submits nothing while signed out and keeps nothing for later; the best time is resent from
     * preferences at the next sign-in.
     */
    public void submitScoreGPGS(int score) {
        if (gameHelper.isSignedIn()) {
            Games.Leaderboards.submitScore(gameHelper.getApiClient(),
                    getString(R.string.leaderboard_best_time), score);
        }
    }

    /**
     * Works like submitScoreGPGS, but for the words-found leaderboard.
     */
    public void submitTotalWordsFoundGPGS(int score) {
        if (gameHelper.isSignedIn()) {
            Games.Leaderboards.submitScore(gameHelper.getApiClient(),
                    getString(R.string.leaderboard_words_found), score);
        }
    }

    /**
     * Adds the same amount to all five incremental achievements. While signed out, the amount is
     * added to the pending "value" preference instead. For example, 3 and then 2 leave 5, which
     * onSignInSucceeded applies in one call.
     */
    public void unlockAchievementGPGS(int value) {
        if (gameHelper.isSignedIn()) {
            Games.Achievements.increment(gameHelper.getApiClient(), getString(R.string.achievement_beginner), value);
            Games.Achievements.increment(gameHelper.getApiClient(), getString(R.string.achievement_intermediate), value);
            Games.Achievements.increment(gameHelper.getApiClient(), getString(R.string.achievement_expert), value);
            Games.Achievements.increment(gameHelper.getApiClient(), getString(R.string.achievement_master), value);
            Games.Achievements.increment(gameHelper.getApiClient(), getString(R.string.achievement_legend), value);
        } else {
            SettingsManager.setIntegerPrefValue("value", SettingsManager.getIntegerPrefValue("value", 0) + value);
        }
    }

    /**
     * Opens the leaderboards at once when signed in. Otherwise it flags the request and starts
     * sign-in, and onSignInSucceeded opens them.
     */
    public void getLeaderboardGPGS() {
        if (gameHelper.isSignedIn()) {
            startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(gameHelper.getApiClient()), 100);
        } else {
            isOpenLeaderboard = true;
            loginGPGS();
        }
    }

    public void getAchievementsGPGS() {
        if (gameHelper.isSignedIn()) {
            startActivityForResult(Games.Achievements.getAchievementsIntent(gameHelper.getApiClient()), 101);
        } else {
            isOpenAchievement = true;
            loginGPGS();
        }
    }

    public boolean getSignedInGPGS() {
        return gameHelper.isSignedIn();
    }

    /**
     * Sign-in is started on the UI thread; exceptions thrown while posting it are caught and
     * dropped.
     */
    public void loginGPGS() {
        try {
            runOnUiThread(new Runnable() {
                public void run() {
                    gameHelper.beginUserInitiatedSignIn();
                }
            });
        } catch (final Exception ex) {
        }
    }

    /**
     * Reuses the existing progress dialog if there is one; a null message shows as empty text.
     */
    void showProgressDialog(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialog == null) {
                    mProgressDialog = new ProgressDialog(WordSearchActivity.this);
                }
                mProgressDialog.setMessage(message == null ? "" : message);
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.show();
            }
        });
    }

    /**
     * Dropping the reference after dismissing means the next showProgressDialog creates a new
     * dialog.
     */
    void dismissDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                mProgressDialog = null;
            }
        });
    }

    /**
     * The change is posted to the UI thread, where Android view updates must run.
     */
    public void setAdViewVisibility(final boolean visibility) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (adView != null) {
                    if (visibility) {
                        adView.setVisibility(View.VISIBLE);
                    } else {
                        adView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Returns the result of maybeShow, which may decline to show an AppBrain interstitial.
     */
    public boolean showAppBrainInterstitial() {
        return InterstitialBuilder.create().setAdId(AdId.STARTUP).maybeShow(this);
    }

    /**
     * Mode 0 shows an AdMob interstitial only if this activity has not shown one yet; every other
     * value shows one whenever one is loaded. If none is loaded, nothing happens, and for mode 0
     * the flag stays false so a later call can still show one.
     */
    public void showInterstitial(int value) {
        switch (value) {
            case 0:
                // shown only once
                if (!isAlreadyShownOnce) {
                    if (interstitial != null && interstitial.isLoaded()) {
                        interstitial.show();
                        isAlreadyShownOnce = true;
                    }
                }
                break;
            case 1:
                if (interstitial != null && interstitial.isLoaded()) {
                    interstitial.show();
                    isAlreadyShownOnce = true;
                }
                break;
            default:
                if (interstitial != null && interstitial.isLoaded()) {
                    interstitial.show();
                    isAlreadyShownOnce = true;
                }
                break;
        }
    }

}
