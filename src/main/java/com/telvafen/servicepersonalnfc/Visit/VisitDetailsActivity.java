/*
 * Shows one visit record that arrives in the launching Intent, together with its visit type. The
 * type and record are read in onBeforeSetContentLayout and later callbacks depend on them, so that
 * step must run before initView and initData. initView sets up the title bar and works out the
 * record id, and initData fills every view through initVisitInfo. The type string decides the
 * title and which address rows are shown. Taps on the address, the photo and the customer name
 * open a map, an image viewer and customer details, and the right title button opens voice
 * recording for this record.
 */
package com.telvafen.servicepersonalnfc.Visit;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.base.BaseActivity;
import com.telvafen.servicepersonalnfc.bean.VisitRecord;
import com.telvafen.servicepersonalnfc.order.LargerImageActivity;
import com.telvafen.servicepersonalnfc.order.VoiceEvaluateActivity;
import com.telvafen.servicepersonalnfc.utils.ActivityUtils;
import com.telvafen.servicepersonalnfc.utils.ImageLoaderUtils;
import com.telvafen.servicepersonalnfc.utils.StringUtils;
import com.telvafen.servicepersonalnfc.widgets.AlignTextview;
import com.telvafen.servicepersonalnfc.widgets.LineSpaceExtraCompatTextView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 拜访记录详情
 */
