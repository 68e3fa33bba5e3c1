/*
 * Plays the video whose address comes in the VIDEOS_URI extra, full screen in landscape with
 * standard media controls. Playback starts once the player is prepared, and the activity closes
 * when the video ends.
 */
package com.dralatix.common;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.dralatix.youtube.R;

public class VideoPlayActivity extends Activity {
	private String mUri;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //after setContentView we can get reference to our VideoView and use it
        setContentView(R.layout.video_play);
        VideoView vd = (VideoView) findViewById(R.id.VideoView);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        
        Bundle bundle  = this.getIntent().getExtras();
        // getExtras returns null when the intent has no extras, so launching without this key
        // fails here or at Uri.parse.
        mUri = bundle.getString(QMBundleKeys.VIDEOS_URI);
        
        Uri uri = Uri.parse(mUri);
        MediaController mc = new MediaController(this);
       
        vd.setMediaController(mc);        
        vd.setVideoURI(uri);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);     
        
        vd.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			
			public void onPrepared(MediaPlayer mp) {
				mp.start();
			}
		});
        
        vd.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
        	
			public void onCompletion(MediaPlayer mp) {
			// Finishing here returns the user to the previous screen without a back press.
			VideoPlayActivity.this.finish();
			}
        	
        });
    }
}
