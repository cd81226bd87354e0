package com.telvafen.servicepersonalnfc.order;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.app.RequestError;
import com.telvafen.servicepersonalnfc.base.BaseActivity;
import com.telvafen.servicepersonalnfc.base.BaseApplication;
import com.telvafen.servicepersonalnfc.bean.OrderDetailsEntity;
import com.telvafen.servicepersonalnfc.bean.OrderDetailsEntity.CallList;
import com.telvafen.servicepersonalnfc.bean.Result;
import com.telvafen.servicepersonalnfc.main.intef.OrderState;
import com.telvafen.servicepersonalnfc.map.MapRouteActivity;
import com.telvafen.servicepersonalnfc.map.MyLocation;
import com.telvafen.servicepersonalnfc.order.adapters.OrderStateAdapter;
import com.telvafen.servicepersonalnfc.order.presenters.OrderDetailsContract;
import com.telvafen.servicepersonalnfc.order.presenters.OrderDetailsPresenter;
import com.telvafen.servicepersonalnfc.utils.ActivityUtils;
import com.telvafen.servicepersonalnfc.utils.MaDateUtil;
import com.telvafen.servicepersonalnfc.utils.MaDensityUtils;
import com.telvafen.servicepersonalnfc.utils.StringUtils;
import com.telvafen.servicepersonalnfc.widgets.ButtonSelector;
import com.telvafen.servicepersonalnfc.widgets.ClickImageView;
import com.telvafen.servicepersonalnfc.widgets.OrderStateLayout;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailsActivity extends BaseActivity implements OnGetGeoCoderResultListener, OrderDetailsContract.View {
    /**
     * Request code used for the location permission request. Its result is handled in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_LOCATION = 1000;
    private static final int REQUEST_CALLPHONE = 2000;
    @BindView(R.id.bmapView)
    MapView bmapView;
    @BindView(R.id.iv_add)
    ClickImageView ivAdd;
    @BindView(R.id.iv_reduce)
    ClickImageView ivReduce;
    @BindView(R.id.tv_orderdetails_state)
    TextView tvOrderdetailsState;
    @BindView(R.id.tv_order_count)
    TextView tvOrderCount;
    @BindView(R.id.tv_order_buystate)
    TextView tvOrderBuystate;
    @BindView(R.id.tv_order_name)
    TextView tvOrderName;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.tv_service_time)
    TextView tvServiceTime;
    @BindView(R.id.tv_service_address)
    TextView tvServiceAddress;
    @BindView(R.id.tv_service_phone)
    TextView tvServicePhone;
    @BindView(R.id.tv_contactMan)
    TextView tvContactMan;
    @BindView(R.id.tv_service_remand)
    TextView tvServiceRemand;
    @BindView(R.id.ll_received_order)
    LinearLayout llReceivedOrder;
    @BindView(R.id.btn_call_phone)
    TextView btnCallPhone;
    @BindView(R.id.btn_start_service)
    TextView btnStartService;
    @BindView(R.id.btn_complete_service)
    TextView btnCompleteService;
    @BindView(R.id.tv_unable_execute)
    TextView tvUnableExecute;
    @BindView(R.id.v_layout)
    View vLayout;
    @BindView(R.id.ll_all_button)
    LinearLayout llAllButton;
    @BindView(R.id.ll_service_remark)
    LinearLayout llServiceRemark;
    @BindView(R.id.tv_service_remark)
    TextView tvServiceRemark;
    @BindView(R.id.civ_left)
    ClickImageView civLeft;
    @BindView(R.id.tv_state_tip)
    TextView tvStateTip;
    @BindView(R.id.slv_view)
    ScrollView slvView;

    @BindView(R.id.lv_order_state)
    OrderStateLayout lvOrderState;
    public String orderNumber;
    public String mobliePhone;
    private GeoCoder geoCoder = GeoCoder.newInstance();
    private BaiduMap mBaiduMap;
    /**
     * Lookup counter for onGetGeoCodeResult. It must be 0 before each geocode of the order
     * address, or that result is taken for the fallback. onStart, refuseResult and
     * orderStartResult reset it.
     */
    private int LOCATION = 0;
    private OrderDetailsContract.Presenter mPresenter;
    List<CallList> callList = new ArrayList<CallList>();
    private OrderDetailsEntity orderDetailsEntity = new OrderDetailsEntity();
    /**
     * True only when the last fix was a network fix. Starting service is refused until then, so a
     * fix of any other type keeps that button blocked.
     */
    boolean islocation;
    String locationAddress = "";
    boolean isError;
    private int dialogState;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_details;
    }

    @Override
    protected void onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout();
        if (getIntent() != null) {
            // Without the extra, orderNumber stays null and is sent as is with every request.
            orderNumber = getIntent().getStringExtra("extras:order_number");
        }
    }

    @Override
    public void initView() {
        // The instance is not kept here. mPresenter is assigned only in setPresenter, and onStart
        // and the dialogs depend on it.
        new OrderDetailsPresenter(BaseApplication.token, this);
        showProgress();
        civLeft.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        mBaiduMap = bmapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        bmapView.showZoomControls(false);
        geoCoder.setOnGetGeoCodeResultListener(this);
        setSlidingConflict();
    }

    /**
     * Lets the map pan inside the ScrollView. While a finger is down or moving on the map, the
     * ScrollView may not take over the gesture, and lifting the finger hands control back.
     * Returning false leaves the event to the map itself.
     */
    private void setSlidingConflict() {
        View v = bmapView.getChildAt(0);
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    slvView.requestDisallowInterceptTouchEvent(false);
                } else {
                    slvView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
    }

    /**
     * 获取当前位置
     */
    public void checkPermission() {
        // Location needs both coarse and fine. If either is missing, both are requested, and
        // locating starts only from onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        } else {
            // Each fix records the device position and address, then geocodes the order address
            // within the fixed city. The result arrives in onGetGeoCodeResult.
            MyLocation.getInstance().setMyLocationListener(new MyLocation.MyLocationListener() {
                @Override
                public void onReceiveLocation(final BDLocation location) {
                    if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                        islocation = true;
                    } else {
                        islocation = false;
                    }
                    // 获取当前地址
                    locationAddress = location.getAddrStr();
                    // devicePoint is the device position, used for the distance shown in the info
                    // window.
                    devicePoint = new LatLng(location.getLatitude(), location.getLongitude());
                    geoCoder.geocode(new GeoCodeOption().city("厦门")
                            .address(orderDetailsEntity.getEntity().getAddress() == null ? "" : orderDetailsEntity.getEntity().getAddress() + ""));
                }
            }).startLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_LOCATION:
                // Only the first entry, coarse location, decides whether locating starts.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    MyLocation.getInstance().setMyLocationListener(new MyLocation.MyLocationListener() {
                        @Override
                        public void onReceiveLocation(final BDLocation location) {
                            if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                                islocation = true;
                            } else {
                                islocation = false;
                            }
                            // 获取当前地址
                            locationAddress = location.getAddrStr();
                            devicePoint = new LatLng(location.getLatitude(), location.getLongitude());
                            geoCoder.geocode(new GeoCodeOption().city("厦门")
                                    .address(orderDetailsEntity.getEntity().getAddress() == null ? "" : orderDetailsEntity.getEntity().getAddress() + ""));
                        }
                    }).startLocation();
                } else {
                    showToast("定位权限被禁止，相关定位功能无法使用！");
                }
                break;
            case REQUEST_CALLPHONE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callMobilePhone(tvServicePhone.getText().toString());
                } else {
                    showToast("电话权限被禁止，拨打电话功能无法使用！");
                }
                break;
        }
    }

    /* 更新数据 */
    private void updateView(OrderDetailsEntity response) {
        dialogState =  1;
        // Whole amounts print without decimals: 12.0 prints as "12", 12.5 as "12.5".
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMinimumFractionDigits(0);
        tvOrderNumber.setText(response.getEntity().getOrderNumber());
        tvOrderdetailsState.setText(OrderState.orderState(response.getEntity().getStatus()));
        tvOrderName.setText(response.getEntity().getProductName());
        tvServiceRemand.setText(response.getEntity().getRequirement());
        // Payment type shows only for finished or evaluated orders. Those orders show the amount
        // actually paid; other states show the list price.
        if ("status2_finished".equals(response.getEntity().getStatus()) || "status2_evaluated".equals(response.getEntity().getStatus())) {
            tvOrderBuystate.setVisibility(View.VISIBLE);
        } else {
            tvOrderBuystate.setVisibility(View.INVISIBLE);
        }
        tvOrderCount.setText("x" + response.getEntity().getProductCount());
        tvOrderBuystate.setText(getString(R.string.order_buy_state) + ":" + OrderState.payType(response.getEntity().getPayType()));
        if ("status2_finished".equals(response.getEntity().getStatus()) || "status2_evaluated".equals(response.getEntity().getStatus())) {
            tvOrderMoney.setText("¥" + nf.format(StringUtils.setMoney(response.getEntity().getTotalPay())));
        } else {
            tvOrderMoney.setText("¥" + nf.format(StringUtils.setMoney(response.getEntity().getTotalPrice())));
        }
        tvServiceTime.setText(MaDateUtil.getStringByFormat(response.getEntity().getServeTime(), "yyyy-MM-dd HH:mm"));
        tvServiceAddress.setText(response.getEntity().getAddress());
        tvServicePhone.setText(response.getEntity().getContactPhone());
        tvContactMan.setText(response.getEntity().getContactMan());
        // Received orders show the start, refuse and call buttons. Started orders show only
        // complete. Every other state hides all actions.
        if ("status2_staff_received".equals(response.getEntity().getStatus())) {
            ButtonSelector.setStrokeSelector(this, tvUnableExecute, 2, R.color.transparent, R.color.color_app_typeface_CCCCCC,
                    R.color.transparent, R.color.color_line_e5e7ed, 2);
            tvUnableExecute.setVisibility(View.VISIBLE);
            llAllButton.setVisibility(View.VISIBLE);
            llReceivedOrder.setVisibility(View.VISIBLE);
            btnCompleteService.setVisibility(View.GONE);
            vLayout.setVisibility(View.VISIBLE);
            tvOrderdetailsState.setTextColor(getResources().getColor(R.color.color_error_ff5447));
        } else if ("status2_service_started".equals(response.getEntity().getStatus())) {
            llAllButton.setVisibility(View.VISIBLE);
            llReceivedOrder.setVisibility(View.GONE);
            btnCompleteService.setVisibility(View.VISIBLE);
            tvUnableExecute.setVisibility(View.GONE);
            vLayout.setVisibility(View.VISIBLE);
            tvOrderdetailsState.setTextColor(getResources().getColor(R.color.color_error_ff5447));
        } else {
            vLayout.setVisibility(View.GONE);
            tvOrderdetailsState.setTextColor(getResources().getColor(R.color.color_text_8291a2));
            llAllButton.setVisibility(View.GONE);
            tvUnableExecute.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(response.getEntity().getRemark())) {
            tvServiceRemark.setText(response.getEntity().getRemark());
            llServiceRemark.setVisibility(View.VISIBLE);
        } else {
            llServiceRemark.setVisibility(View.GONE);
        }
        // checkPermission runs last because its location callback geocodes the address in
        // orderDetailsEntity, which must already hold this response.
        updateOrderState(callList);
        checkPermission();
    }

    @Override
    public void showErrorToast(@NonNull Exception e, int id) {
        closeProgress();
        new RequestError(this, e);
    }

    @Override
    public void displayPrompt(@NonNull String msg) {

    }

    /**
     * markerPoint is the marker position set by initLocation. devicePoint is the last device fix.
     */
    LatLng markerPoint;
    LatLng devicePoint;
    String orderState;

    @Override
    public void successResult(OrderDetailsEntity response) {
        closeProgress();
        if (response.isSuccess()) {
            // The entity must be stored before updateView, whose location callback reads its
            // address. orderState is set afterwards, but it is read only when the geocode result
            // comes back.
            callList.clear();
            callList = response.getCallList();
            orderDetailsEntity = response;
            updateView(response);
            orderState = response.getEntity().getStatus();
        } else {
            // A login flag of 0 sends the user to log in again. The message is shown either way.
            if (response.getLoginFlag()== 0) {
                loginAgain();
            }
            showToast(response.getMessage());
        }
    }

    @Override
    public void refuseResult(@NonNull Result result) {
        closeProgress();
        if (result.isSuccess()) {
            // Resets the counter so this geocode is treated as the order address again. The info
            // window is redrawn without route and distance for the returned state.
            LOCATION = 0;
            orderState = "status2_beituihui";
            dialogState = 2;
            geoCoder.geocode(new GeoCodeOption().city("厦门")
                    .address(orderDetailsEntity.getEntity().getAddress() == null ? "" : orderDetailsEntity.getEntity().getAddress() + ""));
            tvOrderdetailsState.setText(getString(R.string.order_beback));
            tvOrderdetailsState.setTextColor(getResources().getColor(R.color.color_text_8291a2));
            llAllButton.setVisibility(View.GONE);
            tvUnableExecute.setVisibility(View.GONE);
            // Adds a local record at index 0, newest first, so the timeline updates without
            // reloading. This record has no address.
            CallList bean = new OrderDetailsEntity().new CallList();
            bean.setCallRecordcomment(getString(R.string.order_beback));
            bean.setInsertTime(MaDateUtil.getStringByFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
            bean.setDetailAddress("");
            callList.add(0, bean);
            updateOrderState(callList);
        } else {
            if (result.getLoginFlag()== 0) {
                loginAgain();
            }
        }
        showToast(result.getMessage());

    }

    @Override
    public void orderStartResult(@NonNull Result result) {
        closeProgress();
        showToast(result.getMessage());
        if (result.isSuccess()) {
            // Same counter reset as in refuseResult. The started state also hides route and
            // distance.
            LOCATION = 0;
            dialogState = 2;
            orderState = "status2_service_started";
            geoCoder.geocode(new GeoCodeOption().city("厦门")
                    .address(orderDetailsEntity.getEntity().getAddress() == null ? "" : orderDetailsEntity.getEntity().getAddress() + ""));
            llAllButton.setVisibility(View.VISIBLE);
            llReceivedOrder.setVisibility(View.GONE);
            btnCompleteService.setVisibility(View.VISIBLE);
            tvUnableExecute.setVisibility(View.GONE);
            tvOrderdetailsState.setText(getString(R.string.order_service_start));
            tvOrderdetailsState.setTextColor(getResources().getColor(R.color.color_error_ff5447));
            // 添加服务轨迹
            CallList bean = new OrderDetailsEntity().new CallList();
            bean.setCallRecordcomment(getString(R.string.order_start_service));
            bean.setInsertTime(MaDateUtil.getStringByFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
            // The start record carries the address of the last device fix.
            bean.setDetailAddress(locationAddress);
            callList.add(0, bean);
            updateOrderState(callList);
        } else {
            if (result.getLoginFlag()== 0) {
                loginAgain();
            }
        }

    }

    private void updateOrderState(List<CallList> callList) {
        // A null or empty list hides the timeline and blanks its heading.
        if (callList != null && callList.size() > 0) {
            tvStateTip.setText(getString(R.string.order_implementation));
            lvOrderState.setVisibility(View.VISIBLE);
            // Previously shown rows are removed before the new adapter is set.
            lvOrderState.removeAllViews();
            OrderStateAdapter adapter = new OrderStateAdapter(this, callList, orderDetailsEntity);
            lvOrderState.setAdapter(adapter);
        } else {
            tvStateTip.setText("");
            lvOrderState.setVisibility(View.GONE);
        }
    }

    @Override
    public int setTitleResource() {
        return R.string.order_details_tip;
    }

    private void initLocation(LatLng point, String address, boolean isVisible) {
        markerPoint = point;
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(17.0f);
        mBaiduMap.setMapStatus(msu);
        //构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_locationpoint_addressofservice);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap);
        //在地图上添加Marker，并显示
        Marker marker = (Marker) mBaiduMap.addOverlay(option);
        // Puts the target 180dp right and 157dp down from the map's top-left corner instead of at
        // the centre.
        Point mPoint = new Point(MaDensityUtils.dp2px(this, 180), MaDensityUtils.dp2px(this, 157));
        MapStatus mMapStatus = new MapStatus.Builder().target(point).targetScreen(mPoint).build();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mMapStatus));

        View view = LayoutInflater.from(this).inflate(R.layout.pop_map_onclik_view, null);
        TextView tvLocation = (TextView) view.findViewById(R.id.tv_location);
        TextView tv_route = (TextView) view.findViewById(R.id.tv_route);
        TextView tv_distance = (TextView) view.findViewById(R.id.tv_distance);
        // DistanceUtil returns metres, and dividing by 1000 gives kilometres with one decimal. For
        // example, 2345.6 m shows as "距离2.3km".
        DecimalFormat df = new DecimalFormat("######0.0");
        // Distance is filled only when a device fix exists and the order is still in the received
        // state.
        if (markerPoint != null && devicePoint != null) {
            if ("status2_staff_received".equals(orderState)) {
                tv_distance.setText("距离" + df.format(DistanceUtil.getDistance(markerPoint, devicePoint) / 1000) + "km");
            }
        }

        if ("status2_staff_received".equals(orderState) && isVisible) {
            tv_route.setVisibility(View.VISIBLE);
            tv_distance.setVisibility(View.VISIBLE);
            tvLocation.setMaxWidth(MaDensityUtils.dp2px(this, 140.f));
        } else {
            tv_route.setVisibility(View.GONE);
            tv_distance.setVisibility(View.INVISIBLE);
            tvLocation.setMaxWidth(MaDensityUtils.dp2px(this, 220.0f));
        }
        tv_route.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.overlay(OrderDetailsActivity.this, MapRouteActivity.class, point);
            }
        });
        tvLocation.setText(address);

        //获得marker的位置
        LatLng ll = marker.getPosition();
        //设置InfoWindow的显示位置，第一个参数是view，第二个参数是显示的位置，最后一个是y轴的偏移量
        InfoWindow mInfoWindow = new InfoWindow(view, ll, -MaDensityUtils.dp2px(this, 29));
        //显示InfoWindow
        mBaiduMap.showInfoWindow(mInfoWindow);

    }

    /**
     * 接口回调
     *
     * @param geoCodeResult
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        // A null result or any error code counts as a failed lookup. When LOCATION is 0, the
        // result is for the order address. It is shown with that address and, for a received
        // order, with distance and route.
        if (geoCodeResult != null && geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
            if (LOCATION == 0) {
                LOCATION++;
                isError = true;
                initLocation(geoCodeResult.getLocation(), geoCodeResult.getAddress(), true);
            } else {
                LOCATION = 0;
                isError = false;
                initLocation(geoCodeResult.getLocation(), "地图上未查询到详细地址......", false);
            }
        } else {
            // 地址查询失败时，改为定位当前城市的市政府
            LOCATION++;
            isError = false;
            MyLocation.getInstance().setMyLocationListener(new MyLocation.MyLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    closeProgress();
                    if (LOCATION > 1) {
                        return;
                    }
                    // Only a network fix supplies the city for the fallback lookup. Any other fix
                    // type ends the round with no marker.
                    if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                        geoCoder.geocode(new GeoCodeOption().city("中国").address(location.getCity() + "市政府"));
                    }
                }
            }).startLocation();
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

    }

    private void showDialogUnableExecute() {
        AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(this);
        normalDialog.setMessage(
                getString(R.string.order_is_no_execute));
        normalDialog.setPositiveButton(getString(R.string.sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        showProgress();
                        mPresenter.postRefuseOrder(orderNumber);
                    }
                });
        normalDialog.setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                    }
                });
        normalDialog.show();
    }
    private void showErrorDialog() {
        AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(this);
        normalDialog.setMessage(
                getString(R.string.order_error_address));
        normalDialog.setNegativeButton(getString(R.string.order_Iknow),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                });
        normalDialog.show();
    }

    private void showDialogStartService() {
        AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(this);
        normalDialog.setMessage(
                getString(R.string.order_is_start_service));
        normalDialog.setPositiveButton(getString(R.string.order_sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // 开始服务页面
                        Intent it = new Intent();
                        it.setClass(OrderDetailsActivity.this, BeforeUploadingPicActivity.class);
                        it.putExtra("extras:start_service_order_number", orderNumber);
                        it.putExtra("extras:start_service_address", locationAddress);
                        // The service time is shown to the minute. Adding ":00" extends it to
                        // "yyyy-MM-dd HH:mm:ss" for the next screen.
                        it.putExtra("extras:start_service_time", tvServiceTime.getText().toString() + ":" + "00");
                        startActivity(it);
                    }
                });
        normalDialog.setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                    }
                });
        normalDialog.show();
    }

    private void callMobilePhone(final String mobliePhone) {
        AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(this);
        normalDialog.setMessage(
                getString(R.string.order_is_call_phone));
        normalDialog.setPositiveButton(getString(R.string.order_sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        Intent it = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobliePhone));
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // ACTION_CALL needs CALL_PHONE, so the permission is checked again at tap
                        // time. If it is missing, the dialog closes without calling.
                        if (ActivityCompat.checkSelfPermission(OrderDetailsActivity.this, Manifest.permission.CALL_PHONE) !=
                                PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        startActivity(it);
                    }
                });
        normalDialog.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                    }
                });
        normalDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bmapView.onDestroy();
        geoCoder.destroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible. Returning from starting or completing service
        // reloads the order and restarts the lookup round.
        LOCATION = 0;
        mPresenter.getOrderDetails(orderNumber);
    }

    @Override
    public void onResume() {
        super.onResume();
        bmapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        bmapView.onPause();
    }

    @OnClick({R.id.btn_call_phone, R.id.btn_complete_service, R.id.tv_unable_execute, R.id.btn_start_service, R.id.iv_add, R.id.iv_reduce})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_call_phone:
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALLPHONE);
                } else {
                    callMobilePhone(tvServicePhone.getText().toString());
                }
                break;
            case R.id.btn_start_service:
                // Blocks starting service until a network fix has supplied the address passed to
                // the next screen.
                if (!islocation) {
                    showToast("正在定位当前位置，请稍候再试");
                    return;
                }
                showDialogStartService();
                break;
            case R.id.btn_complete_service:
                Intent intent = new Intent();
                intent.setClass(this, MoneyConfirmActivity.class);
                intent.putExtra("extras:order_number", orderDetailsEntity.getEntity().getOrderNumber());
                intent.putExtra("extras:order_count", orderDetailsEntity.getEntity().getProductCount());
                // Passes the list price, not the paid amount.
                intent.putExtra("extras:order_money", orderDetailsEntity.getEntity().getTotalPrice());
                intent.putExtra("extras:order_code", orderDetailsEntity.getEntity().getPayType());
                intent.putExtra("extras:order_buystate", OrderState.payType(orderDetailsEntity.getEntity().getPayType()));
                intent.putExtra("extras:order_address", locationAddress);
                startActivity(intent);
                break;
            case R.id.tv_unable_execute:
                showDialogUnableExecute();
                break;
            case R.id.iv_add:
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomIn();
                mBaiduMap.setMapStatus(mapStatusUpdate);
                break;
            case R.id.iv_reduce:
                mapStatusUpdate = MapStatusUpdateFactory.zoomOut();
                mBaiduMap.setMapStatus(mapStatusUpdate);
                break;
        }
    }

    @Override
    public void setPresenter(OrderDetailsContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
