/*
 * Builds watermarked visit photos. An image is loaded synchronously with Universal Image Loader
 * and scaled to the screen width, and the company, time and address are drawn as wrapped white
 * text near its lower left. The result is JPEG-compressed at quality 50 and Base64-encoded. The
 * context is static: getmInstance must run before createWatermark or getScreenHeight, and
 * getVisitItemDrawable does this itself.
 */
package com.telvafen.servicepersonalnfc.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;

public class VisitRecordBitmapUtils {

    public static VisitRecordBitmapUtils mInstance;
    /**
     * Application context set by getmInstance; null until it is called.
     */
    public static Context mContext;
    // 水印 化妆的文本
    private static String watermarkText;
    //拜访公司
    private static String mCompany;
    //拜访时间
    private static String mVisitTime;
    //拜访地点
    private static String mVisitAddress;
    //当前activity的name
    private static String TAG = "";

    /**
     * Keeps the application context rather than the caller, so the static field does not hold an
     * Activity; TAG is overwritten with the caller's class name on each call.
     */
    public static VisitRecordBitmapUtils getmInstance(Context mContext){
        VisitRecordBitmapUtils.mContext = mContext.getApplicationContext();
        if (mInstance == null){
            mInstance = new VisitRecordBitmapUtils();
        }
        TAG = mContext.getClass().getName();
        return mInstance;
    }

