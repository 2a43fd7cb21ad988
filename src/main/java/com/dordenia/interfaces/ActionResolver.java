/*
 * Declares the platform services that the shared game code calls through one interface. These
 * cover sign-in, score, word-total, achievement and leaderboard calls (the GPGS-suffixed methods),
 * event logging, ads and interstitials, screenshots, opening URIs, tweeting, toasts and modal
 * dialogs.
 */
package com.dordenia.interfaces;

import com.dordenia.managers.GameManager;

public interface ActionResolver{   
    public boolean getSignedInGPGS();
    public void loginGPGS();
    public void submitScoreGPGS(int score);
    public void submitTotalWordsFoundGPGS(int totalWords);
    public void unlockAchievementGPGS(int value);
    public void getLeaderboardGPGS();
    public void getAchievementsGPGS();
    public void LogEvent(String eventCategory, String eventAction, String eventLabel, Long value);
    public void showAd();
    public void hideAd();
    public void showInterstitial(int index);
    public void takeScreenshot();
    public void openUri(String uriString);
    public void tweet(String text);
    public void showMyList();
    public void showToast(CharSequence cs, int toastLength);
    /**
     * This is the only ad call that reports back to the caller, through its boolean return.
     */
    public boolean showAppBrainInterstitial();
    /**
     * The dialog methods hand the player's button choice back through a DialogResultListener as a
     * RESULT; showTipsDialog takes the GameManager instead.
     */
    public void showNextDialog(DialogResultListener dialogResultListener, String message, boolean isLastLevel);
    public void showGameoverDialog(DialogResultListener dialogResultListener, String message, String finalText);
    public void showAlertBox(DialogResultListener dialogResultListener, String title, String content, String confirmWording);
	public void showTryAgainDialog(DialogResultListener dialogResultListener);
	public void showRealTimeDialog(DialogResultListener dialogResultListener);
	public void showExitDialog(DialogResultListener dialogResultListener);
	public void showTipsDialog(GameManager gameManager, String tip);
}
