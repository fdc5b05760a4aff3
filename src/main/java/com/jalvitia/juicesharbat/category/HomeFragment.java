/*
 * Home screen listing every sharbat title from the database, where tapping a row opens
 * StoryDetailFragment with that row's title and id. The static categoryList is filled from
 * DatabaseHelper only while it is empty, so it outlives fragment instances and loads once per
 * process. onCreateView also requests a banner ad, sets the activity title, applies settings, and
 * installs a back-key listener. A single back press arms a two-press exit through a flag that a
 * delayed Runnable resets.
 */
package com.jalvitia.juicesharbat.category;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvitia.juicesharbat.AdHelper;
import com.jalvitia.juicesharbat.AppSettings;
import com.jalvitia.juicesharbat.BaseFragment;
import com.jalvitia.juicesharbat.DatabaseHelper;
import com.jalvitia.juicesharbat.MainActivity;
import com.jalvitia.juicesharbat.R;
import com.jalvitia.juicesharbat.Sharbat;
import com.jalvitia.juicesharbat.StoryDetailFragment;
import com.jalvitia.juicesharbat.ads.AdDataLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class HomeFragment extends BaseFragment
{
	/**
	 * Static and appended to only when empty, so recreating the fragment neither duplicates rows
	 * nor queries the database again.
	 */
	public static ArrayList<Category> categoryList = new ArrayList<Category>();
	private CategoryAdapter adapter;
	private DatabaseHelper database;
	private ListView listView;
	private MainActivity activity;
	private Typeface typeface;
	private TextView emptyView;	
	/**
	 * Set by the first back press and cleared by a Runnable 2000 ms later.
	 */
	private boolean exitPending = false;
	private AppSettings settings;
	
	private JSONArray bannerData;
	private JSONArray interstitialData;

	private int textColor = 0;
	private int textSize = 16;
	private int fontStyle = 0;
	
	/**
	 * Needs adapter already assigned by updateList, or notifyDataSetChanged throws
	 * NullPointerException; onCreateView calls it after updateList.
	 */
	private void applySettings()
	{
		textSize = settings.getTextSize();
		fontStyle = settings.getTextStyle();
		textColor = settings.getTextColor();

		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Builds a new adapter on each call over the shared static list, and shows the empty-state
	 * text only when that list has no entries.
	 */
	private void updateList()
	{
		if(categoryList.size() == 0) 
		{
			emptyView.setVisibility(View.VISIBLE);
		}
		else
		{
			emptyView.setVisibility(View.GONE);
		}
		
		adapter = new CategoryAdapter(getActivity(), categoryList);
        
        // assigning the adapter to listview
        listView.setAdapter(adapter);		
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {    
    	setHasOptionsMenu(true);
    	
    	MainActivity.navIndex = 0;
    	
    	View view = inflater.inflate(R.layout.fragment_home, container, false);
    
    	// Both loaders use the activity field set in onAttach, which runs before this method.
    	bannerData = AdDataLoader.loadBannerData(activity);
		interstitialData = AdDataLoader.loadInterstitialData(activity);
    	   	
		LinearLayout adViewLayout = view.findViewById(R.id.adViewLayout);
		AdHelper.showBannerAd(adViewLayout, getActivity(), 0, bannerData);
        
        typeface = Typeface.createFromAsset(getActivity().getAssets(),"SHRUTI.TTF"); 
        MainActivity.setTitleText("\u0aa0\u0a82\u0aa1\u0abe \u0ab8\u0ab0\u0aac\u0aa4", typeface);
		
		emptyView = view.findViewById(R.id.txtNoRecordFound);
		// listview and adapter
		emptyView.setTypeface(AdHelper.font);
		
		listView = view.findViewById(R.id.listView);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {            	
            	// The position indexes categoryList directly, which is valid because the adapter
            	// wraps this same list.
            	navigateTo(new StoryDetailFragment(), categoryList.get(position).getName(), categoryList.get(position).getId());
            }
        });
		
		settings = new AppSettings(getActivity());
		
		// For example, 12 database records yield 12 categories the first time; later creations
		// find the list non-empty and skip the query.
		if(categoryList.size() == 0)
		{
	        // database operations
			database = new DatabaseHelper(getActivity());
				
			// loading all sharbats
			List<Sharbat> sharbats = database.getAllSharbats();
			
			// adding each sharbat to the list
			for (int index = 0; index < sharbats.size(); index++)
			{
				// The numeric id is stored as a string and parsed back with Integer.parseInt in
				// StoryDetailFragment.
				categoryList.add(new Category(sharbats.get(index).getTitle(), Integer.toString(sharbats.get(index).getId())));
			}
			
			updateList();
		}       
        else
        {
			updateList();
        }
		
		// Placed after both updateList branches so the adapter exists.
		applySettings();

    	// Focus is required for the root view's key listener to see the back key.
    	view.setFocusableInTouchMode(true);
    	view.requestFocus();
		view.setOnKeyListener(new View.OnKeyListener() {

	        @Override
	        public boolean onKey(View v, int keyCode, KeyEvent event) {

				boolean returnValue = false;
				
	            if (event.getAction() == KeyEvent.ACTION_UP) {
	                if (keyCode == KeyEvent.KEYCODE_BACK) {

						// Back is consumed only on key up; key down and other keys return false
						// and pass through.
						returnValue = true;
						
						handleBackPress();
	                }
	            }
				
				return returnValue;
	        }
	    });

        return view;
    }
    
    /**
     * The first press arms exit and shows a toast. A second press within 2000 ms calls finish() on
     * getActivity(). Otherwise the flag resets and the next press arms again.
     */
    protected void handleBackPress()
    {
    	if (exitPending)
    	{
    		// A second press inside the 2000 ms window finishes the hosting activity.
    		getActivity().finish();
    	}
    	else
    	{
    		exitPending = true;
    		// Toast
        	Toast.makeText(getActivity(), "Press once again to exit!", Toast.LENGTH_SHORT).show();
        	
        	// Handler
    		new Handler().postDelayed(new Runnable()
    	    {
    	    	@Override
    	        public void run()
    	    	{
    	    		exitPending = false;
    	    	}
    	    }, 2000);
    	}
    }
      
    @Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		        
		// Cast fails with ClassCastException unless the host is MainActivity.
		this.activity = (MainActivity) activity;
	}
    	    
    public void navigateTo(BaseFragment fragment, String title, String id)
    {
		Bundle bundle = new Bundle();

		bundle.putString("title", title);
		bundle.putString("id", id);
		
		fragment.setArguments(bundle);
		
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Replaces whatever fragment is currently in frame_container with the new one.
        transaction.replace(R.id.frame_container, fragment);
        // Adding to the back stack gives StoryDetailFragment an entry to pop, so its back key
        // returns to this list.
        transaction.addToBackStack("SubFragment");
        transaction.commit();        
	}
}
