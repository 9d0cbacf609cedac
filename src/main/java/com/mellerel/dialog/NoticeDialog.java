/*
 * Shows a notice dialog in one of three modes chosen by an int type. Type 1 shows plain scrolling
 * text, type 2 loads a page in a WebView with a JavaScript bridge, and type 3 parses a JSON string
 * into body text with one clickable blue link phrase. The show methods store their inputs in
 * fields, and set_context reads those same fields to switch view visibility and fill the views.
 * start_animation sizes the window to a fraction of the screen that depends on orientation.
 */
package com.mellerel.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.mellerel.inject.ViewInject;
import com.mellerel.ui.BaseDialog;
import com.mellerel.http.SuperWebJs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 公告弹出框
 * <p>
 */
public class NoticeDialog extends BaseDialog {
	@ViewInject(id = "super_notice_web")
	private WebView super_notice_web;
	/**
	 * Holds the page address in type 2, or the url value parsed from the JSON in type 3;
	 * isNoticeHost uses it as the base host.
	 */
	private String url;
	@ViewInject(id = "super_iknow_tv", click = true)
	private TextView super_iknow_tv;
	@ViewInject(id = "super_title_tv")
	private TextView super_title_tv;
	@ViewInject(id = "super_content_tv")
	private TextView super_content_tv;
	private Activity mActivity;
	/**
	 * Display mode: 1 is plain text, 2 is a web page and 3 is text with one link. Any other value
	 * makes set_context do nothing.
	 */
	private int type;
	private String title;
	private String content;

	public NoticeDialog(Activity mActivity) {
		super(mActivity, false);
		this.mActivity = mActivity;
	}

	@Override
	public String layout() {
		return "super_notice_dialog";
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void set_context(Bundle savedInstanceState) {
		// Web mode also needs a non-null url; with type 2 and a null url no branch matches.
		if (type == 2 && url != null) {
			super_notice_web.setVisibility(View.VISIBLE);
			super_content_tv.setVisibility(View.GONE);
			super_notice_web.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			super_title_tv.setText(title);
			super_notice_web.getSettings().setJavaScriptEnabled(true);
			// Exposes a SuperWebJs object to page scripts under the name androidsdkapi.
			super_notice_web.addJavascriptInterface(new SuperWebJs(mActivity),
					"androidsdkapi");
			super_notice_web.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Links on the notice page's own host over http or https stay in the WebView.
					// Anything else goes to the system as an ACTION_VIEW intent, and a failure
					// such as no matching app is caught.
					if (isNoticeHost(url)) {
						view.loadUrl(url);
					} else {
						try {
							Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							mActivity.startActivity(i);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Returning true stops the WebView from navigating by itself, since both cases
					// are handled above.
					return true;
				}
			});
			// The page is loaded here as well because the call made from show does nothing while
			// the WebView field is null.
			loadUrl(url);
		} else if (type == 1) {
			super_notice_web.setVisibility(View.GONE);
			super_content_tv.setVisibility(View.VISIBLE);
			super_content_tv.setMovementMethod(new ScrollingMovementMethod());
			super_content_tv.setText(content);
			super_title_tv.setText(title);
		} else if (type == 3) {
			super_notice_web.setVisibility(View.GONE);
			super_content_tv.setVisibility(View.VISIBLE);
			super_content_tv.setMovementMethod(new ScrollingMovementMethod());
			super_title_tv.setText(title);
			SpannableStringBuilder spb = new SpannableStringBuilder();
			spb.append(content_3);
			ClickableSpan cs = new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					Intent i = new Intent();
					i.setAction(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					context.startActivity(i);
				}
			};
			// 内容里没有链接文字时不加链接
			int start = content_3.indexOf(url_content_3);
			// Example: content "Tap here now" with link text "here" gives start 4, so both spans
			// cover characters 4 up to 8.
			if (start >= 0) {
				spb.setSpan(cs, start, start + url_content_3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
			}
			super_content_tv.setText(spb);
			// 设置颜色为蓝色
			ForegroundColorSpan fcs = new ForegroundColorSpan(Color
					.parseColor("#0000FF"));
			if (start >= 0) {
				spb.setSpan(fcs, start, start + url_content_3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// LinkMovementMethod replaces the scrolling method set earlier so that the
			// ClickableSpan receives taps. The second setText applies the builder again with both
			// spans in place.
			super_content_tv.setMovementMethod(LinkMovementMethod.getInstance());
			super_content_tv.setText(spb);
		}
	}

	private String content_3;
	private String url_content_3;
	private String url_content;

	/**
	 * Stores the inputs for the chosen mode. For type 1 the first argument becomes the title and
	 * the second becomes the body; for type 3 the first argument is a JSON string.
	 */
	public void show(String url, String title, int type) {
		this.type = type;
		if (type == 2) {
			this.url = url;
			this.title = title;
			loadUrl(this.url);
		} else if (type == 3) {
			this.url_content = url;
			this.title = title;
			doData();
		} else if (type == 1) {
			this.title = url;
			this.content = title;
		}
		super.show();
	}

	/**
	 * Returns true only when the target uses http or https and its host equals the notice url's
	 * host, ignoring case. A null url, null target or missing base host gives false.
	 */
	private boolean isNoticeHost(String target) {
		if (url == null || target == null) {
			return false;
		}
		Uri base = Uri.parse(url);
		Uri dest = Uri.parse(target);
		String scheme = dest.getScheme();
		String host = base.getHost();
		return host != null && host.equalsIgnoreCase(dest.getHost())
				&& ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme));
	}

	private void loadUrl(String url) {
		if (super_notice_web != null) {
			super_notice_web.loadUrl(url);
		}
	}

	/**
	 * optString yields an empty string for a missing key. A parse error leaves all three fields as
	 * they were.
	 */
	private void doData() {
		JSONObject obj;
		try {
			obj = new JSONObject(url_content);
			content_3 = obj.optString("content");
			url_content_3 = obj.optString("url_content");
			url = obj.optString("url");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses plain-text mode: if the text view is already bound it is filled now, otherwise the
	 * values are kept for set_context.
	 */
	public void show(String title, String descript) {
		type = 1;
		if (super_content_tv != null) {
			super_content_tv.setText(descript);
			super_title_tv.setText(title);
		} else {
			this.title = title;
			this.content = descript;
		}
		super.show();
	}

	@Override
	protected void start_animation() {
		int ori = context.getResources().getConfiguration().orientation;
		DisplayMetrics dm = new DisplayMetrics();
		int widthPixels = 0;
		int heigth = 0;
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Landscape takes three fifths of each side, so 1920x1080 gives 1152x648. Portrait shifts
		// left by 2 and by 1 to take four fifths of the width and two fifths of the height, so
		// 1080x1920 gives 864x768.
		if (ori == Configuration.ORIENTATION_LANDSCAPE) {
			widthPixels = dm.widthPixels * 3 / 5;
			heigth = dm.heightPixels * 3 / 5;
		} else {
			widthPixels = (dm.widthPixels << 2) / 5;
			heigth = (dm.heightPixels << 1) / 5;
		}
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = widthPixels;
		lp.height = heigth;
		window.setAttributes(lp);
	}

	@Override
	protected void stop_animation() {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == resUtil.id("super_iknow_tv")) {
			dismiss();
			// Destroying the WebView after dismiss releases it, and it cannot load pages
			// afterwards.
			super_notice_web.destroy();
		}
	}

}
