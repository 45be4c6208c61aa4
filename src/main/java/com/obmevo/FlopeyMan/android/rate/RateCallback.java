/*
 * Receives the DialogInterface button constant of whichever rate dialog button the user pressed.
 */
package com.obmevo.FlopeyMan.android.rate;

public interface RateCallback {
	void onButtonClicked(int i);
}
