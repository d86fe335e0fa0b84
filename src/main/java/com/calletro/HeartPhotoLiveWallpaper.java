/*
 * Launcher screen that starts the StartApp SDK and shows its splash. It then fills a grid with six
 * entries through the Sampleapps adapter, taking labels from web and icons from imageId. A click
 * handler turns the grid position into an action: open the live wallpaper preview or chooser, open
 * HeartSettings, send a share intent, or open one of three URLs from string resources.
 */
package com.calletro;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.splash.SplashConfig;

public class HeartPhotoLiveWallpaper extends Activity {
    
	GridView grid;
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);	
	        
	        // The ad SDK is initialised before showSplash is called on it.
	        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
	        StartAppAd.showSplash(this, savedInstanceState,
	                new SplashConfig()
	                        .setTheme(SplashConfig.Theme.GLOOMY)
	                        .setLogo(R.drawable.heart_icon)
	                        .setAppName("Heart Photo Wallpaper")
	    
	    );
	        
	        // The layout must be set before findViewById can find the grid. The adapter pairs
	        // web[i] with imageId[i], so both arrays must keep the same length and the same order
	        // as the position branches below.
	        setContentView(R.layout.rockapps);
	        Sampleapps adapter = new Sampleapps(HeartPhotoLiveWallpaper.this, web, imageId);
	        grid=findViewById(R.id.mainicons);
	          grid.setAdapter(adapter);
	          grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	   	       	
	  	       	@Override
	   	    	public void onItemClick(AdapterView<?> parent, View view, int position,
	   					long id) {
	   	    		// Positions follow the order of web and imageId: 0 Wallpaper, 1 Settings, 2
	   	    		// Share, 3 Rate, and 4 and 5 the other apps. Any other position does nothing.
	   	    		if (position==0){
	   	    			 Intent i = new Intent();         
	   	    			 // Above API level 15 (ICE_CREAM_SANDWICH_MR1), the intent names the
	   	    			 // HeartWallpaper service directly so the system opens its preview. On
	   	    			 // older versions only the generic live wallpaper chooser is started,
	   	    			 // together with the custom toast.
	   	    			 if(Build.VERSION.SDK_INT> Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
	   	    				
	   	    				 i.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);

	   	   	  	       	// The extra names the service by HeartWallpaper's package name and
	   	   	  	       	// canonical class name, e.g. com.calletro and com.calletro.HeartWallpaper.
	   	   	  	       	String p = HeartWallpaper.class.getPackage().getName();
	   	   	  	      String c = HeartWallpaper.class.getCanonicalName();
	   	   	      i.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(p, c));
	   	   	      
	   	    			 }else{
	   	    				 i.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
	   	    				LayoutInflater inflater = getLayoutInflater();
	   								// The rocktoast layout is inflated, its image and text
	   								// children are filled with the app icon and app name, and it
	   								// is then shown as a vertically centred toast with the long
	   								// duration.
	   								View layout = inflater.inflate(R.layout.rocktoast,
	   										findViewById(R.id.toast_layout_root));
	   								ImageView image = layout.findViewById(R.id.image);
	   								image.setImageResource(R.drawable.heart_icon);
	   								
	   								TextView text = layout.findViewById(R.id.text);
	   								text.setText(R.string.app_name);

	   								Toast toast = new Toast(getApplicationContext());
	   								toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
	   								toast.setDuration(Toast.LENGTH_LONG);
	   								toast.setView(layout);
	   								toast.show();
	   																		
	   	    						
	   	    				}
	   	                   
	   	                   // Both branches share this launch. This activity defines no
	   	                   // onActivityResult, so request code 0 gets no handling.
	   	                   startActivityForResult(i, 0);
	   	    		}else if(position==1){
	   	    			Intent i = new Intent(HeartPhotoLiveWallpaper.this, HeartSettings.class);
	   			        startActivity(i);
	   	    			
	   	    		}else if(position==2){
	   	    			// The share carries the app name as subject and share_text_content as
	   	    			// body, and the chooser is titled with the activity title.
	   	    			String title = getString(R.string.app_name);//title of share details
	   	    			String text_content = getString(R.string.share_text_content);//title of text in share details
	   	    			Intent intent = new Intent(Intent.ACTION_SEND);
	   	    			intent.setType("text/plain");
	   	    			intent.putExtra(Intent.EXTRA_SUBJECT, title);
	   	    			intent.putExtra(Intent.EXTRA_TEXT, text_content);
	   	    			startActivity(Intent.createChooser(intent, getTitle()));
	   	    			
	   	    			
	   	    		}else if(position==3){
	   	    			Uri uri = Uri.parse(getResources().getString(R.string.share_url));//for rating of our app
	   					Intent intent = new Intent(Intent.ACTION_VIEW);
	   					intent.setData(uri);
	   					startActivity(intent);                
	   	    		}else if(position==4){
	   	    			Uri uri = Uri.parse(getResources().getString(R.string.app1_url));//our other app1 
	   	    			Intent intent = new Intent(Intent.ACTION_VIEW);
	   	    			intent.setData(uri);
	   	    			startActivity(intent);
	   	    			
	   	    		}else if(position==5){
	   	    			Uri uri = Uri.parse(getResources().getString(R.string.app2_url));//our other app2
	   	    			Intent intent = new Intent(Intent.ACTION_VIEW);
	   	    			intent.setData(uri);
	   	    			startActivity(intent);              
	   	    		}      
	   	       	}
	        });
	        
	        
	 }

	 /**
	  * Grid labels, matched by index to imageId and to the click positions. A new entry needs a
	  * matching icon and a new position branch.
	  */
	 String[] web = {
			 "Wallpaper",
	            "Settings",
	            "Share",
	            "Rate",
	            "Rainy Bird Live Wallpaper",
	            "Love Touch Live Wallpaper"
	          
	            } ;

	    /**
	     * Icon resource ids, one for each label in web at the same index.
	     */
	    int[] imageId = {
	            R.drawable.wallpeper,
	            R.drawable.settings,
	            R.drawable.share_1,
	            R.drawable.rate_1,
	            R.drawable.rainy_bird,
	            R.drawable.love_icon,
	          
	            };
	    
	
}
