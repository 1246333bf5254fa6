package com.mellevex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.android.dream2.xf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementActivityTest {

	@Test
	public void showsThePageAndCloses() throws Exception {
		StandInServer server = StandInServer.startWithProxy();
		try {
			AnnouncementActivity a = Robolectric.buildActivity(AnnouncementActivity.class).setup().get();
			for (int i = 0; i < 200 && a.mAnnouncementText.getText().length() == 0; i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			Spanned text = (Spanned) a.mAnnouncementText.getText();
			assertTrue(text.toString(), text.toString().contains("新关卡已上线"));
			ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
			assertEquals(32, images[0].getDrawable().getIntrinsicWidth());

			a.findViewById(R.dimen.dialog_fixed_height_minor).performClick();
			assertTrue(a.isFinishing());
		} finally {
			server.stop();
		}
	}
}
