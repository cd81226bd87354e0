// Stand-in for the Baidu map SDK's internal asset helper: decodes an image from the app's assets.
package com.baidu.platform.comapi.commonutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class a {

    /** assets 中的图片，没有时返回 null */
    public static Bitmap a(String fileName, Context context) {
        try (InputStream in = context.getAssets().open(fileName)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
