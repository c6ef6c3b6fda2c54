/*
 * Stand-in for the ad service's request: built by AdFragment with a test device, sent nowhere.
 */
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public final class AdRequest {

	/** The test device AdFragment names. */
	public static final String a = "emulator";

	private final List<String> testDevices;

	private AdRequest(List<String> testDevices) {
		this.testDevices = testDevices;
	}

	public static final class Builder {

		private final List<String> testDevices = new ArrayList<>();

		/** Adds a test device. */
		public Builder b(String device) {
			testDevices.add(device);
			return this;
		}

		/** Builds the request. */
		public AdRequest a() {
			return new AdRequest(testDevices);
		}
	}
}
