/*
 * Stand-in for the ad service's banner view, which is not rebuilt here: it takes the size, unit id
 * and request that AdFragment gives it and shows no ad. Only the members AdFragment calls.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	private AdSize adSize;
	private String adUnitId;
	private AdRequest request;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/** Keeps the request; no ad is fetched. */
	public void loadAd(AdRequest request) {
		this.request = request;
	}

	/** Destroy: forgets the request. */
	public void a() {
		request = null;
	}

	/** Pause: nothing runs to pause. */
	public void b() {
	}

	/** Resume: nothing runs to resume. */
	public void c() {
	}
}
