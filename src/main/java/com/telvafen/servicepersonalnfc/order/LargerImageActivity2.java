/*
 * Presents the caller's images in a pager, opening at the index the caller passed and labelling
 * each page as "current/total". onBeforeSetContentLayout stores the list, start index and delete
 * option, which initView and initData then depend on. A confirmed delete drops the shown image,
 * swaps in a fresh adapter and ends the screen when the list runs out. Whenever finish runs it
 * returns the list and a deleted flag with RESULT_OK.
 */
package com.telvafen.servicepersonalnfc.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.base.BaseActivity;
import com.telvafen.servicepersonalnfc.order.adapters.ImagePageAdapter;
import com.telvafen.servicepersonalnfc.widgets.ClickImageView;
import com.telvafen.servicepersonalnfc.widgets.MyViewPager;

import java.util.ArrayList;

public class LargerImageActivity2 extends BaseActivity implements ViewPager.OnPageChangeListener, ImagePageAdapter.OnPhotoClickListener {
    @BindView(R.id.toolbar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.vp_image)
    MyViewPager vpImage;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.civ_right)
    ClickImageView ivRight;
    /**
     * Entries read from "extras:image_list" and returned by finish through
     * putStringArrayListExtra, which takes a string list.
     */
    private ArrayList mList = new ArrayList();
    /**
     * Zero-based page index. It comes from the extra at first and afterwards from onPageScrolled;
     * the title adds one to it.
     */
    private int position;
    private boolean isDelete;
    /**
     * Turns true on the first confirmed deletion and travels back to the caller as
     * "extras:image_isdelect".
     */
    private boolean isUpdateDelect;

    @Override
    public int getLayoutId() {
        return R.layout.activity_larger_image;
    }

    @Override
    protected void onBeforeSetContentLayout() {
        // The extras bundle is used without a null check, so the Intent must include extras; the
        // list is cast to a raw ArrayList.
        mList = (ArrayList) getIntent().getExtras().get("extras:image_list");
        position = getIntent().getIntExtra("extras:position", 0);
        isDelete = getIntent().getBooleanExtra("extras:is_delete_image", false);
    }

    @Override
    public void initView() {
        setCivLeftImage(R.mipmap.nav_back);
        // The delete icon is hidden unless the caller passed true for "extras:is_delete_image".
        ivRight.setVisibility(isDelete ? View.VISIBLE : View.GONE);
        ivRight.setImageResource(R.mipmap.nav_delete_n);
        // Opening at index 0 of three images shows "1/3".
        tvTitleName.setText(String.valueOf(position + 1) + "/" + mList.size());
    }

    @Override
    public void initData() {
        adapter = new ImagePageAdapter(mList, LargerImageActivity2.this);
        vpImage.setAdapter(adapter);
        vpImage.setCurrentItem(position);
        vpImage.addOnPageChangeListener(this);
        adapter.setOnPhotoClickListener(this);
    }

    @Override
    public int setTitleResource() {
        return 0;
    }

    private ImagePageAdapter adapter;

    /**
     * Fires many times while a swipe is in progress, passing the leftmost visible page. Moving
     * from index 4 towards index 3 already reports 3, so the title changes to "4/n" mid-drag.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        tvTitleName.setText(String.valueOf(position + 1) + "/" + mList.size());
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick({R.id.civ_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.civ_right:
                showDialog();
                break;
            default:
                break;
        }
    }

    public void showDialog() {

        AlertDialog.Builder normalDialog = new AlertDialog.Builder(LargerImageActivity2.this);
        normalDialog.setMessage("是否确认删除当前图片?");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        isUpdateDelect = true;
                        // Because getCurrentItem yields an int, remove(int) is chosen and the
                        // element at that index is removed.
                        mList.remove(vpImage.getCurrentItem());
                        adapter = null;
                        // The pager is given a brand-new adapter over the reduced list so that the
                        // removed page disappears.
                        adapter = new ImagePageAdapter(mList, getApplicationContext());
                        vpImage.setAdapter(adapter);
                        vpImage.setCurrentItem(position);
                        vpImage.addOnPageChangeListener(LargerImageActivity2.this);
                        adapter.setOnPhotoClickListener(LargerImageActivity2.this);
                        // When the final image is removed the screen ends and returns an empty
                        // list.
                        if (mList.size() == 0) {
                            finish();
                        }
                    }
                });
        normalDialog.setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        normalDialog.show();
    }

    @Override
    public void finish() {
        // The result is built inside finish itself, so every exit path, including closing after
        // the final deletion, reports the current list and the deleted flag.
        Intent intent = new Intent();
        intent.putStringArrayListExtra("extras:image_list", mList);
        intent.putExtra("extras:image_isdelect", isUpdateDelect);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onPhotoClick() {

    }

    /**
     * 设置全屏
     */
    private void setFullScreen() {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 退出全屏
     */
    private void quitFullScreen() {
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Only the fullscreen bit is cleared, and the other attribute flags are kept;
        // FLAG_LAYOUT_NO_LIMITS is then cleared too.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * 判断是否全屏
     */
    private boolean isFullScreen(Activity activity) {
        int flag = activity.getWindow().getAttributes().flags;
        // The mask isolates the fullscreen bit, so the answer depends on that bit alone.
        if ((flag & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
            return true;
        }
        return false;
    }
}
