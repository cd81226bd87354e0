/*
 * Collects up to five photos and a remark before an order's service starts, then sends them
 * through the order-details presenter. The order number and address come from the launching
 * intent. Photo paths build up in mList, which setGridView redraws as thumbnails plus a trailing
 * add tile. A camera capture writes to the file named in imagePath and is added when it returns,
 * while the larger-image screen sends back the list after deletions. Submitting encodes every
 * photo into the post map; skipping, by back or the right title button, asks for confirmation and
 * posts without photos.
 */
package com.telvafen.servicepersonalnfc.order;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.app.RequestError;
import com.telvafen.servicepersonalnfc.base.BaseActivity;
import com.telvafen.servicepersonalnfc.base.BaseApplication;
import com.telvafen.servicepersonalnfc.bean.OrderDetailsEntity;
import com.telvafen.servicepersonalnfc.bean.Result;
import com.telvafen.servicepersonalnfc.order.presenters.OrderDetailsContract;
import com.telvafen.servicepersonalnfc.order.presenters.OrderDetailsPresenter;
import com.telvafen.servicepersonalnfc.utils.BitmapUtil;
import com.telvafen.servicepersonalnfc.utils.FilesUtil;
import com.telvafen.servicepersonalnfc.utils.ImageLoaderUtils;
import com.telvafen.servicepersonalnfc.utils.StringUtils;
import com.telvafen.servicepersonalnfc.utils.VisitRecordBitmapUtils;
import com.telvafen.servicepersonalnfc.widgets.EditTextWithDel;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class BeforeUploadingPicActivity extends BaseActivity implements View.OnClickListener, OrderDetailsContract.View {

    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.et_content)
    EditTextWithDel etContent;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.edit_line)
    View editLine;
    @BindView(R.id.btn_money_sure)
    TextView btn_money_sure;
    @BindView(R.id.ll_image)
    HorizontalScrollView llImage;
    @BindView(R.id.ll_add_image)
    LinearLayout llAddImage;
    /**
     * Type flags for getPostData: 0 adds the remark, count and photos, while 1 sends only token,
     * order number and address.
     */
    private static final int SUBMIT_PICTURE = 0;//提交图片
    private static final int NO_SUBMIT_PICTURE = 1;//不提交图片
    /**
     * Path of the file the camera was told to write; it is set before each capture and read when
     * request code 1 returns.
     */
    private String imagePath;

    private OrderDetailsContract.Presenter mPresenter;
    /**
     * Photo paths or URLs in display order; entry i is sent as field con + i and matches the
     * thumbnail tagged i.
     */
    private List<String> mList = new ArrayList<>();
    private String orderNumber;
    private String locationAddress;
    private String serviceTime;

    @Override
    protected void onBeforeSetContentLayout() {
        Intent intent = getIntent();
        // Without an intent the order number and address stay null and are put into the post map
        // as null values.
        if (intent != null) {
            orderNumber = intent.getStringExtra("extras:start_service_order_number");
            locationAddress = intent.getStringExtra("extras:start_service_address");
            serviceTime = intent.getStringExtra("extras:start_service_time");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.before_uploading_pic;
    }

    @Override
    public void initView() {
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(R.string.not_upload);
        tv_right.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv_right.setOnClickListener(this);
        btn_money_sure.setOnClickListener(this);
        // Draws the initial state, which with an empty list is only the add tile.
        setGridView(null);
    }

    /**
     * Confirming shows progress and posts the start-service request without photos; cancelling
     * only closes the dialog and leaves the screen open.
     */
    public void showNoUploadDialog() {
        AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(this);
        normalDialog.setMessage(getResources().getString(R.string.no_upload));
        normalDialog.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgress();
                        mPresenter.postOrderStartServce(getPostData(NO_SUBMIT_PICTURE));
                    }
                });
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        // 显示
        normalDialog.show();
    }

    @Override
    public void initData() {
        // The new presenter is not kept here; mPresenter is filled only through setPresenter, and
        // both submit paths depend on it.
        new OrderDetailsPresenter(BaseApplication.token, this);
    }

    @Override
    public int setTitleResource() {
        return R.string.before_uploading_pic;
    }

    @OnTextChanged(R.id.et_content)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows how many of 300 characters remain, for example 120 typed characters show 180.
        String countText = String.format(getString(R.string.add_visit_word_count), 300 - s.length());
        tvCount.setText(countText);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled captures or a larger view closed without a result change nothing, because only
        // RESULT_OK is handled.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request code 1 is the camera capture, whose photo was written to imagePath.
                case 1:
                    setGridView(imagePath);
                    break;
                // Request code 5 is the larger view; photos deleted there are dropped here.
                case 5:
                    mList.clear();
                    mList.addAll(data.getStringArrayListExtra("extras:image_list"));
                    setGridView(null);
                    break;
            }
        }
    }

    /**
     * Rebuilds the strip from scratch: it appends the new path when one is given, removes all
     * child views, then adds one thumbnail per entry and a trailing tile. That tile is the add
     * button with a count while fewer than five photos exist; at five or more its image is hidden
     * and only the count shows. An empty list shows only the add button, with no count.
     */
    private void setGridView(String imagePath) {
        if (imagePath != null) {
            mList.add(imagePath);
        }
        llAddImage.removeAllViews();
        if (mList.size() == 0) {
            LayoutInflater mflater = LayoutInflater.from(this);
            View view = mflater.inflate(R.layout.item_image_gridview, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_item);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkPhotoPermission();
                }
            });
            imageView.setImageResource(R.mipmap.btn_addphoto);
            llAddImage.addView(view);
        } else {
            for (int i = 0; i < mList.size(); i++) {
                LayoutInflater mflater = LayoutInflater.from(this);
                View view = mflater.inflate(R.layout.item_image_gridview, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_item);
                // The index tag lets the click handler open the larger view at this photo's
                // position.
                imageView.setTag(i);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        forwardLargerImage((int) v.getTag());
                    }
                });
                if (StringUtils.isUrl(mList.get(i))) {//判断当前的图片是网络还是本地
                    ImageLoader.getInstance().displayImage(mList.get(i), imageView, ImageLoaderUtils.getDisplayImageOptions(R.drawable.shape_image_bg));
                } else {
                    // Local files are downscaled and turned upright by their stored rotation
                    // before display; a degree of 0 skips the rotation.
                    Bitmap bitmap = BitmapUtil.getSmallBitmap(mList.get(i));
                    int degree = BitmapUtil.readPictureDegree(mList.get(i));
                    if (degree > 0) {
                        bitmap = BitmapUtil.rotaingImageView(degree, bitmap);
                    }
                    imageView.setImageBitmap(bitmap);
                }

                llAddImage.addView(view);
            }
            LayoutInflater mflater = LayoutInflater.from(this);
            View view = mflater.inflate(R.layout.item_image_gridview, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_item);
            TextView tvImageNum = (TextView) view.findViewById(R.id.tv_image_count);
            if (mList.size() < 5) {
                imageView.setImageResource(R.mipmap.btn_addphoto);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkPhotoPermission();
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

        //延时滚动到最右边
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                llImage.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100);
    }

    /**
     * 检查照相权限
     */
    private void checkPhotoPermission() {
        // From API 23 the camera permission must be granted at runtime; below that it comes from
        // the manifest, so the camera opens straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//如果 API level 是大于等于 23(Android 6.0) 时
            //判断是否具有权限
            int cameraPermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA);
            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                //请求权限
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        222);
            } else {
                //具有拍照权限，直接调用相机
                openPictureHighApi();
            }
        } else {
            //API level 小于23
            openPicture();
        }
    }

    /**
     * 权限请求回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 222:
                // An empty grant array is treated as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openPictureHighApi();
                } else {
                    showToast("很遗憾你把相机权限禁用了。请务必开启相机权限享受我们提供的服务吧。");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    private void forwardLargerImage(int position) {
        Intent intent = new Intent();
        intent.setClass(this, LargerImageActivity.class);
        // The cast holds because mList is created as an ArrayList.
        intent.putStringArrayListExtra("extras:image_list", (ArrayList<String>) mList);
        intent.putExtra("extras:position", position);
        // Lets the larger view delete photos; its reply arrives under request code 5 in
        // onActivityResult.
        intent.putExtra("extras:is_delete_image", true);
        startActivityForResult(intent, 5);
    }

    private void openPictureHighApi() {
        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
        // Each capture gets a new file named by the current milliseconds inside the directory from
        // FilesUtil.
        imagePath = FilesUtil.createFile(this.getApplicationContext()) + "/" + System.currentTimeMillis() + ".jpg";
        int REQUEST_TAKE_PHOTO = 1;
        getImageByCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        getImageByCamera.putExtra(
                MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(imagePath)));
        getImageByCamera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        startActivityForResult(getImageByCamera, REQUEST_TAKE_PHOTO);
    }

    private void openPicture() {
        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
        imagePath = FilesUtil.createFile(this.getApplicationContext()) + "/" + System.currentTimeMillis() + ".jpg";
        int REQUEST_TAKE_PHOTO = 1;
        getImageByCamera.putExtra(
                MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(imagePath)));
        getImageByCamera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        startActivityForResult(getImageByCamera, REQUEST_TAKE_PHOTO);
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly; it goes through the same confirmation as the
        // skip button.
        showNoUploadDialog();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                showNoUploadDialog();
                break;
            case R.id.btn_money_sure:
                // Submitting with photos needs at least one; the skip path is the way to start
                // without any.
                if (mList.isEmpty()) {
                    showToast("请添加照片");
                    return;
                }
                showProgress();
                mPresenter.postOrderStartServce(getPostData(SUBMIT_PICTURE));

                break;
        }
    }

    @Override
    public void showErrorToast(@NonNull Exception e, int code) {
        closeProgress();
        new RequestError(this, e);
    }

    @Override
    public void successResult(OrderDetailsEntity data) {

    }

    @Override
    public void refuseResult(@NonNull Result result) {

    }

    @Override
    public void orderStartResult(@NonNull Result result) {
        // The server message is shown in both cases. Only success closes the screen, and a login
        // flag of 0 also asks for a new login.
        closeProgress();
        showToast(result.getMessage());
        if (result.isSuccess()) {
            finish();
        } else {
            if (result.getLoginFlag() == 0) {
                loginAgain();
            }
        }
    }

    @Override
    public void displayPrompt(@NonNull String msg) {

    }

    @Override
    public void setPresenter(OrderDetailsContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Builds the ordered form fields for the start-service request. Type 0 adds the remark when
     * the box is not empty, a photo count, and fields con0 to conN-1 holding each encoded photo.
     * URLs go through VisitRecordBitmapUtils, with an empty value when it returns null, and local
     * files go through bitmapToString. For example, two photos give count=2, con0 and con1.
     */
    private LinkedHashMap<String, String> getPostData(int type) {
        LinkedHashMap<String, String> maps = new LinkedHashMap<>();
        maps.put("token", BaseApplication.token != null ? BaseApplication.token : "");//用户token
        maps.put("orderNumber", orderNumber);//订单号
        maps.put("startOrderAddress", locationAddress);//服务开始的地址
        if (type == SUBMIT_PICTURE) {
            // The check uses the untrimmed text, so input of only spaces still adds the field,
            // trimmed to empty.
            if (!etContent.getText().toString().isEmpty()) {
                maps.put("startServeRemark", etContent.getText().toString().trim());//备注信息
            }
            maps.put("count", "" + mList.size());//服务开始的上传图片的数量
            for (int i = 0; i < mList.size(); i++) {
                if (StringUtils.isUrl(mList.get(i))) {//判断当前的图片是网络还是本地
                    maps.put("con" + i, VisitRecordBitmapUtils.getItemDrawable(mList.get(i)) != null ? VisitRecordBitmapUtils.getItemDrawable(mList.get(i)) : "");//服务开始的图片上传
                } else {
                    maps.put("con" + i, BitmapUtil.bitmapToString(mList.get(i)));//服务开始的图片上传
                }
            }
        }
        return maps;
    }
}
