/*
 * Stand-in for the ad service's banner view, which is not rebuilt here: it takes the size, unit id
 * and request that AdFragment gives it and shows no ad. Only the members AdFragment calls.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * It extends View, while the SDK's AdView is a ViewGroup; every method here is an empty body,
 * whereas the SDK's AdView loads a banner for the unit id and shows it.
 */
public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	/** Accepted; the stand-in draws nothing at any size. */
	public void setAdSize(AdSize adSize) {
	}

	/** Accepted; no ad unit is asked. */
	public void setAdUnitId(String adUnitId) {
	}

	/** Accepted; no ad is fetched. */
	public void loadAd(AdRequest request) {
	}

	/** Nothing is held to destroy. */
	public void destroy() {
	}

	/** Nothing runs to pause. */
	public void pause() {
	}

	/** Nothing runs to resume. */
	public void resume() {
	}
}
