package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;

import com.mellevex.east2westsdk.WrapperAdInstance;
import com.squareup.otto.DeadEvent;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.cpp.fuse.FuseAppLifecycleListener;
import org.cocos2dx.cpp.inapps.InAppsLifecycleListener;
import org.cocos2dx.cpp.notifications.GCMInstanceService;
import org.cocos2dx.cpp.offers.TermsSDKLifecycleListener;
import org.cocos2dx.cpp.playgames.CloudSaveLifecycleListener;
import org.cocos2dx.cpp.playgames.PlayGamesLifecycleListener;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/** What the game shell does, run through AppActivity; the game's native callbacks are observed by shadows. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppActivityTest.ShadowInApps.class, AppActivityTest.ShadowTerms.class, AppActivityTest.ShadowCloudSave.class,
		AppActivityTest.ShadowPlayGames.class})
public class AppActivityTest {

	static final BlockingQueue<String> GAME = new LinkedBlockingQueue<>();

	static void game(String call) {
		GAME.add(call + "@" + (Looper.myLooper() == Looper.getMainLooper() ? "main" : Thread.currentThread().getName()));
	}

	@Implements(InAppsLifecycleListener.class)
	public static class ShadowInApps {
		@Implementation protected void jniPlaySuccess() { game("playSuccess"); }
		@Implementation protected void jniPlaySkip() { game("playSkip"); }
		@Implementation protected void jniPlayFailed() { game("playFailed"); }
		@Implementation protected void jniPlayAwardFail() { game("playAwardFail"); }
		@Implementation protected void jniPlayAwardSuccess() { game("playAwardSuccess"); }
	}

	@Implements(TermsSDKLifecycleListener.class)
	public static class ShadowTerms {
		@Implementation protected void termsFinishedCallback(boolean accepted) { game("terms " + accepted); }
	}

	@Implements(CloudSaveLifecycleListener.class)
	public static class ShadowCloudSave {
		@Implementation protected String getSaveFilename() { return "save.dat"; }
	}

	@Implements(PlayGamesLifecycleListener.class)
	public static class ShadowPlayGames {
		static boolean signedIn;
		@Implementation protected boolean checkIfUserIsNotConnected() { return !signedIn; }
	}

	private ActivityController<AppActivity> controller;
	private AppActivity activity;
	private final List<DeadEvent> deadEvents = new ArrayList<>();

	@Before
	public void startGame() {
		GAME.clear();
		// singletons made in other tests of this sandbox have no shadow and an older application's bus
		ReflectionHelpers.setStaticField(TermsSDKLifecycleListener.class, "sInstance", null);
		ReflectionHelpers.setStaticField(InAppsLifecycleListener.class, "sInstance", null);
		ReflectionHelpers.setStaticField(CloudSaveLifecycleListener.class, "mInstance", null);
		ReflectionHelpers.setStaticField(PlayGamesLifecycleListener.class, "sInstance", null);
		ReflectionHelpers.setStaticField(WrapperAdInstance.class, "mInstance", null);
		FuseAppLifecycleListener.sParam = null;
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
	}

	@Subscribe
	public void onDeadEvent(DeadEvent event) {
		deadEvents.add(event);
	}

	/** Waits until the GL thread has run all that was queued before. */
	private void drainGLThread() throws InterruptedException {
		final CountDownLatch done = new CountDownLatch(1);
		activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				done.countDown();
			}
		});
		assertTrue(done.await(5, TimeUnit.SECONDS));
	}

	/** Whether the engine stand-in's music and effects play. */
	private static String engineSound() {
		return ReflectionHelpers.getStaticField(Cocos2dxHelper.class, "sBackgroundMusicPlaying") + "/"
				+ ReflectionHelpers.getStaticField(Cocos2dxHelper.class, "sEffectsPlaying");
	}

	@Test
	public void audioFocusPausesAndResumesEngineSound() {
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
		assertEquals("true/true", engineSound());

		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
		assertEquals("false/false", engineSound());
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		assertEquals("true/true", engineSound());
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
		assertEquals("false/false", engineSound());

		controller.pause().resume();
		assertEquals("true/true", engineSound());
		controller.pause();
		assertEquals("false/false", engineSound());
	}

	@Test
	public void termsAnswerTheGameOnceAgeIsKnown() {
		TermsSDKLifecycleListener terms = TermsSDKLifecycleListener.getInstance();
		terms.ageVerificationPendingDialogDisplay();
		terms.showTerms();
		assertTrue(GAME.isEmpty());

		terms.ageVerificationCriteriaNotMet();
		terms.ageVerificationCriteriaMet();
		terms.showTerms();
		assertEquals("[terms false@main, terms true@main, terms true@main]", GAME.toString());
	}

	@Test
	public void cloudSaveMovesFromCloudAndRefusesToCloudWhenSignedOut() throws Exception {
		CloudSaveLifecycleListener cloud = CloudSaveLifecycleListener.getInstance();
		Files.write(new File(cloud.getCloudDirectory(), "save.dat").toPath(), "level 7".getBytes(StandardCharsets.UTF_8));
		assertTrue(cloud.isFileInCloud("save.dat"));

		File local = new File(activity.getFilesDir(), "local.dat");
		cloud.moveFileFromCloud(local.getPath(), true);
		assertEquals("level 7", new String(Files.readAllBytes(local.toPath()), StandardCharsets.UTF_8));
		assertFalse(cloud.isFileInCloud("save.dat"));

		cloud.moveFileToCloud(local.getPath(), true);
		assertFalse(cloud.isFileInCloud("local.dat"));
	}

	@Test
	public void cloudWriteLetsTheConflictCheckRunAfterIt() throws Exception {
		CloudSaveLifecycleListener cloud = CloudSaveLifecycleListener.getInstance();
		File local = new File(activity.getFilesDir(), "local.dat");
		Files.write(local.toPath(), "level 8".getBytes(StandardCharsets.UTF_8));
		ShadowPlayGames.signedIn = true;
		ExecutorService check = Executors.newSingleThreadExecutor();
		try {
			cloud.writeCloudFile(local.getPath());
			assertFalse(check.submit(() -> cloud.isFileInConflict("save.dat")).get(5, TimeUnit.SECONDS));
		} finally {
			ShadowPlayGames.signedIn = false;
			check.shutdownNow();
		}
	}

	@Test
	public void showAdPlaysVideoOnlyWhenParamIsOneAndReportsOnGLThread() throws Exception {
		FuseAppLifecycleListener.showAd("zone");
		drainGLThread();
		assertTrue(GAME.isEmpty());

		FuseAppLifecycleListener.sParam = "1";
		FuseAppLifecycleListener.showAd("zone");
		drainGLThread();
		assertEquals("[playSuccess@GLThread, playAwardFail@GLThread]", GAME.toString());
	}

	@Test
	public void interstitialShowsThroughWrapperAdOnlyWhenParamIsOne() {
		FuseAppLifecycleListener.ShowInterstitialAd();
		assertNull(ReflectionHelpers.getStaticField(WrapperAdInstance.class, "mInstance"));

		FuseAppLifecycleListener.sParam = "1";
		FuseAppLifecycleListener.ShowInterstitialAd();
		Object ad = ReflectionHelpers.getStaticField(WrapperAdInstance.class, "mInstance");
		assertSame(activity, ReflectionHelpers.getField(ad, "mActivity"));
	}

	@Test
	public void sendPostReturnsTheServersReply() throws Exception {
		StandInServer server = StandInServer.startWithProxy();
		try {
			server.route("/report/", ex -> StandInServer.text(ex, "score " + StandInServer.params(ex).get("score")));
			assertEquals("score 42", FuseAppLifecycleListener.sendPost("http://report.example/report/data", "score=42"));
		} finally {
			server.stop();
		}
	}

	private void refreshTokenOnAnotherThread() throws InterruptedException {
		Thread refresh = new Thread(() -> new GCMInstanceService().onTokenRefresh());
		refresh.start();
		refresh.join();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void tokenRefreshFromAnyThreadReachesTheNotificationListenerWhileResumed() throws Exception {
		PuzzleCraftApplication.getAppInstance().getEventBus().register(this);
		refreshTokenOnAnotherThread();
		assertTrue(deadEvents.isEmpty());

		controller.pause();
		refreshTokenOnAnotherThread();
		assertEquals(1, deadEvents.size());
	}
}
