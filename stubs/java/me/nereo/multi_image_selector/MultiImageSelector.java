// Stand-in for the MultiImageSelector picker library (me.nereo.multi_image_selector): a small
// replacement that opens MultiImageSelectorActivity.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;

public class MultiImageSelector {

    private int maxCount = 9;
    // 默认单选，multi() 切换为多选
    private boolean multi;

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    /**
     * 本替代品不提供拍照入口，参数被忽略
     */
    public MultiImageSelector showCamera(boolean show) {
        return this;
    }

    public MultiImageSelector count(int count) {
        maxCount = count;
        return this;
    }

    public MultiImageSelector multi() {
        multi = true;
        return this;
    }

    /**
     * Unlike the library, this opens the picker without first checking for storage read
     * permission.
     */
    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, maxCount);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, multi);
        activity.startActivityForResult(intent, requestCode);
    }
}
