package com.fentenix.utils.channel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.fentenix.RestoreState;
import com.fentenix.SdkManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class ChannelResolverTest {

	@Rule
	public final RestoreState restore = new RestoreState(ChannelPrefs.class);
	private final Application app = RuntimeEnvironment.getApplication();

	/** Makes the app's package file, its last entry carrying the given extra bytes. */
	private void packageWithLastExtra(byte[] extra) throws Exception {
		File apk = File.createTempFile("app", ".apk");
		apk.deleteOnExit();
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
		zip.putNextEntry(new ZipEntry("classes.dex"));
		ZipEntry last = new ZipEntry("META-INF/channel");
		last.setExtra(extra);
		zip.putNextEntry(last);
		zip.close();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.sourceDir = apk.getPath();
	}

	@Test
	public void channelIsTheSavedValueElseThePackageMarkerElseTheMarketsElseDefault() throws Exception {
		SdkManager.getInstance().init(app);
		assertEquals("default", ChannelResolver.getChannelId()); // no package file, nothing saved

		// after the marker 15,14 the host JVM wants a valid extra-field size: 5,0 then five bytes
		packageWithLastExtra(new byte[] {15, 14, 5, 0, 'y', 'y', 'h', '0', '1'});
		assertEquals("\u0005\u0000yyh01", ChannelResolver.getChannelId());
		packageWithLastExtra(new byte[] {15, 14, 1, 0, 'x'});
		assertEquals("\u0005\u0000yyh01", ChannelResolver.getChannelId()); // the saved value wins

		ChannelPrefs.putValue(app, "yyh_saved_channel_no", "");
		packageWithLastExtra(new byte[] {9, 9, 0, 0});
		assertEquals("default", ChannelResolver.getChannelId()); // no market either
		ShadowContentResolver.registerProviderInternal("com.yingyonghui.provider.PAY", new ContentProvider() {
			public boolean onCreate() {
				return true;
			}

			public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
				MatrixCursor cursor = new MatrixCursor(new String[] {"channel"});
				cursor.addRow(new Object[] {"market7"});
				return cursor;
			}

			public String getType(Uri uri) {
				return null;
			}

			public Uri insert(Uri uri, ContentValues v) {
				return null;
			}

			public int delete(Uri uri, String s, String[] a) {
				return 0;
			}

			public int update(Uri uri, ContentValues v, String s, String[] a) {
				return 0;
			}
		});
		assertEquals("market7", ChannelResolver.getChannelId());
	}
}
