/*
 * Shows a Baidu map route from the device's network-located position to a destination passed in
 * the launching intent, in one of four travel modes chosen from a bottom menu. Control runs in a
 * loop. Setup or a mode tap shows a progress dialog and starts location. The location callback
 * stores the start node and city, then calls routePlan with nowSearchType, and RoutePlanSearch
 * later calls back one of the onGet...RouteResult methods. Each result handler closes the progress
 * dialog, then draws the single line, lets the user pick one of several in a MyTransitDialog, or
 * shows an error dialog. stNode, enNode, city and nowSearchType are shared state that routePlan
 * reads, so they must be set before a search starts.
 */
package com.telvafen.servicepersonalnfc.map;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRoutePlanOption;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.base.BaseActivity;
import com.telvafen.servicepersonalnfc.dialogs.CustomProgressDialog;
import com.telvafen.servicepersonalnfc.dialogs.MyTransitDialog;
import com.telvafen.servicepersonalnfc.map.adapters.RouteLineAdapter;
import com.telvafen.servicepersonalnfc.map.overlay.BikingRouteOverlay;
import com.telvafen.servicepersonalnfc.map.overlay.DrivingRouteOverlay;
import com.telvafen.servicepersonalnfc.map.overlay.OverlayManager;
import com.telvafen.servicepersonalnfc.map.overlay.TransitRouteOverlay;
import com.telvafen.servicepersonalnfc.map.overlay.WalkingRouteOverlay;
import com.telvafen.servicepersonalnfc.utils.ActivityUtils;
import com.telvafen.servicepersonalnfc.widgets.ClickImageView;

/**
 * The activity is its own map click listener and its own route result listener, so every search
 * started by routePlan reports back to the handlers in this class.
 */
