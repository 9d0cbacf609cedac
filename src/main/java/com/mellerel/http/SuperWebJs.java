/*
 * Exposes callAndroidFunction to WebView JavaScript, which passes a JSON string naming an action.
 * For "openurl", the link inside the nested data JSON is opened with a VIEW intent from the held
 * Activity. Other actions are ignored, and parse or launch errors are only logged.
 */
package com.mellerel.http;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.JavascriptInterface;

import org.json.JSONObject;

public class SuperWebJs {

    private Activity activity;

    public SuperWebJs(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void callAndroidFunction(String param) {
        Log.e("JsBridge", "callAndroidFunction:"+param);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(param);
            String action = jsonObject.optString("action");
            switch (action) {
                case "openurl":
                    String data = jsonObject.optString("data");
                    // Accepts data either as a JSON object or as a string holding one, since
                    // optString returns the object's text in both cases, as in
                    // {"action":"openurl","data":{"link":...}}.
                    JSONObject dataJsonObject = new JSONObject(data);
                    String link = dataJsonObject.optString("link");
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(Uri.parse(link));
                    activity.startActivity(intent);
                    break;

            }
        } catch (Exception e) {
            Log.e("JsBridge",e.getMessage());
        }


    }
}
