/*
 * Settings screen for the wallpaper. It loads preferences from XML, shows a StartApp ad, and keeps
 * the summaries of four list preferences (heart count, falling speed, direction and background) in
 * step with their stored values. To do this it listens for shared preference changes from onCreate
 * until onDestroy. Clicking the background image row starts an image picker, and the result is
 * turned into a file path stored under bgImagePref. The share row, the rate row and two other app
 * rows are ChangeThings that send a share intent or open URLs.
 */
package com.calletro;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.KeyEvent;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class HeartSettings extends PreferenceActivity implements
	SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener {
	private static final String IMAGE_MIME_TYPE = "image/*";
	private static final int CHOOSE_SOUND_REQUEST = 2;
	private static final int CHOOSE_IMAGE_REQUEST = 1;
	/**
	 * Key of the background image row, used both to find that row and as the key under which the
	 * chosen file path is saved.
	 */
	public static final String BG_IMAGE_KEY = "bgImagePref";
	
	private ListPreference HeartAmount;
	private ListPreference HeartSpeed;
	private ListPreference Heartdirection;
	ListPreference backgroundList;

	private ChangeThings shareToPreference;
	private ChangeThings rate;
	private ChangeThings app1;
	private ChangeThings app2;
	
	boolean avaliable=false;
	
	/**
	 * Built with this activity at field initialisation, before onCreate runs.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Preferences are added before the custom layout is set. Because PreferenceActivity is a
		// ListActivity, rocksettings has to contain a list with the android list id for the rows
		// to appear.
		addPreferencesFromResource(R.xml.xperia_z_wallpaper_setting);
        setContentView(R.layout.rocksettings);
        
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
    		
			startAppAd.loadAd();
			startAppAd.showAd();

		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(this);
		// This registration pairs with the unregister call in onDestroy, so the activity is no
		// longer called back once it is destroyed.
		pref.registerOnSharedPreferenceChangeListener(this);

		// These keys must match the preference XML. For a missing key findPreference returns null,
		// and the first setSummary call on that field then throws.
		HeartAmount =  (ListPreference) findPreference("leaf_number");
	    HeartSpeed =  (ListPreference) findPreference("leaf_falling_speed");
	    Heartdirection =  (ListPreference) findPreference("leaf_moving_direction");
	    backgroundList=(ListPreference) findPreference("paper_background");
	    
	    findPreference(BG_IMAGE_KEY).setOnPreferenceClickListener(this);

	    
	    //set for settings summary
	    setHeartFallingSpeedSummary(pref.getString("leaf_falling_speed", "20"));
		// Each default applies only while the key has no stored value. For example, when
		// leaf_number is unset the value is "6", which is shown with the normal amount label.
		setHeartNumberSummary(pref.getString("leaf_number", "6"));
		setHeartFallingdirectionSummary(pref.getString("leaf_moving_direction", "0"));
		setBackgroundSummary(pref.getString("paper_background", "0"));
		
	    // Title and image are set on each ChangeThings row right after lookup, because onBindView
	    // reads these fields whenever the row is drawn.
	    shareToPreference = (ChangeThings) findPreference("sharing");
	    shareToPreference.setOnPreferenceClickListener(this);
	    //share setting
	    shareToPreference.title= getResources().getString(R.string.share_title);
	    shareToPreference.mImage= R.drawable.share;
		
	    rate = (ChangeThings) findPreference("rate");
	    rate.setOnPreferenceClickListener(this);
	    //for rating
	    rate.title= getResources().getString(R.string.rate_title);
	    rate.mImage= R.drawable.rate;
	    
	    app1 = (ChangeThings) findPreference("app1");
	    app1.setOnPreferenceClickListener(this);
	    //other app title
	    app1.title= getResources().getString(R.string.app3_title);
	    app1.mImage= R.drawable.pawan_icon;
	    
	    app2 = (ChangeThings) findPreference("app2");
	    app2.setOnPreferenceClickListener(this);
	    //other app title
	    app2.title= getResources().getString(R.string.app4_title);
	    app2.mImage= R.drawable.jesus_icon72;
	    
	}

	@Override
	protected void onDestroy() {
		
		PreferenceManager.getDefaultSharedPreferences(this)
				.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		
		// Summaries are rebuilt from each ListPreference's own value, not from the
		// sharedPreferences argument. Other keys, including bgImagePref, change nothing here.
		if (key.equals("leaf_number")) {
			
			setHeartNumberSummary(HeartAmount.getValue());
		}
		
		
		else if (key.equals("leaf_falling_speed")) {
			
			setHeartFallingSpeedSummary(HeartSpeed.getValue());
		}

		
	
		else if (key.equals("leaf_moving_direction")) {
			
			setHeartFallingdirectionSummary(Heartdirection.getValue());
		}
		
		
		
		
		
		else if (key.equals("paper_background")) {
			setBackgroundSummary(backgroundList.getValue());
		}

	
	
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (event.getRepeatCount() == 0) {
			}
		}

		// Every key, back included, goes on to the default handling.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Only the values 10, 6 and 3 get a label, and any other value leaves title empty. For
	 * example, "10" produces the prefix, then ": ", then the many label.
	 */
	private void setHeartNumberSummary(String value) {
		String title = "";
		if (value.equals("10")) {
			title = getString(R.string.Heart_number_many);
		}else if(value.equals("6")){
			title = getString(R.string.Heart_number_normal);
			
		}else if(value.equals("3")){
			title = getString(R.string.Heart_number_few);
			
		}
		
		
		HeartAmount.setSummary(getString(R.string.Heart_number_summary_prefix)
				+ ": " + title);
	}

	/**
	 * Only 10, 30 and 70 get a label. Any other value, such as the default "20" read in onCreate,
	 * leaves title empty, so the summary becomes the prefix followed by ": ".
	 */
	private void setHeartFallingSpeedSummary(String value) {
		String title = "";
		if (value.equals("10")) {
			title = getString(R.string.Heart_speed_fast);
		}else if(value.equals("30")){
			title = getString(R.string.Heart_speed_medium);
			
		}else if(value.equals("70")){
			title = getString(R.string.Heart_speed_slow);
			
		}
		
		
		HeartSpeed.setSummary(getString(R.string.Heart_falling_speed_summary_prefix)
				+ ": " + title);
	}

	/**
	 * "0" maps to downward and "1" to upward; other values leave the label empty.
	 */
	private void setHeartFallingdirectionSummary(String value) {
		String title = "";
		if (value.equals("0")) {
			title = getString(R.string.Heart_direction_downward);
		}else if(value.equals("1")){
			title = getString(R.string.Heart_direction_upward);
			
		}
		
		
		Heartdirection.setSummary(getString(R.string.Heart_moving_direction_summary_prefix)
				+ ": " + title);
	}

	/**
	 * Value n from 0 to 4 selects background_(n+1); for example, "2" shows background_3. Other
	 * values leave the label empty.
	 */
	private void setBackgroundSummary(String value) {
		String title = "";
		if (value.equals("0")) {
			title = getString(R.string.background_1);
		}else if(value.equals("1")){
			title = getString(R.string.background_2);
			
		}else if(value.equals("2")){
			title = getString(R.string.background_3);
		}else if(value.equals("3")){
			title = getString(R.string.background_4);
		}else if(value.equals("4")){
			title = getString(R.string.background_5);
		}
		
		backgroundList.setSummary(getString(R.string.background_summary_prefix)
				+ ": " + title);
	}
	
	
	

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// Below KitKat a generic GET_CONTENT for images is used, and from KitKat on an ACTION_PICK
		// over external media images. Both use CHOOSE_IMAGE_REQUEST, which onActivityResult
		// matches. If no activity can handle the pick, the ActivityNotFoundException is caught and
		// no picker opens.
		if (preference.getKey().equals(BG_IMAGE_KEY)){
		
	    	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) 
	    	{
	    	
	    	      Intent intent = new Intent();
	    	   intent.setAction(Intent.ACTION_GET_CONTENT);
	    	   intent.setType(IMAGE_MIME_TYPE);
	    	   startActivityForResult(intent, CHOOSE_IMAGE_REQUEST);
	    	   
	    	    } 
	    	   else 
	    	   {
	   
	    	    try 
	    	    {
	    	     Intent i = new Intent(
	    	       Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
	    	     startActivityForResult(i, CHOOSE_IMAGE_REQUEST);
	    	    } catch(ActivityNotFoundException ex)
	    	    { 
	    	    
	    	    }
	    	    }
		
		}

		// Rows are compared by reference against the fields set in onCreate. Every click returns
		// true, which marks it as handled.
		if(preference==shareToPreference){
			shareThisApp();
			
		}
		if(preference==rate){
			String urlStr = getString(R.string.rate_url);//for rating of our app
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
			startActivity(i);                
			
		}
		if(preference==app1){
			String urlStr = getString(R.string.app3_url);//our other app
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
			startActivity(i);    
		}
		if(preference==app2){
			String urlStr = getString(R.string.app4_url);//our other app
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
			startActivity(i);    
		}
		
		
		return true;
	}
	
	/**
	 * The body is the app name with share_url appended directly, with nothing between them.
	 */
	private void shareThisApp(){    
		String title = getString(R.string.share_title);//title of share details
		String text_prefix = getString(R.string.app_name);//title of text in share details
		String text_content = getString(R.string.share_url);//url to share your app to other
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text_prefix+text_content);
		startActivity(Intent.createChooser(intent, getTitle()));
		
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		
		
		
		
	}
	
	@Override
	protected void onPause() {
		
		super.onPause();
		
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
	// Only successful results are handled, so a cancelled picker leaves the stored path as it was.
	if (resultCode == RESULT_OK)
	 {
	  switch (requestCode) 
	  {
	  case CHOOSE_IMAGE_REQUEST:
	   if (data != null)
	   {
	    // The whole result intent is turned into a URI string by toUri(0) and passed to
	    // Photopath.uriToFilePath with the base context. A null result stores nothing.
	    String imagePath = Photopath.uriToFilePath(getBaseContext(), data.toUri(0));
	    if (imagePath != null) 
	    {
	     // The path is written through the row's own editor under BG_IMAGE_KEY and committed
	     // synchronously. Because onSharedPreferenceChanged has no branch for this key, no summary
	     // changes.
	     findPreference(BG_IMAGE_KEY).getEditor().putString(BG_IMAGE_KEY, imagePath).commit();
	     
	    }  }break;
	} } } 
	
}
