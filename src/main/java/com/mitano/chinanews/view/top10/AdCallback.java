/*
 * Parses an ad answer, a JSON object with adUrl and adText, for either the hot-post list screen or
 * a post's details screen, depending on which constructor was used. The address is stored on that
 * screen as adUrl, and the screen's link text is filled and made visible.
 */
package com.mitano.chinanews.view.top10;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

/**
 * Shows the ad's text as the link under the list or the post; a tap opens its address.
 */
class AdCallback extends AjaxCallBack<String> {

	private ToppostsActivity host;
	private ToppostsDetailsActivity details;

	AdCallback(ToppostsActivity host) {
		this.host = host;
	}

	AdCallback(ToppostsDetailsActivity details) {
		this.details = details;
	}

	@Override
	public void onSuccess(String body) {
		try {
			JSONObject ad = new JSONObject(body);
			TextView linkText;
			// host is null exactly when the details constructor was used, so this branch picks the
			// screen. Missing keys give empty strings from optString.
			if (host != null) {
				host.adUrl = ad.optString("adUrl");
				linkText = host.linkText;
			} else {
				details.adUrl = ad.optString("adUrl");
				linkText = details.linkText;
			}
			linkText.setText(ad.optString("adText"));
			linkText.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			Log.e("AdCallback", body, e);
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
