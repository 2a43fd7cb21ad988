/*
 * Runs WordSearchActivity under Robolectric and tests the ActionResolver its game holds. Each call
 * is checked against what it leaves on Android: view visibility, started intents, alert dialogs,
 * toasts, and ShadowLog messages under the tags GameHelper, AdView, InterstitialAd and Games. Each
 * test gets a new activity from setup. Posted work runs only when idle drains the main looper, so
 * tests call it before checking results. Dialog buttons report through results::add, and choose
 * takes back the newest result.
 */
package com.dordenia;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.dordenia.interfaces.DialogResultListener.RESULT.NEGATIVE;
import static com.dordenia.interfaces.DialogResultListener.RESULT.NEUTRAL;
import static com.dordenia.interfaces.DialogResultListener.RESULT.POSITIVE;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Base64Coder;
import com.dordenia.interfaces.ActionResolver;
import com.dordenia.interfaces.DialogResultListener.RESULT;
import com.dordenia.managers.GameManager;
import com.google.android.gms.ads.AdView;
import com.moribitotech.mtx.game.GameState;
import com.moribitotech.mtx.managers.SettingsManager;
import com.moribitotech.mtx.screen.AbstractScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The Android side: WordSearchActivity under Robolectric, with the project's manifest and R, and
 * the ActionResolverAndroid it hands the game.
 */
@RunWith(RobolectricTestRunner.class)
public class WordSearchActivityTest {
    private ActivityController<WordSearchActivity> controller;
    private WordSearchActivity activity;
    private ActionResolver resolver;
    /**
     * Filled by the dialog listeners, and emptied again by choose.
     */
    private final List<RESULT> results = new ArrayList<>();

    @Before
    public void start() {
        // setup takes the activity through creation and on to resume before any test runs.
        controller = Robolectric.buildActivity(WordSearchActivity.class).setup();
        activity = controller.get();
        // The resolver is the one the running game received from the activity.
        resolver = ((WordSearch) activity.getApplicationListener()).getActionResolver();
    }

    private static void idle() {
        // Runs the tasks posted to the main looper, such as dialogs shown and results delivered.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        // Messages come in the order they were logged, so lists compare by order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
        return messages;
    }

    private View banner() {
        // The banner is child 1 of the layout that the content view holds first.
        return ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
    }

    private AlertDialog shown(Runnable show) {
        show.run();
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Shows a dialog, presses one of its buttons and returns the result that reached the listener. */
    private RESULT choose(Runnable show, int button) {
        shown(show).getButton(button).performClick();
        idle();
        // Takes out the newest result, so each call returns its own click's result and the list is
        // empty again afterwards.
        return results.remove(results.size() - 1);
    }

    /**
     * One message per level, each with the same step count: increments(8) gives five messages,
     * each ending in 8.
     */
    private static List<String> increments(int steps) {
        List<String> messages = new ArrayList<>();
        for (String level : new String[]{"BEGINNER", "INTERMEDIATE", "EXPERT", "MASTER", "LEGEND"}) {
            messages.add("increment ACHIEVEMENT_" + level + "_ID " + steps);
        }
        return messages;
    }

    @Test
    public void startShowsTheGameViewWithAHiddenBannerAndForwardsTheLifecycle() {
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, layout.getChildCount());
        assertTrue(banner() instanceof AdView);
        assertEquals(View.GONE, banner().getVisibility());
        assertSame(activity, Gdx.app);
        // The string resource holds the leaderboard id name.
        assertEquals("LEADERBOARD_BEST_TIME_ID", activity.getString(R.string.leaderboard_best_time));
        assertEquals(asList("onStart"), logs("GameHelper"));

        // GameHelper logs onStop when the activity stops, and AdView logs its pause and destroy
        // after the resume from setup.
        controller.pause().stop().destroy();
        assertEquals(asList("onStart", "onStop"), logs("GameHelper"));
        assertEquals(asList("resume", "pause", "destroy"), logs("AdView"));
    }

    @Test
    public void showAdAndHideAdShowAndHideTheBanner() {
        resolver.showAd();
        assertEquals(View.VISIBLE, banner().getVisibility());
        resolver.hideAd();
        assertEquals(View.GONE, banner().getVisibility());
    }

    @Test
    public void interstitialZeroShowsOncePerActivityAndTheOthersWheneverLoaded() {
        // The second 0 shows nothing, since source 0 shows once per activity, so the four sources
        // give 3 logs.
        for (int source : new int[]{0, 0, 1, 7}) {
            resolver.showInterstitial(source);
            idle();
        }
        assertEquals(3, logs("InterstitialAd").size());
        // showAppBrainInterstitial reports false in this setup.
        assertFalse(resolver.showAppBrainInterstitial());
    }

    @Test
    public void scoresAndStarSignInFirstWhenSignedOutThenOpen() {
        assertFalse(resolver.getSignedInGPGS());
        // Signed out, the leaderboard call signs in first and then opens its screen with request
        // code 100.
        resolver.getLeaderboardGPGS();
        idle();
        assertTrue(resolver.getSignedInGPGS());
        IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS", opened.intent.getAction());
        assertEquals(100, opened.requestCode);

        // Already signed in, the achievements screen opens directly with request code 101.
        resolver.getAchievementsGPGS();
        opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", opened.intent.getAction());
        assertEquals(101, opened.requestCode);
    }

