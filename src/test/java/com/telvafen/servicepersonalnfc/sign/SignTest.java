/*
 * Robolectric tests of the sign tab in MainActivity, where a worker taps an elder's NFC card to
 * record a check-in at a service station. Each test signs in through AppTest, opens the tab, waits
 * for stations to load and then delivers a card tap as foreground dispatch would. The card number
 * comes from the static Card.data of the Card shadow. Outcomes are checked on screen and in the
 * server's Store, which is read only while holding its lock.
 */
package com.telvafen.servicepersonalnfc.sign;

import android.app.Instrumentation;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telvafen.servicepersonalnfc.AppTest;
import com.telvafen.servicepersonalnfc.MainActivity;
import com.telvafen.servicepersonalnfc.R;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.util.Arrays;

import stubs.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(shadows = AppTest.Card.class)
public class SignTest extends AppTest {

    /**
     * Robolectric must report both NFC hardware and the NFC feature for the tab to work. Card.data
     * is static, so it is reset before every test to undo any change a previous test made.
     */
    @Before
    public void nfcDevice() {
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        Card.data = "6210000000000001";
    }

    private MainActivity openSignTab() {
        MainActivity main = signIn();
        click(main, R.id.rl_menu_sign);
        return main;
    }

    /** A card tap as the foreground dispatch delivers it to MainActivity. */
    private void tap(MainActivity main) {
        // The assertion proves MainActivity enabled foreground dispatch; its PendingIntent carries
        // the intent that the tap is built from.
        ShadowNfcAdapter nfc = shadowOf(NfcAdapter.getDefaultAdapter(main));
        assertSame(main, nfc.getEnabledActivity());
        PendingIntent pi = nfc.getIntent();
        // A copy of the saved intent gets the tech-discovered action and a mock IsoDep tag with id
        // byte 1, so the registered intent itself is left unchanged.
        Intent intent = new Intent(shadowOf(pi).getSavedIntent()).setAction(NfcAdapter.ACTION_TECH_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_TAG, Tag.createMockTag(new byte[]{1}, new int[]{TagTechnology.ISO_DEP}, new Bundle[]{new Bundle()}, 0L));
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        new Instrumentation().callActivityOnNewIntent(main, intent);
    }

    private String stationText(MainActivity main) {
        return ((TextView) main.findViewById(R.id.tv_station)).getText().toString();
    }

    private static ShadowAlertDialog dialog() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void cardCheckInAtFirstStation() {
        MainActivity main = openSignTab();
        // Stations load over HTTP. A tap before the first one appears would be refused for lack of
        // a station, as the empty-station test shows.
        waitFor(() -> stationText(main).equals("湖滨服务站"));
        tap(main);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("签到成功", dialog().getTitle().toString());
        assertTrue(dialog().getMessage().toString().startsWith("老人姓名：王秀英\n性别：女\n身份证号：3502"));
        assertEquals(View.GONE, main.findViewById(R.id.progressBar).getVisibility());
        synchronized (server.store()) {
            Store.CheckIn in = server.store().checkIns.get(0);
            assertEquals(1, in.customerId);
            assertEquals(1, in.stationId);
        }
    }

    @Test
    public void operatorChoosesStationThenUnknownCardIsRefused() {
        synchronized (server.store()) {
            // Worker type 2 makes the tab open a station chooser instead of taking the first
            // station, so no station is set until one is picked.
            server.store().worker.type = 2;
        }
        MainActivity main = openSignTab();
        // 未选网点就刷卡
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tap(main);
        assertEquals("请选择网点", dialog().getTitle().toString());
        assertEquals(View.GONE, main.findViewById(R.id.progressBar).getVisibility());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // The count of shown dialogs lets the wait below notice when the chooser reopened through
        // tv_choice has appeared.
        int shown = ShadowDialog.getShownDialogs().size();
        main.findViewById(R.id.tv_choice).performClick();
        waitFor(() -> ShadowDialog.getShownDialogs().size() == shown + 1);
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_items);
        // Row 2 of the chooser is 仙岳服务站, which the store knows as station 3.
        items.performItemClick(null, 2, 2);
        assertEquals("仙岳服务站", stationText(main));
        Card.data = "6210000000000099";
        tap(main);
        waitFor(() -> "无效的卡，未找到对应的老人".equals(lastToast()));
        assertEquals(View.GONE, main.findViewById(R.id.progressBar).getVisibility());
        Card.data = "6210000000000002";
        tap(main);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing() && "签到成功".equals(dialog().getTitle().toString()));
        synchronized (server.store()) {
            assertEquals(Arrays.asList(2L, 3L), Arrays.asList(server.store().checkIns.get(0).customerId, server.store().checkIns.get(0).stationId));
        }
    }

    @Test
    public void emptyStationListLeavesNoStation() {
        MainActivity main = signIn();
        synchronized (server.store()) {
            server.store().stations.clear();
        }
        click(main, R.id.rl_menu_sign);
        // The label reads empty both before and after loading, so there is nothing on screen to
        // wait for. The test waits until OkHttp has no call running, then idles the main looper so
        // the posted response handler has run.
        waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("", stationText(main));
        tap(main);
        assertEquals("请选择网点", dialog().getTitle().toString());
    }

    @Test
    public void failedCardRead() {
        MainActivity main = openSignTab();
        waitFor(() -> stationText(main).equals("湖滨服务站"));
        // A null value means the read yields no number: the tab shows 签到失败 and records nothing.
        Card.data = null;
        tap(main);
        assertEquals("签到失败", dialog().getTitle().toString());
        synchronized (server.store()) {
            assertTrue(server.store().checkIns.isEmpty());
        }
    }

    @Test
    public void deviceWithoutNfc() {
        // Undoes the NFC feature set in the setup; the tab then shows only the no-NFC message and
        // loads no station.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, false);
        MainActivity main = openSignTab();
        assertEquals("监测到您手机不具备NFC功能，无法使用签到功能", dialog().getMessage().toString());
        assertEquals("", stationText(main));
    }
}
