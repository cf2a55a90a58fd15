/*
 * Drives the VideoWalkthroughPlugin activity the way a host app would: a host activity calls the
 * static ShowWalkthrough with a URL, and the intent it starts is used to build and set up the
 * walkthrough. The tests check which of the loading, video and offline containers is visible,
 * whether the VideoView received the URL, what the prepared callback does to playback and the
 * controls, how isOnline reads the active network, and the close button. When the walkthrough's
 * creation must see a particular network, that network is set through the shadowed
 * ConnectivityManager before the walkthrough is built.
 */
package com.renvabex.walkthrough;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoWalkthroughPluginTest {

	/**
	 * The same string must reach the VideoView and is the key the shadow media player is
	 * registered under.
	 */
	private static final String URL = "http://localhost/walkthrough.mp4";

	/**
	 * Going through ShowWalkthrough also checks that it starts an intent aimed at
	 * VideoWalkthroughPlugin. That intent, with whatever extras it carries, is then given to the
	 * built activity, and setup() takes it through create, start and resume.
	 */
	private VideoWalkthroughPlugin showFromHost() {
		Activity host = Robolectric.setupActivity(Activity.class);
		VideoWalkthroughPlugin.ShowWalkthrough(host, URL);
		Intent started = shadowOf(host).getNextStartedActivity();
		assertEquals(VideoWalkthroughPlugin.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(VideoWalkthroughPlugin.class, started).setup().get();
	}

	/**
	 * Changes the active network for the whole app; null means there is no active network at all.
	 */
	private static void setActiveNetwork(NetworkInfo info) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(info);
	}

	/**
	 * findViewById returns null for an id missing from the layout, so a missing view throws here
	 * and fails the test.
	 */
	private static int visibility(Activity activity, int id) {
		return activity.findViewById(id).getVisibility();
	}

	@Test
	public void showWalkthroughOpensTheLayoutLoadingFirstWithTheUrl() {
		VideoWalkthroughPlugin walkthrough = showFromHost();

		assertEquals(View.VISIBLE, visibility(walkthrough, R.id.renvabexWalkthroughLoadingContainer));
		assertEquals(View.GONE, visibility(walkthrough, R.id.renvabexWalkthroughVideoContainer));
		assertEquals(View.GONE, visibility(walkthrough, R.id.renvabexWalkthroughOfflineContainer));
		VideoView videoView = walkthrough.findViewById(R.id.renvabexWalkthroughVideoView);
		// The URL must already be set while the loading container is still up, before any prepare
		// callback.
		assertEquals(URL, shadowOf(videoView).getVideoURIString());
	}

	@Test
	public void preparedPlayerShowsTheVideoPlaysAndKeepsTheControlsUpUntilClosed() throws Exception {
		VideoWalkthroughPlugin walkthrough = showFromHost();
		VideoView videoView = walkthrough.findViewById(R.id.renvabexWalkthroughVideoView);
		// Registers a 1000 ms duration with no preparation delay for this URL, so that
		// setDataSource and prepare on the player below succeed.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(1000, 0));
		MediaPlayer player = new MediaPlayer();
		player.setDataSource(URL);
		player.prepare();

		// Calls the listener the walkthrough registered on the VideoView, passing the prepared
		// player, so player.isPlaying shows whether the listener started playback.
		shadowOf(videoView).getOnPreparedListener().onPrepared(player);

		assertEquals(View.VISIBLE, visibility(walkthrough, R.id.renvabexWalkthroughVideoContainer));
		assertEquals(View.GONE, visibility(walkthrough, R.id.renvabexWalkthroughLoadingContainer));
		assertTrue(player.isPlaying());
		// VideoView has no public getter for its controller, so the private field is read to reach
		// the one the walkthrough attached.
		MediaController controller = ReflectionHelpers.getField(videoView, "mMediaController");
		// The shadowed VideoView never opens a player, so it never joins the controller to itself.
		controller.setMediaPlayer(videoView);
		// The controller still showing after hide() means the controls stay pinned up while the
		// walkthrough is open.
		controller.hide();
		assertTrue(controller.isShowing());
		walkthrough.findViewById(R.id.renvabexWalkthroughCloseButton).performClick();
		// After the close click the same hide() takes effect, so the pinning ends when the
		// walkthrough closes.
		controller.hide();
		assertFalse(controller.isShowing());
	}

	@Test
	public void offlineShowsOnlyTheNoticeAndLoadsNoVideo() {
		// Set before showFromHost because the network is checked while the activity is being set
		// up.
		setActiveNetwork(null);
		VideoWalkthroughPlugin walkthrough = showFromHost();

		assertEquals(View.VISIBLE, visibility(walkthrough, R.id.renvabexWalkthroughOfflineContainer));
		assertEquals(View.GONE, visibility(walkthrough, R.id.renvabexWalkthroughLoadingContainer));
		assertEquals(View.GONE, visibility(walkthrough, R.id.renvabexWalkthroughVideoContainer));
		VideoView videoView = walkthrough.findViewById(R.id.renvabexWalkthroughVideoView);
		// A null URI shows that the offline path never handed the URL to the VideoView.
		assertNull(shadowOf(videoView).getVideoURIString());
	}

	@Test
	public void isOnlineCountsAConnectingNetworkButNotADisconnectedOne() {
		VideoWalkthroughPlugin walkthrough = showFromHost();

		// An available Wi-Fi network that is only CONNECTING must still count as online.
		setActiveNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
		assertTrue(walkthrough.isOnline());
		// The network is swapped after setup, so a false result here shows isOnline reads the
		// network on each call instead of keeping an earlier answer.
		setActiveNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		assertFalse(walkthrough.isOnline());
	}

	@Test
	public void closeButtonFinishesTheWalkthrough() {
		VideoWalkthroughPlugin walkthrough = showFromHost();

		walkthrough.findViewById(R.id.renvabexWalkthroughCloseButton).performClick();

		// isFinishing turns true only after finish(), so this shows the click ends the walkthrough
		// activity.
		assertTrue(walkthrough.isFinishing());
	}
}
