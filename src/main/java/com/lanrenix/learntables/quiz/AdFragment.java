package com.lanrenix.learntables.quiz;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lanrenix.learntables.R;

/**
 * This Fragment class is used to show the advertisement 
 *
 */
public class AdFragment extends Fragment {

	private AdView adView;// Advertisement view

	/**
	 * This function inflates the layout that hosts the advertisement
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// The ad container llAds is found through getActivity(), not inside this inflated view.
		return inflater.inflate(R.layout.fragment_home, container, false);
	}

	/**
	 * This function initialises the advertisement view instance and loads the ad
	 */
	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Create an ad.
		adView = new AdView(getActivity());
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		// Add the AdView to the view hierarchy.
		final LinearLayout layout = (LinearLayout) getActivity().findViewById(
				R.id.llAds);
		// If llAds is missing, the ad view is created but never attached or loaded. The lifecycle
		// calls below still reach it, because adView is no longer null.
		if (layout != null) {
			layout.addView(adView);

			// Create an ad request.
			final AdRequest adRequest = new AdRequest.Builder().addTestDevice(
					AdRequest.DEVICE_ID_EMULATOR).build();

			// Start loading the ad.
			adView.loadAd(adRequest);
		}
	}

	/** Forwards this lifecycle call to the ad view */
	@Override
	public void onResume() {
		super.onResume();
		// adView stays null until onViewCreated runs, so calls that arrive earlier skip it.
		if (adView != null) {
			adView.resume();
		}
	}

	/** Forwards this lifecycle call to the ad view */
	@Override
	public void onPause() {
		// The ad view is called before super here, while onResume() calls super first.
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	/** Forwards this lifecycle call to the ad view */
	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
}
