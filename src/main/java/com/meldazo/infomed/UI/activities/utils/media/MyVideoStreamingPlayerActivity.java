/*
 * Streams a video from the URL passed under KEY_VIDEO_URL in a VideoView with playback controls,
 * and closes itself when playback ends. onCreate reads the URL, binds the view and posts message
 * 1. The handler then parses the URL into a Uri, hands it to the VideoView, starts playback and
 * registers a completion listener that finishes the activity. The MediaPlayer created with the
 * activity is released in onDestroy.
 */
package com.meldazo.infomed.UI.activities.utils.media;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.widget.MediaController;
import android.widget.VideoView;

import com.meldazo.infomed.R;

public class MyVideoStreamingPlayerActivity extends Activity implements SurfaceHolder.Callback{
	public static final String KEY_VIDEO_URL = "KEY_VIDEO_URL";

	MediaPlayer _mediaPlayer = new MediaPlayer();
	SurfaceHolder _videoHolder;
	private String videoUrl;
	private VideoView _UIVideo;
	private boolean hasActiveHolder = false;
	
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			// Only message 1 is handled; any other what value is ignored.
			switch (msg.what) {

			case 1: {
				// The VideoView reads from this Uri directly, so streaming and buffering are left
				// to it.
				Uri video = Uri.parse(videoUrl);
				_UIVideo.setVideoURI(video);

				_UIVideo.requestFocus();
				_UIVideo.start();
				
				_UIVideo.setOnCompletionListener(new OnCompletionListener()
				{
					@Override
					public void onCompletion(MediaPlayer arg0) {
						MyVideoStreamingPlayerActivity.this.finish();
					}
				});
			}
			}
		};
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_activity_video_player);
		
		Intent intent = getIntent();
		// If the extra is missing, videoUrl stays null.
		videoUrl = intent.getStringExtra(KEY_VIDEO_URL);
		
		//-- UI
		_UIVideo = (VideoView)this.findViewById(R.id.VideoPlayerView);
		
		//-- MediaController
		MediaController mediaController = new MediaController(MyVideoStreamingPlayerActivity.this);
		mediaController.setAnchorView(_UIVideo);
		_UIVideo.setMediaController(new MediaController(MyVideoStreamingPlayerActivity.this));
		
		// Playback is queued as a handler message, so it starts after onCreate returns, on the
		// main thread's queue.
		handler.sendEmptyMessage(1);

	}
	
	private void playVideo() {
		try {
			// The stream type is set before setDataSource. prepare is synchronous, so this method
			// blocks until the remote source is ready, and any error is only printed.
			_mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			_mediaPlayer.setDataSource(videoUrl);
			_mediaPlayer.setDisplay(_videoHolder);
			_mediaPlayer.prepare();
			_mediaPlayer.start();   
	            
		    // When the video ends, the player is stopped and the activity closes.
		    _mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
		            
		        @Override
		        public void onCompletion(MediaPlayer mp) {
		            mp.stop();
		            finish();
		            }
		            
		        });
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the native player that this screen made.
		_mediaPlayer.release();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
