/*
 * Builds the rate prompt from RateDialogOptions: message, optional title, cancelable flag,
 * optional custom view and up to three buttons. Each button updates RatePreferences, which
 * RateManager reads on later checks. It then forwards the pressed button constant to the optional
 * RateCallback.
 */
package com.obmevo.FlopeyMan.android.rate;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

final class RateDialogFactory {

	static Dialog createDialog(final Context context,
			final RateDialogOptions options) {

		AlertDialog.Builder builder = DialogCompat.createBuilder(context);

		builder.setMessage(options.getMessage());

		if (options.hasTitle()) {
			builder.setTitle(options.getTitle());
		}

		builder.setCancelable(options.isCancelable());

		View dialogView = options.getView();
		if (dialogView != null) {
			builder.setView(dialogView);
		}

		// Read once and captured by all three listeners; a null callback is simply skipped.
		final RateCallback callback = options.getCallback();
		builder.setPositiveButton(options.getPositiveText(),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Opens the store first, then turns prompting off, which makes the
						// isRateEnabled part of RateManager.shouldShow fail afterwards.
						context.startActivity(RateIntents
								.createStoreIntent(context));
						RatePreferences.setRateEnabled(context, false);
						if (callback != null) {
							callback.onButtonClicked(which);
						}
					}
				});
		if (options.hasNeutralButton()) {
			builder.setNeutralButton(options.getNeutralText(),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Only postpones, leaving prompting enabled.
							RatePreferences.remindLater(context);
							if (callback != null) {
								callback.onButtonClicked(which);
							}
						}
					});
		}

		builder.setNegativeButton(options.getNegativeText(),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Declining disables prompting just as rating does, but without opening
						// the store.
						RatePreferences.setRateEnabled(context, false);
						if (callback != null) {
							callback.onButtonClicked(which);
						}
					}
				});

		return builder.create();
	}
}
