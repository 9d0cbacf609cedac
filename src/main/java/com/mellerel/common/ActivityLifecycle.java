/*
 * Declares the callbacks through which an activity's lifecycle events, results, permission answers
 * and saved state are forwarded to an implementation, one method per event.
 */
package com.mellerel.common;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * 必须实现该借口，生命周期的传递
 */
public interface ActivityLifecycle {

	/**
	 * Only callback that receives the Activity itself; the later callbacks carry no activity
	 * argument.
	 */
	void activity_creat(Activity activity, Bundle savedInstanceState);

	void activity_start();

	void activity_restart();

	void activity_resume();

	void activity_pause();

	void activity_stop();

	void activity_Result(int requestCode, int resultCode, Intent data);

	void activity_newIntent(Intent data);

	void activity_configurationChanged(Configuration newConfig);

	void activity_RequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

	void activity_destroy();

	void activity_save_instance_state(Bundle outState);

	void activity_restore_instance_state(Bundle savedInstanceState);
}
