/*
 * Plays a local video file, whose path arrives under KEY_VIDEO_PATH, in a VideoView with playback
 * controls, and closes itself when playback ends. onCreate reads the path, binds the view and
 * posts message 1. The handler then sets the path, starts playback and registers a completion
 * listener that finishes the activity. The MediaPlayer created with the activity is released in
 * onDestroy.
 */
package com.meldazo.infomed.UI.activities.utils.media;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.widget.MediaController;
import android.widget.VideoView;

import com.meldazo.infomed.R;

import java.io.File;
import java.io.FileInputStream;

public class MyVideoPlayerActivity extends Activity implements SurfaceHolder.Callback{
	public static final String KEY_VIDEO_PATH = "KEY_VIDEO_PATH";

	MediaPlayer _mediaPlayer = new MediaPlayer();
	SurfaceHolder _videoHolder;
	private String videoPath;
	private VideoView _UIVideo;
	private boolean hasActiveHolder = false;

	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			// Only message 1 is handled; any other what value is ignored.
			switch (msg.what) {

			case 1: {
				_UIVideo.setVideoPath(videoPath);
				_UIVideo.requestFocus();
				_UIVideo.start();

				_UIVideo.setOnCompletionListener(new OnCompletionListener()
				{
					@Override
					public void onCompletion(MediaPlayer arg0) {
						MyVideoPlayerActivity.this.finish();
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
		// If the extra is missing, videoPath stays null.
		videoPath = intent.getStringExtra(KEY_VIDEO_PATH);

		//-- UI
		_UIVideo = (VideoView)this.findViewById(R.id.VideoPlayerView);

		//-- MediaController
		MediaController mediaController = new MediaController(MyVideoPlayerActivity.this);
		mediaController.setAnchorView(_UIVideo);
		_UIVideo.setMediaController(new MediaController(MyVideoPlayerActivity.this));

		// Playback is queued as a handler message, so it starts after onCreate returns, on the
		// main thread's queue.
		handler.sendEmptyMessage(1);

	}

	private void playVideo() {
		// Opens the file, passes its descriptor to the player, attaches the surface holder, then
		// prepares synchronously and starts. Any error is printed, and nothing plays.
		try {
			File filepath = new File(videoPath);
			FileInputStream fd = new FileInputStream(filepath);
			_mediaPlayer.setDataSource(fd.getFD());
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
