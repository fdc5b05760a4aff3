/*
 * Adapts a list of Category objects to a ListView, inflating list_item_category rows and reusing
 * them through a ViewHolder kept in each row's tag. Each row shows the category name in the SHRUTI
 * font and replays a one-second fade-in every time it is bound. getItem returns the name string
 * rather than the Category, and item ids are row positions.
 */
package com.jalvitia.juicesharbat.category;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvitia.juicesharbat.R;

import java.util.ArrayList;

public class CategoryAdapter extends BaseAdapter
{
	private Context context;
	private ArrayList<Category> categories = new ArrayList<Category>();
	private LayoutInflater inflater;
	private Typeface typeface;
	
    public CategoryAdapter(Context context, ArrayList<Category> categories)
    {
    	this.context = context;
    	// Keeps the caller's list itself, so later changes to it appear after
    	// notifyDataSetChanged; the empty list from the field initializer is discarded.
    	this.categories = categories;
    	
    	inflater = LayoutInflater.from(context);
    	// The font is loaded once per adapter instead of once per row.
    	typeface = Typeface.createFromAsset(this.context.getAssets(),"SHRUTI.TTF");
    }

    public String getCategoryName(int index)
    {
    	return categories.get(index).getName();
    }

	@Override
	public int getCount()
	{
		return categories.size();
	}

	@Override
	public Object getItem(int index)
	{
		return getCategoryName(index);
	}

	@Override
	public long getItemId(int index)
	{
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent)
	{	
		ViewHolder viewHolder;
		
		// A null convertView means there is no recycled row, so a new one is inflated and its
		// holder is attached as the tag.
		if (convertView == null)
        {        
			viewHolder = new ViewHolder();
			
            convertView = inflater.inflate(R.layout.list_item_category, parent, false); 

		    viewHolder.titleView = convertView.findViewById(R.id.txtName);

			convertView.setTag(viewHolder);
        }
        else
        {
        	viewHolder = (ViewHolder) convertView.getTag();
        }		
		
		viewHolder.titleView.setText(categories.get(index).getName());
		viewHolder.titleView.setTypeface(typeface);
		
		// animation
	    Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
	    // The 1000 ms duration overrides whatever duration the fade_in resource defines.
	    animation.setDuration(1000);
	               
	    // Recycled rows animate again too, so rows fade in whenever they scroll into view.
	    convertView.startAnimation(animation);
		
        return convertView;
	}

	public class ViewHolder
	{
		private TextView titleView;
	}
}
