/*
 * Actions for the four menu rows, each called after the popup is removed.
 */
package com.mellerel.presenter.floatview;

public interface onMenuClick {
	void onLogout();

	void onExit();

	void onRole();

	void onCheck();
}
