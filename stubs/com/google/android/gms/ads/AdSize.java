/*
 * Stand-in for the ad service's banner sizes: only the size AdFragment asks for.
 */
package com.google.android.gms.ads;

/**
 * Holds no dimensions, unlike the SDK, whose BANNER is 320x50 dp.
 */
public final class AdSize {

	/** The banner size AdFragment sets. */
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
