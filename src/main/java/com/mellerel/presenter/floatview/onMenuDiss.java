/*
 * Called after the popup view is removed, however it was closed.
 */
package com.mellerel.presenter.floatview;

public interface onMenuDiss {
	void onDismiss();
}
