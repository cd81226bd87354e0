/*
 * Binds visit records to rows that switch between a draft layout (status 0) and a completed
 * layout. The visiting-method code sets the type label ("电话", "入户" or "活动") and decides which
 * address and location views appear. The adapter itself is the click listener for the location
 * text. The row position stored in that view's tag lets onClick look up the record, check its
 * coordinates and open MapViewActivity. setGridImage shows the first visit photo with a photo
 * count, and a tap on it opens LargerImageActivity with the full list.
 */
package com.telvafen.servicepersonalnfc.main.adapters;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.Visit.MapViewActivity;
import com.telvafen.servicepersonalnfc.app.ViewHolder;
import com.telvafen.servicepersonalnfc.base.BaseApplication;
import com.telvafen.servicepersonalnfc.base.CommonAdapter;
import com.telvafen.servicepersonalnfc.bean.VisitRecord;
import com.telvafen.servicepersonalnfc.order.LargerImageActivity;
import com.telvafen.servicepersonalnfc.utils.ActivityUtils;
import com.telvafen.servicepersonalnfc.utils.ImageLoaderUtils;
import com.telvafen.servicepersonalnfc.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VisitRecordAdapter extends CommonAdapter<VisitRecord.Record> implements View.OnClickListener {

    public interface OnClickListener {
        void onClick(View v);
    }

    public VisitRecordAdapter(Activity context, List<VisitRecord.Record> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    /**
     * Both layouts' fields are filled on every bind, whichever layout is visible, so toggling
     * visibility is enough to show the right one.
     */
    @Override
    public void convert(ViewHolder helper, VisitRecord.Record item, int position) {
        RelativeLayout rl_draft = helper.getView(R.id.rl_draft);
        RelativeLayout rl_end = helper.getView(R.id.rl_end_visit);
        View view = helper.getView(R.id.draft_line);
        // Status 0 marks a draft. Any other value shows the completed layout.
        if (item.getStatus() == 0) {
            //草稿 显示草稿layout
            rl_draft.setVisibility(View.VISIBLE);
            rl_end.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);

        } else {
            //已完成的回访详情layout
            rl_draft.setVisibility(View.GONE);
            rl_end.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);

        }
        //客户名称
        helper.setText(R.id.tv_client_name, item.getVisitCustomerName());
        //格式化回访时间
        String time = item.getVisitTimes();
        // The time is converted only when present, so null or empty times are set as they are.
        if (time != null && !time.isEmpty()) {
            time = StringUtils.conversionTimeFormat(time);
        }
        //回访时间
        helper.setText(R.id.tv_time, time);


        //服务站名称
        if (BaseApplication.loginType == 2) {
            // The station name is written only when loginType is 2. For other login types the view
            // keeps whatever text it already had.
            helper.setText(R.id.tv_station_name, item.getServicestation().getName());
        }
        //定位地址
        TextView tv_location = helper.getView(R.id.tv_location);
        tv_location.setText(item.getLocationAddress());
        //回访地址
        helper.setText(R.id.tv_visit_address, item.getVisitAddress());
        //回访方式
        TextView visitType = helper.getView(R.id.tv_visit_type);
        TextView drafTvisitType = helper.getView(R.id.tv_draft_visit_type);

        // A switch on a String throws NullPointerException when getVisitingMethod returns null.
        // Codes other than the three cases leave the type texts and the address views unchanged.
        switch (item.getVisitingMethod()) {
            case "visit_mode_002":
                helper.getView(R.id.ll_dizhi).setVisibility(View.GONE);
                helper.getView(R.id.tv_location).setVisibility(View.GONE);
                helper.getView(R.id.loc).setVisibility(View.GONE);
                tv_location.setVisibility(View.GONE);

                visitType.setText("电话");
                drafTvisitType.setText("电话");
                break;
            case "visit_mode_001":
                tv_location.setVisibility(View.VISIBLE);
                visitType.setText("入户");
                drafTvisitType.setText("入户");
                helper.getView(R.id.ll_dizhi).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_location).setVisibility(View.VISIBLE);
                helper.getView(R.id.loc).setVisibility(View.VISIBLE);

                break;
            case "visit_mode_003":
                helper.getView(R.id.ll_dizhi).setVisibility(View.GONE);
                helper.getView(R.id.tv_location).setVisibility(View.GONE);
                helper.getView(R.id.loc).setVisibility(View.GONE);
                tv_location.setVisibility(View.GONE);
                visitType.setText("活动");
                drafTvisitType.setText("活动");
                break;
            default:
                break;
        }

        //判断当前是否为入户，位置信息是否存在
        if ("visit_mode_001".equals(item.getVisitingMethod())) {

            // This overrides the switch for home visits. The location text and its icon are shown
            // only when a location address was recorded.
            if (!TextUtils.isEmpty(item.getLocationAddress())) {
                tv_location.setVisibility(View.VISIBLE);
                helper.getView(R.id.loc).setVisibility(View.VISIBLE);
            } else {
                tv_location.setVisibility(View.GONE);
                helper.getView(R.id.loc).setVisibility(View.GONE);
            }

        } else {
            tv_location.setVisibility(View.GONE);
            helper.getView(R.id.loc).setVisibility(View.GONE);
        }

        //回访内容
        helper.setText(R.id.tv_content, item.getVisitContent());

        //录入人
        helper.setText(R.id.tv_creator_name, item.getOperatorName());

        // The row position is stored in the tag because one listener, this adapter, serves every
        // row. onClick reads the tag back to find the record.
        helper.getView(R.id.tv_location).setTag(position);
        helper.getView(R.id.tv_location).setOnClickListener(this);

        //设置图片
        setGridImage(helper, helper.getView(R.id.rl_image), item);


        //草稿的布局
        //格式化回访时间
        String draftTime = item.getVisitTimes();
        // The draft time is computed the same way as the completed-layout time, again only when
        // the value is present.
        if (draftTime != null && !draftTime.isEmpty()) {
            draftTime = StringUtils.conversionTimeFormat(draftTime);
        }
        //回访时间
        helper.setText(R.id.tv_draft_time,draftTime);
        //定位地址
        TextView tv_draft_location = helper.getView(R.id.tv_draft_location);
        tv_draft_location.setText(item.getLocationAddress());

        // A draft with a home-visit code and a recorded location shows that location and the "save
        // as draft" text. Every other draft hides it and shows the empty-location variant.
        if ("visit_mode_001".equals(item.getVisitingMethod()) && !TextUtils.isEmpty(item.getLocationAddress())) {
            tv_draft_location.setVisibility(View.VISIBLE);
            //已录入定位信息布局：回访地址布局/定位地址布局/保存到草稿
            helper.setText(R.id.tv_location_flag,mContext.getString(R.string.visit_record_save_as_draft));
        } else {
            tv_draft_location.setVisibility(View.GONE);
            helper.setText(R.id.tv_location_flag,mContext.getString(R.string.visit_record_save_as_draft_empty));
        }


    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {
        // Both coordinates must be non-empty. Otherwise a toast is shown and no map opens. Each
        // coordinate is parsed with Double.valueOf, which throws NumberFormatException if the text
        // is not numeric.
        if (v.getId() == R.id.tv_location) {
            if (TextUtils.isEmpty(this.getItem((Integer) v.getTag()).getLongitude()) ||
                    TextUtils.isEmpty(this.getItem((Integer) v.getTag()).getLatitude())) {
                Toast.makeText(mContext,"地址有误，无法操作",Toast.LENGTH_SHORT).show();
                return;
            }
            BDLocation bdLocation = new BDLocation();
            bdLocation.setLongitude(Double.valueOf(this.getItem((Integer) v.getTag()).getLongitude()));
            bdLocation.setLatitude(Double.valueOf(this.getItem((Integer) v.getTag()).getLatitude()));
            // The location address text is carried in the Address country field of the BDLocation
            // handed to MapViewActivity.
            Address address = new Address.Builder().country(this.getItem((Integer) v.getTag()).getLocationAddress()).build();
            bdLocation.setAddr(address);
            ActivityUtils.overlay(mContext, MapViewActivity.class, bdLocation);
        }
    }

    /**
     * 设置九宫格图片
     */
    private void setGridImage(ViewHolder helper, RelativeLayout rlImage, VisitRecord.Record item) {
        // getVisitPhotos must not be null. An empty value, or the literal text "null", hides the
        // photo area and skips the rest.
        if(item.getVisitPhotos().isEmpty()||item.getVisitPhotos().equals("null")){
            rlImage.setVisibility(View.GONE);
            return;
        }

        ImageView imageView = helper.getView(R.id.iv_visit_photo);
        TextView imageNumber = helper.getView(R.id.tv_visit_photo_number);

        // The comma-separated photo string is split into URLs. Only the first is loaded into the
        // thumbnail, and the count label shows the total, so three URLs give "3张".
        String[] pic = StringUtils.splitStringWhitCommas(item.getVisitPhotos());
        if (pic.length > 0) {
            ImageLoader.getInstance().displayImage(pic[0], imageView, ImageLoaderUtils.getDisplayImageOptionsNoLoad(R.color.color_bg_f2f7fc));
            imageNumber.setText(String.format("%d张", pic.length));
            imageNumber.setVisibility(View.VISIBLE);
        } else {
            imageNumber.setVisibility(View.GONE);
        }
        // The URLs are copied into an ArrayList because putStringArrayListExtra takes an
        // ArrayList. The viewer opens at index 0 with deletion turned off.
        final ArrayList<String> picture = new ArrayList<>();
        picture.addAll(Arrays.asList(pic));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();

                intent.setClass(mContext, LargerImageActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putStringArrayListExtra("extras:image_list", picture);
                intent.putExtra("extras:position", 0);
                intent.putExtra("extras:is_delete_image", false);
                mContext.startActivity(intent);
            }
        });

        // The photo area becomes visible only after the thumbnail and click handler are set. The
        // early return above leaves it hidden.
        rlImage.setVisibility(View.VISIBLE);
    }
}
