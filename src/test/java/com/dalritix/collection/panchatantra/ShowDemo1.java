/*
 * Prints what Demo1 shows for one chapter, using Demo1Test's open, page and shown helpers: the
 * page count, each page's resource name numbered from 1, and the background's name. It also prints
 * whether the banner is on screen with a background, which with the stub AdView means loadAd ran.
 */
package com.dalritix.collection.panchatantra;

import android.view.View;
import android.widget.Gallery;
import com.dalritix.collection.birdsstories.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: does the host's part only. It starts Demo1 for -Dchapter (default 1) and prints what
 * the screen then shows. Run it with: mvn test -Dtest=ShowDemo1 -Dchapter=3
 */
@RunWith(RobolectricTestRunner.class)
public class ShowDemo1 {

	@Test
	public void show() {
		// Integer.getInteger reads a system property, and gives 1 when it is absent or not a
		// number.
		int chapter = Integer.getInteger("chapter", 1);
		Demo1 demo = Demo1Test.open(chapter);
		Gallery gallery = demo.findViewById(R.id.Gallery1);
		System.out.println("chapter " + chapter + ": " + gallery.getAdapter().getCount() + " pages");
		for (int i = 0; i < gallery.getAdapter().getCount(); i++)
			System.out.println("  page " + (i + 1) + ": " + Demo1Test.page(demo, i));
		System.out.println("background: " + Demo1Test.shown(demo, demo.findViewById(R.id.lldemo1).getBackground()));
		View banner = demo.findViewById(R.id.adViewPages);
		System.out.println("banner shows: " + (banner.isShown() && banner.getBackground() != null));
	}
}
