/*
 * Robolectric tests for the order details screen: order fields, the state timeline, the map marker
 * and its info window, returning an order, calling the customer, routes, and viewing and deleting
 * photos. tap() signs in once per test, opens the 订单 tab, taps the order's row and keeps the
 * details screen in d, which every view helper then reads, so tap() or open() must run first.
 * open() also waits until the map shows its info window. Server-side cases are made by editing
 * server.store() under its lock, sometimes while a screen is already open, to check how the screen
 * handles replies that no longer match what it shows.
 */
package com.telvafen.servicepersonalnfc.order;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v4.view.ViewPager;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.telvafen.servicepersonalnfc.AppTest;
import com.telvafen.servicepersonalnfc.MainActivity;
import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.dialogs.CustomProgressDialog;
import com.telvafen.servicepersonalnfc.dialogs.MyTransitDialog;
import com.telvafen.servicepersonalnfc.map.MapRouteActivity;
import com.telvafen.servicepersonalnfc.utils.FilesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import stubs.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class OrderDetailsTest extends AppTest {

    /**
     * Null until the first tap(), then reused by later calls in the same test.
     */
    MainActivity main;
    /**
     * The details screen opened last; replaced on each tap().
     */
    OrderDetailsActivity d;

    /** Signs in (once), opens the 订单 tab and taps the order's row. */
    void tap(String number, boolean done) {
        // Only the first call signs in, so a test can open several orders after finishing the
        // previous details screen.
        if (main == null) {
            // Location permissions are granted before the main screen starts.
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
            main = signIn();
            click(main, R.id.rl_menu_order);
        }
        if (done) {
            // The completed tab is selected again on every call for a finished order.
            click(main, R.id.ll_completed);
        }
        ListView lv = main.findViewById(done ? R.id.lv_completed : R.id.lv_not_completed);
        // The list loads asynchronously, so the test waits until the order number is present.
        waitFor(() -> OrderListTest.rows(lv).contains(number));
        int i = OrderListTest.rows(lv).indexOf(number);
        if (done) {
            // The adapter position counts the header row: an order at rows() index 0 is clicked at
            // position 1.
            lv.performItemClick(null, i + 1, 0);
        } else {
            ((BaseAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter()).getView(i, null, lv)
                    .findViewById(R.id.ll_content).performClick();
        }
        // Later helpers read this activity, so it must be set before any of them run.
        d = waitNext(OrderDetailsActivity.class);
    }

    /** Opens the order's details and waits for the map's info window. */
    void open(String number, boolean done) {
        tap(number, done);
        // Two children means the map view has its info window added at index 1, which info()
        // reads.
        waitFor(() -> map().getChildCount() == 2);
    }

    MapView map() {
        return d.findViewById(R.id.bmapView);
    }

    String text(int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Text of the info window's view with this id, or null when it is not shown. */
    String info(int id) {
        TextView tv = map().getChildAt(1).findViewById(id);
        // Returning null for a hidden view lets tests check absence with assertNull, as is done
        // for the route link.
        return tv.getVisibility() == View.VISIBLE ? tv.getText().toString() : null;
    }

    /** The timeline row's view with this id. */
    View row(int index, int id) {
        // Timeline rows are counted from the top; for SO2018 index 0 is 未评价 and index 3 is 已接单.
        return ((ViewGroup) d.findViewById(R.id.lv_order_state)).getChildAt(index).findViewById(id);
    }

    String rowText(int index) {
        return ((TextView) row(index, R.id.tv_orderstate)).getText().toString();
    }

    static String title(Activity a) {
        return title(a, R.id.tv_title_name);
    }

    static String title(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper's pending tasks lets work posted by the button finish before the
        // test goes on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void receivedOrderDetailsWithMarkerAndDistance() {
        open("SO2015", false);
        assertEquals("SO2015", text(R.id.tv_order_number));
        assertEquals("已接单", text(R.id.tv_orderdetails_state));
        assertEquals("陪同就医", text(R.id.tv_order_name));
        assertEquals("x1", text(R.id.tv_order_count));
        assertEquals("陪同到医院复诊", text(R.id.tv_service_remand));
        assertEquals("¥80", text(R.id.tv_order_money));
        // The payment line is kept in the layout but made invisible for this order.
        assertEquals(View.INVISIBLE, d.findViewById(R.id.tv_order_buystate).getVisibility());
        assertEquals("厦门市湖里区仙岳路300号", text(R.id.tv_service_address));
        assertEquals("谢春生", text(R.id.tv_contactMan));
        assertEquals("13605921015", text(R.id.tv_service_phone));
        assertEquals(View.GONE, d.findViewById(R.id.ll_service_remark).getVisibility());
        // An order that is only accepted has a single timeline row.
        assertEquals(1, ((ViewGroup) d.findViewById(R.id.lv_order_state)).getChildCount());
        assertEquals("已接单", rowText(0));
        Marker marker = (Marker) map().getMap().getOverlays().get(0);
        assertEquals("24.5087,118.1339", marker.getPosition().toString());
        assertEquals("厦门市湖里区仙岳路300号", info(R.id.tv_location));
        // The info window shows the distance from the device's location to the marker.
        assertEquals("距离4.6km", info(R.id.tv_distance));
        assertEquals("路线", info(R.id.tv_route));
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_received_order).getVisibility());
    }

    @Test
    public void finishedOrderTimelineWithStartAndFinishRecords() {
        open("SO2016", false);
        assertEquals("开始服务", rowText(0));
        // For the started order only the second-layout block of the row is shown, with its photo
        // count and content.
        assertEquals(View.VISIBLE, row(0, R.id.ll_finish_service2).getVisibility());
        assertEquals(View.GONE, row(0, R.id.ll_finish_service).getVisibility());
        assertEquals("1张", ((TextView) row(0, R.id.tv_service_photo_number2)).getText().toString());
        assertEquals(View.VISIBLE, row(0, R.id.tv_service_content2).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.btn_complete_service).getVisibility());
        assertNull(info(R.id.tv_route));
        d.finish();

        open("SO2018", true);
        assertEquals("支付方式:养老卡IC卡", text(R.id.tv_order_buystate));
        // The four rows are joined so one assertion checks both their text and their order, newest
        // first.
        assertEquals("[未评价, 完成服务, 开始服务, 已接单]", "[" + rowText(0) + ", " + rowText(1) + ", " + rowText(2) + ", " + rowText(3) + "]");
        assertEquals("2张", ((TextView) row(1, R.id.tv_service_photo_number)).getText().toString());
        assertEquals(View.VISIBLE, row(2, R.id.ll_finish_service2).getVisibility());
        assertEquals(View.GONE, row(2, R.id.ll_finish_service).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.ll_all_button).getVisibility());
    }

    @Test
    public void returnAcceptedOrder() {
        open("SO2014", false);
        // The count before returning is 5; after the return it must drop to 4.
        assertEquals("未完成(5)", title(main, R.id.tv_not_completed));
        click(d, R.id.tv_unable_execute);
        confirm();
        waitFor(() -> "订单已退回".equals(lastToast()));
        synchronized (server.store()) {
            // The server must record both the new status and the first call record's comment.
            Store.Order o = server.store().order("SO2014");
            assertEquals("status2_beituihui", o.status);
            assertEquals("被退回", o.callList.get(0).callRecordcomment);
        }
        assertEquals("被退回", text(R.id.tv_orderdetails_state));
        assertEquals("被退回", rowText(0));
        assertEquals(View.GONE, d.findViewById(R.id.ll_all_button).getVisibility());
        // The map is refreshed and its info window no longer offers a route.
        waitFor(() -> map().getChildCount() == 2 && info(R.id.tv_route) == null);
        // 回到订单页：退回的订单已不在未完成列表中
        d.finish();
        comeBack(main);
        ListView lv = main.findViewById(R.id.lv_not_completed);
        // The count label updates only after the list reloads, so the test polls for it.
        waitFor(() -> "未完成(4)".equals(title(main, R.id.tv_not_completed)));
        assertFalse(OrderListTest.rows(lv).contains("SO2014"));
    }

    @Test
    public void callCustomer() {
        open("SO2015", false);
        click(d, R.id.btn_call_phone);
        // Robolectric records the permission request but does not answer it, so the test passes
        // the same code 2000 back through onRequestPermissionsResult.
        assertEquals(2000, shadowOf(d).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        d.onRequestPermissionsResult(2000, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否拨打客户电话？", shadowOf(dialog).getMessage().toString());
        confirm();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13605921015", call.getDataString());
    }

    @Test
    public void unknownAddressRefusedReturnDeniedCallAndVanishedOrder() {
        open("SO2013", false);
        assertEquals("地图上未查询到详细地址......", info(R.id.tv_location));
        assertEquals("24.4798,118.0894", ((Marker) map().getMap().getOverlays().get(0)).getPosition().toString());
        assertNull(info(R.id.tv_route));

        // The status is changed on the server after the screen loaded, so the refusal comes from
        // the server's reply while the screen still shows 已接单.
        synchronized (server.store()) {
            server.store().order("SO2013").status = "status2_canceled";
        }
        click(d, R.id.tv_unable_execute);
        confirm();
        waitFor(() -> "该订单不是已接单状态".equals(lastToast()));
        assertEquals("已接单", text(R.id.tv_orderdetails_state));
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_all_button).getVisibility());

        click(d, R.id.btn_call_phone);
        // A denied result must show the toast and open no dialog.
        d.onRequestPermissionsResult(2000, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("电话权限被禁止，拨打电话功能无法使用！", lastToast());
        d.finish();

        synchronized (server.store()) {
            // The order leaves the server while the list still shows it, so the details request
            // fails and the order number stays empty.
            server.store().orders.remove(server.store().order("SO2015"));
        }
        tap("SO2015", false);
        waitFor(() -> "订单不存在".equals(lastToast()));
        assertEquals("", text(R.id.tv_order_number));
    }

    @Test
    public void routeByBusCarBikeAndWalk() {
        open("SO2015", false);
        map().getChildAt(1).findViewById(R.id.tv_route).performClick();
        MapRouteActivity r = next(MapRouteActivity.class);
        // The transit plan dialog appears only after the search returns.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyTransitDialog);
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The progress dialog is the one shown just before the plan dialog, and it must already be
        // dismissed.
        Dialog progress = shown.get(shown.size() - 2);
        assertTrue(progress instanceof CustomProgressDialog && !progress.isShowing());
        // Dialog content frame, then its root layout, then the list as that layout's second child.
        ListView lines = (ListView) ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        assertEquals(2, lines.getAdapter().getCount());
        assertEquals("公交方案2", ((TextView) lines.getAdapter().getView(1, null, lines).findViewById(android.R.id.text1)).getText());
        // Position 1 selects the second plan, 公交方案2.
        lines.performItemClick(null, 1, 1);
        BaiduMap m = ((MapView) r.findViewById(R.id.bmapView)).getMap();
        List<Overlay> o = m.getOverlays();
        // The route line is the third overlay and holds three points for the chosen bus plan.
        assertEquals(3, o.size());
        assertEquals("[24.4853,118.0967, 24.5087,118.0967, 24.5087,118.1339]", ((Polyline) o.get(2)).getPoints().toString());
        // Each mode shows a progress dialog while searching, then replaces the route: still three
        // overlays, a new polyline object, and two points.
        for (int tab : new int[]{R.id.ll_car, R.id.ll_bike, R.id.ll_walk}) {
            r.findViewById(tab).performClick();
            progress = ShadowDialog.getLatestDialog();
            assertTrue(progress instanceof CustomProgressDialog && progress.isShowing());
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            List<Overlay> now = m.getOverlays();
            assertEquals(3, now.size());
            assertNotSame(o.get(2), now.get(2));
            assertEquals("[24.4853,118.0967, 24.5087,118.1339]", ((Polyline) now.get(2)).getPoints().toString());
            o = now;
        }
    }

    @Test
    public void photosFullScreenAndDeleted() throws Exception {
        open("SO2018", true);
        // A photo from the start-service row opens LargerImageActivity2, and one from the
        // finish-service row opens LargerImageActivity with its delete button hidden.
        row(2, R.id.iv_service_photo2).performClick();
        LargerImageActivity2 start = next(LargerImageActivity2.class);
        assertEquals("1/1", title(start));
        row(1, R.id.iv_service_photo).performClick();
        LargerImageActivity big = next(LargerImageActivity.class);
        assertEquals(View.GONE, big.findViewById(R.id.civ_right).getVisibility());
        ((ViewPager) big.findViewById(R.id.vp_image)).setCurrentItem(1, false);
        assertEquals("2/2", title(big));
        big.finish();
        // Closing the viewer returns RESULT_OK with the unchanged list of two photos.
        assertEquals(Activity.RESULT_OK, shadowOf(big).getResultCode());
        assertEquals(2, shadowOf(big).getResultIntent().getStringArrayListExtra("extras:image_list").size());
        d.finish();

        //开始服务时拍两张照片，大图里删掉一张，列表交回
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        open("SO2014", false);
        click(d, R.id.btn_start_service);
        confirm();
        BeforeUploadingPicActivity before = next(BeforeUploadingPicActivity.class);
        ViewGroup strip = before.findViewById(R.id.ll_add_image);
        for (int i = 0; i < 2; i++) {
            // The last child of the strip is always the add tile; each tap asks for a camera
            // capture.
            strip.getChildAt(strip.getChildCount() - 1).findViewById(R.id.iv_item).performClick();
            Intent camera = shadowOf(before).getNextStartedActivityForResult().intent;
            Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // No camera runs, so a small JPEG is written under the name in the capture URI, in the
            // folder FilesUtil.createFile gives.
            try (FileOutputStream f = new FileOutputStream(new File(FilesUtil.createFile(app), out.getLastPathSegment()))) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90, f);
            }
            // The result carries no data; the screen reads the file already written at the capture
            // path.
            shadowOf(before).receiveResult(camera, Activity.RESULT_OK, null);
        }
        // Two photos plus the add tile.
        assertEquals(3, strip.getChildCount());
        // Child 1 is the second photo, so the viewer opens at 2/2.
        strip.getChildAt(1).findViewById(R.id.iv_item).performClick();
        Intent open = shadowOf(before).getNextStartedActivityForResult().intent;
        Parcel p = Parcel.obtain();//如系统一样把 Intent 复制给新界面
        open.writeToParcel(p, 0);
        p.setDataPosition(0);
        // Built from the parcel's copy, so the viewer gets its own extras, as a real launch would,
        // and shares no objects with the caller.
        LargerImageActivity del = Robolectric.buildActivity(LargerImageActivity.class, Intent.CREATOR.createFromParcel(p)).setup().get();
        assertEquals("2/2", title(del));
        click(del, R.id.civ_right);
        confirm();
        assertEquals("1/1", title(del));
        del.finish();
        Intent back = shadowOf(del).getResultIntent();
        // The result marks that a photo was deleted and carries the remaining single path.
        assertTrue(back.getBooleanExtra("extras:image_isdelect", false));
        assertEquals(1, back.getStringArrayListExtra("extras:image_list").size());
        shadowOf(before).receiveResult(open, Activity.RESULT_OK, back);
        // Feeding the result back leaves one photo plus the add tile.
        assertEquals(2, strip.getChildCount());
    }
}
