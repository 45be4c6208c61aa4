package com.obmevo.FlopeyMan.android.rate;

import android.view.View;

import com.obmevo.FlopeyMan.android.R;

/**
 * What the rate dialog shows: string resources for its texts, whether it can be cancelled and
 * whether the neutral "later" button is offered.
 */
final class RateDialogOptions {

	private boolean cancelable = false;
	private boolean showNeutralButton = true;

	boolean hasTitle() {
		return true;
	}

	int getTitle() {
		return R.string.rate_dialog_title;
	}

	int getMessage() {
		return R.string.rate_dialog_message;
	}

	int getPositiveText() {
		return R.string.rate_dialog_ok;
	}

	int getNeutralText() {
		return R.string.rate_dialog_later;
	}

	int getNegativeText() {
		return R.string.rate_dialog_no;
	}

	boolean isCancelable() {
		return cancelable;
	}

	void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
	}

	boolean hasNeutralButton() {
		return showNeutralButton;
	}

	void setShowNeutralButton(boolean showNeutralButton) {
		this.showNeutralButton = showNeutralButton;
	}

	/**
	 * The dialog has no custom view.
	 */
	View getView() {
		return null;
	}

	/**
	 * No callback is set; the buttons only record their choice.
	 */
	RateCallback getCallback() {
		return null;
	}
}
