/*
 * Bridges the shared game code's ActionResolver calls to Android: dialogs, toasts, sharing, ads
 * and GPGS calls. Every dialog and toast is built inside a Runnable posted to the uiThread
 * handler, so callers on other threads never touch views directly. Each dialog that takes a
 * DialogResultListener reports the chosen button through it. Ad, interstitial and GPGS calls are
 * forwarded to the hosting WordSearchActivity by casting the stored context. The three
 * congratulatory dialogs share getRandomCaption for their titles.
 */
package com.dordenia.android.backend;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import com.dordenia.WordSearchActivity;
import com.dordenia.interfaces.ActionResolver;
import com.dordenia.interfaces.DialogResultListener;
import com.dordenia.managers.GameManager;
import com.moribitotech.mtx.game.GameState;
import com.moribitotech.mtx.managers.SettingsManager;

import java.util.List;
import java.util.Random;

public class ActionResolverAndroid implements ActionResolver {

	/**
	 * Used both as the context for dialogs and toasts and, through casts, as the
	 * WordSearchActivity. It must be that activity, or those casts throw ClassCastException.
	 */
	Context appContext;
	/**
	 * A no-argument Handler binds to the Looper of the thread that constructs it, so this object
	 * must be created on the UI thread for the posted Runnables to run there.
	 */
	Handler uiThread = new Handler();

	public ActionResolverAndroid(Context appContext) {
		this.appContext = appContext;
	}

	@Override
	public void showAlertBox(final DialogResultListener resultListener,
			final String alertBoxTitle, final String alertBoxMessage,
			final String toastErrorMessage) {

		uiThread.post(new Runnable() {

			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						appContext);

				builder.setTitle(alertBoxTitle);
				// The dialog is not cancelable, so back presses and outside taps cannot dismiss
				// it. The only exits are Yes, which reports POSITIVE, and No, which reports
				// NEGATIVE, so the listener always hears one result.
				builder.setMessage(alertBoxMessage)
						.setCancelable(false)
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(
											final DialogInterface dialog,
											final int id) {
										resultListener
												.postAction(DialogResultListener.RESULT.POSITIVE);
									}
								})
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									public void onClick(
											final DialogInterface dialog,
											final int id) {
										dialog.cancel();
										resultListener
												.postAction(DialogResultListener.RESULT.NEGATIVE);
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
	}

	@Override
	public void openUri(String uri) {
		// Runs on the caller's thread without posting. ACTION_VIEW lets the system pick a handler
		// for the URI, such as a browser for http links. If nothing can handle it, startActivity
		// throws ActivityNotFoundException.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		appContext.startActivity(intent);
	}

