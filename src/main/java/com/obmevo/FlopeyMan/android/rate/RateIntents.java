package com.obmevo.FlopeyMan.android.rate;

import android.content.Context;
import android.content.Intent;

/**
 * Builds the intent that opens this app's store page.
 */
final class RateIntents {

	private static final String PLAY_STORE_PACKAGE = "com.android.vending";

	/**
	 * Aimed at the Play Store app when it is installed, else at whatever opens the link.
	 */
	static Intent createStoreIntent(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				PlayStoreUtils.buildStoreUri(context.getPackageName()));
		if (PlayStoreUtils.isPackageInstalled(context, PLAY_STORE_PACKAGE)) {
			intent.setPackage(PLAY_STORE_PACKAGE);
		}
		return intent;
	}
}
