/*
 * Shows one chapter of a picture story as a horizontally scrolling gallery of full-screen page
 * images, with arrow buttons and a banner ad. onCreate reads the "chapter" extra, picks that
 * chapter's drawable ids into pics, and then creates the adapters that read pics. The touch,
 * item-click and item-select handlers all move the selection to the static pos and re-install the
 * adapter imad, which rebuilds the page views. Static fields pos, click and picval are shared by
 * every instance of the activity.
 */
package com.dalritix.collection.panchatantra;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dalritix.collection.birdsstories.R;

public class Demo1 extends Activity implements ViewSwitcher.ViewFactory,View.OnClickListener,View.OnFocusChangeListener,AdapterView.OnItemSelectedListener {

	/**
	 * Drawable ids of the current chapter's pages, in reading order. It is assigned once in
	 * onCreate, before any ImageAdapter exists, because getCount and getView index into it.
	 */
	Integer[] pics;
	/**
	 * Static flag consumed by getView: when true, the next view built shows pics[pos] instead of
	 * its own position, and the flag is cleared so only that one view is affected.
	 */
	static Boolean click=false;
	private ImageButton leftarr,rightarr;
	/**
	 * Static page value reachable through setPic and getPic without an activity instance.
	 */
	static int picval=0;
	String key;
	
