/*
 * Shows the exit screen that LunchSettings opens when its back key is pressed. It is a full-screen
 * layout with a banner ad, four image buttons that each get their own click listener, and rate-us
 * and exit buttons driven by touch listeners. Pressing back here sends the user to the home screen
 * rather than back to the launcher. When the screen is destroyed it cancels the launcher's shared
 * timer and resets the static interstitial state held in LunchSettings.
 */
package galsavio.neon_flowers_live_wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class CloseActivity extends Activity {
	Uri uri;
	@Override
	public void onBackPressed(){
		//land back to the home screen
		Intent startMain = new Intent(Intent.ACTION_MAIN);
		startMain.addCategory(Intent.CATEGORY_HOME);
		startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The home intent is started before finish() so the user lands on the device home screen
		// rather than on whatever activity lies below this one in the task.
		startActivity(startMain);
		finish();
	}

	ImageButton rateUsButton,exitButton;
	private ImageButton editPhotoButton, balloonShootButton, photoEffectsButton, photoAlbumButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, which Android requires;
		// the fullscreen flag then hides the status bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.myexit);
		AdView adView =(AdView)findViewById(R.id.adView);
		AdRequest request = new AdRequest.Builder()
		.addTestDevice("7CB5682DAF1DA8204AA07640F7A99904")
		.build();
		adView.loadAd(request);
		
		editPhotoButton = (ImageButton)findViewById(R.id.autom);
		balloonShootButton = (ImageButton)findViewById(R.id.bubbles_icon);
		photoEffectsButton = (ImageButton)findViewById(R.id.bubble);
		photoAlbumButton = (ImageButton)findViewById(R.id.love_live);
		
		rateUsButton = (ImageButton)findViewById(R.id.rate_us);
		exitButton = (ImageButton)findViewById(R.id.exit);
		
		rateUsButton.setOnTouchListener(new RateTouchListener(this));
		exitButton.setOnTouchListener(new HomeTouchListener(this));
		
		editPhotoButton.setOnClickListener(new EditPhotoListener(this));
		balloonShootButton.setOnClickListener(new BalloonShootListener(this));
		photoEffectsButton.setOnClickListener(new PhotoEffectsListener(this));
		photoAlbumButton.setOnClickListener(new PhotoAlbumListener(this));
	}
	
	
	@Override
	public void onDestroy(){
		// Setting interstitialShown to false and adShowCount to 0 puts the pair back into the
		// first branch of the interstitial check in FlowerSettingsActivity.onCreate.
		LunchSettings.exitTimer.cancel();
		LunchSettings.interstitialShown = false;
		LunchSettings.adShowCount = 0;
		super.onDestroy();
	}
	
	
	
}
