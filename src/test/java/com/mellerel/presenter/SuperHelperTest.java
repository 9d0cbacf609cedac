/*
 * Drives SuperHelper through DemoActivity and DemoChannel the way a game would: SDK start from the
 * application, channel handler creation, lifecycle forwarding, login, logout, pay, role reports,
 * entry checks, broadcasts and shutdown. setUp resets the static login and paid flags and tearDown
 * calls appcation_destroy, so each test starts again; tests that read CheckMasterBean first clear
 * its singleton by reflection. DemoChannel records each call in got under the method name, and the
 * tests read its keys in call order. Heard records listener calls as name and argument.
 */
package com.mellerel.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;

import com.mellerel.common.bean.CheckMasterBean;
import com.mellerel.common.bean.GameInfor;
import com.mellerel.common.bean.MellerelPay;
import com.mellerel.common.broadcast.SDKBroadcast;
import com.mellerel.common.listen.CanEnterListen;
import com.mellerel.common.listen.GameInforListen;
import com.mellerel.common.listen.LoginListen;
import com.mellerel.common.listen.LogoutGameListen;
import com.mellerel.common.listen.LogoutListen;
import com.mellerel.common.listen.PayListen;
import com.mellerel.demo.DemoActivity;
import com.mellerel.demo.DemoChannel;
import com.mellerel.http.HttpManager;
import com.mellerel.superutil.Constant;
import com.mellerel.superutil.ResUtil;
import com.mellerel.superutil.SuperUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The SDK run from the stand-in game as a game runs it. */
@RunWith(RobolectricTestRunner.class)
public class SuperHelperTest {

	/**
	 * Trailing note that check appends after its list of missing items; the passing result carries
	 * no note.
	 */
	private static final String NOTE = "如若特殊原因无法接入，或者检测有误，请于技术人员联系。注：角色上报检测需要游戏跑完相对应流程（进入区服、创建角色、升级）";

	private ActivityController<DemoActivity> controller;
	private SuperHelper api;
	private final Heard heard = new Heard();

	@Before
	public void setUp() {
		// Static flags outlive a test, so they are reset before each one.
		Constant.isCheckLogin = false;
		DemoChannel.setPaid(false);
		// The application's onCreate has already run init, so geApi returns the live instance.
		api = SuperHelper.geApi();
	}

	@After
	public void tearDown() {
		SuperHelper.geApi().appcation_destroy();
	}

	private DemoActivity startGame() {
		controller = Robolectric.buildActivity(DemoActivity.class).setup();
		return controller.get();
	}