    @Test
    public void gameResultsWaitForSignInThenGoWithTheStoredBestTimeAndWordsFound() {
        // Signed out, nothing is sent: achievement steps add up in the value preference, 5 + 3 =
        // 8.
        resolver.submitScoreGPGS(90000);
        resolver.unlockAchievementGPGS(5);
        resolver.unlockAchievementGPGS(3);
        assertEquals(8, SettingsManager.getIntegerPrefValue("value", 0));
        assertTrue(logs("Games").isEmpty());
        SettingsManager.setStringPrefValue("besttime", Base64Coder.encodeString("0:02:05"));
        SettingsManager.setStringPrefValue("wordfound", Base64Coder.encodeString("42"));

        // Sign-in sends the stored results. The best time comes from the besttime preference,
        // 0:02:05, which is 125 s or 125000 ms, in place of the 90000 submitted. The 8 steps go to
        // all five achievements, 42 words are sent and value returns to 0.
        resolver.loginGPGS();
        idle();
        List<String> sent = new ArrayList<>(asList("submitScore LEADERBOARD_BEST_TIME_ID 125000"));
        sent.addAll(increments(8));
        sent.add("submitScore LEADERBOARD_WORDS_FOUND_ID 42");
        assertEquals(sent, logs("Games"));
        assertEquals(0, SettingsManager.getIntegerPrefValue("value", 0));

        ShadowLog.clear();
        // Signed in, each call goes out at once with its own figures and nothing builds up in
        // value.
        resolver.submitScoreGPGS(60000);
        resolver.unlockAchievementGPGS(2);
        resolver.submitTotalWordsFoundGPGS(50);
        sent = new ArrayList<>(asList("submitScore LEADERBOARD_BEST_TIME_ID 60000"));
        sent.addAll(increments(2));
        sent.add("submitScore LEADERBOARD_WORDS_FOUND_ID 50");
        assertEquals(sent, logs("Games"));
        assertEquals(0, SettingsManager.getIntegerPrefValue("value", 0));
    }

    @Test
    public void dialogsPostTheResultOfEachButton() {
        Runnable alert = () -> resolver.showAlertBox(results::add, "Title", "Message", "Error");
        assertEquals(POSITIVE, choose(alert, BUTTON_POSITIVE));
        assertEquals(NEGATIVE, choose(alert, BUTTON_NEGATIVE));
        assertEquals(POSITIVE, choose(() -> resolver.showExitDialog(results::add), BUTTON_POSITIVE));

        Runnable gameOver = () -> resolver.showGameoverDialog(results::add, "Done", "My time");
        assertEquals(POSITIVE, choose(gameOver, BUTTON_POSITIVE));
        assertEquals(NEUTRAL, choose(gameOver, BUTTON_NEUTRAL));
        // The game over dialog's negative button also reports POSITIVE.
        assertEquals(POSITIVE, choose(gameOver, BUTTON_NEGATIVE));

        Runnable next = () -> resolver.showNextDialog(results::add, "Next?", false);
        // In the next dialog the positive button reports NEUTRAL and the negative one POSITIVE.
        assertEquals(NEUTRAL, choose(next, BUTTON_POSITIVE));
        assertEquals(POSITIVE, choose(next, BUTTON_NEGATIVE));
        AlertDialog last = shown(() -> resolver.showNextDialog(results::add, "Last", true));
        // With last set to true, the positive button is hidden.
        assertEquals(View.GONE, last.getButton(BUTTON_POSITIVE).getVisibility());
        last.dismiss();

        Runnable tryAgain = () -> resolver.showTryAgainDialog(results::add);
        assertEquals(NEUTRAL, choose(tryAgain, BUTTON_POSITIVE));
        assertEquals(POSITIVE, choose(tryAgain, BUTTON_NEGATIVE));

        Runnable realTime = () -> resolver.showRealTimeDialog(results::add);
        assertEquals(POSITIVE, choose(realTime, BUTTON_POSITIVE));
        assertEquals(NEGATIVE, choose(realTime, BUTTON_NEGATIVE));
    }

    @Test
    public void tipOkClearsTheTipAndResumesTheGameFromZero() {
        GameManager gameManager = mock(GameManager.class);
        AbstractScreen screen = mock(AbstractScreen.class);
        when(gameManager.getScreen()).thenReturn(screen);
        // The flag is set to true so that clearing it by OK shows.
        SettingsManager.setBooleanPrefValue("time-attack-tip", true);

        AlertDialog tip = shown(() -> resolver.showTipsDialog(gameManager, "Be quick"));
        assertEquals("Be quick", shadowOf(tip).getMessage().toString());
        tip.getButton(BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(SettingsManager.getBooleanPrefValue("time-attack-tip", true));
        verify(gameManager).setGameState(GameState.GAME_RUNNING);
        // OK also sets the game running and restarts its timer from 0.
        verify(screen).setSecondsTime(0L);
    }

    @Test
    public void openUriToastAndTweetOnlyToAnInstalledTwitterClient() {
        resolver.openUri("market://details?id=com.dordenia");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // openUri starts an ACTION_VIEW intent carrying the URI unchanged.
        assertEquals("market://details?id=com.dordenia", opened.getDataString());

        resolver.showToast("Saved", Toast.LENGTH_LONG);
        idle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain");
        // Only another app answers the share intent, so tweet starts nothing.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(share, app("com.example.mail", "com.example.mail.Share"));
        resolver.tweet("My time");
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Once the com.twitter.android package answers, tweet starts it with the text as
        // EXTRA_TEXT.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(share, app("com.twitter.android", "com.twitter.android.twitterComposer"));
        resolver.tweet("My time");
        Intent tweet = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.twitter.android", tweet.getComponent().getPackageName());
        assertEquals("My time", tweet.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Builds the answer the shadow package manager gives for the share intent, with the package
     * name on both activityInfo and its applicationInfo.
     */
    private static ResolveInfo app(String packageName, String activityName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = activityName;
        info.activityInfo.packageName = packageName;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        return info;
    }
}
