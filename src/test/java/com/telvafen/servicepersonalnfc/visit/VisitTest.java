/*
 * Robolectric tests of the visit screens: the visit-record tab in MainActivity with its paged
 * list, and the editor for home and telephone visits and their drafts. They also cover address
 * editing, visit details with photos, map and voice notes, customer details, and customer search
 * with its stored history. openTab fills the main, tab and lv fields that rows, tapRecord and
 * newVisit depend on, so it must run first in each test. Screens the app starts are picked up with
 * next or waitNext from AppTest, and their results are handed back by hand with receiveResult. The
 * server's Store is read and changed only inside a lock on the store.
 */
package com.telvafen.servicepersonalnfc.visit;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.telvafen.servicepersonalnfc.AppTest;
import com.telvafen.servicepersonalnfc.MainActivity;
import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.Visit.AddVisitActivity;
import com.telvafen.servicepersonalnfc.Visit.CustomerInfoActivity;
import com.telvafen.servicepersonalnfc.Visit.CustomerSearchActivity;
import com.telvafen.servicepersonalnfc.Visit.EditVisitAddress;
import com.telvafen.servicepersonalnfc.Visit.MapViewActivity;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.telvafen.servicepersonalnfc.Visit.VisitDetailsActivity;
import com.telvafen.servicepersonalnfc.bean.CustomerSearchRecordEntity;
import com.telvafen.servicepersonalnfc.bean.VisitRecord;
import com.telvafen.servicepersonalnfc.login.SignInActivity;
import com.telvafen.servicepersonalnfc.main.fragments.VisitFragment;
import com.telvafen.servicepersonalnfc.order.LargerImageActivity;
import com.telvafen.servicepersonalnfc.order.VoiceEvaluateActivity;
import com.telvafen.servicepersonalnfc.utils.DaoImpl;
import com.telvafen.servicepersonalnfc.utils.FilesUtil;
import com.telvafen.servicepersonalnfc.widgets.PickTimeView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubs.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VisitTest extends AppTest {

    /**
     * Set by openTab and reused by the helpers below; null until openTab runs.
     */
    private MainActivity main;
    private View tab;
    private ListView lv;

    /**
     * Looks the view up through the decor view, so the same lookup serves activities as well as
     * row and dialog views.
     */
    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Signs in and opens the 拜访 tab, waiting for the first page. */
    private void openVisits() {
        openTab();
        // The first page arrives over HTTP, so the tab counts as open only once the adapter holds
        // a row.
        waitFor(() -> rows().getCount() > 0);
    }

    private void openTab() {
        main = signIn();
        click(main, R.id.rl_menu_visit);
        // The tab's root view is found by type among the support fragments of MainActivity.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof VisitFragment) tab = f.getView();
        lv = tab.findViewById(R.id.lv_visit_record);
    }

    private BaseAdapter rows() {
        // The list has a header, so its adapter is a HeaderViewListAdapter. The wrapped adapter
        // holds only the records, and its positions are one less than the list's.
        return (BaseAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
    }

    /** Taps the row of the record with this id and launches the screen it opens. */
    private <T extends Activity> T tapRecord(long id, Class<T> cls) {
        // Every row whose record has this id is clicked at list position i + 1, which skips the
        // header, with the adapter index i passed as the row id.
        for (int i = 0; i < rows().getCount(); i++) {
            if (((VisitRecord.Record) rows().getItem(i)).getId() == id) {
                lv.performItemClick(null, i + 1, i);
            }
        }
        return waitNext(cls);
    }

    private Store.Visit visit(long id) {
        synchronized (server.store()) {
            // Gives null once a visit is deleted, which the draft-deletion test relies on.
            return server.store().visit(id);
        }
    }

    private Store.Visit last() {
        synchronized (server.store()) {
            // The newest visit is the last in the store's list, so this reads what a submit or
            // draft save just added. An empty list makes get throw IndexOutOfBoundsException.
            return server.store().visits.get(server.store().visits.size() - 1);
        }
    }

    /** Taps a view; ButterKnife takes the next tap only after the main looper has run. */
    private static void tap(View v) {
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Looks up the uploaded bytes by file name and decodes them with the JVM's ImageIO. The width
     * shows whether the app redrew the photo: 40 for one sent as taken, the screen width after
     * watermarking.
     */
    private int photoWidth(String file) throws Exception {
        byte[] img;
        synchronized (server.store()) {
            img = server.store().files.get(file);
        }
        return javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(img)).getWidth();
    }

    /**
     * Grants what location, photos and voice recording ask for. The refusal test leaves these out,
     * so its home visit gets no location.
     */
    private void grant() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** Taps a view that asks the server, then picks a row of the chooser dialog it opens. */
    private void choose(View v, int position) {
        // The chooser opens only after the server answers, so the wait compares against the dialog
        // that was latest before the tap.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(v);
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        pick(position);
    }

    /** Opens the finished home visit 3 (张桂兰, one photo) from the list. */
    private VisitDetailsActivity details() {
        openVisits();
        VisitDetailsActivity d = tapRecord(3, VisitDetailsActivity.class);
        assertEquals("张桂兰", text(d, R.id.tv_customer_name));
        return d;
    }

    /** Moves the year in the time dialog and confirms. */
    private static void shiftYear(int years) {
        // The year column is the first child of PickTimeView.
        Dialog time = ShadowDialog.getLatestDialog();
        PickTimeView picker = time.findViewById(R.id.datePickerStart);
        NumberPicker year = (NumberPicker) picker.getChildAt(0);
        year.setValue(year.getValue() + years);
        // NumberPicker.setValue does not call the change listener, so the picker is told by hand.
        // For years = 1, a year value v becomes v + 1 and onValueChange receives the old value v
        // and the new value v + 1.
        picker.onValueChange(year, year.getValue() - years, year.getValue());
        tap(time.findViewById(R.id.txv_sure));
    }

    private static void pick(int position) {
        // Dialog lists have no header, so the list position and the row id are both the given
        // index.
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_items);
        items.performItemClick(null, position, position);
    }

    /** Starts a new visit of this mode through the tab's + and the mode dialog. */
    private AddVisitActivity newVisit(int modeId) {
        openVisits();
        tap(tab.findViewById(R.id.civ_right));
        tap(ShadowDialog.getLatestDialog().findViewById(modeId));
        return waitNext(AddVisitActivity.class);
    }

    /** Chooses a customer in CustomerSearchActivity by keyword and hands the result back. */
    private void chooseCustomer(AddVisitActivity add, String keyword) {
        click(add, R.id.rl_client);
        CustomerSearchActivity search = next(CustomerSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_customer_search)).setText(keyword);
        click(search, R.id.tv_search);
        ListView result = search.findViewById(R.id.lv_customer_search);
        // The search runs over HTTP; more than two rows must be in the adapter before row 1 is
        // clicked.
        waitFor(() -> result.getAdapter() != null && result.getAdapter().getCount() > 2);
        result.performItemClick(null, 1, 1);
        // Robolectric does not return activity results on its own. The result the search screen
        // set is handed to the editor along with the intent that started the search.
        shadowOf(add).receiveResult(search.getIntent(), Activity.RESULT_OK, shadowOf(search).getResultIntent());
    }

    private static String jpeg(File f) throws Exception {
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Writes a 40 by 30 pixel JPEG at quality 90; a width of 40 is what a photo kept
            // unchanged reads back as.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getPath();
    }

    @Test
    public void browseRecordsWithPagingPhotosAndLocation() {
        openVisits();
        assertEquals("拜访记录(13)", text(tab, R.id.tv_title_name));
        // The server holds 13 visits, and the first page shows 10 of them.
        assertEquals(10, rows().getCount());
        // getView with a null convertView inflates a new row, so each row is checked from its own
        // bindings.
        View draft = rows().getView(0, null, lv), phoneDraft = rows().getView(1, null, lv);
        assertEquals("入户", text(draft, R.id.tv_draft_visit_type));
        assertEquals("已保存至草稿", text(draft, R.id.tv_location_flag));
        assertEquals("草稿（未定位）", text(phoneDraft, R.id.tv_location_flag));
        // 无照片的行复用给有两张照片的行（id 5）时照片块重新显示
        View row = rows().getView(3, null, lv);
        assertEquals(View.GONE, row.findViewById(R.id.rl_image).getVisibility());
        row = rows().getView(4, row, lv);
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_image).getVisibility());
        assertEquals("2张", text(row, R.id.tv_visit_photo_number));
        row.findViewById(R.id.iv_visit_photo).performClick();
        // The photo opens LargerImageActivity with both photo paths under extras:image_list.
        assertEquals(2, next(LargerImageActivity.class).getIntent().getStringArrayListExtra("extras:image_list").size());
        // 入户拜访的定位地址打开地图
        row = rows().getView(2, null, lv);
        assertEquals("厦门市湖里区仙岳路300号", text(row, R.id.tv_location));
        row.findViewById(R.id.tv_location).performClick();
        MapViewActivity map = next(MapViewActivity.class);
        assertEquals("厦门市湖里区仙岳路300号", text(map, R.id.tv_location));
        // 点地图收起弹框，点标注再弹出
        MapView mapView = map.findViewById(R.id.bmapView);
        mapView.getChildAt(0).performClick();
        assertNull(map.findViewById(R.id.tv_location));
        mapView.getMap().performMarkerClick((Marker) mapView.getMap().getOverlays().get(0));
        assertEquals("厦门市湖里区仙岳路300号", text(map, R.id.tv_location));
        // 滑到底加载第二页
        lv.setSelection(lv.getCount() - 2);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        waitFor(() -> rows().getCount() == 13);
    }

    @Test
    public void failedNextPageKeepsLoadedRecords() {
        openVisits();
        // Stopping the server makes the next-page request fail. The 10 loaded rows must stay, and
        // the empty view must stay hidden.
        server.stop();
        lv.setSelection(lv.getCount() - 2);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        waitFor(() -> "网络连接失败，请检查网络".equals(lastToast()));
        assertEquals(View.VISIBLE, lv.getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.ll_empty).getVisibility());
        assertEquals(10, rows().getCount());
    }

    @Test
    public void leavingHomeVisitBeforeFixStopsLocation() {
        grant();
        openVisits();
        tap(tab.findViewById(R.id.civ_right));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_house_visit));
        // The editor is built from the started intent with a controller rather than next. This
        // lets the test take it only through create and start, then stop and destroy it before any
        // location result arrives.
        ActivityController<AddVisitActivity> add = Robolectric.buildActivity(AddVisitActivity.class,
                shadowOf(app).getNextStartedActivity()).create().start();
        add.stop().destroy();// 定位结果到来之前离开
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The looper is idled after destroy so any queued location callback runs; the address line
        // must still be empty.
        assertEquals("", text(add.get(), R.id.tv_address_map));
    }

    @Test
    public void addHomeVisitWithCustomerPhotoAndLocation() throws Exception {
        grant();
        AddVisitActivity add = newVisit(R.id.tv_house_visit);
        assertEquals("入户拜访", text(add, R.id.tv_title_name));
        // With permissions granted, the editor shows 定位： followed by the located address, and the
        // station line takes the first station.
        waitFor(() -> text(add, R.id.tv_address_map).equals("定位：福建省厦门市思明区湖滨北路61号"));
        assertEquals("湖滨服务站", text(add, R.id.tv_visit_station));
        chooseCustomer(add, "张桂兰");
        assertEquals("张桂兰", text(add, R.id.tv_client_name));
        waitFor(() -> text(add, R.id.tv_visit_address).equals("福建省厦门市湖里区江头街道仙岳社区仙岳路300号"));
        ((EditText) add.findViewById(R.id.et_content)).setText("上门探访，老人精神好");
        // 相册选一张照片
        ((ViewGroup) add.findViewById(R.id.ll_add_image)).getChildAt(0).findViewById(R.id.iv_item).performClick();
        // Row 0 of the image menu is the album; the picker's result lists the chosen file paths
        // under select_result.
        pick(0);
        Intent picker = shadowOf(app).getNextStartedActivity();
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(jpeg(new File(app.getCacheDir(), "visit1.jpg")));
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        // Child 0 of the image row is the add button and child 1 the chosen photo, labelled with
        // its count out of five.
        assertEquals("1/5", text(((ViewGroup) add.findViewById(R.id.ll_add_image)).getChildAt(1), R.id.tv_image_count));
        click(add, R.id.tv_right);
        waitFor(add::isFinishing);
        assertEquals("拜访记录已提交", lastToast());
        Store.Visit v = last();
        // Submitting stores status 1; saving a draft stores 0, as the draft tests check.
        assertEquals(1, v.status);
        assertEquals(3, v.customerId);
        assertEquals(1, v.stationId);
        assertEquals("上门探访，老人精神好", v.visitContent);
        assertEquals("福建省厦门市思明区湖滨北路61号", v.locationAddress);
        assertEquals("24.4853", v.latitude);
        // The street is taken from the chosen customer's address, the same 江头街道 shown in
        // tv_visit_address.
        assertEquals("江头街道", v.belongStreet);
        // 完成的拜访照片经水印处理（缩放到屏幕宽度后写字）
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, photoWidth(v.visitPhotos));
        // 列表刷新后标题计数加一
        shadowOf(main).receiveResult(add.getIntent(), Activity.RESULT_OK, null);
        // Handing RESULT_OK back to MainActivity makes the tab reload, and the total in the title
        // grows from 13 to 14.
        waitFor(() -> text(tab, R.id.tv_title_name).equals("拜访记录(14)"));
    }

    @Test
    public void editVisitAddressFromRegions() {
        grant();
        AddVisitActivity add = newVisit(R.id.tv_house_visit);
        chooseCustomer(add, "张桂兰");
        waitFor(() -> text(add, R.id.tv_visit_address).length() > 0);
        tap(add.findViewById(R.id.rl_visit_address));
        EditVisitAddress edit = next(EditVisitAddress.class);
        // The street starts from the customer's address, 江头街道.
        assertEquals("江头街道", text(edit, R.id.tv_street));
        // Street row 1 is 关山街道. Choosing a street empties the community, which must then be chosen
        // again.
        choose(edit.findViewById(R.id.tv_street), 1);
        assertEquals("关山街道", text(edit, R.id.tv_street));
        assertEquals("", text(edit, R.id.tv_community));
        ((EditText) edit.findViewById(R.id.et_address)).setText("");
        choose(edit.findViewById(R.id.tv_community), 1);
        assertFalse(edit.findViewById(R.id.tv_right).isEnabled());// 详细地址为空不能保存
        ((EditText) edit.findViewById(R.id.et_address)).setText("光谷大道1号");
        tap(edit.findViewById(R.id.tv_right));
        shadowOf(add).receiveResult(edit.getIntent(), Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        // The editor joins province, city, district, street, community and the detail text into
        // one address line.
        assertEquals("湖北省武汉市洪山区关山街道光谷社区光谷大道1号", text(add, R.id.tv_visit_address));
        tap(add.findViewById(R.id.tv_save_as_draft));
        waitFor(add::isFinishing);
        Store.Visit v = last();
        assertEquals(0, v.status);
        assertEquals("光谷社区", v.belongCommunity);
        // The draft keeps the community and the detail address as separate fields.
        assertEquals("光谷大道1号", v.belongRegion);
    }

    @Test
    public void editDraftWithCameraPhotoThenDeleteAnother() throws Exception {
        grant();
        openVisits();
        // A draft row opens the editor rather than the details screen, with its customer already
        // set and the customer row disabled.
        AddVisitActivity add = tapRecord(1, AddVisitActivity.class);
        assertEquals("王秀英", text(add, R.id.tv_client_name));
        assertFalse(add.findViewById(R.id.rl_client).isEnabled());
        assertEquals("定位：厦门市思明区湖滨南路100号", text(add, R.id.tv_address_map));
        ((EditText) add.findViewById(R.id.et_content)).setText("复访：老人身体良好");
        ((ViewGroup) add.findViewById(R.id.ll_add_image)).getChildAt(0).findViewById(R.id.iv_item).performClick();
        // Row 1 of the image menu is the camera.
        pick(1);
        Intent camera = shadowOf(app).getNextStartedActivity();
        android.net.Uri out = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        jpeg(new File(FilesUtil.createFile(app), out.getLastPathSegment()));// 相机写入 EXTRA_OUTPUT
        // The camera result carries no data; the app finds the photo in the EXTRA_OUTPUT file
        // written just above.
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
        tap(add.findViewById(R.id.tv_save_as_draft));
        waitFor(add::isFinishing);
        assertEquals("已保存为草稿", lastToast());
        Store.Visit v = visit(1);
        assertEquals(0, v.status);
        assertEquals("复访：老人身体良好", v.visitContent);
        assertEquals(40, photoWidth(v.visitPhotos));// 草稿照片不加水印
        // 删除电话草稿
        AddVisitActivity phone = tapRecord(2, AddVisitActivity.class);
        // Record 2 is the telephone draft. Deleting asks for confirmation, and the positive button
        // sends the delete.
        tap(phone.findViewById(R.id.tv_delete_draft));
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(phone::isFinishing);
        assertEquals("删除成功", lastToast());
        assertNull(visit(2));
    }

    @Test
    public void viewFinishedVisitPhotosAndMap() {
        VisitDetailsActivity d = details();
        assertEquals("社区健康讲座，老人参加", text(d, R.id.tv_content));
        assertEquals("1张", text(d, R.id.tv_photo_number));
        assertEquals("福建省厦门市湖里区江头街道仙岳社区仙岳路300号", text(d, R.id.tv_visit_address));
        tap(d.findViewById(R.id.iv_photo));
        // The photo path handed on ends in /files/photo1.png, the single photo of visit 3.
        assertTrue(next(LargerImageActivity.class).getIntent().getStringArrayListExtra("extras:image_list").get(0).endsWith("/files/photo1.png"));
        tap(d.findViewById(R.id.tv_address));
        assertEquals("厦门市湖里区仙岳路300号", text(next(MapViewActivity.class), R.id.tv_location));
    }

    @Test
    public void voiceNoteOnVisit() {
        grant();
        VisitDetailsActivity d = details();
        // For a finished visit, the right title button reads 录音 and opens VoiceEvaluateActivity.
        assertEquals("录音", text(d, R.id.tv_right));
        click(d, R.id.tv_right);
        VoiceEvaluateActivity voice = next(VoiceEvaluateActivity.class);
        // The first tap on the record icon starts recording and the second stops it. Uploading
        // then stores the audio under the visit's voice name.
        tap(voice.findViewById(R.id.icon_record));
        tap(voice.findViewById(R.id.icon_record));
        tap(voice.findViewById(R.id.btn_upload_voice));
        waitFor(voice::isFinishing);
        Store.Visit v = visit(3);
        synchronized (server.store()) {
            assertTrue(server.store().files.get(v.voice).length > 0);
        }
    }

    @Test
    public void customerDetailAndFavourite() {
        VisitDetailsActivity d = details();
        tap(d.findViewById(R.id.tv_customer_name));
        CustomerInfoActivity c = next(CustomerInfoActivity.class);
        waitFor(() -> text(c, R.id.tv_name).equals("张桂兰"));
        assertEquals("现住址：福建省厦门市湖里区江头街道仙岳社区仙岳花园仙岳路300号", text(c, R.id.tv_current_address));
        // The counts line shows 1 visit and 2 health records, matching the two rows of ll_health.
        assertTrue(text(c, R.id.tv_count).contains("拜访 1　健康记录 2"));
        ViewGroup health = c.findViewById(R.id.ll_health);
        assertEquals(2, health.getChildCount());
        assertEquals("血压正常", text(health.getChildAt(0), R.id.tv_state));
        assertEquals("社区健康讲座，老人参加", text(((ViewGroup) c.findViewById(R.id.ll_visit)).getChildAt(0), R.id.tv_content));
        assertEquals("收藏", text(c, R.id.tv_right));
        click(c, R.id.tv_right);
        // Each tap switches the favourite on the server, and the label follows once the reply
        // arrives.
        waitFor(() -> text(c, R.id.tv_right).equals("已收藏"));
        synchronized (server.store()) {
            assertTrue(server.store().customer(3).collection);
        }
        click(c, R.id.tv_right);
        waitFor(() -> text(c, R.id.tv_right).equals("收藏"));
        synchronized (server.store()) {
            assertFalse(server.store().customer(3).collection);
        }
    }

    @Test
    public void refusalsWithoutFixCustomerContentOrWithFutureTime() {
        AddVisitActivity home = newVisit(R.id.tv_house_visit);// 未授权定位，没有定位结果
        // grant was not called, so the home visit has no location and submitting stops at that
        // first check.
        tap(home.findViewById(R.id.tv_right));
        assertEquals("获取位置，请稍等片刻", lastToast());
        tap(tab.findViewById(R.id.civ_right));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_telephone_visit));
        AddVisitActivity phone = next(AddVisitActivity.class);
        assertEquals("电话拜访", text(phone, R.id.tv_title_name));
        tap(phone.findViewById(R.id.tv_right));
        // For a telephone visit the checks run in order: customer first, then content.
        assertEquals("请选择拜访老人", lastToast());
        chooseCustomer(phone, "李建国");
        tap(phone.findViewById(R.id.tv_right));
        assertEquals("请输入内容", lastToast());
        String now = text(phone, R.id.tv_visit_time);
        tap(phone.findViewById(R.id.rl_visit_time));
        shiftYear(1);
        assertEquals("不能选择未来的时间", lastToast());
        // A time one year ahead is refused with a toast, and the shown time is left as it was.
        assertEquals(now, text(phone, R.id.tv_visit_time));
        synchronized (server.store()) {
            // None of the refused submissions reached the server, which still holds 13 visits.
            assertEquals(13, server.store().visits.size());
        }
    }

    @Test
    public void stationChooserForLoginType2AndPastTime() {
        synchronized (server.store()) {
            server.store().worker.type = 2;
        }
        AddVisitActivity phone = newVisit(R.id.tv_telephone_visit);
        chooseCustomer(phone, "李建国");
        // With worker type 2 the station row opens a chooser filled from the server; row 2 is
        // 仙岳服务站, station 3.
        choose(phone.findViewById(R.id.rl_visit_station), 2);
        assertEquals("仙岳服务站", text(phone, R.id.tv_visit_station));
        tap(phone.findViewById(R.id.rl_visit_time));
        // A time one year back is accepted and later sent exactly as shown.
        shiftYear(-1);
        String time = text(phone, R.id.tv_visit_time);
        ((EditText) phone.findViewById(R.id.et_content)).setText("电话回访");
        tap(phone.findViewById(R.id.tv_right));
        waitFor(phone::isFinishing);
        Store.Visit v = last();
        assertEquals(3, v.stationId);
        assertEquals(time, v.visitTimes);
        // Telephone mode is sent as visit_mode_002.
        assertEquals("visit_mode_002", v.visitingMethod);
    }

    @Test
    public void customerSearchPagingAndHistoryOfTwenty() {
        AddVisitActivity add = newVisit(R.id.tv_telephone_visit);
        DaoImpl<CustomerSearchRecordEntity> dao = new DaoImpl<>(CustomerSearchRecordEntity.class);
        // Twenty earlier choices for user fw001, ids 100 to 119, whose search times rise with the
        // id (seconds 40 to 59), so id 100 is the oldest.
        for (int i = 100; i < 120; i++) {// 之前选过的 20 位
            CustomerSearchRecordEntity e = new CustomerSearchRecordEntity();
            e.setUserName("fw001");
            e.setSearchTime("2025-01-01 00:01:" + (i - 60));
            e.setCustomerId(i);
            e.setCustomerName("客户" + i);
            dao.add(e);
        }
        click(add, R.id.rl_client);
        CustomerSearchActivity search = next(CustomerSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_customer_search)).setText("社区");
        click(search, R.id.tv_search);
        ListView result = search.findViewById(R.id.lv_customer_search);
        waitFor(() -> text(search, R.id.tv_search_result).equals("26"));
        // After the second page there are 28 rows for 26 results, so two rows are not records and
        // the first page held 20.
        assertEquals(22, result.getCount());
        // Selecting row 20 and giving the looper 100 ms scrolls near the end, which loads the
        // remaining 6 results.
        result.setSelection(20);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        waitFor(() -> result.getCount() == 28);
        // Row 26 is customer 26; choosing it adds a history entry that pushes the count past 20.
        result.performItemClick(null, 26, 26);
        // With false, the newest entries come first, as customer 26 at the top and 101 at the
        // bottom show.
        List<CustomerSearchRecordEntity> h = dao.query("user_name", "fw001", "search_time", false);
        assertEquals(20, h.size());
        assertEquals(26, h.get(0).getCustomerId());
        assertEquals(101, h.get(19).getCustomerId());// 最早的一条被删除
        // 再次打开时从历史中选
        click(add, R.id.rl_client);
        CustomerSearchActivity again = next(CustomerSearchActivity.class);
        ListView history = again.findViewById(R.id.lv_history_search);
        waitFor(() -> history.getAdapter() != null && history.getCount() == 20);
        // History row 0 is the newest choice, customer 26, named 邱美玉.
        history.performItemClick(null, 0, 0);
        shadowOf(add).receiveResult(again.getIntent(), Activity.RESULT_OK, shadowOf(again).getResultIntent());
        assertEquals("邱美玉", text(add, R.id.tv_client_name));
    }

    @Test
    public void emptyListAndExpiredSession() {
        synchronized (server.store()) {
            server.store().visits.clear();
        }
        openTab();
        // With no visits, the tab shows ll_empty and hides the list.
        waitFor(() -> tab.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, lv.getVisibility());
        synchronized (server.store()) {
            server.store().tokens.clear();
        }
        // btn_add in the empty view opens the same mode dialog as the + button.
        tap(tab.findViewById(R.id.btn_add));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_telephone_visit));
        next(AddVisitActivity.class);
        // With the tokens cleared, the editor's first request is rejected and the app returns to
        // SignInActivity.
        waitNext(SignInActivity.class);
        assertEquals("登录已失效，请重新登录", lastToast());
    }
}
