/*
 * Small file helpers: choose a photo directory, read a whole file into Base64 text, and format
 * durations for playback and voice-message labels.
 */
package com.telvafen.servicepersonalnfc.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * 文件工具
 */
public class FilesUtil {

    /**
     * 拍照目录：外部存储的 files/Pictures，不可用时为内部 files/photos（均在 FileProvider 范围内）
     */
    public static String createFile(Context context) {
        // This returns null when external storage is unavailable, hence the internal fallback.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "photos");
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * 文件内容转 Base64，读取失败返回 ""
     */
    public static String encodeBase64File(String path) {
        // A missing file throws FileNotFoundException, an IOException, so it also yields "".
        // Try-with-resources closes the stream on every path.
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 毫秒转为 m:ss，如 125000 -> 2:05
     */
    public static String timeParse(long millis) {
        // Leftover milliseconds are dropped: 125999 gives 125 seconds and "2:05". Minutes are not
        // capped, so 3725000 gives "62:05".
        long seconds = millis / 1000;
        return String.format(Locale.CHINA, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 语音时长，如 8 -> 8"，65 -> 1'05"
     */
    public static String time(int seconds) {
        // 0 gives 0" and 59 gives 59". From 60 seconds on, the minute form is used.
        if (seconds < 60) {
            return seconds + "\"";
        }
        return String.format(Locale.CHINA, "%d'%02d\"", seconds / 60, seconds % 60);
    }
}