	private DemoChannel channel() {
		return (DemoChannel) api.getGameHandle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void freshCheck() throws Exception {
		// Clearing the private static instance makes the next getInstance build a bean with
		// nothing recorded, including the SuperApplication mark set at startup, which is why the
		// lifecycle check still lists it.
		Field instance = CheckMasterBean.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	private static GameInfor role(String type, String serviceId, String roleId) {
		GameInfor info = new GameInfor();
		info.setRole_type(type);
		info.setService_id(serviceId);
		info.setRole_id(roleId);
		return info;
	}

	private static List<SDKBroadcast> receivers() {
		List<SDKBroadcast> found = new ArrayList<SDKBroadcast>();
		// Each SDKBroadcast found must listen for 12 actions: four listener tags times the
		// success, defeat and no-network endings.
		for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			if (w.getBroadcastReceiver() instanceof SDKBroadcast) {
				found.add((SDKBroadcast) w.getBroadcastReceiver());
				assertEquals(12, w.getIntentFilter().countActions());
			}
		}
		return found;
	}

	@Test
	public void start_initsTheSdkFromTheApplication() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof SuperApplication);
		assertEquals("1001", api.getGame_id());
		assertTrue(CheckMasterBean.getInstance().isSuperApplication());
		assertEquals(1, receivers().size());
		ResUtil.get_res_util();
		HttpManager.getHttpManager();
	}

	@Test
	public void activityCreat_makesTheChannelHandler() {
		DemoActivity game = startGame();
		assertEquals(game, channel().getActivity());
		// The channel receives the game id and package name before activity_creat and init.
		assertEquals(Arrays.asList("set_game_id", "set_package_name", "activity_creat", "init"),
				new ArrayList<String>(channel().got.keySet()).subList(0, 4));
		assertEquals("1001", channel().got.get("set_game_id"));
		assertEquals("com.mellerel.demo", channel().got.get("set_package_name"));
	}

	@Test
	public void lifecycle_reachesTheHandlerAndIsRecordedForTheCheck() throws Exception {
		freshCheck();
		DemoActivity game = startGame();
		// Runs the remaining lifecycle steps one by one; each must reach the channel under its own
		// key.
		controller.pause().stop().restart().resume();
		Intent request = new Intent("pick");
		game.startActivityForResult(request, 7);
		// The result intent is stored whole, as reading its action back shows.
		shadowOf(game).receiveResult(request, Activity.RESULT_OK, new Intent("picked"));
		controller.newIntent(new Intent("again"));
		game.onConfigurationChanged(new Configuration());
		game.onRequestPermissionsResult(3, new String[] {"p"}, new int[] {0});
		Bundle state = new Bundle();
		controller.saveInstanceState(state).restoreInstanceState(state).pause().stop().destroy();

		for (String call : Arrays.asList("activity_creat", "activity_start", "activity_restart",
				"activity_resume", "activity_pause", "activity_stop", "activity_Result", "activity_newIntent",
				"activity_configurationChanged", "activity_RequestPermissionsResult", "activity_destroy",
				"activity_save_instance_state", "activity_restore_instance_state")) {
			assertTrue(call, channel().got.containsKey(call));
		}
		assertEquals("picked", ((Intent) channel().got.get("activity_Result")).getAction());
		assertTrue(CheckMasterBean.getInstance().isOnConfigurationChanged());
		// Every lifecycle step was seen here, so the check lists only the splash screen, the
		// cleared SuperApplication mark and the three role types, then the note.
		assertEquals("●聚合闪屏(MySplashActivity)未接入,接入方式可以查看文档\n"
				+ "●未继承superApplication,如有特殊原因无法接入,与我方沟通\n"
				+ "●暂未接收到角色上报类型:createrole(创建角色),请参考demo\n"
				+ "●暂未接收到角色上报类型:levelup(升级),请参考demo\n"
				+ "●暂未接收到角色上报类型:enterserver(进入区服),请参考demo\n" + NOTE,
				CheckMasterBean.getInstance().check());
	}

	@Test
	public void check_listsEverythingForANewGameAndPassesAWholeOne() throws Exception {
		freshCheck();
		// With a fresh bean nothing is recorded, so every item is listed, in this fixed order.
		assertEquals("●聚合闪屏(MySplashActivity)未接入,接入方式可以查看文档\n●onCreat()方法未接入\n"
				+ "●OnResume()方法未接入\n●onPause()方法未接入\n●onStop()方法未接入\n●onStart()方法未接入\n"
				+ "●onActivityResult()方法未接入，或者requestCode、resultCode参数传递不对\n"
				+ "●onRestart()方法未接入\n●onSaveInstanceState()方法未接入\n"
				+ "●未继承superApplication,如有特殊原因无法接入,与我方沟通\n"
				+ "●暂未接收到角色上报类型:createrole(创建角色),请参考demo\n"
				+ "●暂未接收到角色上报类型:levelup(升级),请参考demo\n"
				+ "●暂未接收到角色上报类型:enterserver(进入区服),请参考demo\n" + NOTE,
				CheckMasterBean.getInstance().check());

		CheckMasterBean.getInstance().setSuperApplication(true);
		CheckMasterBean.getInstance().setSplashActivity(true);
		DemoActivity game = startGame();
		// Together with the two marks set above and the three role reports below, this covers
		// every item, so check passes.
		controller.pause().stop().restart().resume().saveInstanceState(new Bundle());
		Intent request = new Intent("pick");
		game.startActivityForResult(request, 7);
		// A null result intent still counts as onActivityResult having been passed on.
		shadowOf(game).receiveResult(request, Activity.RESULT_OK, null);
		for (String type : Arrays.asList(GameInfor.CREAT_ROLE, GameInfor.LEVELUP, GameInfor.ENTERSERVER)) {
			api.setData(role(type, "s1", "r1"));
		}
		assertEquals("√方法接入完整,检测通过", CheckMasterBean.getInstance().check());
	}

	@Test
	public void login_reachesTheLoginListen() {
		startGame();
		api.login(heard);
		idle();
		// Login success sets the static login flag that canEnterService reads.
		assertEquals(Collections.singletonList("login_success {\"uid\":\"demo_user\"}"), heard.calls);
		assertTrue(Constant.isCheckLogin);
	}

	@Test
	public void logout_reachesTheLogoutListen() {
		startGame();
		// register_loginListen returns the helper, so login can be chained, and its result goes to
		// the registered listener.
		api.register_loginListen(heard).login();
		idle();
		api.logout(heard);
		idle();
		// Index 1 because the login success comes first; logout clears the login flag.
		assertEquals("logout_success {}", heard.calls.get(1));
		assertFalse(Constant.isCheckLogin);
	}

	@Test
	public void pay_isUnpaidUntilTheTestSaysPaid() {
		startGame();
		MellerelPay pay = new MellerelPay();
		pay.setGame_order_sn("o1");
		// The channel reports failure until setPaid(true); the second pay uses the listener
		// registered beforehand.
		api.pay(pay, heard);
		idle();
		DemoChannel.setPaid(true);
		api.register_payListen(heard).pay(pay);
		idle();
		assertEquals(2, heard.calls.size());
		assertTrue(heard.calls.get(0), heard.calls.get(0).startsWith("pay_defeat {\"game_order_sn\":\"o1\""));
		assertTrue(heard.calls.get(1).startsWith("pay_success {\"game_order_sn\":\"o1\""));
	}

	@Test
	public void setData_recordsTheRoleAndReportsIt() throws Exception {
		freshCheck();
		startGame();
		// Only the reported type is marked, and the info reaches the listener as JSON holding the
		// three fields set.
		api.setData(role(GameInfor.LEVELUP, "s1", "r1"), heard);
		idle();
		assertTrue(CheckMasterBean.getInstance().isRole_type_levelup());
		assertFalse(CheckMasterBean.getInstance().isRole_type_createrole());
		assertEquals(Collections.singletonList(
				"game_info_success {\"role_type\":\"levelup\",\"service_id\":\"s1\",\"role_id\":\"r1\"}"), heard.calls);
	}

	@Test
	public void endGame_confirmsThroughTheGamesListener() {
		startGame();
		// EndGame answers through confirm without any idle, so the call is synchronous.
		api.EndGame(heard);
		assertEquals(Collections.singletonList("confirm"), heard.calls);
	}

	@Test
	public void canEnter_onlyWhenSignedInWithAServerAndARole() {
		startGame();
		// Before login the answer is false; after login an empty role or a null server still gives
		// false, and after logout everything is false again.
		api.canEnter(role(GameInfor.ENTERSERVER, "s1", "r1"), heard);
		api.login();
		idle();
		api.canEnter(role(GameInfor.ENTERSERVER, "s1", "r1"), heard);
		api.canEnter(role(GameInfor.ENTERSERVER, "s1", ""), heard);
		api.canEnter(role(GameInfor.ENTERSERVER, null, "r1"), heard);
		api.logout();
		idle();
		api.canEnter(role(GameInfor.ENTERSERVER, "s1", "r1"), heard);
		assertEquals(Arrays.asList("canEnter false", "canEnter true", "canEnter false", "canEnter false",
				"canEnter false"), heard.calls);
	}

	@Test
	public void callsOffTheMainThread_runOnTheMainThread() throws Exception {
		freshCheck();
		startGame();
		api.register_loginListen(heard);
		Thread worker = new Thread(new Runnable() {
			@Override
			public void run() {
				// Calls made on another thread are posted to the main looper, so nothing is marked
				// until idle runs them.
				api.setData(role(GameInfor.CREAT_ROLE, "s1", "r1"));
				api.login();
			}
		});
		worker.start();
		worker.join();
		assertFalse(CheckMasterBean.getInstance().isRole_type_createrole());
		idle();
		assertTrue(CheckMasterBean.getInstance().isRole_type_createrole());
		// The worker's login also ran only after idle, giving one listener call.
		assertEquals(1, heard.calls.size());
	}

	@Test
	public void settings_comeFromTheChannelTheManifestAndTheFiles() {
		DemoActivity game = startGame();
		assertEquals("2002", SuperHelper.getqudaoID(game));
		assertEquals("demo_platform", api.getPlatform());
		assertTrue(SuperHelper.isDeBug());
		// Game id and package name match the values the channel received at creation.
		assertEquals("1001", api.getGame_id());
		assertEquals("com.mellerel.demo", api.getPackageName());
	}

	@Test
	public void sdkBroadcast_takesEachActionOfThisChannelOnly() {
		api.register_loginListen(heard).register_logoutListen(heard).register_payListen(heard)
				.register_gameInforListen(heard);
		Application app = RuntimeEnvironment.getApplication();
		// A broadcast carrying another CHANNEL_ID is ignored, so no listener hears it.
		Intent other = new Intent(LoginListen.ACTION_SUCCESS).putExtra("CHANNEL_ID", "9999").putExtra("json", "x");
		app.sendBroadcast(other);
		idle();
		assertEquals(Collections.emptyList(), heard.calls);

		for (String tag : Arrays.asList(GameInforListen.TAG, LoginListen.TAG, LogoutListen.TAG, PayListen.TAG)) {
			for (String end : Arrays.asList("_success", "_defeat", "_not_network")) {
				// Sends every tag with each ending; the json extra carries the ending itself, so
				// the record shows which one arrived.
				SuperUtil.send_broadcast(app, tag + end,
						Collections.<String, Serializable>singletonMap("json", end));
			}
		}
		idle();
		// Each _not_network ending reaches the shared defeat method instead of a tag-specific one,
		// whatever the tag.
		assertEquals(Arrays.asList("game_info_success _success", "game_info_defeat _defeat",
				"defeat _not_network", "login_success _success", "login_defeat _defeat", "defeat _not_network",
				"logout_success _success", "logout_defeat _defeat", "defeat _not_network",
				"pay_success _success", "pay_defeat _defeat", "defeat _not_network"), heard.calls);
	}

	@Test
	public void appcationDestroy_unregistersAndInitWorksAgain() {
		api.appcation_destroy();
		// Destroy unregisters the SDK receiver and drops the instance, so geApi throws until init
		// runs again.
		assertEquals(0, receivers().size());
		try {
			SuperHelper.geApi();
			fail();
		} catch (RuntimeException expected) {
		}
		// init hands back the instance geApi now returns and registers exactly one receiver again.
		SuperHelper again = SuperHelper.init(RuntimeEnvironment.getApplication());
		assertEquals(again, SuperHelper.geApi());
		assertEquals(1, receivers().size());
	}

	/** The game's listeners: each call is written down with what it was given. */
	static class Heard implements LoginListen, LogoutListen, PayListen, GameInforListen, LogoutGameListen,
			CanEnterListen {
		final List<String> calls = new ArrayList<String>();

		public void login_success(String json) { calls.add("login_success " + json); }
		public void login_defeat(String json) { calls.add("login_defeat " + json); }
		public void logout_success(String json) { calls.add("logout_success " + json); }
		public void logout_defeat(String json) { calls.add("logout_defeat " + json); }
		public void pay_success(String json) { calls.add("pay_success " + json); }
		public void pay_defeat(String json) { calls.add("pay_defeat " + json); }
		public void game_info_success(String json) { calls.add("game_info_success " + json); }
		public void game_info_defeat(String json) { calls.add("game_info_defeat " + json); }
		/**
		 * Shared by all four listener types for their no-network result.
		 */
		public void defeat(String status) { calls.add("defeat " + status); }
		/**
		 * Reached when EndGame asks the game to confirm.
		 */
		public void confirm() { calls.add("confirm"); }
		public void cancel() { calls.add("cancel"); }
		public void canEnterListen(boolean status) { calls.add("canEnter " + status); }
	}
}
