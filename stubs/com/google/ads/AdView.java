// Stand-in for the ad service's library: not the real one. A solid banner with the word "Ad" on it;
// nothing is fetched. Once attached to its window it reports that an ad has arrived, and a tap on it
// reports that the person left the app through the ad.
package com.google.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView implements Ad {

	private AdListener adListener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("Ad");
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.rgb(40, 40, 120));
		setGravity(Gravity.CENTER);
		setClickable(true);
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (adListener != null)
			adListener.onReceiveAd(this);
	}

	@Override
	public boolean performClick() {
		super.performClick();
		if (adListener != null)
			adListener.onLeaveApplication(this);
		return true;
	}
}
