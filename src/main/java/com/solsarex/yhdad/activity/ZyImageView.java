/*
 * Loads an image from a URL into this ImageView. Each setImageURL call starts its own thread,
 * which opens a GET connection, decodes the body into a Bitmap and hands it to setImageBitmap
 * through post, because views may only be touched on the UI thread.
 */
package com.solsarex.yhdad.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络图片 ImageView：setImageURL 在子线程下载图片，回到主线程显示。
 */
public class ZyImageView extends ImageView {

    public ZyImageView(Context context) {
        super(context);
    }

    public ZyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns at once. On a non-200 code only a log line is written and any exception is printed,
     * so the current image stays.
     */
    public void setImageURL(final String path) {
        new Thread() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(path).openConnection();
                    connection.setRequestMethod("GET");
                    // Connect and read each time out after 10 * 1000 ms, so a stalled server ends
                    // the thread instead of holding it.
                    connection.setConnectTimeout(10 * 1000);
                    connection.setReadTimeout(10 * 1000);
                    if (connection.getResponseCode() == 200) {
                        InputStream in = connection.getInputStream();
                        final Bitmap bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                        post(new Runnable() {
                            @Override
                            public void run() {
                                setImageBitmap(bitmap);
                            }
                        });
                    } else {
                        Log.e("ZYAD_TAG", "setImageURL code = " + connection.getResponseCode());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every path, including after exceptions, so the connection is always
                    // released.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }.start();
    }
}
