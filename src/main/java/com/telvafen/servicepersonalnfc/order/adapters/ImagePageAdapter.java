/*
 * Pages through a list of image paths, creating one full-size ImageView per page and loading the
 * image with Universal Image Loader. Each page reports taps through an optional
 * OnPhotoClickListener. The listener is read at tap time, so it may be set after pages exist.
 */
package com.telvafen.servicepersonalnfc.order.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvafen.servicepersonalnfc.utils.StringUtils;

import java.util.List;

/**
 * 大图浏览分页，网络图片和本地图片都用 ImageLoader 加载
 */
public class ImagePageAdapter extends PagerAdapter {
    private final List<String> mList;
    private final Context mContext;
    private OnPhotoClickListener onPhotoClickListener;

    public ImagePageAdapter(List<String> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        this.onPhotoClickListener = listener;
    }

    @Override
    public int getCount() {
        // The list is held as given, so the page count follows its current size.
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so a page matches its key
        // by identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        String path = mList.get(position);
        ImageLoader.getInstance().displayImage(StringUtils.isUrl(path) ? path : "file://" + path, imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPhotoClickListener != null) {
                    onPhotoClickListener.onPhotoClick();
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the view added in instantiateItem, so removing it undoes that add.
        container.removeView((View) object);
    }

    public interface OnPhotoClickListener {
        void onPhotoClick();
    }
}
