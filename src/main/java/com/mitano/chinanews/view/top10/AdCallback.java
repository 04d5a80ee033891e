package com.mitano.chinanews.view.top10;

import android.util.Log;
import android.view.View;

import com.tsz.afinal.e.a;

import org.json.JSONObject;

/**
 * Shows the ad's text as the link under the list; a tap opens its address.
 */
class AdCallback extends a<String> {

	private ToppostsActivity host;

	AdCallback(ToppostsActivity host) {
		this.host = host;
	}

	@Override
	public void onSuccess(String body) {
		try {
			JSONObject ad = new JSONObject(body);
			host.adUrl = ad.optString("adUrl");
			host.linkText.setText(ad.optString("adText"));
			host.linkText.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			Log.e("AdCallback", body, e);
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
