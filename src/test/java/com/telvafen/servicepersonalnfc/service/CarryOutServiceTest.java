/*
 * Runs an order's service steps under Robolectric against the test's server: starting with photos,
 * completing in cash or by an IC card read over NFC, and recording a voice evaluation, plus the
 * paths where these fail. Each test calls open(number) to reach OrderDetailsActivity for an order
 * whose server state fits the step. The test keeps that screen's controller in details so reload()
 * can replay onStart, then checks both the screens and the server's Store.Order. The test plays
 * the outside apps itself: shoot() answers the camera intent with a JPEG, album picks are answered
 * with file paths, and tap() delivers an NFC tag while the Card shadow named in @Config holds the
 * card data.
 */
package com.telvafen.servicepersonalnfc.service;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telvafen.servicepersonalnfc.AppTest;
import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.bean.OrderNotCompletedEntity;
import com.telvafen.servicepersonalnfc.dialogs.MoneyIntroduceDialog;
import com.telvafen.servicepersonalnfc.dialogs.VoiceDialog;
import com.telvafen.servicepersonalnfc.order.BeforeUploadingPicActivity;
import com.telvafen.servicepersonalnfc.order.LargerImageActivity;
import com.telvafen.servicepersonalnfc.order.LargerImageActivity2;
import com.telvafen.servicepersonalnfc.order.MoneyConfirmActivity;
import com.telvafen.servicepersonalnfc.order.OrderDetailsActivity;
import com.telvafen.servicepersonalnfc.order.PayNfcActivity;
import com.telvafen.servicepersonalnfc.order.VoiceEvaluateActivity;
import com.telvafen.servicepersonalnfc.utils.FilesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import stubs.server.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start a service with photos, complete it in cash or by IC card, voice evaluation. */
@Config(shadows = AppTest.Card.class)
public class CarryOutServiceTest extends AppTest {

    /**
     * Set by open() and driven by reload(), so open() must run first.
     */
    private ActivityController<OrderDetailsActivity> details;

    /** 订单 tab -> the order's row -> its details, after the location fix. */
    private OrderDetailsActivity open(String number) {
        // With these granted up front, location, camera, storage and recording run without
        // permission prompts. One test later denies RECORD_AUDIO to see the request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        Activity main = signIn();
        click(main, R.id.rl_menu_order);
        // Orders from SO2018 on are found under the completed filter, compared as strings of equal
        // length. For example, "SO2019".compareTo("SO2018") > 0, so SO2019 is searched in
        // lv_completed, while SO2017 is searched in lv_not_completed.
        boolean done = number.compareTo("SO2018") >= 0;
        if (done) click(main, R.id.ll_completed);
        ListView lv = main.findViewById(done ? R.id.lv_completed : R.id.lv_not_completed);
        // A one-element array so the lambda can hand the matching position back.
        int[] at = {-1};
        waitFor(() -> {
            for (int i = 0; i < lv.getAdapter().getCount(); i++) {
                Object o = lv.getAdapter().getItem(i);
                // Items of either list type give their order number. Anything else gives null,
                // which never equals number.
                String n = o instanceof OrderNotCompletedEntity.UnfinshList ? ((OrderNotCompletedEntity.UnfinshList) o).getOrderNumber()
                        : o instanceof OrderNotCompletedEntity.FinshList ? ((OrderNotCompletedEntity.FinshList) o).getOrderNumber() : null;
                // The assignment stores i, and since i is never negative the comparison is always
                // true. The loop therefore stops on the first match.
                if (number.equals(n)) return (at[0] = i) >= 0;
            }
            return false;
        });
        // The row is built directly from the adapter. Completed rows open their details through
        // the list's item click, and unfinished rows through a click on their ll_content child.
        View row = lv.getAdapter().getView(at[0], null, lv);
        if (done) lv.performItemClick(row, at[0], 0);
        else row.findViewById(R.id.ll_content).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Robolectric only records started activities, so the recorded intent is built into a real
        // activity and set up here.
        details = Robolectric.buildActivity(OrderDetailsActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        OrderDetailsActivity d = details.get();
        // The details load from the server after setup, hence the wait for the order number.
        waitFor(() -> number.equals(text(d, R.id.tv_order_number)));
        return d;
    }

    /** Back on the details screen: onStart reloads the order. */
    private OrderDetailsActivity reload() {
        // The lifecycle is replayed from pause to resume. The state text is captured first, and
        // the wait ends only once it changes. Callers therefore use reload() only after a server
        // change that alters that text.
        OrderDetailsActivity d = details.pause().stop().restart().start().resume().get();
        String state = text(d, R.id.tv_orderdetails_state);
        waitFor(() -> !state.equals(text(d, R.id.tv_orderdetails_state)));
        return d;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Running the main looper after the click lets the click's effects finish before the next
     * step.
     */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a line of the app's own list dialog (dialogs.AlertDialog). */
    private static void choose(String label) {
        // Clicks every line whose item equals label, passing null as the view; if nothing matches,
        // nothing is clicked. The adapter's items must be the label strings themselves.
        ListView lv = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_items);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (label.equals(lv.getAdapter().getItem(i))) lv.performItemClick(null, i, i);
        }
    }

