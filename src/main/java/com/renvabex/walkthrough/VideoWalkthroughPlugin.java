/*
 * Plays a video in an activity from a URL passed in the launching intent. A loading container
 * shows until the player is prepared, and then the video container is shown instead. With no
 * network at creation, an offline notice is shown and nothing plays. The layout and view ids are
 * found by name in the host package's resources rather than through R, and ShowWalkthrough builds
 * the intent with the URL extra.
 */
package com.renvabex.walkthrough;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

public class VideoWalkthroughPlugin extends Activity {

	/**
	 * Intent extra key: ShowWalkthrough writes the URL under it and onCreate reads it back.
	 */
	public static String EXTRA_VIDEO_URL = "EXTRA_VIDEO_URL";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("Renvabex", getPackageName()); 
		Log.d("Renvabex", Integer.toString(getResources().getIdentifier("walkthrough", "layout", getPackageName())));
		// getIdentifier yields 0 when a name is not found in this package, so the layout and every
		// id below must exist under exactly these names.
		setContentView(getResources().getIdentifier("walkthrough", "layout", getPackageName()));

		final int videoViewID = getResources().getIdentifier("renvabexWalkthroughVideoView", "id", getPackageName());
		final int closeButtonViewID = getResources().getIdentifier("renvabexWalkthroughCloseButton", "id", getPackageName());
		final int videoContainerViewID = getResources().getIdentifier("renvabexWalkthroughVideoContainer", "id", getPackageName());
		final int loadingContainerViewID = getResources().getIdentifier("renvabexWalkthroughLoadingContainer", "id", getPackageName());
		final int offlineNotificationContainerViewID = getResources().getIdentifier("renvabexWalkthroughOfflineContainer", "id", getPackageName());

		ImageButton closeButton = findViewById(closeButtonViewID);

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The close button goes through the normal back handling, so it ends the
				// walkthrough the same way the system back key does.
				VideoWalkthroughPlugin.this.onBackPressed();  
			}
		});

		final RelativeLayout videoContainer = findViewById(videoContainerViewID);
		final RelativeLayout loadingContainer = findViewById(loadingContainerViewID);
		final RelativeLayout offlineNotificationContainer = findViewById(offlineNotificationContainerViewID);

		// Connectivity is checked only once, here at creation; a later loss or return of the
		// network does not switch views.
		if (this.isOnline())
		{

			VideoView videoView = this.findViewById(videoViewID);

			// Keeps the playback controls on screen instead of letting them hide, until the walkthrough closes
			final MediaController mediaController =
					new MediaController(this) {
				// show with timeout 0 keeps the controls up with no timeout, and hide is honoured
				// only once the activity is finishing.
				public void hide() {
					if (VideoWalkthroughPlugin.this.isFinishing())
						super.hide();
					else
						super.show(0);
				}
			};

			videoView.setMediaController(mediaController);

			String videoURL = getIntent().getStringExtra(EXTRA_VIDEO_URL);

			videoView.setVideoURI(Uri.parse(videoURL));
			videoView.requestFocus();

			// Playback starts only after preparation completes, which is also when the loading
			// view is swapped for the video.
			videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				public void onPrepared(MediaPlayer mp) {
					videoContainer.setVisibility(View.VISIBLE);
					loadingContainer.setVisibility(View.GONE);

					mp.start();
					
					mediaController.show(0);		
					
					mediaController.setAnchorView(videoContainer);
				}
			});
		} else {
			videoContainer.setVisibility(View.GONE);
			loadingContainer.setVisibility(View.GONE);
			offlineNotificationContainer.setVisibility(View.VISIBLE);
		}
	}

	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network means no connection; a network that is still connecting already
		// counts as online.
		return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
	}

	/**
	 * Any Activity can launch the walkthrough through this helper, and the activity must be
	 * declared in the app manifest for startActivity to find it.
	 */
	public static void ShowWalkthrough(Activity context, String videoURL) {
		final Intent walkthroughIntent = new Intent(context, VideoWalkthroughPlugin.class);  
		walkthroughIntent.putExtra(EXTRA_VIDEO_URL, videoURL);
		context.startActivity(walkthroughIntent);
	}


}
