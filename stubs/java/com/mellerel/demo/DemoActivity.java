package com.mellerel.demo;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.mellerel.presenter.SuperHelper;

/**
 * Stand-in for a game's Activity (not part of the library): it does what a game does to integrate
 * the SDK and no more. It is also the README's example.
 */
public class DemoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SuperHelper.geApi().setChannel("2002", DemoChannel.class);
		SuperHelper.geApi().activity_creat(this, savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		SuperHelper.geApi().activity_start();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SuperHelper.geApi().activity_restart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SuperHelper.geApi().activity_resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SuperHelper.geApi().activity_pause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		SuperHelper.geApi().activity_stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SuperHelper.geApi().activity_destroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SuperHelper.geApi().activity_Result(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SuperHelper.geApi().activity_newIntent(intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		SuperHelper.geApi().activity_configurationChanged(newConfig);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		SuperHelper.geApi().activity_RequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		SuperHelper.geApi().activity_save_instance_state(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		SuperHelper.geApi().activity_restore_instance_state(savedInstanceState);
	}
}
