/*
 * Hands control straight to the cocos2dx AppActivity, and also holds helpers for finding and
 * mounting the main OBB expansion file. onCreate launches the game at once with no OBB file.
 * getObbFile picks the newest matching file in the package's OBB directory. mountObb mounts a file
 * through the application's StorageManager, and only starts the game once the mount is confirmed.
 * Before launching, startGameActivity records the file's raw path in PuzzleCraftApplication, and
 * then finishes this activity.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.storage.OnObbStateChangeListener;
import android.os.storage.StorageManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dream2.xf.R;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

import org.cocos2dx.cpp.utils.CrashlyticsUtils;

/**
 * Small activity that starts the cocos2dx game activity, with helpers for mounting the main OBB file
 */
public class OBBLoadingActivity extends Activity {

    // debug category
    private static final String TAG = "OBBLoadingActivity";

    private ProgressBar mDownloaderProgress;
    private TextView mDownloaderStatus;
    private Button mRestartButton;
    /**
     * Version code string that a candidate OBB file name must contain in getObbFile.
     */
    private String mVersionCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing null means no OBB path is recorded; AppActivity is launched and this activity
        // finishes immediately.
        startGameActivity(null);
    }

    /**
     * If the file is already mounted, the path is recorded and the game starts synchronously;
     * otherwise the mount is queued and the listener decides what happens when the result arrives.
     */
    private void mountObb(File mainObbFile) {


        final StorageManager storageManager = PuzzleCraftApplication.getAppInstance().getStorageManager();

        if (storageManager.isObbMounted(mainObbFile.getAbsolutePath())) {
            setMainObbRawPath(mainObbFile.getAbsoluteFile());
            startGameActivity(mainObbFile);
        } else {

            // The key is null, and the returned flag only says whether the request was queued;
            // success or failure is reported later through onObbStateChange.
            boolean isMountObbQueued = storageManager.mountObb(mainObbFile.getAbsolutePath(), null, new OnObbStateChangeListener() {

                @Override
                public void onObbStateChange(String path, int state) {
                    Log.d(TAG, "obb path: " + path);

                    switch (state) {
                        case OnObbStateChangeListener.MOUNTED : {
                            Log.d(TAG, "obb mounted");
                            // Records the raw file path, not the mounted directory, before
                            // launching; the mounted directory is only logged afterwards.
                            startGameActivity(mainObbFile);
                            Log.v(TAG, "obb directory: " + storageManager.getMountedObbPath(mainObbFile.getAbsolutePath()));
                            break;
                        }

                        case OnObbStateChangeListener.UNMOUNTED : {
                            Log.d(TAG, "obb unmounted");
                            break;
                        }

                        // Any state other than mounted or unmounted is treated as a mount failure:
                        // the restart button and an error message are shown, and the game is not
                        // started.
                        default: {
                            mRestartButton.setVisibility(View.VISIBLE);
                            setStatusText(R.string.obb_file_error_while_mounting);
                            Log.d(TAG, "default state: " + state);
                            break;
                        }

                    }

                }
            });

            Log.d(TAG, "mount obb is queued: " + isMountObbQueued);

        }


    }


    /**
     * Creates the OBB directory if it is missing, and returns null when the directory is empty or
     * no file matches.
     */
    private File getObbFile() {

        File obbPath = getObbDirectory();
        Log.d(TAG, "obbpath: " + obbPath.getAbsolutePath());
        if (!obbPath.exists()) {
            if (!obbPath.mkdirs()) {
                Log.e(TAG, "obb directory not created");
            }
        }

        File[] files;
        File mainObbFile = null;

        if (obbPath.list().length > 0) {

            files = obbPath.listFiles();

            // Several files are reported as a non-fatal logged exception, but selection still
            // proceeds.
            if (files.length > 1) {
                CrashlyticsUtils.logException(new Exception(("more than one obb file detected")));
            }

            // order the files by modification date, newest first
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(final File object1, final File object2) {
                    // Returns 1 when object1 is older, so newer files sort first; e.g. timestamps
                    // 100 and 200 give compare(100-file, 200-file) = 1, placing the 200 file
                    // ahead.
                    return object1.lastModified() < object2.lastModified() ? 1 : object1.lastModified() == object2.lastModified() ? 0 : -1;
                }
            });

            for (File file : files) {
                // Because of the sort, the first match is the newest file whose name contains
                // "main" and the version code and does not contain "tmp".
                if (file.getName().contains("main") && !file.getName().contains("tmp") && file.getName().contains(mVersionCode)) {
                    mainObbFile = file;
                    break;
                }
            }

        }

        return mainObbFile;
    }

    private File getObbDirectory() {
        // Builds the path as the external storage root + "/Android/obb/" + package name.
        return new File(Environment.getExternalStorageDirectory() + "/Android/obb/" + getPackageName());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Stores the absolute path in the application singleton, where getMainObbFileRawPath exposes
     * it to later readers.
     */
    private void setMainObbRawPath(File mainOBBFile) {
        PuzzleCraftApplication.getAppInstance().setMainObbFileRawPath(mainOBBFile.getAbsolutePath());
    }

    private void startGameActivity(File mainObbFile) {

        if (mainObbFile != null) {
            // mounted
            setMainObbRawPath(mainObbFile);
        }


        Log.d(TAG, "staring game activity");


        // load the GameActivity
        Intent i = new Intent(OBBLoadingActivity.this, AppActivity.class);
        startActivity(i);

        // Finishing removes this activity from the back stack, so going back from the game does
        // not return here.
        finish();
    }

    /**
     * Posts the update through runOnUiThread so it also works when called from the OBB state
     * listener; when no status view is bound, it falls back to a long Toast.
     */
    private void setStatusText(final int idTextToSet) {

        if (mDownloaderStatus != null) {
            runOnUiThread(new Runnable() {
                public void run() {
                    mDownloaderStatus.setText(idTextToSet);
                }
            });
        } else {
            Toast.makeText(this, idTextToSet, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Has the View-argument signature used by XML onClick handlers; it finishes this activity and
     * relaunches it with the same intent, so onCreate runs again.
     */
    public void onRestartClicked(View v) {
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }
}
