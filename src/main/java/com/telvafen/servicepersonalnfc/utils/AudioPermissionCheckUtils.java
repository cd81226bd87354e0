/*
 * Probes microphone access by actually recording. It opens a 44.1 kHz mono 16-bit AudioRecord,
 * starts it, and returns true only if recording starts and a read returns bytes. Any exception
 * counts as no permission.
 */
package com.telvafen.servicepersonalnfc.utils;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * 6.0 以下录音权限检测：试录一段，能录到数据即有权限
 */
public class AudioPermissionCheckUtils {

    public static boolean checkAudioPermission(Context context) {
        // The minimum buffer size can come back as a negative error code. The constructor or
        // buffer allocation then throws, and the catch returns false.
        int size = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record = null;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size);
            record.startRecording();
            if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                return false;
            }
            return record.read(new byte[size], 0, size) > 0;
        } catch (Exception e) {
            return false;
        } finally {
            // The finally block runs on every return path, including the early false, so the
            // recorder is always released.
            if (record != null) {
                record.release();
            }
        }
    }
}