	@Override
	public void showToast(final CharSequence toastMessage, final int duration) {
		uiThread.post(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(appContext, toastMessage, duration)
						.show();
			}
		});

	}

	@Override
	public void showExitDialog(final DialogResultListener resultListener) {
		uiThread.post(new Runnable() {

			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						appContext);

				builder.setTitle(getRandomCaption());
				// A single Ok button reports POSITIVE. The message is fixed text rather than
				// supplied by the caller.
				builder.setMessage(
						"You have successfully solved all the puzzles in the bonus category."
								+ " Please keep updated for more bonus levels.")
						.setCancelable(false)
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
										resultListener
												.postAction(DialogResultListener.RESULT.POSITIVE);
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
	}

	@Override
	public void showGameoverDialog(
			final DialogResultListener resultListener,
			final String message, final String tweetMsg) {
		uiThread.post(new Runnable() {

			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						appContext);

				builder.setTitle(getRandomCaption());
				// Menu and Tweet both report POSITIVE, so the listener cannot tell them apart,
				// while Restart reports NEUTRAL. Tweet first hands tweetMsg to tweet, which does
				// nothing if no matching client is installed.
				builder.setMessage(message)
						.setCancelable(false)
						.setPositiveButton("Menu",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										resultListener
												.postAction(DialogResultListener.RESULT.POSITIVE);

									}
								})
						.setNegativeButton("Tweet",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
										tweet(tweetMsg);
										resultListener
										.postAction(DialogResultListener.RESULT.POSITIVE);

									}
								})
						.setNeutralButton("Restart",
								new DialogInterface.OnClickListener() {
									public void onClick(
											final DialogInterface dialog,
											final int id) {
										dialog.cancel();
										resultListener
												.postAction(DialogResultListener.RESULT.NEUTRAL);
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
	}

	@Override
	public void tweet(String text) {

		Intent tweetIntent = new Intent(android.content.Intent.ACTION_SEND);
		tweetIntent.setType("text/plain");
		tweetIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);

		PackageManager packManager = appContext.getPackageManager();
		// Lists every activity that accepts a plain-text ACTION_SEND, which are the possible share
		// targets.
		List<ResolveInfo> resolvedInfoList = packManager
				.queryIntentActivities(tweetIntent, 0);

		// only share when a Twitter client is installed
		boolean resolved = false;
		for (ResolveInfo resolveInfo : resolvedInfoList) {
			// This is a case-sensitive substring test on the activity class name, and the first
			// match wins. For example, with targets com.example.mail.Compose and
			// com.twitter.android.Composer, the loop skips the first and pins the second as an
			// explicit component, so no chooser appears.
			if (resolveInfo.activityInfo.name.contains("twitter")) {
				tweetIntent.setComponent(new ComponentName(
						resolveInfo.activityInfo.applicationInfo.packageName,
						resolveInfo.activityInfo.name));
				resolved = true;
				break;
			}
		}
		// With no match the method returns silently and nothing is shown to the user.
		if (resolved) {
			appContext.startActivity(tweetIntent);
		}

	}

	@Override
	public void showInterstitial(final int source) {
		// Posted to the UI thread, unlike the ad and GPGS forwards below, which call the activity
		// on the caller's thread.
		uiThread.post(new Runnable() {

			@Override
			public void run() {
				((WordSearchActivity) appContext).showInterstitial(source);
			}
		});

	}

	@Override
	public boolean showAppBrainInterstitial() {
		// Synchronous because it returns the activity's result, so it runs on whatever thread
		// calls it.
		return ((WordSearchActivity) appContext).showAppBrainInterstitial();
	}

	@Override
	public void showAd() {
		((WordSearchActivity) appContext).setAdViewVisibility(true);
	}

	@Override
	public void hideAd() {
		((WordSearchActivity) appContext).setAdViewVisibility(false);
	}

	@Override
	public void LogEvent(String category, String action, String label,
			Long value) {
	}

	@Override
	public void submitScoreGPGS(int score) {
		((WordSearchActivity) appContext).submitScoreGPGS(score);
	}

	@Override
	public void unlockAchievementGPGS(int value) {
		((WordSearchActivity) appContext)
				.unlockAchievementGPGS(value);
	}

	@Override
	public void getLeaderboardGPGS() {
		((WordSearchActivity) appContext)
				.getLeaderboardGPGS();
	}

	@Override
	public void getAchievementsGPGS() {
		((WordSearchActivity) appContext)
				.getAchievementsGPGS();
	}

	@Override
	public void showNextDialog(final DialogResultListener resultListener,
			final String message, final boolean isLastLevel) {

		uiThread.post(new Runnable() {

			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						appContext);

				builder.setTitle(getRandomCaption());
				// The Menu button is attached as the negative button yet reports POSITIVE.
				builder.setMessage(message).setCancelable(false);
				builder.setNegativeButton("Menu",
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									final int id) {
								dialog.cancel();
								resultListener
										.postAction(DialogResultListener.RESULT.POSITIVE);
							}
						});
				// On the last level no Next button is added. Menu is then the only way to close
				// the non-cancelable dialog.
				if (!isLastLevel) {
					builder.setPositiveButton("Next",
							new DialogInterface.OnClickListener() {
								public void onClick(
										final DialogInterface dialog,
										final int id) {
									resultListener
											.postAction(DialogResultListener.RESULT.NEUTRAL);
								}
							});
				}

				AlertDialog alert = builder.create();
				alert.show();
			}
		});
	}

	private String getRandomCaption() {
		// nextInt(5) yields 0 to 4, so each of the five captions is equally likely. A fresh Random
		// is built on each call.
		String captions[] = { "Congratulations!", "Well Done!",
				"Impressive!", "Nice Job!", "Bravo!" };
		return captions[new Random().nextInt(captions.length)];
	}

	@Override
	public void submitTotalWordsFoundGPGS(int score) {
		((WordSearchActivity) appContext).submitTotalWordsFoundGPGS(score);
	}

	@Override
	public boolean getSignedInGPGS() {
		return ((WordSearchActivity) appContext).getSignedInGPGS();
	}

	@Override
	public void loginGPGS() {
		((WordSearchActivity) appContext).loginGPGS();
	}

	@Override
	public void showMyList() {
	}

	@Override
	public void showRealTimeDialog(final DialogResultListener resultListener) {

		uiThread.post(new Runnable() {

			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						appContext);

				builder.setTitle("Online Blitz Battle!");
				// The message is empty, so only the title and the two buttons show. Quick Match
				// reports POSITIVE and Invite Friend reports NEGATIVE.
				builder.setMessage("").setCancelable(false)
						.setPositiveButton("Quick Match",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										resultListener
												.postAction(DialogResultListener.RESULT.POSITIVE);
									}
								})
						.setNegativeButton("Invite Friend",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
										resultListener
												.postAction(DialogResultListener.RESULT.NEGATIVE);

									}
								});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});

	}

	@Override
	public void showTryAgainDialog(final DialogResultListener resultListener) {

		uiThread.post(new Runnable() {

			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						appContext);

				builder.setTitle("Time Out!");
				// Try Again reports NEUTRAL and Back reports POSITIVE, the same codes
				// showGameoverDialog uses for Restart and Menu.
				builder.setMessage(
						"Oppsss, you're not fast enough. Please try again!")
						.setCancelable(false)
						.setPositiveButton("Try Again",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {

										resultListener
												.postAction(DialogResultListener.RESULT.NEUTRAL);

									}
								})
						.setNegativeButton("Back",
								new DialogInterface.OnClickListener() {
									public void onClick(
											final DialogInterface dialog,
											final int id) {
										dialog.cancel();
										resultListener
												.postAction(DialogResultListener.RESULT.POSITIVE);
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
	}

	@Override
	public void takeScreenshot() {
	}

	@Override
	public void showTipsDialog(final GameManager gameManager,
			final String message) {

		uiThread.post(new Runnable() {

			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						appContext);

				builder.setTitle("Tips");
				builder.setMessage(message).setCancelable(false)
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// After closing the dialog, the handler stores the
										// time-attack-tip preference as false, resumes play by
										// setting GAME_RUNNING, and resets the screen's seconds
										// counter to 0. It reports to no listener and acts on the
										// GameManager directly.
										dialog.dismiss();

										SettingsManager.setBooleanPrefValue(
												"time-attack-tip",
												false);
										gameManager.setGameState(GameState.GAME_RUNNING);
										gameManager.getScreen()
												.setSecondsTime(0L);

									}

								});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});

	}

}
