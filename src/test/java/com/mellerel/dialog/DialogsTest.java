/*
 * Robolectric tests that drive the SDK's notice, warn and confirm dialogs, the floating menu and
 * the toast inside DemoActivity, checking what is shown and what each tap does. Each test builds a
 * fresh activity in setUp and shuts the SDK down afterwards, so SDK state does not carry over.
 * Views are found by resource name through MResource, and opened links are read back as
 * ACTION_VIEW intents. Menu and confirm callbacks append to the shared heard list, so their order
 * can be asserted.
 */
package com.mellerel.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.mellerel.demo.DemoActivity;
import com.mellerel.http.SuperWebJs;
import com.mellerel.presenter.ConfirmDialog;
import com.mellerel.presenter.SuperHelper;
import com.mellerel.presenter.WarnDialog;
import com.mellerel.presenter.floatview.SuperFloatRightView;
import com.mellerel.presenter.floatview.onMenuClick;
import com.mellerel.presenter.floatview.onMenuDiss;
import com.mellerel.superutil.MResource;
import com.mellerel.superutil.ToastUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The dialogs, the float menu and the toast, shown over the stand-in game. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

	private ActivityController<DemoActivity> controller;
	private DemoActivity game;
	/**
	 * Collects callback names in the order they fire; Menu and the confirm listener append to it.
	 */
	private final List<String> heard = new ArrayList<String>();

	@Before
	public void setUp() {
		controller = Robolectric.buildActivity(DemoActivity.class).setup();
		game = controller.get();
	}

	@After
	public void tearDown() {
		// The SuperHelper test shows this unregisters the SDK receiver and lets init run again,
		// which the next test's application start needs.
		SuperHelper.geApi().appcation_destroy();
	}

	private static void idle() {
		// Runs what is queued on the main looper so posted work, such as the float menu's attach
		// and removal, happens before the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(NoticeDialog dialog, String id) {
		return ((TextView) dialog.find_id(id)).getText().toString();
	}

	private Intent nextView() {
		// Takes the next started activity off Robolectric's queue, so each call checks a new
		// intent; if nothing was started, reading the action throws a NullPointerException.
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent;
	}

	private View find(View root, String id) {
		// Resolves the numeric id from its name at run time, since the tests refer to views only
		// by resource name.
		return root.findViewById(MResource.getIdByName(game, "id", id));
	}

	@Test
	public void noticeDialog_textNoticeShowsTitleAndTextAndIKnowDismisses() {
		NoticeDialog notice = new NoticeDialog(game);
		notice.show("Maintenance", "Back at noon");
		assertEquals("Maintenance", text(notice, "super_title_tv"));
		assertEquals("Back at noon", text(notice, "super_content_tv"));
		// The I-know button must dismiss the plain notice.
		notice.find_id("super_iknow_tv").performClick();
		assertFalse(notice.isShowing());

		NoticeDialog typeOne = new NoticeDialog(game);
		// Type 1 shows title and text the same way as the two-argument call.
		typeOne.show("Event", "Double drops", 1);
		assertTrue(typeOne.isShowing());
		assertEquals("Event", text(typeOne, "super_title_tv"));
		assertEquals("Double drops", text(typeOne, "super_content_tv"));
	}

	@Test
	public void noticeDialog_webNoticeKeepsItsHostAndOpensOthers() {
		NoticeDialog notice = new NoticeDialog(game);
		// Type 2 treats the first argument as a page address and loads it into the notice's web
		// view, with the second as title.
		notice.show("https://notice.example.com/news", "News", 2);
		WebView web = (WebView) notice.find_id("super_notice_web");
		ShadowWebView shadow = shadowOf(web);
		assertEquals("https://notice.example.com/news", shadow.getLastLoadedUrl());
		assertEquals("News", text(notice, "super_title_tv"));

		// A link on the notice's own host is loaded in place: the client returns true and no
		// activity starts.
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "https://notice.example.com/more"));
		assertEquals("https://notice.example.com/more", shadow.getLastLoadedUrl());
		assertNull(shadowOf(game).getNextStartedActivity());

		// A link to another host leaves as a view intent while the web view keeps its last page.
		shadow.getWebViewClient().shouldOverrideUrlLoading(web, "https://shop.example.org/item");
		assertEquals("https://shop.example.org/item", nextView().getDataString());
		assertEquals("https://notice.example.com/more", shadow.getLastLoadedUrl());

		((SuperWebJs) shadow.getJavascriptInterface("androidsdkapi"))
				.callAndroidFunction("{\"action\":\"openurl\",\"data\":\"{\\\"link\\\":\\\"https://game.example.com/gift\\\"}\"}");
		// The bridge call above carries an openurl action whose data is a nested JSON string with
		// the link, which must also open outside as a view intent.
		assertEquals("https://game.example.com/gift", nextView().getDataString());
	}

	@Test
	public void noticeDialog_linkNoticeLinksExactlyTheLinkText() {
		NoticeDialog notice = new NoticeDialog(game);
		// Type 3 takes JSON holding the whole text, the part of it to link and the target address.
		notice.show("{\"content\":\"See our new site\",\"url_content\":\"new site\",\"url\":\"https://site.example.com\"}",
				"Link", 3);
		TextView content = (TextView) notice.find_id("super_content_tv");
		Spanned text = (Spanned) content.getText();
		assertEquals("See our new site", text.toString());
		ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
		// "new site" starts at index 8 of "See our new site" and ends at 16, so the span covers
		// exactly those characters.
		assertEquals(8, text.getSpanStart(link));
		assertEquals(16, text.getSpanEnd(link));
		ForegroundColorSpan blue = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
		// 0xFF0000FF is opaque blue in ARGB; the colour span ends where the link ends.
		assertEquals(0xFF0000FF, blue.getForegroundColor());
		assertEquals(16, text.getSpanEnd(blue));

		link.onClick(content);
		assertEquals("https://site.example.com", nextView().getDataString());

		NoticeDialog unlinked = new NoticeDialog(game);
		// Here the link text does not occur in the content, so the content is shown plain with no
		// clickable span.
		unlinked.show("{\"content\":\"See our site\",\"url_content\":\"new site\",\"url\":\"https://site.example.com\"}",
				"Link", 3);
		text = (Spanned) ((TextView) unlinked.find_id("super_content_tv")).getText();
		assertEquals("See our site", text.toString());
		assertEquals(0, text.getSpans(0, text.length(), ClickableSpan.class).length);
	}

	@Test
	public void warnDialog_showsOnlyWhenOpenAndBothButtonsDismiss() {
		FragmentManager fm = game.getFragmentManager();
		// With the second argument false, show adds nothing, so no fragment carries the tag
		// afterwards.
		new WarnDialog(game, false, "Hidden").show(fm, "closed");
		// Fragment transactions are deferred; executing them makes the add or removal visible at
		// once.
		fm.executePendingTransactions();
		assertNull(fm.findFragmentByTag("closed"));

		// The same checks run once per button, each on a new dialog tagged with that button's id.
		for (String button : Arrays.asList("super_warn_dialog_ok", "super_warn_dialog_cancle")) {
			WarnDialog warn = new WarnDialog(game, true, "Low battery");
			warn.show(fm, button);
			fm.executePendingTransactions();
			assertTrue(warn.getDialog().isShowing());
			View root = warn.getView();
			assertEquals("Low battery", ((TextView) find(root, "super_warn_dialog_text")).getText().toString());
			find(root, button).performClick();
			fm.executePendingTransactions();
			assertFalse(button, warn.isAdded());
		}
	}

	@Test
	public void confirmDialog_okCallsTheListenerAndCancelDismisses() {
		FragmentManager fm = game.getFragmentManager();
		ConfirmDialog confirm = new ConfirmDialog(game, "Leave the guild?", new ConfirmDialog.ConfirmListener() {
			@Override
			public void onConfirm() {
				heard.add("confirm");
			}
		});
		confirm.show(fm, "confirm");
		fm.executePendingTransactions();
		View root = confirm.getView();
		assertEquals("Leave the guild?", ((TextView) find(root, "super_warn_dialog_text")).getText().toString());
		// The confirm dialog reuses the warn layout ids and hides its title view.
		assertEquals(View.GONE, find(root, "super_warn_dialog_title").getVisibility());

		find(root, "super_warn_dialog_ok").performClick();
		assertEquals(Collections.singletonList("confirm"), heard);
		// OK calls the listener but leaves the dialog open.
		assertTrue(confirm.getDialog().isShowing());

		// After recreation the restored dialog still shows its message, but OK no longer reaches
		// the old listener, so heard keeps one entry; cancel then dismisses it.
		game = controller.recreate().get();
		fm = game.getFragmentManager();
		confirm = (ConfirmDialog) fm.findFragmentByTag("confirm");
		root = confirm.getView();
		assertEquals("Leave the guild?", ((TextView) find(root, "super_warn_dialog_text")).getText().toString());
		find(root, "super_warn_dialog_ok").performClick();
		find(root, "super_warn_dialog_cancle").performClick();
		fm.executePendingTransactions();
		assertFalse(confirm.isAdded());
		assertEquals(1, heard.size());
	}

	private SuperFloatRightView menu() {
		// Builds a float menu whose click and dismiss handlers both record into heard.
		SuperFloatRightView menu = new SuperFloatRightView(5, new Menu(), game, game.getWindowManager(),
				new WindowManager.LayoutParams());
		menu.setMenuDismiss(new Menu());
		// Idles so queued attach work has run before attachment is checked.
		idle();
		assertTrue(menu.isAttachedToWindow());
		return menu;
	}

	@Test
	public void floatMenu_eachItemClosesThenActsAndTheIconOnlyCloses() {
		// Each item is tapped on a menu of its own; the expected list shows each action recorded
		// before its dismiss.
		for (String item : Arrays.asList("logout", "exit", "role", "check")) {
			SuperFloatRightView menu = menu();
			find(menu, "super_custom_" + item).performClick();
			idle();
			assertFalse(menu.isAttachedToWindow());
		}
		SuperFloatRightView menu = menu();
		find(menu, "super_ico").performClick();
		idle();
		assertFalse(menu.isAttachedToWindow());
		// Four item taps give action-then-dismiss pairs and the icon tap adds a lone dismiss, nine
		// entries in all.
		assertEquals(Arrays.asList("logout", "dismiss", "exit", "dismiss", "role", "dismiss", "check", "dismiss",
				"dismiss"), heard);
	}

	@Test
	public void floatMenu_closesByItselfAfterThreeSecondsUnlessTappedFirst() throws Exception {
		// Two menus open together; only tapped receives a tap.
		SuperFloatRightView menu = menu();
		SuperFloatRightView tapped = menu();
		// After 2.5 seconds neither menu has closed; after 4 seconds in all, the untouched menu's
		// three-second close has come due.
		Thread.sleep(2500);
		idle();
		assertTrue(menu.isAttachedToWindow());
		Thread.sleep(1500);
		find(tapped, "super_custom_role").performClick();
		idle();
		assertFalse(menu.isAttachedToWindow());
		// The tap yields role and a dismiss; the untouched menu closing on its own yields the
		// other dismiss.
		assertEquals(Arrays.asList("role", "dismiss", "dismiss"), heard);
	}

	@Test
	public void toast_showsTheTextInTheSdkLayout() {
		// show hands back a ToastUtils whose toast must be the one Robolectric last saw shown,
		// laid out with the SDK's text view.
		ToastUtils toast = new ToastUtils(game, Toast.LENGTH_SHORT).show("Saved");
		assertEquals(toast.getToast(), ShadowToast.getLatestToast());
		TextView text = (TextView) find(ShadowToast.getLatestToast().getView(), "super_toast_text");
		assertEquals("Saved", text.getText().toString());
	}

	/** The game's menu actions, written down in the order they run. */
	private class Menu implements onMenuClick, onMenuDiss {
		public void onLogout() { heard.add("logout"); }
		public void onExit() { heard.add("exit"); }
		public void onRole() { heard.add("role"); }
		public void onCheck() { heard.add("check"); }
		public void onDismiss() { heard.add("dismiss"); }
	}
}
