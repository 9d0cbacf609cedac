package com.mellerel.demo;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.mellerel.common.bean.GameInfor;
import com.mellerel.common.bean.MellerelPay;
import com.mellerel.common.listen.GameInforListen;
import com.mellerel.common.listen.LoginListen;
import com.mellerel.common.listen.LogoutGameListen;
import com.mellerel.common.listen.LogoutListen;
import com.mellerel.common.listen.PayListen;
import com.mellerel.presenter.DoHandle;
import com.mellerel.superutil.SuperUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for a channel's sign-in and billing SDK (not part of the library): it signs in at once,
 * reports through the SDK's broadcasts, and answers every payment unpaid unless a test's own call
 * to setPaid says otherwise. It keeps what the lifecycle calls give it, in call order.
 */
public class DemoChannel extends DoHandle {

	private static boolean paid = false;
	public final Map<String, Object> got = new LinkedHashMap<String, Object>();

	public DemoChannel(Activity activity) {
		super(activity);
	}

	/** Only a test calls this. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	private void report(String action, JSONObject json) {
		Map<String, Serializable> pairs = new HashMap<String, Serializable>();
		pairs.put("json", json.toString());
		SuperUtil.send_broadcast(getActivity(), action, pairs);
	}

	@Override
	public void init() {
		got.put("init", null);
	}

	@Override
	public void login() {
		try {
			report(LoginListen.ACTION_SUCCESS, new JSONObject().put("uid", "demo_user"));
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void logout() {
		report(LogoutListen.ACTION_SUCCESS, new JSONObject());
	}

	@Override
	public void set_game_id(String game_id) {
		got.put("set_game_id", game_id);
	}

	@Override
	public void pay(MellerelPay pay) {
		try {
			JSONObject order = new JSONObject().put("game_order_sn", pay.getGame_order_sn())
					.put("good_id", pay.getGood_id()).put("money", pay.getMoney());
			report(paid ? PayListen.ACTION_SUCCESS : PayListen.ACTION_DEFEAT, order);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void game_info(GameInfor game_infor) {
		try {
			report(GameInforListen.ACTION_SUCCESS, new JSONObject()
					.put("role_type", game_infor.getRole_type())
					.put("service_id", game_infor.getService_id())
					.put("role_id", game_infor.getRole_id()));
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void logout_game(LogoutGameListen listen) {
		listen.confirm();
	}

	@Override
	public void set_package_name(String packageName) {
		got.put("set_package_name", packageName);
	}

	@Override
	public String getRemark() {
		return "";
	}

	@Override
	public void removeUserInfo() {
	}

	@Override
	public void activity_creat(Activity activity, Bundle savedInstanceState) {
		got.put("activity_creat", activity);
	}

	@Override
	public void activity_start() {
		got.put("activity_start", null);
	}

	@Override
	public void activity_restart() {
		got.put("activity_restart", null);
	}

	@Override
	public void activity_resume() {
		got.put("activity_resume", null);
	}

	@Override
	public void activity_pause() {
		got.put("activity_pause", null);
	}

	@Override
	public void activity_stop() {
		got.put("activity_stop", null);
	}

	@Override
	public void activity_Result(int requestCode, int resultCode, Intent data) {
		got.put("activity_Result", data);
	}

	@Override
	public void activity_newIntent(Intent data) {
		got.put("activity_newIntent", data);
	}

	@Override
	public void activity_configurationChanged(Configuration newConfig) {
		got.put("activity_configurationChanged", newConfig);
	}

	@Override
	public void activity_RequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		got.put("activity_RequestPermissionsResult", permissions);
	}

	@Override
	public void activity_destroy() {
		got.put("activity_destroy", null);
	}

	@Override
	public void activity_save_instance_state(Bundle outState) {
		got.put("activity_save_instance_state", outState);
	}

	@Override
	public void activity_restore_instance_state(Bundle savedInstanceState) {
		got.put("activity_restore_instance_state", savedInstanceState);
	}
}