public class VisitDetailsActivity extends BaseActivity{
    @BindView(R.id.tv_visit_time)
    TextView tvVisitTime;
    @BindView(R.id.tv_address)
    LineSpaceExtraCompatTextView tvAddress;
    @BindView(R.id.tv_customer_name)
    TextView tvCustomerName;
    @BindView(R.id.ll_customer)
    LinearLayout llCustomer;
    @BindView(R.id.ll_visit_address)
    LinearLayout llVisitAddress;
    @BindView(R.id.tv_content)
    AlignTextview tvContent;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_photo_number)
    TextView tvPhotoNumber;
    @BindView(R.id.ll_rescue_details_image)
    LinearLayout llRescueDetailsImage;
    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    @BindView(R.id.tv_visit_address)
    TextView tv_visit_address;
    @BindView(R.id.tv_visit_operatorname)
    TextView tvVisitOperatorname;
    @BindView(R.id.tv_visit_name)
    TextView tvVisitName;
    @BindView(R.id.tv_visit_station)
    TextView tvVisitStation;


    /**
     * Compared only against VISIT_HOUSE and VISIT_TELEPHONE. A missing or unknown value gets the
     * house title but no visit-address row.
     */
    private String visitType;//电话回访、上门拜访
    private VisitRecord.Record recordItem;
    /**
     * Mode codes expected in the "extras:add_visit_type" extra; both rows and the title are chosen
     * by equals() against these.
     */
    private final String VISIT_HOUSE = "visit_mode_001";
    private final String VISIT_TELEPHONE = "visit_mode_002";
    @Override
    protected void onBeforeSetContentLayout() {
        Intent mIntent = getIntent();
        // recordItem stays null when there is no Intent or no "extras:visit_record_item" extra.
        // initView's fallback and all of initVisitInfo dereference it, so callers must always
        // supply it.
        if (mIntent != null){
            visitType = mIntent.getStringExtra("extras:add_visit_type");
            recordItem = (VisitRecord.Record)mIntent.getSerializableExtra("extras:visit_record_item");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_visit_details;
    }

    @Override
    public void initView() {
        setCivLeftVisible(View.VISIBLE);
        setTvRightName(R.string.visit_voice);
        // This is only a first guess. initVisitInfo, which runs from initData, sets llVisitAddress
        // again from the location address and the type.
        if (VISIT_HOUSE.equals(visitType)){
            llVisitAddress.setVisibility(View.VISIBLE);
        } else {
            llVisitAddress.setVisibility(View.GONE);
        }
        Intent intent = getIntent();
        if (intent != null) {
            // An explicit "visitRecordId" extra wins. Otherwise the record's id is turned into
            // text, so an id of 15 becomes "15".
            visitRecordId = intent.getStringExtra("visitRecordId");
            if (StringUtils.isEmpty(visitRecordId)){
                visitRecordId = recordItem.getId()+"";
            }
        }
    }

    /**
     * Sent to VoiceEvaluateActivity from the right title button, so it must be set in initView
     * before any tap.
     */
    private String visitRecordId;

    //录制拜访录音，按 visitRecordId 上传
    @Override
    public void onClickRight(View view) {
        startActivity(new Intent(this, VoiceEvaluateActivity.class).putExtra("visitRecordId", visitRecordId));
    }

    /**
     * All filling comes from the record passed in the Intent; no request is made here.
     */
    @Override
    public void initData() {
        initVisitInfo(recordItem);
    }


    /**
     * Collects the photo URLs split out in initVisitInfo. It is passed whole to the image viewer,
     * which always opens at index 0.
     */
    private ArrayList<String> visitImage = new ArrayList<>();
    /**
     * 初始化数据
     */
    private void initVisitInfo(VisitRecord.Record visitDetails) {
        if (visitDetails.getCustomerInfo() != null){
            tvCustomerName.setText(visitDetails.getCustomerInfo().getName());
            // The customer id is kept as the view tag so that onClick can open the customer
            // details without keeping the record.
            tvCustomerName.setTag(visitDetails.getCustomerInfo().getId());
            llCustomer.setVisibility(View.VISIBLE);
        } else {
            llCustomer.setVisibility(View.GONE);
        }

        // When the time is null or empty, the time view keeps whatever text the layout gives it.
        if (visitDetails.getVisitTimes() != null && !visitDetails.getVisitTimes().isEmpty()){
            tvVisitTime.setText(StringUtils.getDateString2(visitDetails.getVisitTimes()));
        }
        // The provider and service station objects must be non-null, because their names are read
        // without a check.
        tvVisitName.setText(visitDetails.getProvider().getName());
        tvVisitStation.setText(visitDetails.getServicestation().getName());
        tvVisitOperatorname.setText(visitDetails.getOperatorName());

        // The location row shows only when there is a location address and the type is not
        // telephone. For example, a null visitType with the address "X" shows the row, even though
        // initView hid it.
        if (!StringUtils.isEmpty(visitDetails.getLocationAddress())) {
            if (!VISIT_TELEPHONE.equals(visitType)) {
                llVisitAddress.setVisibility(View.VISIBLE);
                tvAddress.setText(visitDetails.getLocationAddress());
            } else {
                llVisitAddress.setVisibility(View.GONE);
            }
        } else {
            llVisitAddress.setVisibility(View.GONE);
        }
        // The written visit address row belongs to house visits only, and is also hidden when that
        // address is empty.
        if (VISIT_HOUSE.equals(visitType)){
            if (StringUtils.isEmpty(visitDetails.getVisitAddress())){
                ll_address.setVisibility(View.GONE);
            } else {
                ll_address.setVisibility(View.VISIBLE);
                tv_visit_address.setText(visitDetails.getVisitAddress());
            }
        } else {
            ll_address.setVisibility(View.GONE);
        }

        tvContent.setText(visitDetails.getVisitContent());

        // getVisitPhotos must be non-null. It holds comma-separated URLs, so "a.jpg,b.jpg" splits
        // into 2 entries, shows a.jpg as the thumbnail and sets the count text to "2张".
        if (visitDetails.getVisitPhotos().isEmpty()){
            llRescueDetailsImage.setVisibility(View.GONE);
        } else {
            llRescueDetailsImage.setVisibility(View.VISIBLE);
            String[] image = visitDetails.getVisitPhotos().split(",");
            visitImage.addAll(Arrays.asList(image));

            // split drops trailing empty strings, so a value of "," gives zero entries. The image
            // section then stays visible, but no thumbnail is loaded and the count is hidden.
            if (image.length > 0){
                ImageLoader.getInstance().displayImage(image[0], ivPhoto, ImageLoaderUtils.getDisplayImageOptionsNoLoad(R.color.color_bg_f2f7fc));
                tvPhotoNumber.setText(String.format("%d张", image.length));
                tvPhotoNumber.setVisibility(View.VISIBLE);
            } else {
                tvPhotoNumber.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int setTitleResource() {
        // Only the telephone code picks the telephone title; every other value, null included,
        // picks the house title.
        if (VISIT_TELEPHONE.equals(visitType)){
            return R.string.visit_type_dialog_telephone;
        } else {
            return R.string.visit_type_dialog_house;
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @OnClick({R.id.iv_photo, R.id.tv_address, R.id.tv_customer_name})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_address:
                // Both coordinates must be non-empty text, because they are parsed with
                // Double.valueOf below.
                if (TextUtils.isEmpty(recordItem.getLongitude()) || TextUtils.isEmpty(recordItem.getLatitude())){
                    Toast.makeText(VisitDetailsActivity.this, "地址有误，无法操作", Toast.LENGTH_SHORT).show();
                    return;
                }
                BDLocation visitLocation = new BDLocation();
                visitLocation.setLongitude(Double.valueOf(recordItem.getLongitude()));
                visitLocation.setLatitude(Double.valueOf(recordItem.getLatitude()));
                // The location address text goes into the Address country field, so
                // MapViewActivity gets the label together with the coordinates.
                Address address = new Address.Builder().country(recordItem.getLocationAddress()).build();
                visitLocation.setAddr(address);
                // The BDLocation is handed to MapViewActivity through ActivityUtils.overlay.
                ActivityUtils.overlay(VisitDetailsActivity.this, MapViewActivity.class, visitLocation);
                break;
            case R.id.iv_photo:
                toLargeImage(visitImage);
                break;
            case R.id.tv_customer_name:// 客户详情，tag 为客户 id
                // The tag is the customer id set in initVisitInfo. Concatenating with "" turns it
                // into the String extra that the customer details screen reads.
                startActivity(new Intent(this, CustomerInfoActivity.class).putExtra("customerId", view.getTag() + ""));
                break;
        }
    }


    /**
     * The viewer always starts at the first image, and the false flag opens it without the delete
     * option.
     */
    private void toLargeImage(ArrayList<String> listPhoto) {
        Intent intent = new Intent();
        intent.setClass(VisitDetailsActivity.this, LargerImageActivity.class);
        intent.putStringArrayListExtra("extras:image_list", listPhoto);
        intent.putExtra("extras:position", 0);
        intent.putExtra("extras:is_delete_image", false);
        startActivity(intent);
    }
}
