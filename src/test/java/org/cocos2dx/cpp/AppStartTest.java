package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The app's start as Android makes it; README's start command runs this and prints the screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void launcherOpensAppActivity() throws Exception {
		StandInServer server = StandInServer.startWithProxy();
		try {
			Context app = RuntimeEnvironment.getApplication();
			assertTrue(app instanceof PuzzleCraftApplication);
			Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			Class<?> launcher = Class.forName(launch.getComponent().getClassName());
			Activity first = Robolectric.buildActivity(launcher.asSubclass(Activity.class), launch).setup().get();
			System.out.println("started " + first.getClass().getName() + (first.isFinishing() ? " (finished)" : ""));

			Intent next = shadowOf(first).getNextStartedActivity();
			assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
			AppActivity game = Robolectric.buildActivity(AppActivity.class, next).setup().get();
			System.out.println("on screen: " + game.getClass().getName());
			print(game.getWindow().getDecorView(), "  ");

			AudioManager audio = (AudioManager) game.getSystemService(Context.AUDIO_SERVICE);
			assertNotNull(shadowOf(audio).getLastAudioFocusRequest());
		} finally {
			server.stop();
		}
	}

	private static void print(View v, String indent) {
		if (v.getVisibility() != View.VISIBLE) return;
		String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
		System.out.println(indent + v.getClass().getSimpleName() + text);
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent + "  ");
		}
	}
}
