/*
 * Creates or edits a visit record, either an in-home visit or a telephone visit, depending on the
 * visit-type extra. The screen collects a customer, a service station, a visit time, free text and
 * up to five photos. For in-home visits it also collects a structured region address and a
 * location fix from the Baidu location client. AddVisitPresenter is built in initData and answers
 * through the AddVisitContract.View callbacks with station lists, customer addresses, loading
 * state and completion. The camera, gallery, customer search, address editor and large-image
 * screens all return through onActivityResult by request code, and each result updates shared
 * fields such as mList, currentMapBean and isUpdataImv. Submitting validates the form and sends an
 * ordered string map with the images inline; postState decides which button the loading callbacks
 * lock.
 */
package com.telvafen.servicepersonalnfc.Visit;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.Visit.presenters.AddVisitContract;
import com.telvafen.servicepersonalnfc.Visit.presenters.AddVisitPresenter;
import com.telvafen.servicepersonalnfc.app.RequestError;
import com.telvafen.servicepersonalnfc.base.BaseActivity;
import com.telvafen.servicepersonalnfc.base.BaseApplication;
import com.telvafen.servicepersonalnfc.bean.CustomerListEntity;
import com.telvafen.servicepersonalnfc.bean.StationEntity;
import com.telvafen.servicepersonalnfc.bean.VisitCurrentMapEntity;
import com.telvafen.servicepersonalnfc.bean.VisitRecord;
import com.telvafen.servicepersonalnfc.dialogs.AlertDialog;
import com.telvafen.servicepersonalnfc.dialogs.LoadingDialog;
import com.telvafen.servicepersonalnfc.dialogs.VisitTimeActivityDialog;
import com.telvafen.servicepersonalnfc.order.LargerImageActivity;
import com.telvafen.servicepersonalnfc.utils.ActivityUtils;
import com.telvafen.servicepersonalnfc.utils.BitmapUtil;
import com.telvafen.servicepersonalnfc.utils.FilesUtil;
import com.telvafen.servicepersonalnfc.utils.ImageLoaderUtils;
import com.telvafen.servicepersonalnfc.utils.MaDateUtil;
import com.telvafen.servicepersonalnfc.utils.MaDensityUtils;
import com.telvafen.servicepersonalnfc.utils.MaStringUtil;
import com.telvafen.servicepersonalnfc.utils.StringUtils;
import com.telvafen.servicepersonalnfc.utils.VisitRecordBitmapUtils;
import com.telvafen.servicepersonalnfc.widgets.EditTextWithDel;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

/**
 * 添加入户拜访、电话拜访记录
 */

public class AddVisitActivity extends BaseActivity implements BDLocationListener, AddVisitContract.View, View.OnTouchListener {

