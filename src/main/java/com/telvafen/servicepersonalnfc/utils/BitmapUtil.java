/*
 * Prepares local photos for upload. getSmallBitmap decodes with power-of-two subsampling toward
 * 480x800, readPictureDegree reads the EXIF orientation, and getUploadBitmap combines the two to
 * turn the bitmap upright. The public converters then compress to JPEG at quality 50 and
 * Base64-encode, optionally after VisitRecordBitmapUtils draws staff, time and address. Each
 * public call decodes the file again.
 */
package com.telvafen.servicepersonalnfc.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 本地图片处理（网络图片见 VisitRecordBitmapUtils）
 */
public class BitmapUtil {
    /**
     * These are subsampling targets, not hard limits: only powers of two are used, so the decoded
     * image can stay larger.
     */
    private static final int MAX_WIDTH = 480;
    private static final int MAX_HEIGHT = 800;

    /**
     * 压缩后的图片转 Base64
     */
    public static String bitmapToString(String filePath) {
        Bitmap bm = getUploadBitmap(filePath);
        // Returns null when the file cannot be decoded.
        return bm == null ? null : toBase64(bm);
    }

    /**
     * 加上服务人员、时间、地点水印后转 Base64
     */
    public static String VisitBitmapToString(Context context, String filePath, String staff, String time, String address) {
        Bitmap bm = getUploadBitmap(filePath);
        if (bm == null) {
            return null;
        }
        // getmInstance is called with the context before the static createWatermark. Keep that
        // order.
        VisitRecordBitmapUtils.getmInstance(context);
        return toBase64(VisitRecordBitmapUtils.createWatermark(bm, staff, time, address));
    }

    /**
     * Decodes and rotates the whole image just to measure it, so a photo tagged 90 degrees reports
     * its subsampled original height here. Returns 0 if decoding fails.
     */
    public static int getBitmapWidth(String filePath) {
        Bitmap bm = getUploadBitmap(filePath);
        return bm == null ? 0 : bm.getWidth();
    }

    public static int getBitmapHeight(String filePath) {
        Bitmap bm = getUploadBitmap(filePath);
        return bm == null ? 0 : bm.getHeight();
    }

    private static String toBase64(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Base64.DEFAULT inserts line breaks into the output, unlike the NO_WRAP flag used in
        // RSAUtil02.
        bm.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    // 压缩并按拍摄方向转正
    private static Bitmap getUploadBitmap(String filePath) {
        Bitmap bm = getSmallBitmap(filePath);
        int degree = readPictureDegree(filePath);
        // Rotates only when the degree is above 0. Mirrored or transposed EXIF values map to 0 and
        // are left as decoded.
        return bm != null && degree > 0 ? rotaingImageView(degree, bm) : bm;
    }

    /**
     * 按 480x800 采样读取图片
     */
    public static Bitmap getSmallBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sample = 1;
        // Both sides must stay at or above their targets after halving. For a 4000x3000 image:
        // 2000>=480 and 1500>=800 gives sample 2, then 750<800 stops, so it decodes at about
        // 2000x1500. A failed bounds read leaves negative sizes, so sample stays 1 and the second
        // decode returns null.
        while (options.outWidth / (sample * 2) >= MAX_WIDTH && options.outHeight / (sample * 2) >= MAX_HEIGHT) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * 读取图片的旋转角度
     */
    public static int readPictureDegree(String path) {
        try {
            // An unreadable file throws IOException, which is caught and treated as 0 degrees.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 旋转图片
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // With 90 or 270 degrees, the returned bitmap has width and height swapped. The last
        // argument enables filtering.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
