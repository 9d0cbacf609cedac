/*
 * Robolectric tests of SuperUtil's service, broadcast, asset and manifest helpers, of the
 * MResource, ResUtil and SdkRManager lookups of resource ids by name, and of SuperDateUtil's
 * formatting and parsing. Each test calls the static helpers and then reads back what the
 * ShadowApplication of the Robolectric Application recorded: started, stopped and bound services,
 * sent broadcasts and registered receivers. tearDown destroys SuperHelper's api after every test.
 */
package com.mellerel.superutil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.mellerel.demo.R;
import com.mellerel.presenter.SuperHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** SuperUtil, the resource lookups by name and SuperDateUtil. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	/**
	 * The shadow field wraps this same Application, so every service, broadcast and receiver call
	 * made on it can be read back from the shadow.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowApplication shadow = shadowOf(app);

	@After
	public void tearDown() {
		// JUnit runs this after every test, whether it passes or fails.
		SuperHelper.geApi().appcation_destroy();
	}

	@Test
	public void services_startStopBindAndUnbindByNameAndAction() {
		// The one-argument forms take no Context, yet the test expects the calls on app's shadow
		// to be recorded. Each getNext call takes the oldest recorded intent off the shadow's
		// queue, so each start or stop has to be read before the next one is made.
		SuperUtil.start_service("com.game.PushService");
		assertEquals("com.game.PushService", shadow.getNextStartedService().getComponent().getClassName());
		SuperUtil.start_service(app, "com.game.PushService", "com.game.SYNC");
		Intent started = shadow.getNextStartedService();
		assertEquals("com.game.SYNC", started.getAction());
		assertEquals("com.game.PushService", started.getComponent().getClassName());
		SuperUtil.stop_service("com.game.PushService");
		assertEquals("com.game.PushService", shadow.getNextStoppedService().getComponent().getClassName());
		SuperUtil.stop_service(app, "com.game.PushService", "com.game.SYNC");
		assertEquals("com.game.SYNC", shadow.getNextStoppedService().getAction());
		// An intent started by action alone is expected to carry the demo app's own package, and
		// stopping by action does the same.
		SuperUtil.start_service_action("com.game.PING");
		Intent byAction = shadow.getNextStartedService();
		assertEquals("com.game.PING", byAction.getAction());
		assertEquals("com.mellerel.demo", byAction.getPackage());
		SuperUtil.stop_service_action(app, "com.game.PING");
		assertEquals("com.mellerel.demo", shadow.getNextStoppedService().getPackage());

		ServiceConnection conn = new ServiceConnection() {
			public void onServiceConnected(ComponentName name, IBinder service) {
			}

			public void onServiceDisconnected(ComponentName name) {
			}
		};
		// The test expects the shadow to list the intent of this bind among the started services
		// as well.
		SuperUtil.bind_service_action("com.game.PING", conn);
		assertEquals("com.mellerel.demo", shadow.getNextStartedService().getPackage());
		SuperUtil.bind_service(app, "com.game.PushService", conn);
		SuperUtil.bind_service_action(app, "com.game.SYNC", "com.game.PushService", conn);
		// All three binds use the one connection, so the list holds it three times; list equality
		// checks the count and the order.
		assertEquals(Arrays.asList(conn, conn, conn), shadow.getBoundServiceConnections());
		// Unbinding takes only the connection, and exactly one unbind is expected, not one for
		// each binding.
		SuperUtil.unbind_service_action(conn);
		assertEquals(Collections.singletonList(conn), shadow.getUnboundServiceConnections());
	}

	@Test
	public void broadcasts_carryTheExtrasAndThisChannel() {
		// Sizes are read from this same reference after the sends, so the test relies on it being
		// the shadow's live list. The count taken here leaves out broadcasts sent before this
		// test.
		List<Intent> sent = shadow.getBroadcastIntents();
		int before = sent.size();
		SuperUtil.send_broadcast(app, "com.game.PLAIN", Collections.<String, Serializable>singletonMap("k", "v"));
		SuperUtil.send_ordered_broadcast("com.game.ORDERED", Collections.<String, Serializable>singletonMap("k", "w"));
		// With a null action and null extras, the before + 2 count expects this call to send
		// nothing and not to throw.
		SuperUtil.send_broadcast(app, null, null);
		assertEquals(before + 2, sent.size());
		Intent plain = sent.get(before);
		assertEquals("com.game.PLAIN", plain.getAction());
		assertEquals("v", plain.getStringExtra("k"));
		// CHANNEL_ID is expected even though the caller's map holds only k. Its value equals the
		// one getManifest reads for Super_Channe_ID in assetsAndManifest_areRead.
		assertEquals("2002", plain.getStringExtra("CHANNEL_ID"));
		Intent ordered = sent.get(before + 1);
		assertEquals("w", ordered.getStringExtra("k"));
		assertEquals("2002", ordered.getStringExtra("CHANNEL_ID"));
	}

	@Test
	public void registerBroadcast_clampsThePriority() {
		BroadcastReceiver high = new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
			}
		};
		BroadcastReceiver low = new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
			}
		};
		// The asserts below expect a priority of 2000 to be stored as 1000 and a priority of -5 to
		// be stored as 0.
		SuperUtil.register_broadcast(app, high, Collections.singletonList("com.game.A"), 2000, null, null);
		SuperUtil.register_broadcast(low, Collections.singletonList("com.game.B"), -5, null);
		// Other receivers may already be registered, so only these two are checked, by identity.
		for (ShadowApplication.Wrapper w : shadow.getRegisteredReceivers()) {
			if (w.getBroadcastReceiver() == high) {
				assertEquals(1000, w.getIntentFilter().getPriority());
			} else if (w.getBroadcastReceiver() == low) {
				assertEquals(0, w.getIntentFilter().getPriority());
			}
		}
		// Each filter holds its single action, so the sum counts the receivers found for A and for
		// B together.
		assertEquals(2, shadow.getReceiversForIntent(new Intent("com.game.A")).size()
				+ shadow.getReceiversForIntent(new Intent("com.game.B")).size());
	}

	@Test
	public void assetsAndManifest_areRead() {
		// A missing asset gives the string false rather than null or an exception.
		assertEquals("true", SuperUtil.readAssetsTxt(app, "debug"));
		assertEquals("false", SuperUtil.readAssetsTxt(app, "missing"));
		assertEquals("2002", SuperUtil.getManifest("Super_Channe_ID"));
		assertNull(SuperUtil.getManifest("Super_Missing"));
	}

	@Test
	public void resourceLookups_giveTheIdsOfNamesInRes() {
		// An unknown name gives 0 here, while getResourceData below gives null for the same case.
		assertEquals(R.layout.super_toast, MResource.getIdByName(app, "layout", "super_toast"));
		assertEquals(0, MResource.getIdByName(app, "layout", "super_nothing"));
		assertEquals(R.layout.super_notice_dialog, MResource.getResourceData(app, "layout", "super_notice_dialog"));
		assertNull(MResource.getResourceData(app, "layout", "super_nothing"));

		// ResUtil is reached through a static accessor and takes no Context.
		ResUtil res = ResUtil.get_res_util();
		assertEquals(R.style.super_dialog, res.style("super_dialog"));
		assertEquals(R.id.super_ico, res.id("super_ico"));
		assertEquals(R.string.super_ok, res.string("super_ok"));
		assertEquals(R.drawable.super_ico, res.drawable("super_ico"));
		assertEquals(R.attr.dividerWidth, res.attr("dividerWidth"));
		// The array is expected in declared order, with border_width1 first.
		assertArrayEquals(new int[] { R.attr.border_width1, R.attr.border_color1 }, res.styleable("borderAttrs"));
		assertEquals(0, res.layout("super_nothing"));

		// SdkRManager takes the name first and the type second, the reverse of MResource.
		assertEquals(R.id.super_toast_text, SdkRManager.res_Id("super_toast_text", "id"));
		assertEquals(0, SdkRManager.res_Id("super_nothing", "id"));
	}

	@Test
	public void dates_formatParseAndToday() {
		// 20261216230405 is read as 2026-12-16 23:04:05; formatting it with the same pattern must
		// give the input back.
		Date date = SuperDateUtil.parseDate("20261216230405", SuperDateUtil.DATE_FOMATE_YYYYMMDDHHMMSS);
		assertEquals("20261216230405", SuperDateUtil.format(date, SuperDateUtil.DATE_FOMATE_YYYYMMDDHHMMSS));
		assertEquals("2026-12-16", SuperDateUtil.format(date, SuperDateUtil.DEFAULT_FORMAT));
		assertEquals("2026年12月16日", SuperDateUtil.format(date, SuperDateUtil.Message_TIME));
		// Empty input and text that does not parse both give null rather than an exception.
		assertNull(SuperDateUtil.parseDate("", SuperDateUtil.DEFAULT_FORMAT));
		assertNull(SuperDateUtil.parseDate("not a date", SuperDateUtil.DEFAULT_FORMAT));
		// getToday is expected to equal the current date formatted with DEFAULT_FORMAT.
		assertEquals(SuperDateUtil.format(new Date(), SuperDateUtil.DEFAULT_FORMAT), SuperDateUtil.getToday());
	}
}
