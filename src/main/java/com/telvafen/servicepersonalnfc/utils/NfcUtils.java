/*
 * Reads an ISO-DEP card from an NFC intent. It connects, sends the fixed SELECT command and then
 * READ_BINARY, accepts each reply only if it ends with status 90 00, and returns the data as
 * uppercase hex. Every failure returns the string "1", which callers must treat as an error
 * marker. The constructor only stores the default adapter in a static field.
 */
package com.telvafen.servicepersonalnfc.utils;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import java.io.IOException;
import java.util.Arrays;

/**
 * 养老IC卡读取（IsoDep）
 */
public class NfcUtils {
    /**
     * Each construction overwrites this shared field. It is null on devices without NFC.
     */
    public static NfcAdapter mNfcAdapter;

    // 选择应用 AID F0 01 02 03 04 05
    private static final byte[] SELECT = {0x00, (byte) 0xA4, 0x04, 0x00, 0x06,
            (byte) 0xF0, 0x01, 0x02, 0x03, 0x04, 0x05, 0x00};
    // 读取卡数据
    private static final byte[] READ_BINARY = {0x00, (byte) 0xB0, 0x00, 0x00, 0x00};

    public NfcUtils(Activity activity) {
        mNfcAdapter = NfcAdapter.getDefaultAdapter(activity);
    }

    /**
     * 读取卡数据，返回大写十六进制字符串；失败返回 "1"
     */
    public static String isoDepPaser(Intent intent) {
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        IsoDep isoDep = tag == null ? null : IsoDep.get(tag);
        if (isoDep == null) {
            return "1";
        }
        try {
            isoDep.connect();
            // The read is sent only after a successful SELECT. Any other status word ends with
            // "1".
            if (checkStatus(isoDep.transceive(SELECT)) == null) {
                return "1";
            }
            byte[] data = checkStatus(isoDep.transceive(READ_BINARY));
            // A successful read that carries only the status word gives "" rather than "1".
            return data == null ? "1" : toHex(data);
        } catch (IOException e) {
            e.printStackTrace();
            return "1";
        } finally {
            try {
                // Runs after early returns too. Close errors are only logged and do not change the
                // result.
                isoDep.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // 状态字为 90 00 时返回去掉状态字的数据，否则 null
    private static byte[] checkStatus(byte[] resp) {
        // {0x12,0x34,0x90,0x00} gives {0x12,0x34}. A null reply, a one-byte reply or any other
        // trailing status gives null.
        int n = resp == null ? 0 : resp.length;
        if (n < 2 || resp[n - 2] != (byte) 0x90 || resp[n - 1] != 0x00) {
            return null;
        }
        return Arrays.copyOf(resp, n - 2);
    }

    private static String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            // Masking with 0xFF stops sign extension, so (byte)0xAB becomes 171 and formats as
            // "AB".
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
