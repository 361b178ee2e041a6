/*
 * Launcher screen that owns state other screens reach through static fields. These are the exit
 * timer that CloseActivity cancels, and the interstitial ad plus the shown flag and counter that
 * FlowerSettingsActivity checks before showing it. onCreate builds one ad request used for both
 * the banner and the interstitial, starts the icon animations and attaches a listener object to
 * each button, text and image. Back opens CloseActivity instead of closing this screen.
 */
package galsavio.neon_flowers_live_wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class LunchSettings extends Activity {
	
	ImageView settingsImage,rateImage,setAsImage,moreImage;

	Uri uri;
	AdRequest adRequest;
	@Override
	public void onBackPressed(){
		// finish() is not called here, so this activity stays on the back stack beneath
		// CloseActivity.
		startActivity(new Intent(this,CloseActivity.class));
	}
    ImageButton editPhotoIconButton, balloonShootIconButton;
	TextView editPhotoText, balloonShootText;
	static Animation scaleAnimation,pulseAnimation;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lunchsettings);



		// The timer is kept in a static field so that CloseActivity.onDestroy can cancel it.
		exitTimer = new FlagCountDownTimer(this, 60000, 50);

		AdView adView =(AdView)findViewById(R.id.adView);
		adRequest = 
				new AdRequest.Builder().
				addTestDevice("7CB5682DAF1DA8204AA07640F7A99904").
				build();
		adView.loadAd(adRequest);
		// A new interstitial replaces the static one each time this screen is created, and it
		// loads with the same request as the banner.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		interstitialAd.loadAd(adRequest);
		interstitialAd.setAdListener(new AdRetryListener(this));




		editPhotoIconButton = (ImageButton)findViewById(R.id.hungry_icon);
		editPhotoText = (TextView)findViewById(R.id.hungry_text);

		balloonShootIconButton = (ImageButton)findViewById(R.id.butterfly_icon);
		balloonShootText = (TextView)findViewById(R.id.butterfly_text);

		scaleAnimation = AnimationUtils.loadAnimation(this,R.anim.scale);
		pulseAnimation = AnimationUtils.loadAnimation(this,R.anim.scale1);


		// Both icon buttons share the single scaleAnimation instance.
		editPhotoIconButton.startAnimation(scaleAnimation);
		balloonShootIconButton.startAnimation(scaleAnimation);
		editPhotoIconButton.setOnTouchListener(new EditPhotoTouchListener(this));
		editPhotoText.setOnClickListener(new EditPhotoClickListener(this));

		balloonShootIconButton.setOnTouchListener(new BalloonShootTouchListener(this));
		balloonShootText.setOnClickListener(new BalloonShootClickListener(this));






		settingsImage = (ImageView)findViewById(R.id.settings);
		settingsImage.setOnTouchListener(new FlowerSettingsTouchListener(this));

		rateImage = (ImageView)findViewById(R.id.rate);
		rateImage.setOnTouchListener(new RateAppTouchListener(this));

		setAsImage = (ImageView)findViewById(R.id.setas);
		setAsImage.setOnTouchListener(new WallpaperChooserTouchListener(this));

		moreImage = (ImageView)findViewById(R.id.more);
		moreImage.setOnTouchListener(new GridOpenTouchListener(this));

	}
	public static CountDownTimer exitTimer;
	
	/**
	 * adShowCount and interstitialShown together decide whether FlowerSettingsActivity shows the
	 * interstitial, and CloseActivity resets them to 0 and false.
	 */
	public static int adShowCount = 0;
    public static InterstitialAd interstitialAd;
    public static boolean interstitialShown = false;
    
	
	@Override
	public void onPause() {
		
		super.onPause();
	}


	@Override
	public void onResume() {
		
		super.onResume();
	}




}