    /**
     * 给图片添加水印
     * @param bm 原始图片
     * @param mCompany 拜访公司
     * @param mVisitTime 拜访时间
     * @param mVisitAddress 当前位置
     * @return 添加水印后图片
     */
    public static Bitmap createWatermark(Bitmap bm, String mCompany, String mVisitTime, String mVisitAddress) {
        VisitRecordBitmapUtils.mCompany = mCompany;
        VisitRecordBitmapUtils.mVisitTime = mVisitTime;
        VisitRecordBitmapUtils.mVisitAddress = mVisitAddress;
        //图片资源的宽高
        int w = bm.getWidth();
        int h = bm.getHeight();
        // 设置想要的大小  
        float newWidth = getScreenWidth(mContext);

        // Keeps the aspect ratio: a 2000x1500 photo on a 1080-pixel-wide screen becomes 1080x810,
        // scaled up or down uniformly.
        float newHeight = h * (newWidth / w);

        // 计算缩放比例  
        float scaleWidth = newWidth / w;
        float scaleHeight = newHeight / h;
        // 取得想要缩放的matrix参数  
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到缩放后的bitmap
        Bitmap mbmT = Bitmap.createBitmap(bm, 0, 0, w, h, matrix, true);
        //拼接后图片的宽高
        Bitmap bmp = Bitmap.createBitmap(mbmT.getWidth(), mbmT.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        //将原图片画到画布上
        canvas.drawBitmap(mbmT, 0, 0, null);
        // Three lines joined by newlines, with spaces removed from the address only; the address
        // must be non-null because replace is called on it.
        watermarkText = mCompany + "\n" + mVisitTime + "\n" + mVisitAddress.replace(" ","");
        //判断拼接的文字是否能为空
        if (StringUtils.isEmpty(watermarkText)) {
            return bmp;
        }else {
            //获取字体的大小8按屏幕分辨率比例为基准进行适配
            float textSize = MaDensityUtils.sp2px(mContext,8);
            TextPaint mPaint = new TextPaint();
            Rect rect = new Rect();
            mPaint.setTextSize(textSize);
            // 设置阴影
            mPaint.setShadowLayer(6.0f, 0.0f, 0.0f, Color.parseColor("#B3000000"));
            //去除锯齿
            mPaint.setAntiAlias(true);
            mPaint.getTextBounds(watermarkText,0,watermarkText.length(),rect);
            mPaint.setColor(Color.WHITE);
            //利用StaticLayout对文字进行换行
            StaticLayout staticLayout = new StaticLayout(watermarkText, 0, watermarkText.length(), mPaint, (int) (mbmT.getWidth()-textSize),
                    Layout.Alignment.ALIGN_NORMAL, 1.2f, 0.5f, true);
            //设置文字的起始坐标 离左边界间距为30，离底部的位置为130
            float X = 30.0f;
            // The text block starts 30 px from the left and 130 px above the bottom: on a 1080x810
            // bitmap its top is at y=680, and longer text can run past the bottom edge.
            float Y = mbmT.getHeight() - 130;
            // 画文字
            canvas.translate(X, Y);
            staticLayout.draw(canvas);
        }
        canvas.save();
        canvas.restore();
        return bmp;
    }
    /**
     * Returns null when the image cannot be loaded; loadImageSync blocks, so this must run off the
     * main thread.
     */
    public static String getVisitItemDrawable(Context context, String mImageTh, String mCompany, String mVisitTime, String mVisitAddress){
        Bitmap bitmap = ImageLoader.getInstance().loadImageSync(mImageTh);
        if (bitmap!= null) {
            // Sets mContext before createWatermark reads it for the screen width.
            VisitRecordBitmapUtils.getmInstance(context);
            Bitmap watermarkBitmap = createWatermark(bitmap, mCompany, mVisitTime, mVisitAddress);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Base64.DEFAULT inserts a line break every 76 characters of output.
            watermarkBitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
            return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        }else {
            return null;
        }

    }
    /**
     * Same encoding as getVisitItemDrawable, applied to the unmodified image, and it does not need
     * mContext.
     */
    public static String getItemDrawable(String mImageTh){
        Bitmap bitmap = ImageLoader.getInstance().loadImageSync(mImageTh);
        if (bitmap!= null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
            return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        }else {
            return null;
        }

    }

    /**
     * 获取图片宽度
     *
     * @param filePath path
     * @return size
     */
    public static int getBitmapWidth(String filePath) {
        // Loads the whole image just to read its width; 0 means it could not be loaded.
        Bitmap bitmap = ImageLoader.getInstance().loadImageSync(filePath);
        if (bitmap == null) {
            return 0;
        } else {
            return bitmap.getWidth();
        }
    }

    /**
     * 获取图片高度
     *
     * @param filePath path
     * @return hight size
     */
    public static int getBitmapHeight(String filePath) {
        Bitmap bitmap = ImageLoader.getInstance().loadImageSync(filePath);
        if (bitmap == null) {
            return 0;
        } else {
            return bitmap.getHeight();
        }
    }

    /**
     * 获取屏幕宽度
     *
     * @param mContext Context
     * @return size
     */
    public static int getScreenWidth(Context mContext) {
        // Uses the passed context, not mContext, so it also works before getmInstance.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 获取屏幕高度
     *
     * @return size
     */
    public static int getScreenHeight(){
        // Reads the static mContext, so getmInstance must have been called first.
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int heightPixels = outMetrics.heightPixels;
        return heightPixels;
    }
    /**
     *指定dpi 进行字体适配
     * **/
    public static float adjustFontSize(int screenWidth, int screenHeight) {
        /**
         * 以320为基准宽度、5为基准字号，按宽高中较大的一边等比计算字体大小，
         * 结果不小于15
         */
        int baseScreenWidth=320;
        // Example: 1080x1920 gives 5*1920/320 = 30, while 480x800 gives 12, which is raised to 15.
        int baseFontSize = 5;
        int screenWidthBaseSizeScale = screenWidth;
        if ( screenWidth > screenHeight){//比较宽高
            screenWidthBaseSizeScale =  screenWidth;
        }else {
            screenWidthBaseSizeScale = screenHeight;
        }
        // Multiplying before dividing keeps precision until the single integer truncation.
        int resultFontSize = baseFontSize * screenWidthBaseSizeScale / baseScreenWidth;
        if (resultFontSize < 15){
            resultFontSize = 15;
        }
        return resultFontSize;
    }
}