public class MapRouteActivity extends BaseActivity implements BaiduMap.OnMapClickListener, OnGetRoutePlanResultListener {
    @BindView(R.id.civ_left)
    ClickImageView civLeft;
    @BindView(R.id.iv_add)
    ClickImageView ivAdd;
    @BindView(R.id.iv_reduce)
    ClickImageView ivReduce;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.iv_bus)
    ImageView ivBus;
    @BindView(R.id.tv_bus)
    TextView tvBus;
    @BindView(R.id.ll_bus)
    LinearLayout llBus;
    @BindView(R.id.iv_car)
    ImageView ivCar;
    @BindView(R.id.tv_car)
    TextView tvCar;
    @BindView(R.id.ll_car)
    LinearLayout llCar;
    @BindView(R.id.iv_bike)
    ImageView ivBike;
    @BindView(R.id.tv_bike)
    TextView tvBike;
    @BindView(R.id.ll_bike)
    LinearLayout llBike;
    @BindView(R.id.iv_walk)
    ImageView ivWalk;
    @BindView(R.id.tv_walk)
    TextView tvWalk;
    @BindView(R.id.ll_walk)
    LinearLayout llWalk;
    @BindView(R.id.bmapView)
    MapView bmapView;
    /**
     * Map controller taken from bmapView in initData. Every overlay, camera change and marker
     * listener goes through it, so it is null until initData runs.
     */
    private BaiduMap mBaiduMap;
    /**
     * Route search client created in initData with this activity as its result listener and
     * released in onDestroy. The null check there covers a destroy that comes before initData.
     */
    private RoutePlanSearch mSearch = null;
    /**
     * Created lazily by startMyProgressDialog and set back to null by stopMyProgressDialog.
     * Repeated starts reuse the dialog already shown, and each start after a stop builds a new
     * one.
     */
    private CustomProgressDialog mProgressDialog = null;
    //定义起点
    PlanNode stNode;
    //定义终点
    PlanNode enNode;
    //记录当前公交线路结果
    TransitRouteResult nowResultransit = null;
    //记录当前自行车线路结果
    BikingRouteResult nowResultbike = null;
    //记录当前步行结果
    WalkingRouteResult nowResultwalk = null;
    //记录当前汽车结果
    DrivingRouteResult nowResultdrive = null;
    //路线
    RouteLine route = null;
    //路线绘制
    OverlayManager routeOverlay = null;
    //设置一开始选定公交线路
    int nowSearchType = BUS_SEARCH;
    //记录定位所在的城市，公交线路搜索才需要，每次定位成功后都会重新获取
    String city;
    /**
     * Travel-mode codes shared by nowSearchType, setMenuStatus and routePlan. Any value outside 1
     * to 4 makes routePlan start no search and leaves all four menu entries unselected.
     */
    public static final int
            BUS_SEARCH = 1,
            CAR_SEARCH = 2,
            BIKE_SEARCH = 3,
            WALK_SEARCH = 4;

    /**
     * The destination is read before the layout is set, so enNode is already stored when initData
     * starts location. The parcelable extra is cast to LatLng and wrapped as a PlanNode.
     */
    @Override
    protected void onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout();
        if (getIntent() != null) {
            enNode = PlanNode.withLocation((LatLng) ActivityUtils.getParcelableExtra(this));
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        mBaiduMap.hideInfoWindow();
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_route_map;
    }

    @Override
    public void initView() {
        civLeft.setImageResource(R.mipmap.nav_back);
    }

    @Override
    public void initData() {
        // Order matters here. The map and the search client must exist before location starts,
        // because the location callback clears the map and calls routePlan, which uses mSearch.
        mBaiduMap = bmapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //去掉缩放控件
        bmapView.showZoomControls(false);
        mBaiduMap.setOnMapClickListener(this);
        mSearch = RoutePlanSearch.newInstance();
        //监听当前的搜索结果
        mSearch.setOnGetRoutePlanResultListener(this);
        //由于要事先定位才能搜索路线，固使用进度条
        startMyProgressDialog();
        //定位以便获取起点和城市
        MyLocation.getInstance().setMyLocationListener(new MyLocation.MyLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Only a network-type fix counts as success. Any other location type, such as a
                // GPS fix or an error code, goes to the failure branch. This same listener runs
                // again for each later startLocation call from the mode buttons.
                if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
                    LatLng latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                    // Centers the map on the fix and records it as the route start. The city is
                    // kept for the transit search, the only mode that sends a city.
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
                    stNode = PlanNode.withLocation(latLng);
                    city = bdLocation.getCity();

                    // Clearing route and every map overlay before the new search stops a line
                    // drawn for an earlier mode or an earlier pick from staying under the new one.
                    route = null;
                    mBaiduMap.clear();
                    //注意，这里地图定位，但是就算定位不成功，一旦失败（网络问题），也会返回错误码
                    //用来判断是否真正定位成功，如果定位成功，看当前结点是否为空，不为空就开始搜索
                    if (enNode != null) {
                        // Reads nowSearchType, so a mode button must set it before it calls
                        // startLocation. Without a destination, no search starts.
                        routePlan(nowSearchType);
                    }

                } else {
                    //定位失败时关闭进度条并提示
                    stopMyProgressDialog();
                    // The progress dialog has to be closed here, because no route result callback
                    // will arrive to close it.
                    showErrorDialog(getString(R.string.map_location_error));
                }
            }
        }).startLocation();

    }

    @Override
    public int setTitleResource() {
        return 0;
    }

    @Override
    public void onDestroy() {
        // Each lifecycle call is forwarded to bmapView, as MapView requires. onDestroy also frees
        // the route search client.
        super.onDestroy();
        bmapView.onDestroy();
        if (mSearch != null)
            mSearch.destroy();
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

    @OnClick({R.id.iv_add, R.id.iv_reduce, R.id.ll_bus, R.id.ll_car, R.id.ll_bike, R.id.ll_walk})
    public void onClick(View view) {
        // The zoom buttons change only the map scale. The four mode entries share one sequence:
        // highlight the entry, store the mode, show progress, then relocate. The search itself
        // starts from the location callback, so every mode tap also refreshes the start point.
        switch (view.getId()) {
            case R.id.iv_add:
                //地图的放大
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomIn();
                mBaiduMap.setMapStatus(mapStatusUpdate);
                break;
            case R.id.iv_reduce:
                //地图的缩小
                MapStatusUpdate mapStatusUpdateZoomOut = MapStatusUpdateFactory.zoomOut();
                mBaiduMap.setMapStatus(mapStatusUpdateZoomOut);
                break;
            case R.id.ll_bus:
                // nowSearchType is set before startLocation because the location callback reads it
                // when it calls routePlan.
                setMenuStatus(BUS_SEARCH);
                nowSearchType = BUS_SEARCH;
                //由于要事先定位才能搜索路线，固使用进度条
                startMyProgressDialog();
                MyLocation.getInstance().startLocation();
                break;
            case R.id.ll_car:
                setMenuStatus(CAR_SEARCH);
                nowSearchType = CAR_SEARCH;
                //由于要事先定位才能搜索路线，固使用进度条
                startMyProgressDialog();
                MyLocation.getInstance().startLocation();
                break;
            case R.id.ll_bike:
                setMenuStatus(BIKE_SEARCH);
                nowSearchType = BIKE_SEARCH;
                //由于要事先定位才能搜索路线，固使用进度条
                startMyProgressDialog();
                MyLocation.getInstance().startLocation();
                break;
            case R.id.ll_walk:
                setMenuStatus(WALK_SEARCH);
                nowSearchType = WALK_SEARCH;
                //由于要事先定位才能搜索路线，固使用进度条
                startMyProgressDialog();
                MyLocation.getInstance().startLocation();
                break;
            default:
                break;
        }
    }

    /*重新设置所有菜单栏的图片和文字颜色，并将选定的设置
    * has 选定的现在是哪一个
    * 其他默认*/
    private void setMenuStatus(int has) {
        //先设置为默认颜色的
        ivBus.setImageResource(R.mipmap.nav_bus_n);
        tvBus.setTextColor(getResources().getColor(R.color.white_7fffffff));
        ivCar.setImageResource(R.mipmap.nav_car_n);
        tvCar.setTextColor(getResources().getColor(R.color.white_7fffffff));
        ivBike.setImageResource(R.mipmap.nav_bike_n);
        tvBike.setTextColor(getResources().getColor(R.color.white_7fffffff));
        ivWalk.setImageResource(R.mipmap.nav_walk_n);
        tvWalk.setTextColor(getResources().getColor(R.color.white_7fffffff));
        //将选定的重新标记
        switch (has) {
            // Example: has = CAR_SEARCH first resets all four entries to the _n icons and the
            // default text colour. Then only the car entry gets the _s icon and white text. Any
            // value that is not one of the four codes leaves every entry in the default look.
            case BUS_SEARCH:
                ivBus.setImageResource(R.mipmap.nav_bus_s);
                tvBus.setTextColor(getResources().getColor(R.color.white));
                break;
            case CAR_SEARCH:
                ivCar.setImageResource(R.mipmap.nav_car_s);
                tvCar.setTextColor(getResources().getColor(R.color.white));
                break;
            case BIKE_SEARCH:
                ivBike.setImageResource(R.mipmap.nav_bike_s);
                tvBike.setTextColor(getResources().getColor(R.color.white));
                break;
            case WALK_SEARCH:
                ivWalk.setImageResource(R.mipmap.nav_walk_s);
                tvWalk.setTextColor(getResources().getColor(R.color.white));
                break;
        }

    }

    /**
     * Starts one asynchronous search between stNode and enNode for the given mode. The outcome is
     * not returned; it arrives later in the matching onGet...RouteResult method. Both nodes, and
     * city for transit, must be set before this is called.
     */
    public void routePlan(int type) {
        switch (type) {
            case BUS_SEARCH:
                // Transit is the only mode given city, which comes from the last successful
                // location fix.
                mSearch.transitSearch((new TransitRoutePlanOption())
                        .from(stNode)
                        .city(city)
                        .to(enNode));
                break;
            case CAR_SEARCH:
                mSearch.drivingSearch((new DrivingRoutePlanOption())
                        .from(stNode)
                        .to(enNode));
                break;
            case BIKE_SEARCH:
                mSearch.bikingSearch((new BikingRoutePlanOption())
                        .from(stNode)
                        .to(enNode));
                break;
            case WALK_SEARCH:
                mSearch.walkingSearch((new WalkingRoutePlanOption())
                        .from(stNode)
                        .to(enNode));
                break;
            // Any other code starts no search, so no result callback follows.
            default:

                break;
        }
    }

    /**
     * 使进度条显示出来
     */
    public void startMyProgressDialog() {
        // While the dialog exists it is reused, so a second mode tap during a search shows the
        // same dialog instead of stacking another. Touches outside it do not close it.
        if (mProgressDialog == null) {
            mProgressDialog = CustomProgressDialog.createDialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.show();
    }

    /**
     * 使进度条消失
     */
    public void stopMyProgressDialog() {
        // Nulling the field after dismiss makes the next start create a fresh dialog. With no
        // dialog open this does nothing, so each result handler can call it unconditionally.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * 步行搜索完毕后的结果
     */
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
        // The progress dialog closes first on every outcome. A null result, or any error code
        // other than NO_ERROR, ends with the generic route error dialog.
        stopMyProgressDialog();
        if (walkingRouteResult == null || walkingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            showErrorDialog(getString(R.string.map_route_error));
            return;
        }
        if (walkingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义
            showErrorDialog(getString(R.string.map_route_error));
            return;
        }
        if (walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            // With more than one line, the whole result is kept in nowResultwalk so the dialog's
            // click listener can look up the picked index later. Exactly one line is drawn at
            // once, and zero lines shows the error dialog.
            if (walkingRouteResult.getRouteLines().size() > 1) {
                //设置当前步行线路结果
                nowResultwalk = walkingRouteResult;
                MyTransitDialog myTransitDlg = new MyTransitDialog(this,
                        walkingRouteResult.getRouteLines(),
                        RouteLineAdapter.Type.WALKING_ROUTE);
                // The dismiss listener does nothing. Closing the list without a pick leaves the
                // map without a route, because the location callback already cleared it.
                myTransitDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    public void onDismiss(DialogInterface dialog) {
                    }
                });
                myTransitDlg.setOnItemInDlgClickLinster(new MyTransitDialog.OnItemInDlgClickListener() {
                    public void onItemClick(int position) {
                        //监听后之后绘制对应路线
                        route = nowResultwalk.getRouteLines().get(position);
                        WalkingRouteOverlay overlay = new WalkingRouteOverlay(mBaiduMap, MapRouteActivity.this);
                        mBaiduMap.setOnMarkerClickListener(overlay);
                        routeOverlay = overlay;
                        overlay.setData(nowResultwalk.getRouteLines().get(position));
                        overlay.addToMap();
                        overlay.zoomToSpan();
                    }

                });
                myTransitDlg.show();
            } else if (walkingRouteResult.getRouteLines().size() == 1) {
                //直接显示
                route = walkingRouteResult.getRouteLines().get(0);
                // Same drawing steps as a picked line, using index 0 because it is the only line.
                WalkingRouteOverlay overlay = new WalkingRouteOverlay(mBaiduMap, this);
                mBaiduMap.setOnMarkerClickListener(overlay);
                routeOverlay = overlay;
                overlay.setData(walkingRouteResult.getRouteLines().get(0));
                overlay.addToMap();
                overlay.zoomToSpan();

            } else {
                showErrorDialog(getString(R.string.map_route_error));
            }
            return;
        }
    }

    /**
     * 公交搜索完毕后的结果
     */
    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
        // Same flow as the walking handler: close progress, reject a null or failed result, then
        // split on the number of lines.
        stopMyProgressDialog();
        if (transitRouteResult == null || transitRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            showErrorDialog(getString(R.string.map_route_error));
            return;
        }
        if (transitRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义
            showErrorDialog(getString(R.string.map_route_error));
            return;
        }
        if (transitRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            // Several transit lines are kept in nowResultransit for the picker. Each line drawn
            // uses TransitRouteOverlay.
            if (transitRouteResult.getRouteLines().size() > 1) {
                //设置当前公交线路结果
                nowResultransit = transitRouteResult;
                MyTransitDialog myTransitDlg = new MyTransitDialog(this,
                        transitRouteResult.getRouteLines(),
                        RouteLineAdapter.Type.TRANSIT_ROUTE);
                myTransitDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    public void onDismiss(DialogInterface dialog) {
                    }
                });
                myTransitDlg.setOnItemInDlgClickLinster(new MyTransitDialog.OnItemInDlgClickListener() {
                    public void onItemClick(int position) {
                        //监听后之后绘制对应路线
                        route = nowResultransit.getRouteLines().get(position);
                        TransitRouteOverlay overlay = new TransitRouteOverlay(mBaiduMap, MapRouteActivity.this);
                        mBaiduMap.setOnMarkerClickListener(overlay);
                        routeOverlay = overlay;
                        overlay.setData(nowResultransit.getRouteLines().get(position));
                        overlay.addToMap();
                        overlay.zoomToSpan();
                    }

                });
                myTransitDlg.show();
            } else if (transitRouteResult.getRouteLines().size() == 1) {
                //直接显示
                route = transitRouteResult.getRouteLines().get(0);
                TransitRouteOverlay overlay = new TransitRouteOverlay(mBaiduMap, this);
                mBaiduMap.setOnMarkerClickListener(overlay);
                routeOverlay = overlay;
                overlay.setData(transitRouteResult.getRouteLines().get(0));
                overlay.addToMap();
                overlay.zoomToSpan();

            } else {
                showErrorDialog(getString(R.string.map_route_error));
            }
            return;
        }
    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

    }

    /**
     * 开车搜索完毕后的结果
     */
    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
        // Same flow as the walking handler, with driving results kept in nowResultdrive and drawn
        // with DrivingRouteOverlay.
        stopMyProgressDialog();
        if (drivingRouteResult == null || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            showErrorDialog(getString(R.string.map_route_error));
            return;
        }
        if (drivingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义
            showErrorDialog(getString(R.string.map_route_error));
            return;
        }
        if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            if (drivingRouteResult.getRouteLines().size() > 1) {
                //设置当前驾车线路结果
                nowResultdrive = drivingRouteResult;
                MyTransitDialog myTransitDlg = new MyTransitDialog(this,
                        drivingRouteResult.getRouteLines(), RouteLineAdapter.Type.DRIVING_ROUTE);
                myTransitDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    public void onDismiss(DialogInterface dialog) {
                    }
                });
                myTransitDlg.setOnItemInDlgClickLinster(new MyTransitDialog.OnItemInDlgClickListener() {
                    public void onItemClick(int position) {
                        //监听后之后绘制对应路线
                        route = nowResultdrive.getRouteLines().get(position);
                        DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaiduMap, MapRouteActivity.this);
                        mBaiduMap.setOnMarkerClickListener(overlay);
                        routeOverlay = overlay;
                        overlay.setData(nowResultdrive.getRouteLines().get(position));
                        overlay.addToMap();
                        overlay.zoomToSpan();
                    }

                });
                myTransitDlg.show();
            } else if (drivingRouteResult.getRouteLines().size() == 1) {
                //直接显示
                route = drivingRouteResult.getRouteLines().get(0);
                // The single line is drawn directly. Assigning routeOverlay before or after
                // setting the marker listener gives the same state.
                DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaiduMap, this);
                routeOverlay = overlay;
                mBaiduMap.setOnMarkerClickListener(overlay);
                overlay.setData(drivingRouteResult.getRouteLines().get(0));
                overlay.addToMap();
                overlay.zoomToSpan();
            } else {
                showErrorDialog(getString(R.string.map_route_error));
            }
            return;
        }
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    /**
     * 自行车搜索完毕后的结果
     */
    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
        // Same flow as the walking handler, with biking results kept in nowResultbike and drawn
        // with BikingRouteOverlay.
        stopMyProgressDialog();
        if (bikingRouteResult == null || bikingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            showErrorDialog(getString(R.string.map_route_error));
            return;
        }
        if (bikingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义
            showErrorDialog(getString(R.string.map_route_error));
            return;
        }
        if (bikingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            if (bikingRouteResult.getRouteLines().size() > 1) {
                //设置当前自行车线路结果
                nowResultbike = bikingRouteResult;
                MyTransitDialog myTransitDlg = new MyTransitDialog(this,
                        bikingRouteResult.getRouteLines(), RouteLineAdapter.Type.DRIVING_ROUTE);
                myTransitDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    public void onDismiss(DialogInterface dialog) {
                    }
                });
                myTransitDlg.setOnItemInDlgClickLinster(new MyTransitDialog.OnItemInDlgClickListener() {
                    public void onItemClick(int position) {
                        //监听后之后绘制对应路线
                        route = nowResultbike.getRouteLines().get(position);
                        BikingRouteOverlay overlay = new BikingRouteOverlay(mBaiduMap, MapRouteActivity.this);
                        mBaiduMap.setOnMarkerClickListener(overlay);
                        routeOverlay = overlay;
                        overlay.setData(nowResultbike.getRouteLines().get(position));
                        overlay.addToMap();
                        overlay.zoomToSpan();
                    }

                });
                myTransitDlg.show();
            } else if (bikingRouteResult.getRouteLines().size() == 1) {
                //直接显示
                route = bikingRouteResult.getRouteLines().get(0);
                BikingRouteOverlay overlay = new BikingRouteOverlay(mBaiduMap, this);
                routeOverlay = overlay;
                mBaiduMap.setOnMarkerClickListener(overlay);
                overlay.setData(bikingRouteResult.getRouteLines().get(0));
                overlay.addToMap();
                overlay.zoomToSpan();
            } else {
                // Reached only when NO_ERROR came with an empty line list. It is logged before the
                // error dialog is shown.
                Log.d("route result", "结果数<0");
                showErrorDialog(getString(R.string.map_route_error));
                return;
            }
            return;
        }
    }

    /**
     * Shows the message in an alert with one negative button. The empty click handler is enough
     * because an AlertDialog button closes its dialog after the listener runs.
     */
    private void showErrorDialog(String message) {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setMessage(message);
        normalDialog.setNegativeButton("我知道了",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        // 显示
        normalDialog.show();
    }
}
