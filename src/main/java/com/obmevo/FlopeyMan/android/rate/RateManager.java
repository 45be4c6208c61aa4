/*
 * Decides when to show the rate dialog from the launch count, the days since install and the days
 * since the last reminder, all read from RatePreferences. getInstance must run before the static
 * showRateDialogIfNeeded, which reads the shared instance directly. Call monitor once per launch
 * to advance the count. The chainable setters change thresholds and dialog options on that single
 * instance.
 */
package com.obmevo.FlopeyMan.android.rate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import java.util.Date;

public class RateManager {
	private static RateManager instance;

	private final Context appContext;
	private final RateDialogOptions dialogOptions = new RateDialogOptions();
	private int daysUntilPrompt = 10;
	private int launchesUntilPrompt = 10;
	private int remindDays = 1;
	@SuppressWarnings("unused")
	private int lastPromptCount = -1;
	private boolean forceShow = false;

	private RateManager(Context context) {
		// Keeps the application context so the singleton holds no Activity; later getInstance
		// calls ignore their context argument.
		this.appContext = context.getApplicationContext();
	}

	public static RateManager getInstance(Context context) {
		if (instance == null) {
			synchronized (RateManager.class) {
				if (instance == null) {
					instance = new RateManager(context);
				}
			}
		}
		return instance;
	}

	public RateManager setLaunchTimes(int launchesUntilPrompt) {
		this.launchesUntilPrompt = launchesUntilPrompt;
		return this;
	}

	public RateManager setInstallDays(int daysUntilPrompt) {
		this.daysUntilPrompt = daysUntilPrompt;
		return this;
	}

	public RateManager setRemindInterval(int days) {
		this.remindDays = days;
		return this;
	}

	public RateManager setShowLaterButton(boolean showLaterButton) {
		dialogOptions.setShowNeutralButton(showLaterButton);
		return this;
	}

	public RateManager setCancelable(boolean cancelable) {
		dialogOptions.setCancelable(cancelable);
		return this;
	}

	public RateManager setDebug(boolean forceShow) {
		this.forceShow = forceShow;
		return this;
	}

	public void monitor() {
		if (RatePreferences.hasDismissed(appContext)) {
			// A dismissal flag is cleared on each new launch.
			RatePreferences.clearDismissed(appContext);
		}

		int launchCount = RatePreferences.getLaunchCount(appContext);
		// The pre-increment stores the new value: 9 becomes 10, which meets the default
		// launchesUntilPrompt of 10.
		RatePreferences.setLaunchCount(appContext, ++launchCount);
	}

	public static boolean showRateDialogIfNeeded(Activity activity) {
		// forceShow skips every check, including the disabled flag that the dialog's buttons set.
		boolean showDialog = instance.forceShow || instance.shouldShow();
		if (showDialog) {
			instance.showDialog(activity);
		}
		return showDialog;
	}

	private void showDialog(Activity activity) {
		// A finishing Activity gets no dialog, yet showRateDialogIfNeeded still returns true.
		if (!activity.isFinishing()) {
			Dialog dialog = RateDialogFactory.createDialog(activity,
					dialogOptions);
			dialog.show();
		}
	}

	private boolean shouldShow() {
		// All four must hold; && stops at the first false one, so the later preferences are then
		// not read.
		return RatePreferences.isRateEnabled(appContext) && hasEnoughLaunches()
				&& isDaysThresholdMet() && isRemindIntervalMet();
	}

	private boolean hasEnoughLaunches() {
		return RatePreferences.getLaunchCount(appContext) >= launchesUntilPrompt;
	}

	private boolean isDaysThresholdMet() {
		return isDaysElapsed(RatePreferences.getInstallTime(appContext),
				daysUntilPrompt);
	}

	private boolean isRemindIntervalMet() {
		return isDaysElapsed(RatePreferences.getLastRemindTime(appContext),
				remindDays);
	}

	private static boolean isDaysElapsed(long referenceTime, int requiredDays) {
		// The (long) cast makes the product long; in int arithmetic 25 days would be 2,160,000,000
		// ms and overflow. Ten days needs 864,000,000 ms since referenceTime.
		return (new Date().getTime() - referenceTime) >= requiredDays
				* (long) 24 * 60
				* 60
				* 1000;
	}
}
