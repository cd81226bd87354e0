// Stand-in for the MP3 recorder (com.hjd.mp3lame.MP3Recorder: microphone + LAME encoder). No
// microphone here: it writes silent MPEG-1 Layer III frames covering the time the recording ran.
package com.hjd.mp3lame;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MP3Recorder {

    // 32 kbps, 44.1 kHz, 单声道；每帧 1152 个采样，长 144*32000/44100 = 104 字节
    private static final int FRAME_SIZE = 104;
    private static final double FRAME_MS = 1152 * 1000.0 / 44100;

    private final File file;
    private FileOutputStream out;
    private long startTime;

    public MP3Recorder(File file) {
        this.file = file;
    }

    public void start() throws IOException {
        out = new FileOutputStream(file);
        startTime = System.currentTimeMillis();
    }

    public void stop() {
        if (out == null) {
            return;
        }
        // 头 FF FB 10 C0，之后的边信息和主数据全为 0，即静音帧
        byte[] frame = new byte[FRAME_SIZE];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x10;
        frame[3] = (byte) 0xC0;
        long frames = Math.max(1, (long) Math.ceil((System.currentTimeMillis() - startTime) / FRAME_MS));
        try {
            for (long i = 0; i < frames; i++) {
                out.write(frame);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                out.close();
            } catch (IOException ignored) {
            }
            out = null;
        }
    }
}
