/*
 * Shows one sharbat record: it reads the "title" and "id" arguments, loads the record through
 * DatabaseHelper, and displays its description and drawable with text styling from AppSettings. On
 * creation it requests an interstitial and a banner through AdHelper. onResume and onPause toggle
 * AdHelper.resumed, so the interstitial appears only while this fragment is on screen. onAttach
 * must run before onCreateView, because the activity field feeds ad data loading and drawable
 * lookup. The back key pops the fragment back stack.
 */
package com.jalvitia.juicesharbat;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvitia.juicesharbat.ads.AdDataLoader;

import org.json.JSONArray;

public class StoryDetailFragment extends BaseFragment
{
    private Typeface titleTypeface;
    /**
     * Set in onAttach by casting the host, so hosting this fragment in any activity other than
     * MainActivity throws ClassCastException.
     */
    private MainActivity activity;
    private Sharbat story;
    private DatabaseHelper database;
    private Drawable juiceDrawable;
    private ImageView juiceImage;
    private TextView storyText;

    private AppSettings settings;
    private Typeface typeface;

    private JSONArray interstitialData;
    /**
     * Needs storyText and settings assigned, which is why onCreateView calls it last.
     */
    private void applyTextStyle()
    {
    	storyText.setTextSize(settings.getTextSize());
    	storyText.setTypeface(this.typeface, settings.getTextStyle());
    	storyText.setGravity(settings.getTextAlignment());
    	storyText.setLineSpacing(0, (float) settings.getLineSpacing());
    	storyText.setTextColor(settings.getTextColor());
    }

    private String storyId = "";
       
	private JSONArray bannerData;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
    	setHasOptionsMenu(true);
    	// Relies on the activity field assigned in onAttach.
    	interstitialData = AdDataLoader.loadInterstitialData(activity);
		
    	AdHelper.showFullScreenAd(getActivity(), 0, interstitialData);
    	
    	MainActivity.navIndex = 0;
    	
        View view = inflater.inflate(R.layout.story_detail, container, false);
         
        bannerData = AdDataLoader.loadBannerData(activity);
		LinearLayout adViewLayout = view.findViewById(R.id.adViewLayout);
		AdHelper.showBannerAd(adViewLayout, getActivity(), 1, bannerData);
        
        titleTypeface = Typeface.createFromAsset(getActivity().getAssets(),"SHRUTI.TTF");
		MainActivity.setTitleText(getArguments().getString("title"), titleTypeface);
        settings = new AppSettings(this.getActivity());
        this.typeface = Typeface.createFromAsset(getActivity().getAssets(),"SHRUTI.TTF");

        // HomeFragment stores Integer.toString of the record id here, and parseInt reverses it; a
        // missing or non-numeric id throws NumberFormatException.
        storyId = getArguments().getString("id");
        storyText = view.findViewById(R.id.story_detail);
     
        juiceImage = view.findViewById(R.id.iv_juiceimg);

        database = new DatabaseHelper(this.getActivity());
        story = this.database.getSharbat(Integer.parseInt(storyId));

        // A trailing newline is appended after the description text.
        storyText.setText(story.getDescription() + "\n");

        juiceDrawable = loadDrawable(story.getImage());
        juiceImage.setImageDrawable(juiceDrawable);
        
        applyTextStyle();
        // The root view must be focusable and focused to receive the back key through the listener
        // below.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // back key pops the back stack while it still has entries
        view.setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {

                            Log.d("Back Fragment==>",StoryDetailFragment.this.getActivity().getSupportFragmentManager().getBackStackEntryCount()+"");

                            // With an empty back stack it returns false, leaving the back press to
                            // the activity.
                            if(StoryDetailFragment.this.getActivity().getSupportFragmentManager().getBackStackEntryCount()>0)
                            {
                                StoryDetailFragment.this.getActivity().getSupportFragmentManager().popBackStack();
                                return true;
                            }else{
                                return false;
                            }
                        }
                    } else
                        return false;
                    
                    // Reached on ACTION_UP for any key other than back.
                    return false;
                }
            });
        return view;
    }

    @Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		        
		this.activity = (MainActivity) activity;
	}
	
	public Drawable loadDrawable(final String filename)
	{		
		// getIdentifier returns 0 when no drawable has that name, and getDrawable(0) then throws
		// Resources.NotFoundException.
		return activity.getResources().getDrawable(activity.getResources().getIdentifier(filename, "drawable", activity.getPackageName()));
	}

	@Override
	public void onResume() {
		// The interstitial listener in AdHelper shows an ad only while resumed is true. It is set
		// here and cleared in onPause().
		AdHelper.resumed = true;
		super.onResume();
	}

	@Override
	public void onPause() {
		// Clearing the flag here means an interstitial that loads while the fragment is paused is
		// discarded, not shown on return.
		AdHelper.resumed = false;
		super.onPause();
	}
}
