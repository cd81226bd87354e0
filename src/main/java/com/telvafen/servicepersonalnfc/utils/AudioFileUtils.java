/*
 * Builds the path of a named .mp3 recording in an "audio" folder. It prefers app-specific external
 * storage and falls back to internal files when that is unavailable.
 */
package com.telvafen.servicepersonalnfc.utils;

import com.telvafen.servicepersonalnfc.base.BaseApplication;

import java.io.File;

/**
 * 录音文件路径
 */
public class AudioFileUtils {

    /**
     * 录音目录下 name.mp3 的绝对路径
     */
    public static String getMp3FileAbsolutePath(String name) {
        File dir = BaseApplication.instance.getExternalFilesDir("audio");
        if (dir == null) {
            dir = new File(BaseApplication.instance.getFilesDir(), "audio");
        }
        // The mkdirs result is ignored, so an existing folder is fine. Only the directory is
        // created, not the file.
        dir.mkdirs();
        return new File(dir, name + ".mp3").getAbsolutePath();
    }
}
