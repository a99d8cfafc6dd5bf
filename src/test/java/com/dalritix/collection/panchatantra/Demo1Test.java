/*
 * Starts Demo1 under Robolectric with a "chapter" intent extra and checks its Gallery pages,
 * layout background, banner, arrows and slide animations. Each page is identified by the resource
 * entry name its drawable was loaded from, such as st304pagec. Some tests write Demo1's static
 * click and pos fields directly, so each one sets them before relying on them.
 */
package com.dalritix.collection.panchatantra;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Gallery;
import android.widget.ImageView;
import com.dalritix.collection.birdsstories.R;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class Demo1Test {

	/**
	 * setup() takes the activity through create, start, resume and becoming visible, so its
	 * adapter and listeners exist before any test looks at them.
	 */
	static Demo1 open(int chapter) {
		Intent intent = new Intent().putExtra("chapter", chapter);
		return Robolectric.buildActivity(Demo1.class, intent).setup().get();
	}

	/**
	 * Robolectric's drawable shadow keeps the resource id the drawable was created from, and the
	 * tests compare that id's entry name.
	 */
	static String shown(Demo1 demo, Drawable drawable) {
		return demo.getResources().getResourceEntryName(shadowOf(drawable).getCreatedFromResId());
	}

	static String page(Demo1 demo, int position) {
		Gallery gallery = demo.findViewById(R.id.Gallery1);
		return shown(demo, ((ImageView) gallery.getAdapter().getView(position, null, gallery)).getDrawable());
	}

	static void assertStory(Demo1 demo, String story, int pages) {
		Gallery gallery = demo.findViewById(R.id.Gallery1);
		assertEquals(pages, gallery.getAdapter().getCount());
		// Pages are lettered from a, so for st304 position 2 is st304pagec, and 15 pages run from
		// a to o.
		for (int i = 0; i < pages; i++)
			assertEquals(story + "page" + (char) ('a' + i), page(demo, i));
		assertEquals(story + "pagea", shown(demo, demo.findViewById(R.id.lldemo1).getBackground()));
	}

	@Test
	public void chapterPicksItsStoryAndOtherValuesFallToChapterSix() {
		assertStory(open(1), "st351", 15);
		assertStory(open(7), "st327", 14);
	}

	@Test
	public void pageViewShowsItsPageUnlessClickShowsPosOnce() {
		Demo1 demo = open(3);
		Gallery gallery = demo.findViewById(R.id.Gallery1);
		ImageView view = (ImageView) gallery.getAdapter().getView(2, null, gallery);
		assertEquals("st304pagec", shown(demo, view.getDrawable()));
		assertEquals(ImageView.ScaleType.FIT_XY, view.getScaleType());
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view.getLayoutParams().width);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view.getLayoutParams().height);
		// With click set, the next getView shows page pos instead of its own position. Position 0
		// therefore gives index 5, letter f, and click is cleared, so the following call is back
		// to page a.
		Demo1.click = true;
		Demo1.pos = 5;
		assertEquals("st304pagef", page(demo, 0));
		assertFalse(Demo1.click);
		assertEquals("st304pagea", page(demo, 0));
	}

	@Test
	public void bannerLoadsAnAd() {
		// The stub AdView only sets a color background in loadAd, so a ColorDrawable here shows
		// that loadAd was called.
		assertTrue(open(2).findViewById(R.id.adViewPages).getBackground() instanceof ColorDrawable);
	}

	@Test
	public void touchGoesToTheDetectorAndSwipeTurnsPages() {
		Demo1 demo = open(4);
		Gallery gallery = demo.findViewById(R.id.Gallery1);
		assertSame(demo.gestureListener, shadowOf(gallery).getOnTouchListener());
		long t = SystemClock.uptimeMillis();
		// A leftward drag from near the right edge: four 50-pixel moves 10 ms apart, then a
		// release 250 pixels from the start.
		int y = gallery.getHeight() / 2, from = gallery.getWidth() - 10;
		gallery.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
		for (int i = 1; i <= 4; i++)
			gallery.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, from - 50 * i, y, 0));
		gallery.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, from - 250, y, 0));
		// Running main-looper tasks one at a time while advancing the clock 5 ms lets the posted
		// scroll steps play out. The 2000 cap ends the loop if the looper never goes idle.
		for (int i = 0; i < 2000 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
			ShadowSystemClock.advanceBy(Duration.ofMillis(5));
		}
		assertTrue(gallery.getSelectedItemPosition() > 0);
	}

	@Test
	public void tapAndSelectionOnceTheGalleryHasFocusSwapInTheAdapter() {
		Demo1 demo = open(5);
		Gallery gallery = demo.findViewById(R.id.Gallery1);
		// Before the Gallery has focus, a selection leaves an adapter other than imad in place.
		// Once requestFocus sets galleryFocused, the same selection swaps imad in.
		gallery.getOnItemSelectedListener().onItemSelected(gallery, gallery, 0, 0);
		assertNotSame(demo.imad, gallery.getAdapter());
		assertTrue(gallery.requestFocus());
		assertTrue(demo.galleryFocused);
		gallery.getOnItemSelectedListener().onItemSelected(gallery, gallery, 0, 0);
		assertSame(demo.imad, gallery.getAdapter());

		// A fresh activity starts without focus, and a click still swaps imad in.
		demo = open(5);
		gallery = demo.findViewById(R.id.Gallery1);
		gallery.getOnItemClickListener().onItemClick(gallery, gallery, 0, 0);
		assertSame(demo.imad, gallery.getAdapter());
	}

	@Test
	public void arrowClickSetsUpBothSlides() {
		Demo1 demo = open(6);
		assertSame(demo, shadowOf((View) demo.findViewById(R.id.leftarr)).getOnClickListener());
		assertTrue(demo.findViewById(R.id.rightarr).performClick());
		// Both slides last 200 ms and have fillAfter off, so neither keeps its final transform.
		for (Animation slide : new Animation[] {demo.animation, demo.animationl}) {
			assertEquals(200, slide.getDuration());
			assertTrue(slide.isFillEnabled());
			assertFalse(slide.getFillAfter());
		}
	}

	@Test
	public void makeViewCapsPosAndHidesTheArrowAtEachEnd() {
		Demo1 demo = open(1);
		ImageView view = (ImageView) demo.makeView();
		assertEquals(ImageView.ScaleType.FIT_XY, view.getScaleType());
		assertEquals(0, ((ColorDrawable) view.getBackground()).getColor());
		assertEquals(View.INVISIBLE, demo.findViewById(R.id.rightarr).getVisibility());
		assertEquals(View.VISIBLE, demo.findViewById(R.id.leftarr).getVisibility());
		// A pos of 9 is expected to come down to 6, and at that end the left arrow hides.
		Demo1.pos = 9;
		demo.makeView();
		assertEquals(6, Demo1.pos);
		assertEquals(View.INVISIBLE, demo.findViewById(R.id.leftarr).getVisibility());
	}
}
