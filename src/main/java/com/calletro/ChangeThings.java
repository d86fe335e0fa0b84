/*
 * A preference row that is never persisted and, each time it is bound, shows the image resource id
 * in mImage and the text in title in its layout's recommend_image and recommend_text views. The
 * owner must set both public fields before the row is drawn.
 */
package com.calletro;

import android.content.Context;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

// Preference row that shows an image and a title
public class ChangeThings extends Preference {
	private ImageView imgV;
	private TextView textV;
	
	public int mImage; 
	public String title; 
	
	private PreferenceActivity parent;

	public ChangeThings(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ChangeThings(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChangeThings(Context context) {
		super(context);
	}
	

	void setActivity(PreferenceActivity activity) {
		parent = activity;
	}
	@Override
	public boolean isPersistent()
	{
		// Returning false means the preference framework never saves or reads a value under this
		// row's key.
		return false;
	}
	
	
	@Override
	protected void onBindView(View view)
	{
	  super.onBindView(view);
	  imgV = view.findViewById(R.id.recommend_image);
	  textV = view.findViewById(R.id.recommend_text);
	 
	  if (null != imgV)
	  {
	   imgV.setImageResource(mImage);
	  }
	  else
	  {
	   imgV = view.findViewById(R.id.recommend_image);
	  }
	 
	  textV.setText(title);
	  
	  
	}
	 
	 
}