	Boolean galleryFocused=false;
    Gallery gallery;
    ImageAdapter imad;
    ImageView iView;
    Animation animation;
    Animation animationl;
    View.OnTouchListener gestureListener;
    private GestureDetector gestureDetector;
    /**
     * Static current page index, used by getView when click is set and as the selection target of
     * every handler; makeView clamps it to at most 6.
     */
    static int pos;
    /**
     * Swipe limits for onFling: at least 120 px horizontally, at most 250 px of vertical drift,
     * and more than 200 px per second horizontal speed.
     */
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_MAX_OFF_PATH = 250;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo1);
        Bundle b=getIntent().getExtras();
        // Bundle.getInt gives 0 when "chapter" is absent, which falls to the default case.
        int chapter=b.getInt("chapter");
        
        LinearLayout lldemo1=(LinearLayout)findViewById(R.id.lldemo1);
        leftarr=(ImageButton)findViewById(R.id.leftarr);
        rightarr=(ImageButton)findViewById(R.id.rightarr);
        leftarr.setOnClickListener(this);
        rightarr.setOnClickListener(this);
        
        // Chapters 1 to 6 each map to one page set; for example chapter 3 yields 8 pages, so the
        // gallery gets 8 items. Each case also shows its first page as the layout background.
        switch(chapter)
        {
        	case 1:
				Integer[] pics351 = 
				{	R.drawable.st351pagea,R.drawable.st351pageb,
					R.drawable.st351pagec,R.drawable.st351paged,
					R.drawable.st351pagee,R.drawable.st351pagef,
					R.drawable.st351pageg,R.drawable.st351pageh,
					R.drawable.st351pagei,R.drawable.st351pagej,
					R.drawable.st351pagek,R.drawable.st351pagel,
					R.drawable.st351pagem,R.drawable.st351pagen,
					R.drawable.st351pageo
				};
				pics = pics351;
				lldemo1.setBackgroundResource(R.drawable.st351pagea);
				break;
        	case 2:
				Integer[] pics315 = 
				{	R.drawable.st315pagea,R.drawable.st315pageb,
					R.drawable.st315pagec,R.drawable.st315paged,
					R.drawable.st315pagee,R.drawable.st315pagef,
					R.drawable.st315pageg,R.drawable.st315pageh,
					R.drawable.st315pagei,R.drawable.st315pagej,
					R.drawable.st315pagek,R.drawable.st315pagel,
					R.drawable.st315pagem
				};
				pics = pics315;
				lldemo1.setBackgroundResource(R.drawable.st315pagea);
				break;
        	case 3:
				Integer[] pics304 = 
				{	R.drawable.st304pagea,R.drawable.st304pageb,
					R.drawable.st304pagec,R.drawable.st304paged,
					R.drawable.st304pagee,R.drawable.st304pagef,
					R.drawable.st304pageg,R.drawable.st304pageh
				};
				pics = pics304;
				lldemo1.setBackgroundResource(R.drawable.st304pagea);
				break;
        	case 4:
				Integer[] pics311 = 
				{	R.drawable.st311pagea,R.drawable.st311pageb,
					R.drawable.st311pagec,R.drawable.st311paged,
					R.drawable.st311pagee,R.drawable.st311pagef,
					R.drawable.st311pageg,R.drawable.st311pageh,
					R.drawable.st311pagei,R.drawable.st311pagej,
					R.drawable.st311pagek
				};
				pics = pics311;
				lldemo1.setBackgroundResource(R.drawable.st311pagea);
				break;
        	case 5:
				Integer[] pics306 = 
				{	R.drawable.st306pagea,R.drawable.st306pageb,
					R.drawable.st306pagec,R.drawable.st306paged,
					R.drawable.st306pagee,R.drawable.st306pagef,
					R.drawable.st306pageg,R.drawable.st306pageh
				};
				pics = pics306;
				lldemo1.setBackgroundResource(R.drawable.st306pagea);
				break;
        	case 6:
				Integer[] pics327 = 
				{	R.drawable.st327pagea,R.drawable.st327pageb,
					R.drawable.st327pagec,R.drawable.st327paged,
					R.drawable.st327pagee,R.drawable.st327pagef,
					R.drawable.st327pageg,R.drawable.st327pageh,
					R.drawable.st327pagei,R.drawable.st327pagej,
					R.drawable.st327pagek,R.drawable.st327pagel,
					R.drawable.st327pagem,R.drawable.st327pagen
				};
				pics = pics327;
				lldemo1.setBackgroundResource(R.drawable.st327pagea);
				break;
			// Any other chapter number reuses the chapter 6 page set.
			default:
				Integer[] picsdef = 
				{	R.drawable.st327pagea,R.drawable.st327pageb,
					R.drawable.st327pagec,R.drawable.st327paged,
					R.drawable.st327pagee,R.drawable.st327pagef,
					R.drawable.st327pageg,R.drawable.st327pageh,
					R.drawable.st327pagei,R.drawable.st327pagej,
					R.drawable.st327pagek,R.drawable.st327pagel,
					R.drawable.st327pagem,R.drawable.st327pagen
				};
				pics = picsdef;
				lldemo1.setBackgroundResource(R.drawable.st327pagea);
				break;
        }
        
		// pos is static and outlives this instance, so it is reset to the first page here. getView
		// reads it.
		pos=0;
		// imad is the adapter the handlers swap in; the gallery starts with a separate instance,
		// but both read the same pics, so they show the same pages.
		imad=new ImageAdapter(this);
		
		animation = AnimationUtils.loadAnimation(this, R.anim.slide_left);
        animationl = AnimationUtils.loadAnimation(this, R.anim.slide_right);
		gallery = (Gallery) findViewById(R.id.Gallery1);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnFocusChangeListener(this);
        gallery.setOnItemSelectedListener(this);
        // Tapping a page jumps the selection to pos and re-sets the adapter, so the gallery
        // rebuilds its views.
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	if(parent==findViewById(R.id.Gallery1))
            	{
            		gallery.setSelection(pos);
					gallery.setAdapter(imad);
            	}
            }
        });
        // Touch events go to MyGestureDetector; the branch below runs only when the detector
        // reports the event handled. Returning false leaves the event to the gallery's own
        // scrolling.
        gestureDetector = new GestureDetector(new MyGestureDetector());
        gestureListener = new View.OnTouchListener(){
            public boolean onTouch(View v, MotionEvent event) {
            	boolean ret;
            	if(v==findViewById(R.id.Gallery1) && gestureDetector.onTouchEvent(event))
            	{
            		gallery.setSelection(pos);
					gallery.setAdapter(imad);
					ret= true;
            	}
            	else
            		ret=false;
				return ret;
            }
        };
        gallery.setOnTouchListener(gestureListener);
		
        // Loads the banner with a default request built from no extra options.
        AdView adView;
    	adView=(AdView)findViewById(R.id.adViewPages);
    	AdRequest adRequest = new AdRequest.Builder().build();
    	adView.loadAd(adRequest);
    	
    }    
    public static void setPic(int value)
    {
    	picval=value;
    }
    public static int getPic()
    {
    	return picval;
    }
    /**
     * Builds a full-size, stretched ImageView for a ViewSwitcher. Before that, pos is clamped to
     * 6; for example pos 9 becomes 6, which hides the left arrow.
     */
    @Override
	public View makeView() 
	{
    	if(pos>=6) {pos=6;}
    	// An arrow is hidden at each end of the range.
    	if(pos<=0) {rightarr.setVisibility(View.INVISIBLE);}
    	if(pos>=6) {leftarr.setVisibility(View.INVISIBLE);}
		ImageView iView=new ImageView(this);
		iView.setScaleType(ImageView.ScaleType.FIT_XY);
		iView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		// Color.alpha(100) takes the top byte of 100, which is 0, so the background colour is 0,
		// fully transparent.
		iView.setBackgroundColor(Color.alpha(100));
		return iView;
	}

	/**
	 * Both arrows share this handler, and it only reconfigures the two slide animations: 200 ms,
	 * with the end state not kept after the animation finishes.
	 */
	@Override
	public void onClick(View v) 
	{
		animation.getInterpolator();
        animation.setDuration(200);
        animation.setRepeatMode(0);
        animation.setFillAfter(false);
        animation.setFillEnabled(true);
        
        animationl.getInterpolator();
        animationl.setDuration(200);
        animationl.setRepeatMode(0);
        animationl.setFillAfter(false);
        animationl.setFillEnabled(true);
	}
	public void onItemSelected(AdapterView<?> parent, View v, int position, long id) 
	{
		// galleryFocused is only ever set true, and only by onFocusChange, so this acts once the
		// gallery has taken focus.
		if(v==findViewById(R.id.Gallery1) && galleryFocused)
    	{
			gallery.setSelection(pos);
			gallery.setAdapter(imad);
    	}
	}
	public void onNothingSelected(AdapterView<?> parent)
	{
	}
	/**
	 * Records only a gain of focus; losing focus leaves galleryFocused unchanged.
	 */
	public void onFocusChange(View v, boolean hasfocus)
	{
		if(v==findViewById(R.id.Gallery1) && hasfocus)
    	{
    		galleryFocused=hasfocus;
    	}
	}
    /**
     * Adapter with one item per page id in pics; an item's object and id are both just its
     * position.
     */
    public class ImageAdapter extends BaseAdapter 
    {
    	private Context ctx;
    	int imgpos,mGalleryItemBackground;
    	
    	public ImageAdapter(Context c) 
    	{
    		ctx=c;    		
    	}//ImageAdapter(Context c)

    	public int getCount() 
    	{
    		return pics.length;
    	}//int getCount()

    	public Object getItem(int position) 
    	{
    		return position;
    	}

    	
    	public long getItemId(int position)
    	{
    		return position;
    	}//int getItemId()

    	/**
    	 * Builds a new ImageView on every call without reusing convertView. With click false,
    	 * position 2 shows pics[2]; with click true and pos 5 it shows pics[5] regardless of
    	 * position.
    	 */
    	public View getView(int position, View convertView, ViewGroup parent)
    	{
    		iView=new ImageView(ctx);
    		
	    	if(click)
	    	{
	    		click=false;
	    		iView.setImageResource(pics[pos]);
	    	}//if(click)
	    	else
	    	{
	    		iView.setImageResource(pics[position]);
	    	}//else if(click)
	    	iView.setScaleType(ImageView.ScaleType.FIT_XY);
			iView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
			iView.setBackgroundColor(Color.alpha(100));
    		return iView;
    	}//getView(int position, View convertView, ViewGroup parent)
    	
    }//ImageAdapter
    
    /**
     * Classifies horizontal flings, and every path returns false, so the event is never reported
     * as handled.
     */
    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener 
    {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) 
        {
            try 
            {
                // A fling drifting more than 250 px vertically is rejected before the direction
                // test.
                if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
                {
                	return false;
                }
                // For example, moving from x 400 to x 250 (150 px) at a speed of -800 px/s counts
                // as right to left, because both the distance and the absolute speed exceed their
                // limits. Either direction leaves state unchanged.
                if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY)
                {
                    // Right to left swipe
                }
                else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY)
                {
                    // Left to right swipe
                }
            }
            catch (Exception e) 
            {
                // nothing
            }
            return false;
        }//onFling event
    }//class MyGestureDetector
}//end class Demo1
