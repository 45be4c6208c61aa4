package com.obmevo.FlopeyMan.android.analytics;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.obmevo.FlopeyMan.android.R;

/**
 * Static helpers that turn Play services connection failures into a resolution flow or a visible
 * error dialog.
 */
public class GameUtils {

	// Showing an alert requires an Activity
	private static void showAlert(Activity activity, String message) {
		(new AlertDialog.Builder(activity)).setMessage(message)
				.setNeutralButton(android.R.string.ok, null).create().show();
	}

	/**
	 * Resolve a connection failure from a GoogleApiClient.
	 *
	 * @param activity
	 *            the Activity starting the resolution.
	 * @param mClient
	 *            the GoogleApiClient instance
	 * @param result
	 *            the ConnectionResult received by mClient.
	 * @param requestCode
	 *            an integer to identify the request
	 * @param fallbackErrorMessage
	 *            a generic error message to display if the error is unresolved
	 * @return true if a resolution was started
	 */
	public static boolean resolveConnectionFailure(Activity activity,
			GoogleApiClient mClient, ConnectionResult result, int requestCode,
			String fallbackErrorMessage) {
		// Returns true only when a resolution activity was started; its result then arrives for
		// requestCode in the activity.
		if (result.a()) {
			try {
				result.startResolutionForResult(activity, requestCode);
				return true;
			} catch (IntentSender.SendIntentException e) {
				// The resolution could not be sent, so false tells the caller no result will come
				// back for requestCode.
				mClient.b();
				return false;
			}
		} else {
			// not resolvable... so show an error message
			int errorCode = result.c();
			// This path returns false even when a dialog is shown, since nothing reports back from
			// it.
			Dialog dialog = GoogleApiAvailability.getInstance()
					.getErrorDialog(activity, errorCode, requestCode);
			if (dialog != null) {
				dialog.show();
			} else {
				// no built-in dialog: show the fallback error message
				GameUtils.showAlert(activity, fallbackErrorMessage);
			}
			return false;
		}
	}

	/**
	 * Create a dialog to show the given error code. This dialog may be shown in
	 * response to a connection failure from GoogleApiClient.
	 */
	public static void showErrorDialog(Activity activity, int requestCode,
			int errorCode) {

		// Every branch below needs an Activity to build its dialog, so a null one only logs.
		if (activity == null) {
			Log.e("BaseGameUtils",
					"*** No Activity. Can't show failure dialog!");
			return;
		}

		Dialog errorDialog = null;

		// Codes 10002 to 10004 get a plain OK dialog with this app's own strings; any other code
		// goes to the Play services dialog.
		switch (errorCode) {
		case 10002:
			errorDialog = createAlertDialog(activity,
					activity.getString(R.string.sign_in_failed));
			break;
		case 10003:
			errorDialog = createAlertDialog(activity,
					activity.getString(R.string.license_failed));
			break;
		case 10004:
			errorDialog = createAlertDialog(activity,
					activity.getString(R.string.app_misconfigured));

			break;
		default:
			errorDialog = GooglePlayServicesUtil.getErrorDialog(
					GooglePlayServicesUtil.a(activity), activity, requestCode,
					null);
			break;
		}

		if (errorDialog != null) {
			errorDialog.show();
		}
	}

	/**
	 * Unlike showAlert, the dialog is returned unshown so showErrorDialog shows it once after the
	 * switch.
	 */
	private static Dialog createAlertDialog(Activity activity, String text) {
		return (new AlertDialog.Builder(activity)).setMessage(text)
				.setNeutralButton(android.R.string.ok, null).create();
	}
}
