/*
 * Loads an HTML page from a server on a background task and shows it, links and inline images
 * included, in a text view inside a window sized like a dialog. onCreate sizes the window and
 * builds a spinner dialog, then starts AnnouncementTask. The task shows the spinner, fetches the
 * page and prepares an image getter off the UI thread, then renders on the UI thread, where
 * Html.fromHtml calls the getter once per image. The getter fetches each picture on its own thread
 * and waits up to three seconds for it.
 */
package com.mellevex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.dream2.xf.R;
import com.mellevex.east2westsdk.Util;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class AnnouncementActivity extends Activity {

    protected TextView mTopName;
    protected TextView mAnnouncementText;
    protected ProgressDialog  mProgressDialog ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abc_action_bar_up_container );

        // Both views are looked up by these ids, so the layout set above must contain them or
        // findViewById returns null.
        mTopName = findViewById(R.dimen.dialog_fixed_height_major);
        mAnnouncementText = findViewById(R.dimen.dialog_fixed_width_major);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams params = getWindow().getAttributes();  //获取对话框当前的参数值
        // Height is 70% and width 90% of the display, truncated to int; for example, a 1080x1920
        // display gives width 972 and height 1344.
        params.height = (int) (display.getHeight() * 0.7);   //高度设置为屏幕的0.7
        params.width = (int) (display.getWidth() * 0.9);
        getWindow().setGravity(Gravity.CENTER);  //设置dialog显示在屏幕中央

        // Because the dialog cannot be cancelled, it stays up until onPostExecute dismisses it.
        mProgressDialog = new ProgressDialog(this);// 创建ProgressDialog对象
        mProgressDialog.setMessage("loading......");// 设置进度条的信息
        mProgressDialog.setCancelable(false);// 设置进度条不可以取消
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条的风格

        // This single argument arrives in doInBackground as url[0].
        new AnnouncementTask().execute("http://203.0.113.15/wk/wiki/index.php/Android\u4f7f\u7528Html.fromHtml\u600e\u4e48\u52a0\u8f7dHtml\u4e2d\u7684\u56fe\u7247");
    }

    /**
     * Finishes the activity only for the view with this id; clicks from any other view do nothing.
     */
    public void onTopClicked(View v){
        switch(v.getId()){
            case R.dimen.dialog_fixed_height_minor:
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Non-static inner task, so it reads the outer activity's progress dialog and text view
     * directly.
     */
    public class AnnouncementTask extends AsyncTask<String, Void, String> {

        /**
         * Set in doInBackground and read in onPostExecute. AsyncTask runs onPostExecute only after
         * doInBackground returns, so the value is in place by then.
         */
        Html.ImageGetter mImageGetter = null;
        /**
         * Volatile because the loader thread writes these fields while the thread inside
         * getDrawable polls them.
         */
        volatile InputStream mInputStream = null;
        volatile Drawable mDrawable = null;


        @Override
        protected void onPreExecute() {
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... url) {
            // The request carries an empty parameter list, so only the URL is sent.
            String html = Util.httpGet(url[0], new ArrayList());

            mImageGetter = new Html.ImageGetter() {

                @Override
                public Drawable getDrawable(final String source) {
                    Drawable drawable = null;
                    Util.LOGE(source, true);
                    // Clears the shared fields first so the wait loop below cannot pick up the
                    // previous image's stream or drawable.
                    mInputStream = null;
                    mDrawable = null;
                    try {
                        new Thread(
                            new Runnable() {
                               @Override
                               public void run() {
                                  try {
                                      // The img src is appended to the host, so a relative path
                                      // such as "/images/a.png" resolves against the server root.
                                      InputStream in = (InputStream) new URL("http://203.0.113.15"+source).getContent();
                                      mInputStream = in;
                                      try {
                                          mDrawable = Drawable.createFromStream(in, "src");
                                      } finally {
                                          in.close();
                                      }
                                  } catch (MalformedURLException e) {
                                      e.printStackTrace();
                                  } catch (IOException e) {
                                      e.printStackTrace();
                                  }
                               }
                            }
                        ).start();

                        // 最多等待3秒加载图片
                        long nowTime = System.currentTimeMillis();
                        // Spins until the loader has set both fields or 3000 ms have passed. When
                        // the wait times out with no drawable, the following calls throw, the
                        // catch runs, and null is returned.
                        while(mInputStream == null || mDrawable == null){
                            long endTime = System.currentTimeMillis();
                            if ((endTime - nowTime) >= 3000) {
                                break;
                            }
                        }
                        // A Drawable starts with empty bounds, so it needs its intrinsic size here
                        // to take up space in the rendered text.
                        mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
                        mInputStream.close();
                        Util.LOGE("ok", true);
                        return mDrawable;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return drawable;
                }
            };
            return html;
        }

        @Override
        protected void onPostExecute(String result) {
            // Each img tag in result triggers one synchronous getDrawable call on the getter built
            // in doInBackground.
            Spanned span = Html.fromHtml(result,mImageGetter,null);
            mAnnouncementText.setText(span);
            // LinkMovementMethod makes links in the span respond to taps.
            mAnnouncementText.setMovementMethod(new LinkMovementMethod());
            mProgressDialog.dismiss();
        }

    }

}
