/*
 * Creates AlertDialog builders that work across API levels. Below 11 it uses the one-argument
 * constructor, because the themed constructor does not exist there; from 21 it applies the custom
 * Lollipop style; in between, theme 0 keeps the default dialog theme.
 */
package com.obmevo.FlopeyMan.android.rate;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;

import com.obmevo.FlopeyMan.android.R;

final class DialogCompat {

	private static boolean isPreHoneycomb() {
		return Build.VERSION.SDK_INT < 11;
	}

	private static boolean isLollipopOrLater() {
		return Build.VERSION.SDK_INT >= 21;
	}

	private static int getDialogStyle() {
		return isLollipopOrLater() ? R.style.CustomLollipopDialogStyle : 0;
	}

	@SuppressLint("NewApi")
	static AlertDialog.Builder createBuilder(Context context) {
		return isPreHoneycomb() ? new AlertDialog.Builder(context)
				: new AlertDialog.Builder(context, getDialogStyle());
	}
}
