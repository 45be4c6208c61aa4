/*
 * Play Store helpers for the rate dialog: buildStoreUri returns null for a null package name, and
 * isPackageInstalled scans every installed application in turn, returning false when none has
 * exactly that package name.
 */
package com.obmevo.FlopeyMan.android.rate;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

final class PlayStoreUtils {

	static Uri buildStoreUri(String packageName) {
		return packageName != null ? Uri
				.parse("https://play.google.com/store/apps/details?id="
						+ packageName) : null;
	}

	static boolean isPackageInstalled(Context context, String packageName) {
		boolean found = false;
		for (ApplicationInfo apps : context.getPackageManager()
				.getInstalledApplications(0)) {
			if (apps.packageName.equals(packageName)) {
				found = true;
				break;
			}
		}
		return found;
	}
}