    /** A tile of the photo strip; -1 is the last one (add photo). */
    private static View tile(Activity a, int i) {
        // ll_add_image holds the photo tiles followed by the add tile. With two photos there are
        // three children, and i = -1 picks index 2.
        ViewGroup strip = a.findViewById(R.id.ll_add_image);
        return strip.getChildAt(i < 0 ? strip.getChildCount() - 1 : i).findViewById(R.id.iv_item);
    }

    private static void jpeg(OutputStream out) throws Exception {
        // A 16×16 solid bitmap compressed as JPEG at quality 90 gives a real image file. The
        // stream is closed here.
        Bitmap bm = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bm.eraseColor(0xFF3366CC);
        bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    /** The camera app: writes a photo to the FileProvider Uri it was given and answers OK. */
    private void shoot(Activity a) throws Exception {
        // Takes the activity's pending start-for-result, which must be the capture intent. The
        // photo is then written to a file in FilesUtil.createFile(app) named after the Uri's last
        // segment, which is where the provider Uri is expected to point.
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, r.intent.getAction());
        Uri out = r.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.telvafen.servicepersonalnfc.provider", out.getAuthority());
        jpeg(new FileOutputStream(new File(FilesUtil.createFile(app), out.getLastPathSegment())));
        // Answering RESULT_OK without data is how a camera reports that it wrote to EXTRA_OUTPUT.
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, null);
    }

    private Store.Order order(String number) {
        synchronized (server.store()) {
            return server.store().order(number);
        }
    }

    /** The first two bytes of a file the server serves. */
    private static byte[] head(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new byte[]{(byte) in.read(), (byte) in.read()};
        }
    }

    @Test
    public void startServiceWithPhotos() throws Exception {
        OrderDetailsActivity d = open("SO2013");
        click(d, R.id.btn_start_service);
        confirm();
        BeforeUploadingPicActivity b = waitNext(BeforeUploadingPicActivity.class);
        // Two shots add two photos; with the add tile, the strip then has three children.
        for (int i = 0; i < 2; i++) {
            tile(b, -1).performClick();
            shoot(b);
        }
        assertEquals(3, ((ViewGroup) b.findViewById(R.id.ll_add_image)).getChildCount());
        // 全屏查看第一张并删除
        tile(b, 0).performClick();
        ShadowActivity.IntentForResult r = shadowOf(b).getNextStartedActivityForResult();
        // 跨进程传递的 Intent 是一份拷贝（列表不与本页共用）
        Parcel p = Parcel.obtain();
        r.intent.writeToParcel(p, 0);
        // Rewinds the parcel so Intent.CREATOR reads from the start.
        p.setDataPosition(0);
        LargerImageActivity big = Robolectric.buildActivity(LargerImageActivity.class, Intent.CREATOR.createFromParcel(p)).setup().get();
        // Deleting (civ_right, confirmed) and going back (civ_left) set the result, which is
        // passed to b as onActivityResult would receive it. One photo and the add tile remain.
        click(big, R.id.civ_right);
        confirm();
        click(big, R.id.civ_left);
        shadowOf(b).receiveResult(r.intent, shadowOf(big).getResultCode(), shadowOf(big).getResultIntent());
        assertEquals(2, ((ViewGroup) b.findViewById(R.id.ll_add_image)).getChildCount());
        ((EditText) b.findViewById(R.id.et_content)).setText(" 老人已准备好 ");
        click(b, R.id.btn_money_sure);
        waitFor(b::isFinishing);
        assertEquals("已开始服务", lastToast());
        Store.Order o = order("SO2013");
        assertEquals("status2_service_started", o.status);
        assertEquals("老人已准备好", o.startServeRemark);
        // The first callList entry holds the address sent along with the start.
        assertEquals("福建省厦门市思明区湖滨北路61号", o.callList.get(0).detailAddress);
        // 详情的时间线显示服务前照片，点开是服务器上的图片
        d = reload();
        // Only one photo is left after the deletion, so the timeline counts one.
        assertEquals("1张", text(d, R.id.tv_service_photo_number2));
        assertTrue(d.findViewById(R.id.iv_service_photo2).isShown());
        d.findViewById(R.id.iv_service_photo2).performClick();
        Intent it = shadowOf(app).getNextStartedActivity();
        assertEquals(LargerImageActivity2.class.getName(), it.getComponent().getClassName());
        ArrayList<String> urls = it.getStringArrayListExtra("extras:image_list");
        assertEquals(1, urls.size());
        // The URL in the viewer's list points at the uploaded file, and its first bytes show it is
        // a JPEG.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, head(urls.get(0)));
    }

    @Test
    public void completeServiceInCash() throws Exception {
        OrderDetailsActivity d = open("SO2016");
        click(d, R.id.btn_complete_service);
        MoneyConfirmActivity m = waitNext(MoneyConfirmActivity.class);
        // The help icon opens MoneyIntroduceDialog, and its OK button closes it.
        click(m, R.id.civ_money_help);
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help instanceof MoneyIntroduceDialog && help.isShowing());
        help.findViewById(R.id.tv_money_introduce_ok).performClick();
        assertFalse(help.isShowing());
        // 从相册选两张
        tile(m, -1).performClick();
        choose("相册");
        ShadowActivity.IntentForResult r = shadowOf(m).getNextStartedActivityForResult();
        // The album choice opens the multi-image selector. Its answer is faked with two JPEG paths
        // under select_result.
        assertEquals("me.nereo.multi_image_selector.MultiImageSelectorActivity", r.intent.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File f = new File(app.getCacheDir(), "p" + i + ".jpg");
            jpeg(new FileOutputStream(f));
            picked.add(f.getPath());
        }
        shadowOf(m).receiveResult(r.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        ((EditText) m.findViewById(R.id.et_content)).setText("理发完成");
        ((EditText) m.findViewById(R.id.etw_input_money)).setText("15.5");
        ((EditText) m.findViewById(R.id.etw_input_count)).setText("2");
        click(m, R.id.tv_pay_state);
        choose("现金支付");
        assertEquals("现金支付", text(m, R.id.tv_pay_state));
        click(m, R.id.btn_money_sure);
        waitFor(m::isFinishing);
        assertEquals("订单已完成", lastToast());
        Store.Order o = order("SO2016");
        assertEquals("status2_finished", o.status);
        assertEquals("pay_by_others", o.payType);
        assertEquals("理发完成", o.finishServeRemark);
        assertEquals(2, o.finishServePhotos.split(",").length);
        // The total paid is the order's price plus the 15.5 entered; the count of 2 does not
        // change the sum.
        assertEquals(o.totalPrice + 15.5, o.totalPay, 0.001);
        d = reload();
        assertTrue(text(d, R.id.tv_order_buystate).contains("现金"));
        // The amount shown on the payment screen matches the one on the reloaded details screen.
        assertEquals(text(m, R.id.tv_amount_paid), text(d, R.id.tv_order_money));
    }

    /** The tag a card held to the phone gives, delivered through the foreground dispatch. */
    private void tap(ActivityController<PayNfcActivity> c, String card) {
        // Set before the tag arrives so the Card shadow holds this card's data when the app reads
        // the tag. null stands for a card with no data.
        Card.data = card;
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(c.get());
        // The intent the screen registered for foreground dispatch is recovered from the NFC
        // adapter's shadow, so the tag is routed as a real scan would be.
        Intent i = shadowOf(shadowOf(adapter).getIntent()).getSavedIntent();
        // The mock tag advertises only ISO_DEP, with one empty extras bundle.
        Tag tag = Tag.createMockTag(new byte[]{1, 2, 3, 4}, new int[]{TagTechnology.ISO_DEP}, new Bundle[]{new Bundle()}, 0L);
        c.newIntent(new Intent(i).setAction(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
    }

    @Test
    public void completeServiceByIcCard() throws Exception {
        // With the NFC feature declared, the payment form preselects 养老IC卡.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        OrderDetailsActivity d = open("SO2017");
        click(d, R.id.btn_complete_service);
        MoneyConfirmActivity m = waitNext(MoneyConfirmActivity.class);
        assertEquals("养老IC卡", text(m, R.id.tv_pay_state));
        tile(m, -1).performClick();
        choose("相机");
        shoot(m);
        ((EditText) m.findViewById(R.id.etw_input_money)).setText("8");
        click(m, R.id.btn_money_sure);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The form starts PayNfcActivity instead of paying at once. Setting it up registers its
        // NFC dispatch, which tap() relies on.
        ActivityController<PayNfcActivity> c = Robolectric.buildActivity(PayNfcActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        tap(c, "6210000000000001");
        waitFor(c.get()::isFinishing);
        assertEquals("订单已完成", lastToast());
        // A successful card payment finishes the payment form as well.
        assertTrue(m.isFinishing());
        Store.Order o = order("SO2017");
        assertEquals("status2_finished", o.status);
        assertEquals("pay_by_iccard", o.payType);
        assertEquals("6210000000000001", o.payCard);
        // The 8 entered is added to the order's price.
        assertEquals(o.totalPrice + 8, o.totalPay, 0.001);
        assertEquals(1, o.finishServePhotos.split(",").length);
    }

    @Test
    public void recordAndUploadVoiceEvaluation() throws Exception {
        // Every data source reports a 1000 ms duration, so MediaPlayer can prepare and play the
        // recording under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        OrderDetailsActivity d = open("SO2018");
        View voice = d.findViewById(R.id.btn_voice);
        assertEquals(View.VISIBLE, voice.getVisibility());
        voice.performClick();
        VoiceEvaluateActivity v = waitNext(VoiceEvaluateActivity.class);
        // Two taps start and then stop a first recording.
        click(v, R.id.icon_record);
        click(v, R.id.icon_record);
        // 重录：确认后删除刚才的录音
        click(v, R.id.btn_again_voice);
        confirm();
        assertEquals(View.VISIBLE, v.findViewById(R.id.icon_record).getVisibility());
        click(v, R.id.icon_record);
        // Waiting more than 1.1 s of wall-clock time makes the second recording last at least one
        // second, which gives a voiceLength of 1 or more.
        long end = System.currentTimeMillis() + 1100;
        waitFor(() -> System.currentTimeMillis() > end);
        click(v, R.id.icon_record);
        // Playing changes the label to 点击停止播放, and the second tap stops playback.
        click(v, R.id.img_playrecord);
        assertEquals("点击停止播放", text(v, R.id.tv_start_end));
        click(v, R.id.img_playrecord);
        click(v, R.id.btn_upload_voice);
        waitFor(v::isFinishing);
        assertEquals("已上传", lastToast());
        Store.Order o = order("SO2018");
        assertEquals("status2_evaluated", o.status);
        assertTrue(Integer.parseInt(o.voiceLength) >= 1);
        // 详情时间线：播放语音评价
        d = reload();
        TextView len = d.findViewById(R.id.btn_voice_time);
        // The length label is voiceLength followed by a double quote.
        assertEquals(o.voiceLength + "\"", len.getText().toString());
        len.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof VoiceDialog);
        // The uploaded voice is served under files/ and starts like an MP3 frame.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xFB}, head(server.url() + "files/" + o.voice));
    }

    @Test
    public void startWithoutPhotosAfterConfirm() {
        OrderDetailsActivity d = open("SO2014");
        click(d, R.id.btn_start_service);
        confirm();
        BeforeUploadingPicActivity b = waitNext(BeforeUploadingPicActivity.class);
        // With no photos, the confirm button only shows a toast.
        click(b, R.id.btn_money_sure);
        assertEquals("请添加照片", lastToast());
        // tv_right opens a confirmation. Its negative answer leaves the order received.
        click(b, R.id.tv_right);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("status2_staff_received", order("SO2014").status);
        // Going back also asks first. Confirming starts the service with an empty photo list.
        b.onBackPressed();
        confirm();
        waitFor(b::isFinishing);
        Store.Order o = order("SO2014");
        assertEquals("status2_service_started", o.status);
        assertEquals("", o.startServePhotos);
    }

    @Test
    public void icCardWithoutNfcUnreadAndUnknown() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        OrderDetailsActivity d = open("SO2017");
        click(d, R.id.btn_complete_service);
        MoneyConfirmActivity m = waitNext(MoneyConfirmActivity.class);
        // NFC is turned off after the form opened, so the check happens at payment time and the
        // dialog reports the missing NFC.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, false);
        click(m, R.id.btn_money_sure);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("不具备NFC功能"));
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        click(m, R.id.btn_money_sure);
        // With NFC declared again, paying starts PayNfcActivity.
        ActivityController<PayNfcActivity> c = Robolectric.buildActivity(PayNfcActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        tap(c, null); // 读卡失败：卡上没有数据
        assertEquals("IC卡读取失败，请重试", lastToast());
        // An unknown card is rejected: the screen stays open, the progress bar is hidden and the
        // order stays unfinished.
        tap(c, "6219999999999999");
        waitFor(() -> lastToast().startsWith("无效的养老IC卡"));
        assertFalse(c.get().isFinishing());
        assertEquals(View.GONE, c.get().findViewById(R.id.progressBar).getVisibility());
        assertEquals("status2_service_started", order("SO2017").status);
    }

    @Test
    public void cashPaymentNetworkErrorKeepsTheForm() {
        OrderDetailsActivity d = open("SO2016");
        click(d, R.id.btn_complete_service);
        MoneyConfirmActivity m = waitNext(MoneyConfirmActivity.class);
        click(m, R.id.tv_pay_state);
        choose("现金支付");
        // With the server stopped the completion request fails, and the form stays open with its
        // input.
        server.stop();
        click(m, R.id.btn_money_sure);
        waitFor(() -> lastToast().startsWith("网络"));
        assertFalse(m.isFinishing());
    }

    @Test
    public void noEvaluationDiscardsTheRecording() {
        OrderDetailsActivity d = open("SO2019");
        d.findViewById(R.id.btn_voice).performClick();
        VoiceEvaluateActivity v = waitNext(VoiceEvaluateActivity.class);
        // With the permission denied, the record tap requests RECORD_AUDIO instead of recording.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        click(v, R.id.icon_record);
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(v).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(v, R.id.icon_record);
        click(v, R.id.icon_record);
        // One recording leaves exactly one file in the app's audio directory.
        File[] files = new File(app.getExternalFilesDir("audio").getPath()).listFiles();
        assertEquals(1, files.length);
        // Choosing no evaluation (tv_right) and confirming finishes the screen and deletes the
        // file, and nothing is sent to the server.
        click(v, R.id.tv_right);
        confirm();
        assertTrue(v.isFinishing());
        assertFalse(files[0].exists());
        assertEquals("", order("SO2019").voice);
    }

    @Test
    public void noEvaluationWhileRecordingStopsTheRecorder() throws Exception {
        OrderDetailsActivity d = open("SO2019");
        d.findViewById(R.id.btn_voice).performClick();
        VoiceEvaluateActivity v = waitNext(VoiceEvaluateActivity.class);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(v, R.id.icon_record);
        click(v, R.id.tv_right);
        confirm();
        assertTrue(v.isFinishing());
        // audioRecorder and MP3Recorder.out are private, so they are read by reflection. The check
        // depends on those field names.
        java.lang.reflect.Field recorder = VoiceEvaluateActivity.class.getDeclaredField("audioRecorder");
        recorder.setAccessible(true);
        java.lang.reflect.Field out = com.hjd.mp3lame.MP3Recorder.class.getDeclaredField("out");
        out.setAccessible(true);
        assertNull(out.get(recorder.get(v)));// 麦克风已关闭
    }
}