    @BindView(R.id.tv_title_name)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_client)
    RelativeLayout rlClient;
    @BindView(R.id.tv_client_name)
    TextView tvClientName;
    @BindView(R.id.tv_visit_station)
    TextView tvVisitStation;
    @BindView(R.id.et_content)
    EditTextWithDel etContent;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.ll_add_image)
    LinearLayout llAddImage;
    @BindView(R.id.ll_image)
    HorizontalScrollView llImage;
    @BindView(R.id.tv_visit_address)
    TextView tv_visit_address;
    @BindView(R.id.rl_visit_address)
    RelativeLayout rlVisitAddress;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_visit_time)
    TextView tvVisitTime;
    @BindView(R.id.tv_address_map)
    TextView tvAddressMap;
    @BindView(R.id.tv_save_as_draft)
    TextView tvSaveAsDraft;
    @BindView(R.id.tv_delete_draft)
    TextView tvDeleteDraft;
    @BindView(R.id.edit_line)
    View editLine;


    /**
     * Both values are compared with the visit-type extra. Only the in-home value turns on the
     * address, photo and location handling in initData and setPostData.
     */
    private final String TO_ADD_VISIT_TELEPHONE = "visit_mode_002";//电话拜访
    private final String TO_ADD_VISIT_HOUSE = "visit_mode_001";//入户拜访
    /**
     * This is only a permission request code. The gallery picker itself returns under activity
     * request code 2.
     */
    private final int REQUEST_CODE_ALBUM = 123;
    /**
     * These values are sent as the status field and compared with a record's status. They are also
     * stored in postState so the loading callbacks know which button to lock.
     */
    private final int STATUS_DRAFT = 0;//草稿
    private final int STATUS_COMPLETE = 1;//完成

    /**
     * Holds the target file of the pending camera capture. It is kept in a field so that
     * onActivityResult case 1 can add the same path once the camera returns.
     */
    private String imagePath;
    private String visitType;
    private LoadingDialog loadingDialog;
    /**
     * Station lists and customer addresses go through mPresenter, which is set only in
     * setPresenter. Posting and deleting go through addVisitPresenter, the instance built in
     * initData.
     */
    private AddVisitContract.Presenter mPresenter;
    /**
     * A non-null value means an existing record is being edited. isEditContent also uses it as the
     * baseline for detecting unsaved changes.
     */
    private VisitRecord.Record recordItem;
    /**
     * Holds text in yyyy-MM-dd HH:mm form. It starts as the current time, is replaced by the
     * stored time in edit mode and by the picker callback, and is passed into the completed-image
     * conversion.
     */
    private String visitTime;
    /**
     * Set from the edited record, from the first station for non-type-2 logins, or from the
     * station chooser. It is sent as servicestationId.
     */
    private String stationId;
    /**
     * Set to 1 for complete, 0 for draft and -1 for delete. Any value other than 0 or 1 makes the
     * loading callbacks toggle the delete-draft button.
     */
    private int postState = -1;
    private AddVisitPresenter addVisitPresenter;
    /**
     * Each entry is either a local file path or a URL from a stored record. The picker count and
     * the trailing add tile keep the list at five entries or fewer.
     */
    private List<String> mList = new ArrayList<>();
    /**
     * Stays null until location permission is granted. setPostData and onDestroy both check for
     * null before using it.
     */
    private LocationClient mLocationClient = null;
    private BDLocation bdLocation = new BDLocation();
    /**
     * Empty until a customer is picked or loaded from a record. For a new record, a non-empty
     * value counts as an unsaved change.
     */
    private String visitCustomerId = "";
    /**
     * Empty for new records. It is sent as visitRecordId and handed to deleteVisitRecord.
     */
    private String visitRecordId = "";
    private VisitCurrentMapEntity.CurrentMapBean addressEntity;
    private static final int REQUEST_LOCATION = 1000;              //权限请求
    /**
     * Set when photos are added or removed, or when the address is edited. Only isEditContent
     * reads it.
     */
    private boolean isUpdataImv = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_visit;

    }

    @Override
    protected void onBeforeSetContentLayout() {
        // Reads the two extras into fields that setTitleResource, initData, the save logic and
        // isEditContent depend on later.
        if (getIntent() != null) {
            visitType = getIntent().getStringExtra("extras:add_visit_type");
            recordItem = (VisitRecord.Record) getIntent().getSerializableExtra("extras:visit_record_item");
        }
    }

    @Override
    public void initView() {
        setTvRightName(R.string.complete);
        setTvLeftName(R.string.cancel);
        // The button starts dimmed. Only its colour follows the form's completeness, because a tap
        // always runs setPostData's own checks.
        tvRight.setTextColor(getResources().getColor(R.color.white_80));
        // With mList still empty, this builds just the single add-photo tile.
        setGridView(null);
        // onTouch returns false, so this listener never consumes the EditText's touches.
        etContent.setOnTouchListener(this);
        loadingDialog = new LoadingDialog(this, "上传数据中...", R.mipmap.ic_dialog_loading);
    }

    @Override
    public void initData() {
        bdLocation = new BDLocation();
        // mPresenter on the next line is assigned only through setPresenter. It must therefore be
        // set by the time this constructor, which receives the view, returns.
        addVisitPresenter = new AddVisitPresenter(this);
        mPresenter.start();
        // This startup fetch runs with isOnClick still false. getStationSuccess then only
        // auto-fills the station for non-type-2 logins and shows no chooser.
        mPresenter.getStationList();
        // This default must be set before setEditInfo, which may replace it with the stored time,
        // and before tvVisitTime is filled at the end of this method.
        visitTime = MaDateUtil.getStringByFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm");
        // The only case skipped is a non-null record whose id is 0. A null record passes the
        // check, but setEditInfo does nothing for null.
        if ((recordItem != null && recordItem.getId() != 0) || recordItem == null) {
            setEditInfo(recordItem);
        }
        if (TO_ADD_VISIT_HOUSE.equals(visitType)) {
            if (!etContent.getText().toString().isEmpty() && !tvClientName.getText().toString().isEmpty() && !tv_visit_address.getText().toString().isEmpty()) {
                tvRight.setTextColor(getResources().getColor(R.color.white));
            }
            // locationAddress is still null for new records, so they request a location fix. An
            // edited record that stored an address keeps it without a new fix.
            if (StringUtils.isEmpty(locationAddress)) {
                checkPermission();
            }
        } else {
            // Any type other than in-home gets the telephone layout: photos, divider and address
            // row are hidden. The bright button then needs only content and a customer.
            llImage.setVisibility(View.GONE);
            editLine.setVisibility(View.GONE);
            rlVisitAddress.setVisibility(View.GONE);
            if (!etContent.getText().toString().isEmpty() && !tvClientName.getText().toString().isEmpty()) {
                tvRight.setTextColor(getResources().getColor(R.color.white));
            }
        }
        tvVisitTime.setText(visitTime);
    }

    private void initLocation() {
        // The 1000 ms scan span below makes the client deliver repeated fixes until
        // onReceiveLocation stops it after the first network-based result.
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.
                Hight_Accuracy);
        //可选，设置定位模式，默认高精度
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；

        option.setCoorType("bd09ll");
        //可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标

        option.setScanSpan(1000);
        //可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效

        option.setIsNeedAddress(true);
        //可选，设置是否需要地址信息

        option.setOpenGps(true);
        //可选，设置是否使用gps

        option.setLocationNotify(true);
        //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果

        option.setIsNeedLocationDescribe(true);
        //可选，设置是否需要地址描述

        option.setIsNeedLocationPoiList(true);
        //可选，设置是否需要周边POI信息

        option.setIgnoreKillProcess(false);
        //可选，默认false，定位SDK内部是一个SERVICE，并放到了独立进程，
        //设置是否在stop的时候杀死这个进程，默认杀死

        option.SetIgnoreCacheException(false);
        //可选，默认false，设置是否收集CRASH信息，默认收集

        option.setEnableSimulateGps(false);
        //可选，设置是否需要过滤GPS仿真结果，默认需要

        mLocationClient.setLocOption(option);
    }

    @Override
    public int setTitleResource() {
        // Only the telephone value gets the telephone title; every other value falls back to the
        // in-home title.
        return TO_ADD_VISIT_TELEPHONE.equals(visitType) ? R.string.add_visit_title_telephone : R.string.add_visit_title_house;
    }

    @OnTextChanged(R.id.et_content)
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Shows how many characters remain out of 300. For example, 120 typed characters shows
        // 180. This method only counts and does not cut the text.
        String countText = String.format(getString(R.string.add_visit_word_count), (300 - text.length()));
        tvCount.setText(countText);
        // Applies the same brightness rule as initData and updataView: in-home visits also need a
        // non-empty address text.
        if (TO_ADD_VISIT_HOUSE.equals(visitType)) {
            if (text.length() > 0 && !tvClientName.getText().toString().isEmpty() && !tv_visit_address.getText().toString().isEmpty()) {
                tvRight.setTextColor(getResources().getColor(R.color.white));
            } else {
                tvRight.setTextColor(getResources().getColor(R.color.white_80));
            }
        } else {
            if (text.length() > 0 && !tvClientName.getText().toString().isEmpty()) {
                tvRight.setTextColor(getResources().getColor(R.color.white));
            } else {
                tvRight.setTextColor(getResources().getColor(R.color.white_80));
            }
        }


    }

    /**
     * Labels for the photo-source dialog. showCompeltedDialog matches the tapped label by its
     * text, so these must stay in step with the string resources it compares against.
     */
    String[] arr = new String[]{
            "相册", "相机", "取消"
    };

    private void showCompeltedDialog(final String[] arr, int id) {
        AlertDialog alertDialog = new AlertDialog(this);
        alertDialog.builder();
        alertDialog.setTitle("更多");
        // setGridView passes a layout resource id as the second argument, and it goes straight
        // through to this AlertDialog helper. The cancel branch intentionally does nothing.
        alertDialog.setSingleChoiceItems(arr, id, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (arr[i].equals(getString(R.string.scan_photo))) {//相册
                    checkAlbumPermission();
                } else if (arr[i].equals("相机")) {//拍照
                    checkPhotoPermission();
                } else if (arr[i].equals(getString(R.string.cancel))) {
                }
            }
        });
        alertDialog.show();
    }

    private void openPictureHighApi() {
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file is named by the current millisecond count inside FilesUtil's directory, so each
        // capture gets a new file.
        imagePath = FilesUtil.createFile(getApplicationContext()) + "/" + System.currentTimeMillis() + ".jpg";
        camera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // On M and above, the capture file is exposed through a FileProvider whose authority is
        // the package name plus ".provider".
        camera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile
                (this, this.getPackageName() + ".provider", new File(imagePath)));
        camera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // Request code 1 is handled in onActivityResult, which adds imagePath to mList.
        startActivityForResult(camera, 1);

    }

    /**
     * This path runs below M only and hands the camera a plain file URI.
     */
    private void openPicture() {
        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
        imagePath = FilesUtil.createFile(getApplicationContext()) + "/" + System.currentTimeMillis() + ".jpg";
        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imagePath)));
        getImageByCamera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        startActivityForResult(getImageByCamera, 1);
    }

    private void openGallary() {
        // The selection is capped at the free slots. For example, with 3 photos already chosen, up
        // to 2 more can be picked. Results return under request code 2.
        MultiImageSelector.create()
                .showCamera(false)
                .count(5 - mList.size())
                .multi()
                .start(this, 2);
    }

    private void checkAlbumPermission() {
        // Below M, permissions are granted at install time, so the gallery opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int storagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (storagePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ALBUM);
            } else {
                openGallary();
            }
        } else {
            openGallary();
        }
    }

    private void checkPhotoPermission() {
        // On M and above, the camera permission is checked first; a missing permission is
        // requested with code 222 and the capture is resumed in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 222);// 自定义的code
                return;
            }
            openPictureHighApi();
        } else {
            openPicture();
        }
    }

    public void checkPermission() {
        // Both coarse and fine location are required. If both are granted the client starts at
        // once; otherwise the answer arrives under REQUEST_LOCATION.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission
                .ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission
                        .ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            initLocationClient();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                    .ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        }
    }

    /**
     * 显示提示信息
     */
    private void showMissingPermissionDialog(String mag) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage(mag);
        // 拒绝, 关闭当前页面
        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        AddVisitActivity.this.finish();
                    }
                });
        builder.setPositiveButton("去开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startAppSettings();
            }
        });
        // The dialog cannot be dismissed, so the user must either leave the screen or open
        // settings. Settings returns under request code 2000, which runs checkPermission again.
        builder.setCancelable(false);

        builder.show();
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, 2000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case -1:
                break;
            // Request codes used here: 123 storage for the gallery, 222 camera, REQUEST_LOCATION
            // location. Any other code is passed to super.
            case REQUEST_CODE_ALBUM:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//允许
                    openGallary();
                } else {
                    showToast("很遗憾你把相机权限禁用了。");
                }
                break;
            case 222:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//允许
                    openPictureHighApi();
                } else {
                    showToast("很遗憾你把相机权限禁用了。请务必开启相机权限享受我们提供的服务吧。");
                }
                break;
            case REQUEST_LOCATION:
                // Only the first result, coarse location, is checked here.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initLocationClient();
                } else {
                    showMissingPermissionDialog("“定位权限”未开启，请进入手机设置中开启权限，否则将无法使用“入户拜访记录”功能");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the other screens are handled only when RESULT_OK. The settings screen
        // (2000) is the only non-OK result acted on.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1://相机返回
                    setGridView(imagePath);
                    isUpdataImv = true;
                    break;
                case 2://相册
                    if (data != null) {
                        List<String> path = data.getStringArrayListExtra("select_result");
                        // Each selected path is added in turn. The picker count has already
                        // limited them to five minus the existing photos.
                        for (String url : path) {
                            setGridView(url);
                        }
                        isUpdataImv = true;
                    }
                    break;
                case 4://选择用户
                    CustomerListEntity.Customer customer = (CustomerListEntity.Customer) ActivityUtils.getSerializableExtra(data);
                    if (customer != null) {
                        tvClientName.setText(customer.getName());
                        visitCustomerId = customer.getId() + "";
                        // The customer id is sent so the presenter can look up that customer's
                        // address. The region is then cleared so the previous customer's region is
                        // not kept; updataView refills it from a response.
                        mPresenter.postAddress(visitCustomerId);
                        currentMapBean.setCurrentMap(null);
                    }
                    break;
                case 5://查看大图返回
                    // The large-image screen may have deleted photos, so its list replaces mList
                    // instead of being merged into it.
                    mList.clear();
                    mList.addAll(data.getStringArrayListExtra("extras:image_list"));
                    if (data.getBooleanExtra("extras:image_isdelect", false)) {
                        isUpdataImv = true;
                    }
                    setGridView(null);
                    break;
                case 20://编辑地址
                    // The edited entity replaces currentMapBean as a whole. visitAddressMap then
                    // rebuilds the display text from its six parts.
                    currentMapBean = (VisitCurrentMapEntity) data.getSerializableExtra("edit_visit_address");
                    tv_visit_address.setText(visitAddressMap());
                    isUpdataImv = true;
                    if (!etContent.getText().toString().isEmpty() && !tvClientName.getText().toString().isEmpty() && !tv_visit_address.getText().toString().isEmpty()) {
                        tvRight.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        tvRight.setTextColor(getResources().getColor(R.color.white_80));
                    }
                    break;
            }
        } else if (requestCode == 2000) {
            checkPermission();
        }
    }

    @OnClick({R.id.rl_client, R.id.rl_visit_address, R.id.tv_right,
            R.id.tv_save_as_draft, R.id.tv_delete_draft, R.id.rl_visit_station,
            R.id.rl_visit_time, R.id.tv_address_map
    })
    public void onClick(View view) {
        // Moving focus to the title takes focus off etContent before any other screen or dialog
        // opens.
        tvTitle.setFocusable(true);
        tvTitle.setFocusableInTouchMode(true);
        tvTitle.requestFocus();
        switch (view.getId()) {
            case R.id.rl_client://入户拜访客户
                ActivityUtils.startForResult(this, CustomerSearchActivity.class, 4, "extras:add_visit");
                break;
            case R.id.rl_visit_address:
                // Address editing needs a chosen customer because visitCustomerId is passed to the
                // editor. It returns under request code 20.
                if (tvClientName.getText().toString().isEmpty()) {
                    showToast("请先选择一位老人");
                    return;
                }
                Intent it = new Intent();
                it.putExtra("customerId", visitCustomerId);
                it.putExtra("visitAddress", currentMapBean);
                it.setClass(this, EditVisitAddress.class);
                startActivityForResult(it, 20);
                break;
            case R.id.rl_visit_station:
                // Marks the request as user-initiated so getStationSuccess shows the chooser for
                // type-2 logins.
                isOnClick = true;
                mPresenter.getStationList();
                break;
            case R.id.rl_visit_time:
                showTimeSelectDialog(visitTime, tvVisitTime);
                break;
            case R.id.tv_address_map:
                // Passes bdLocation, which holds the last network fix or, in edit mode, the stored
                // coordinates.
                ActivityUtils.overlay(this, MapViewActivity.class, bdLocation);
                break;
            case R.id.tv_right:
                setPostData(STATUS_COMPLETE);
                break;
            case R.id.tv_save_as_draft:
                setPostData(STATUS_DRAFT);
                break;
            case R.id.tv_delete_draft:
                showDraftDialog(visitRecordId);
                break;
            default:
                break;
        }
    }

    private void setPostData(int status) {
        // postState is set before any check so the loading callbacks lock the right button once
        // posting starts.
        postState = status;
        // In-home visits need a location text first. If it is missing, the client is restarted
        // when it exists, and the user must tap again after the fix arrives. Without location
        // permission the client is null and only the toast shows.
        if (TO_ADD_VISIT_HOUSE.equals(visitType) && tvAddressMap.getText().toString().isEmpty()) {
            if (mLocationClient != null && !mLocationClient.isStarted()) {
                mLocationClient.start();
            }
            showToast("获取位置，请稍等片刻");
            return;
        }
        // Checks run in this order, and the first failure shows a toast and returns. Drafts skip
        // the content and address checks but still need a customer and a station.
        if (TextUtils.isEmpty(tvClientName.getText().toString())) {
            showToast("请选择拜访老人");
            return;
        }
        if (TextUtils.isEmpty(tvVisitStation.getText().toString())) {
            showToast("请选择服务网点");
            return;
        }
        String content = etContent.getText().toString().trim();
        if (status == STATUS_COMPLETE && content.isEmpty()) {
            showToast("请输入内容");
            return;
        }

        String address = tv_visit_address.getText().toString().trim();
        if (status == STATUS_COMPLETE && TO_ADD_VISIT_HOUSE.equals(visitType) && address.isEmpty()) {
            showToast("请输入拜访地址");
            return;
        }
        // Completed in-home visits also need all six region parts. For example, a region missing
        // only its community name is rejected.
        if (status == STATUS_COMPLETE && TO_ADD_VISIT_HOUSE.equals(visitType) && (currentMapBean.getCurrentMap() == null || StringUtils.isEmpty(currentMapBean.getCurrentMap().getProvinceName()) || StringUtils.isEmpty(currentMapBean.getCurrentMap().getCityName()) ||
                StringUtils.isEmpty(currentMapBean.getCurrentMap().getCommunityName()) || StringUtils.isEmpty(currentMapBean.getCurrentMap().getCountyName()) || StringUtils.isEmpty(currentMapBean.getCurrentMap().getStreetName())
                || StringUtils.isEmpty(currentMapBean.getCurrentMap().getAddressName()))) {
            showToast("请将拜访地址补充完整");
            return;
        }
        loadingDialog.show();
        // The loading dialog opens before the request. closeLoaddingView dismisses it for the
        // complete and draft states.
        addVisitPresenter.postVisitRecord(getPostData(status));
    }

    private LinkedHashMap<String, String> getPostData(int status) {

        // LinkedHashMap keeps insertion order, so the fields are sent in the order they are
        // written below.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("token", MaStringUtil.stringsIsEmpty(BaseApplication.token));
        map.put("visitingMethod", MaStringUtil.stringsIsEmpty(visitType));
        map.put("visitCustomerId", visitCustomerId);
        map.put("visitCustomerName", tvClientName.getText().toString());
        map.put("visitContent", etContent.getText().toString().trim());
        map.put("status", status + "");
        map.put("servicestationId", stationId);
        map.put("visitTime", tvVisitTime.getText().toString());
        map.put("longitude", MaStringUtil.stringsIsEmpty(bdLocation.getLongitude() + ""));
        map.put("latitude", MaStringUtil.stringsIsEmpty(bdLocation.getLatitude() + ""));
        map.put("visitRecordId", visitRecordId);
        // Images use indexed keys con, width and height. With three photos the indexes run from 0
        // to 2 and count is 3.
        for (int i = 0; i < mList.size(); i++) {//循环取出图片
            // URL entries come from the stored record and local paths are new captures. Each kind
            // goes through its own converter into a string that is sent inline.
            if (StringUtils.isUrl(mList.get(i))) {
                // For completed records, the staff name line, visitTime and the visit address text
                // are passed to the conversion. Drafts convert the image alone.
                if (status == STATUS_COMPLETE) {
                    map.put("con" + i, VisitRecordBitmapUtils.getVisitItemDrawable(this, mList.get(i) != null ? mList.get(i) : "",
                            "服务人员：" + BaseApplication.userInfo.getName(),
                            visitTime, tv_visit_address.getText().toString()));
                } else {
                    map.put("con" + i, VisitRecordBitmapUtils.getItemDrawable(mList.get(i)) != null ? VisitRecordBitmapUtils.getItemDrawable(mList.get(i)) : "");
                }
                map.put("width" + i, VisitRecordBitmapUtils.getBitmapWidth(mList.get(i)) + "");
                map.put("height" + i, VisitRecordBitmapUtils.getBitmapHeight(mList.get(i)) + "");
            } else {
                if (status == STATUS_COMPLETE) {
                    map.put("con" + i, BitmapUtil.VisitBitmapToString(this, mList.get(i), "服务人员：" + BaseApplication.userInfo.getName(),
                            visitTime, tv_visit_address.getText().toString()));
                } else {
                    map.put("con" + i, BitmapUtil.bitmapToString(mList.get(i)));
                }
                map.put("width" + i, BitmapUtil.getBitmapWidth(mList.get(i)) + "");
                map.put("height" + i, BitmapUtil.getBitmapHeight(mList.get(i)) + "");

            }
        }

        // The region fields are left out entirely when no region has been set.
        if (currentMapBean.getCurrentMap() != null) {
            map.put("belongProvince", MaStringUtil.stringsIsEmpty(currentMapBean.getCurrentMap().getProvinceName()));
            map.put("belongCity", MaStringUtil.stringsIsEmpty(currentMapBean.getCurrentMap().getCityName()));
            map.put("belongCounty", MaStringUtil.stringsIsEmpty(currentMapBean.getCurrentMap().getCountyName()));
            map.put("belongStreet", MaStringUtil.stringsIsEmpty(currentMapBean.getCurrentMap().getStreetName()));
            map.put("belongCommunity", MaStringUtil.stringsIsEmpty(currentMapBean.getCurrentMap().getCommunityName()));
            map.put("belongRegion", MaStringUtil.stringsIsEmpty(currentMapBean.getCurrentMap().getAddressName()));
        }
        map.put("count", mList.size() + "");
        // locationAddress is null until a fix arrives or a record supplies it, and the helper is
        // applied before sending.
        map.put("locationAddress", MaStringUtil.stringsIsEmpty(locationAddress));
        return map;
    }

    /**
     * 设置时间
     */
    private void showTimeSelectDialog(String time, TextView dateTextView) {
        VisitTimeActivityDialog visitTimeActivityDialog = new VisitTimeActivityDialog(this, time, dateTextView);
        visitTimeActivityDialog.show();
        visitTimeActivityDialog
                .setPickerDataOnClickListener(new VisitTimeActivityDialog.PickerDataOnClickListener() {

                    @Override
                    public void Onclick(String choiceTime) {
                        // The callback keeps visitTime in step with the picker, so the
                        // completed-image conversion and the next dialog use the chosen time.
                        visitTime = choiceTime;
                    }
                });
        WindowManager.LayoutParams wmParams = visitTimeActivityDialog.getWindow().getAttributes();
        // A 0.2 dim leaves the form faintly visible behind the picker.
        wmParams.dimAmount = 0.2f;
        visitTimeActivityDialog.getWindow().setAttributes(wmParams);
    }

    private void showDraftDialog(final String visitRecordId) {
        android.app.AlertDialog.Builder normalDialog =
                new android.app.AlertDialog.Builder(this);
        normalDialog.setMessage("是否确认删除草稿?");
        normalDialog.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // -1 routes the loading callbacks to the delete-draft button instead of
                        // the save buttons.
                        postState = -1;
                        addVisitPresenter.deleteVisitRecord(visitRecordId);
                    }
                });
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        normalDialog.show();
    }

    /**
     * 加载图片
     */
    private void setGridView(String imagePath) {
        // A null argument adds nothing and only rebuilds the strip, as the large-image result
        // does.
        if (imagePath != null) {
            mList.add(imagePath);
        }
        // Every call rebuilds all tiles from mList, so the strip always mirrors the list.
        llAddImage.removeAllViews();
        if (mList.size() == 0) {
            LayoutInflater mflater = LayoutInflater.from(this);
            View view = mflater.inflate(R.layout.item_image_gridview, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_item);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCompeltedDialog(arr, R.layout.item_dialog_text);
                }
            });
            imageView.setImageResource(R.mipmap.btn_addphoto);
            llAddImage.addView(view);
        } else {
            for (int i = 0; i < mList.size(); i++) {
                LayoutInflater mflater = LayoutInflater.from(this);
                View view = mflater.inflate(R.layout.item_image_gridview, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_item);
                // The tag carries the tile's index, so a tap opens the large view at that photo.
                imageView.setTag(i);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        forwardLargerImage((int) v.getTag());
                    }
                });
                if (StringUtils.isUrl(mList.get(i))) {
                    ImageLoader.getInstance().displayImage(mList.get(i), imageView,
                            ImageLoaderUtils.getDisplayImageOptions(R.drawable.shape_image_bg));

                } else {
                    Bitmap bitmap = BitmapUtil.getSmallBitmap(mList.get(i));
                    // Local photos are turned upright by the degree the helper reads from the
                    // file. A zero or negative angle leaves the bitmap as decoded.
                    int angle = BitmapUtil.readPictureDegree(mList.get(i));
                    if (angle > 0) {
                        bitmap = BitmapUtil.rotaingImageView(angle, bitmap);
                    }
                    imageView.setImageBitmap(bitmap);
                }
                llAddImage.addView(view);
            }

            LayoutInflater mflater = LayoutInflater.from(this);
            View view = mflater.inflate(R.layout.item_image_gridview, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_item);
            TextView tvImageNum = (TextView) view.findViewById(R.id.tv_image_count);
            // The trailing tile is an add button with a count while there are fewer than five
            // photos. At five, the add image is hidden and only the count shows. For example, 3
            // photos give 3 photo tiles plus one add tile.
            if (mList.size() < 5) {
                imageView.setImageResource(R.mipmap.btn_addphoto);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCompeltedDialog(arr, R.layout.item_dialog_text);
                    }
                });
                tvImageNum.setVisibility(View.VISIBLE);
                tvImageNum.setText(String.format(getString(R.string.add_visit_image_count), mList.size()));
                llAddImage.addView(view);
            } else {
                imageView.setVisibility(View.GONE);
                tvImageNum.setVisibility(View.VISIBLE);
                tvImageNum.setText(String.format(getString(R.string.add_visit_image_count), mList.size()));
                llAddImage.addView(view);
            }
        }
        // The 100 ms delay lets the new tiles be laid out first, so the scroll reaches the newest
        // end.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                llImage.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        }, 100);
    }

    /**
     * 编辑信息处理
     *
     * @param info
     */
    private void setEditInfo(VisitRecord.Record info) {
        if (info != null) {
            // Only drafts can be deleted, so the delete button is shown only for them.
            if (info.getStatus() == STATUS_DRAFT) {//草稿
                tvDeleteDraft.setVisibility(View.VISIBLE);
            } else {
                tvDeleteDraft.setVisibility(View.GONE);
            }

            if (TO_ADD_VISIT_HOUSE.equals(visitType)) {//入户拜访
                llAddress.setVisibility(View.VISIBLE);
                tvTime.setVisibility(View.GONE);
            }
            tvVisitStation.setText(info.getServicestation().getName());
            if (info.getVisitTimes() != null && !info.getVisitTimes().isEmpty()) {
                // The stored time gets ":00" seconds appended before it is reformatted to minutes.
                visitTime = MaDateUtil.getStringByFormat(info.getVisitTimes() + ":00", "yyyy-MM-dd HH:mm");
            }
            // The stored location is shown read-only: the map link is disabled and greyed. Setting
            // locationAddress also makes initData skip a new fix.
            if (TextUtils.isEmpty(info.getLocationAddress())) {
                tvAddressMap.setVisibility(View.GONE);
            } else {
                tvAddressMap.setVisibility(View.VISIBLE);
            }
            tvAddressMap.setText("定位：" + info.getLocationAddress());
            locationAddress = info.getLocationAddress();
            tvAddressMap.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_location_d), null, null, null);
            tvAddressMap.setEnabled(false);
            tvAddressMap.setTextColor(getResources().getColor(R.color.color_input_adb4bc));
            etContent.setText(info.getVisitContent());
            etContent.setSelection(etContent.getText().toString().length());
            if (info.getVisitCustomerName() != null && !StringUtils.isEmpty(info.getVisitCustomerName())) {
                tvClientName.setText(info.getVisitCustomerName());
                // For drafts with a named customer, the customer can no longer be changed. The
                // arrow drawable is removed and the padding adjusted to match.
                if (info.getStatus() == STATUS_DRAFT) {//草稿
                    rlClient.setEnabled(false);
                    tvClientName.setCompoundDrawables(null, null, null, null);
                    rlClient.setPadding(MaDensityUtils.dp2px(this, 15), 0, MaDensityUtils.dp2px(this, 12), 0);
                }
            }

            tv_visit_address.setText(info.getVisitAddress());
            // The region is rebuilt only when a province is stored; the other parts are copied as
            // they are, even if empty.
            if (info.getBelongProvince() != null) {
                addressEntity = new VisitCurrentMapEntity().new CurrentMapBean();
                addressEntity.setProvinceName(info.getBelongProvince());
                addressEntity.setProvinceCode(info.getBelongProvinceCode());
                addressEntity.setCityCode(info.getBelongCityCode());
                addressEntity.setCityName(info.getBelongCity());
                addressEntity.setCountyName(info.getBelongCounty());
                addressEntity.setCountyCode(info.getBelongCountyCode());
                addressEntity.setStreetCode(info.getBelongStreetCode());
                addressEntity.setStreetName(info.getBelongStreet());
                addressEntity.setCommunityName(info.getBelongCommunity());
                addressEntity.setCommunityCode(info.getBelongCommunityCode());
                addressEntity.setAddressName(info.getBelongRegion());
                currentMapBean.setCurrentMap(addressEntity);
            }

            if (info.getVisitPhotos() != null && !info.getVisitPhotos().isEmpty()) {
                // Stored photos arrive as a comma-separated string. Each entry is appended to
                // mList and the strip is rebuilt.
                for (String photo : info.getVisitPhotos().split(",")) {
                    setGridView(photo);
                }
            }
            if (info.getCustomerInfo() != null && info.getCustomerInfo().getId() != null) {
                visitCustomerId = info.getCustomerInfo().getId() + "";
            }

            if (TO_ADD_VISIT_HOUSE.equals(visitType)) {
                // Reusing the stored coordinates means a resubmitted in-home record sends the
                // recorded point and not a new fix.
                bdLocation.setLongitude(Double.valueOf(info.getLongitude()));
                bdLocation.setLatitude(Double.valueOf(info.getLatitude()));
                Address address = new Address.Builder().city(info.getVisitCity()).country(info.getLocationAddress()).build();
                bdLocation.setAddr(address);
            }
            // These ids are needed for resubmitting or deleting the record. Both this line and the
            // station name above call getServicestation() on the record.
            stationId = info.getServicestation().getId() + "";
            visitRecordId = info.getId() + "";
        }
    }

    private void forwardLargerImage(int position) {
        Intent intent = new Intent();
        intent.setClass(this, LargerImageActivity.class);
        // The cast holds because mList is created as an ArrayList. Request code 5 returns the
        // possibly shortened list.
        intent.putStringArrayListExtra("extras:image_list", (ArrayList<String>) mList);
        intent.putExtra("extras:position", position);
        intent.putExtra("extras:is_delete_image", true);
        startActivityForResult(intent, 5);
    }

    /**
     * Becomes true on the first tap of the station row and is never reset, so every later station
     * result also opens the chooser.
     */
    private boolean isOnClick;

    private void initLocationClient() {
        // Uses the application context. The listener and options are set before start so the first
        // fix is delivered with them.
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(this);
        initLocation();
        mLocationClient.start();
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch event to the EditText's normal handling.
        return false;
    }

    public String visitAddressMap() {
        // Returns an empty string when no region is set. Otherwise it joins the parts from
        // province down to region through MaStringUtil.stringsAdd.
        if (currentMapBean.getCurrentMap() == null) {
            return "";
        }
        return MaStringUtil.stringsAdd(currentMapBean.getCurrentMap().getProvinceName(), currentMapBean.getCurrentMap().getCityName(),
                currentMapBean.getCurrentMap().getCountyName(), currentMapBean.getCurrentMap().getStreetName(), currentMapBean.getCurrentMap().getCommunityName(), currentMapBean.getCurrentMap().getAddressName());
    }

    private String locationAddress;
    /**
     * Created here. Only its inner current map is null-checked elsewhere, and it is replaced
     * wholesale by the address editor's result.
     */
    VisitCurrentMapEntity currentMapBean = new VisitCurrentMapEntity();

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Only network-based fixes are accepted. Other fix types are ignored and the client keeps
        // polling every second.
        if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
            this.bdLocation = bdLocation;
            final String addr = bdLocation.getAddrStr();
            // The location callback is not guaranteed to arrive on the main thread, so the views
            // and locationAddress are updated through runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvAddressMap.setText("定位：" + addr);
                    AddVisitActivity.this.locationAddress = addr;
                    llAddress.setVisibility(View.VISIBLE);
                }
            });
            // Stops after the first accepted fix. setPostData restarts the client if the location
            // text is still empty.
            mLocationClient.stop();
        }
    }

    @Override
    public void showErrorToast(@NonNull Exception e) {
        new RequestError(this, e);
    }

    @Override
    public void showSuccessToast(@NonNull String result) {
        showToast(result);
    }

    @Override
    public void displayPrompt(@NonNull String msg) {
        showToast(msg);
    }

    @Override
    public void finishActivity() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showLoadingView() {
        // postState picks the button to lock: 1 locks the right button, 0 locks save-as-draft, and
        // -1 locks delete.
        if (postState == STATUS_COMPLETE) {
            setTvRightEnable(false);
        } else if (postState == STATUS_DRAFT) {
            tvSaveAsDraft.setEnabled(false);
        } else {
            tvDeleteDraft.setEnabled(false);
        }

    }

    @Override
    public void closeLoaddingView() {
        if (postState == STATUS_COMPLETE) {
            setTvRightEnable(true);
            loadingDialog.dismiss();
        } else if (postState == STATUS_DRAFT) {
            tvSaveAsDraft.setEnabled(true);
            loadingDialog.dismiss();
        } else {
            // The delete path never showed the loading dialog, so only its button is re-enabled
            // here.
            tvDeleteDraft.setEnabled(true);
        }
    }

    @Override
    public void getStationSuccess(@NonNull StationEntity result) {
        // Type-2 logins pick a station from the list, but only after a tap. Every other login gets
        // the first station assigned and locked.
        if (BaseApplication.loginType == 2) {
            if (isOnClick) {
                String[] arr = new String[result.getList().size()];
                final String[] arrid = new String[result.getList().size()];
                for (int i = 0; i < result.getList().size(); i++) {
                    arr[i] = result.getList().get(i).getName();
                    arrid[i] = result.getList().get(i).getId() + "";
                }
                // The chooser lists station names, with the parallel id array used to set
                // stationId when a name is tapped.
                showSingleChoiceDialog(arr, arrid, tvVisitStation.getText().toString(), tvVisitStation, "请选择网点");
            }
        } else {
            // This branch expects the list to hold at least one station.
            tvVisitStation.setText(result.getList().get(0).getName());
            stationId = result.getList().get(0).getId() + "";
            tvVisitStation.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvVisitStation.setEnabled(false);
        }
    }

    private void showSingleChoiceDialog(final String[] arr, final String[] arrId, String text, final TextView tv, String title) {
        AlertDialog alertDialog = new AlertDialog(this);
        alertDialog.builder();
        alertDialog.setTitle(title);
        // The current station text is passed so the matching entry can be preselected. A tap
        // updates both the label and stationId.
        alertDialog.setSingleChoiceItems(arr, text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                tv.setText(arr[i]);
                stationId = arrId[i];
            }
        });
        alertDialog.show();
    }


    @Override
    public void updataView(VisitCurrentMapEntity response) {
        // Called with a customer's address. It refreshes the region text and then re-runs the
        // brightness rule, since the address may now be filled.
        currentMapBean.setCurrentMap(response.getCurrentMap());
        tv_visit_address.setText(visitAddressMap());
        if (TO_ADD_VISIT_HOUSE.equals(visitType)) {
            if (!etContent.getText().toString().isEmpty() && !tvClientName.getText().toString().isEmpty() && !tv_visit_address.getText().toString().isEmpty()) {
                tvRight.setTextColor(getResources().getColor(R.color.white));
            } else {
                tvRight.setTextColor(getResources().getColor(R.color.white_80));
            }
        } else {
            if (!etContent.getText().toString().isEmpty() && !tvClientName.getText().toString().isEmpty()) {
                tvRight.setTextColor(getResources().getColor(R.color.white));
            } else {
                tvRight.setTextColor(getResources().getColor(R.color.white_80));
            }
        }
    }

    @Override
    public void back(View v) {
        isBackCurrent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning false after handling back keeps the default back action from also
                // closing the screen.
                isBackCurrent();
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    /**
     * 判断编辑之后关闭当前页面
     */
    private void isBackCurrent() {
        // If anything changed, the user is asked to confirm before leaving; otherwise the screen
        // closes at once.
        if (isEditContent()) {
            showDialog();
        } else {
            finish();
        }
    }

    /**
     * 退出的dialog
     */
    @Override
    public void showDialog() {
        android.app.AlertDialog.Builder normalDialog =
                new android.app.AlertDialog.Builder(this);
        normalDialog.setMessage(R.string.dialog_tips);
        normalDialog.setPositiveButton(getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AddVisitActivity.this.finish();
                    }
                });
        normalDialog.setNegativeButton(R.string.not,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        normalDialog.show();
    }

    private boolean isEditContent() {

        // In edit mode, a change means different text, a different customer id, or any photo or
        // address change. This expects the record to carry customer info.
        if (recordItem != null) { //编辑界面
            if (!etContent.getText().toString().equals(recordItem.getVisitContent())) {
                return true;
            } else if (!visitCustomerId.equals(recordItem.getCustomerInfo().getId() + "")) {
                return true;
            } else if (isUpdataImv) {
                return true;
            }
        } else {
            // For a new record, any text, any photo or any chosen customer counts as a change.
            if (!etContent.getText().toString().isEmpty()) {
                return true;
            } else if (!mList.isEmpty()) {
                return true;
            } else if (!visitCustomerId.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setPresenter(AddVisitContract.Presenter presenter) {
        // This is the only assignment of mPresenter, which initData, onActivityResult and onClick
        // rely on.
        mPresenter = presenter;
    }

    @Override
    public void onDestroy() {
        // A client still waiting for a network fix stops polling when the screen closes.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        super.onDestroy();
    }
}
