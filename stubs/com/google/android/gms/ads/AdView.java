// Stand-in for the ads SDK's banner view, which no registry here serves. It fetches no ad: loadAd
// shows a plain solid placeholder, so that one can see the request was made.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Takes effect at once, whereas the SDK's load completes asynchronously.
	 */
	public void loadAd(AdRequest request) {
		setBackgroundColor(Color.DKGRAY);
	}
}
