/*
 * Stand-in for the ad service's request: built by AdFragment with a test device, sent nowhere.
 */
package com.google.android.gms.ads;

public final class AdRequest {

	/** The test device AdFragment names. */
	public static final String DEVICE_ID_EMULATOR = "emulator";

	private AdRequest() {
	}

	public static final class Builder {

		/** Names a test device; a request that is sent nowhere needs none. */
		public Builder addTestDevice(String device) {
			// The device is ignored here; in the Mobile Ads SDK it marks that device to receive
			// test ads.
			return this;
		}

		/** Builds the request. */
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
