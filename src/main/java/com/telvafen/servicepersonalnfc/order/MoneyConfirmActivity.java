/*
 * Confirms the payment for one order. The order number, count, amount and address arrive as intent
 * extras. The screen shows the order amount plus any extra amount typed in, and the user can add a
 * remark, up to five photos and a payment type. Photo paths are kept in mList: camera, gallery and
 * large-image viewer results all feed back into it, and setUploadImage rebuilds the thumbnail row
 * from it after every change. On confirm, getPostData turns the fields into a form, which goes
 * either to PayNfcActivity or through the presenter depending on the chosen payment type.
 */
package com.telvafen.servicepersonalnfc.order;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.app.RequestError;
import com.telvafen.servicepersonalnfc.base.BaseActivity;
import com.telvafen.servicepersonalnfc.base.BaseApplication;
import com.telvafen.servicepersonalnfc.dialogs.AlertDialog;
import com.telvafen.servicepersonalnfc.dialogs.MoneyIntroduceDialog;
import com.telvafen.servicepersonalnfc.order.presenters.MoneyContract;
import com.telvafen.servicepersonalnfc.order.presenters.MoneyPresenter;
import com.telvafen.servicepersonalnfc.utils.ActivityUtils;
import com.telvafen.servicepersonalnfc.utils.BitmapUtil;
import com.telvafen.servicepersonalnfc.utils.FilesUtil;
import com.telvafen.servicepersonalnfc.utils.MaDensityUtils;
import com.telvafen.servicepersonalnfc.utils.MaStringUtil;
import com.telvafen.servicepersonalnfc.utils.StringUtils;
import com.telvafen.servicepersonalnfc.widgets.ClickImageView;
import com.telvafen.servicepersonalnfc.widgets.EditTextWithDel;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

/**
 * Implements OnTouchListener only for the remark box, so that box can scroll its own text inside
 * the scrolling page.
 */
public class MoneyConfirmActivity extends BaseActivity implements MoneyContract.View, View.OnTouchListener {
    @BindView(R.id.btn_money_sure)
    TextView btnMoneySure;
    @BindView(R.id.etw_input_money)
    EditTextWithDel etwInputMoney;
    @BindView(R.id.civ_money_help)
    ClickImageView civMoneyHelp;
    @BindView(R.id.et_content)
    EditTextWithDel etContent;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_order_count)
    TextView tvOrderCount;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.tv_aggregate_amount)
    TextView tvAggregateAmount;
    @BindView(R.id.tv_amount_paid)
    TextView tvAmountPaid;
    @BindView(R.id.etw_input_count)
    EditTextWithDel etwInputCount;
    @BindView(R.id.tv_pay_state)
    TextView tvPayState;

    /**
     * Assigned only in setPresenter, so the presenter built in initData must call back into
     * setPresenter before the cash path of a confirm tap can post.
     */
    private MoneyContract.Presenter mPresenter;
    /**
     * Default-locale number format shared by every amount label and by getPostData. It can insert
     * grouping separators, which getPostData strips before posting.
     */
    NumberFormat nf = NumberFormat.getNumberInstance();
    String orderCount;
    /**
     * Falls back to -1 when the starting intent carries no amount extra.
     */
    double orderMoney;
    /**
     * Rewritten on every getPostData call from orderMoney; it holds the last amount posted as
     * realyAcceptMoney.
     */
    String paidMoney;
    String orderNumber,locationAddress;
    MoneyIntroduceDialog moneyIntroduceDialog;
    @BindView(R.id.edit_line)
    View editLine;
    @BindView(R.id.ll_image)
    HorizontalScrollView llImage;
    @BindView(R.id.ll_add_image)
    LinearLayout llAddImage;

    /**
     * Image file paths in the order they were added. The add tile disappears at five entries and
     * the gallery is limited to the free slots, so the list stays at five or fewer. The list
     * itself is passed to the image viewer and to PayNfcActivity.
     */
    private ArrayList<String> mList = new ArrayList<>();
    /**
     * Target file of the current camera capture, set just before the camera intent starts and read
     * back when request 1 returns.
     */
    private String imagePath;
    /**
     * Permission request codes that let onRequestPermissionsResult tell the album request from the
     * camera request.
     */
    private final int REQUEST_CODE_ALBUM = 123;
    private final int REQUEST_CODE_PHOTO = 124;
   private boolean isUpdataImv;
    @Override
    protected void onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout();
        // The extras are read before the layout is set, so initView can show them straight away.
        if (getIntent() != null) {
            orderNumber=getIntent().getStringExtra("extras:order_number");
            orderCount=getIntent().getStringExtra("extras:order_count");
            orderMoney=getIntent().getDoubleExtra("extras:order_money",-1);
            locationAddress=getIntent().getStringExtra("extras:order_address");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_money_confirm;
    }

    @Override
    public void initView() {
        setCivLeftVisible(View.VISIBLE);
        // With no minimum fraction digits, whole amounts show without a decimal part.
        nf.setMinimumFractionDigits(0);
        // buyStates is a field initializer and is filled before initView runs. Its first label
        // matches the initial buystate value "pay_by_iccard", so the shown and the posted payment
        // type agree from the start.
        tvPayState.setText(buyStates[0]);
        tvOrderCount.setText(orderCount+"");
        // All three labels start at the order amount; the money watcher adds the typed extra to
        // the paid and aggregate labels later.
        tvOrderMoney.setText("¥" + nf.format(StringUtils.setMoney(orderMoney)));
        tvAggregateAmount.setText("¥" + nf.format(StringUtils.setMoney(orderMoney)));
        tvAmountPaid.setText("¥" + nf.format(StringUtils.setMoney(orderMoney)));
        etContent.setOnTouchListener(this);
        // A null path adds nothing, so with an empty list only the add-photo tile is drawn.
        setUploadImage(null);
    }

    @Override
    public void initData() {
        // Only the presenter's constructor receives this view; mPresenter stays null until it
        // calls setPresenter.
        new MoneyPresenter(BaseApplication.token, this);

        etwInputMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The limit is reset to 8 characters on each change and loosened to 9 below while
                // the text ends in ".". This lets one decimal digit follow a dot: "1234567." still
                // accepts "5" to become "1234567.5".
                etwInputMoney.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});

                if (s.toString().contains(".")) {
                    // Keeps one digit after the dot. For "12.345" the dot is at index 2 and
                    // 6-1-2=3 is more than 1, so the text is cut to indexOf+2=4 characters, giving
                    // "12.3". setText fires this watcher again on the shortened text.
                    if (s.length() - 1 - s.toString().indexOf(".") > 1) {  //小数点后超过一位时截掉多余部分
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 2);
                        etwInputMoney.setText(s);
                        etwInputMoney.setSelection(s.length());
                    }
                    if (s.toString().trim().endsWith(".")) { //以“.”结尾时放宽长度限制
                        etwInputMoney.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
                    }
                }
                // A lone "." becomes "0.", and the cursor goes after both characters so typing
                // continues behind the dot.
                if (s.toString().trim().substring(0).equals(".")) {

                    s = "0" + s;
                    etwInputMoney.setText(s);
                    etwInputMoney.setSelection(2);
                }
                // Reads the field again rather than s, because the steps above may have replaced
                // its text. A second dot is removed by dropping the last character: "1.." has a
                // dot again at index 2, so it becomes "1.". The earlier cut does not catch this,
                // because 3-1-1=1.
                if (etwInputMoney.getText().toString().indexOf(".") >= 0) {
                    if (etwInputMoney.getText().toString().indexOf(".", etwInputMoney.getText().toString().indexOf(".") + 1) > 0) {
                        etwInputMoney.setText(etwInputMoney.getText().toString().substring(0, etwInputMoney.getText().toString().length() - 1));
                        etwInputMoney.setSelection(etwInputMoney.getText().toString().length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                // A lone "0" is cleared, so the amount cannot start with a zero digit; "0." can
                // still arise from the "." rule above.
                if (editable.toString().length() == 1 && text.equals("0")) {
                    editable.clear();
                }
                String money = etwInputMoney.getText().toString().trim();
                if (!StringUtils.isEmpty(money)) {
                    // Total is typed extra plus order amount: typing 20.5 with orderMoney 100 sums
                    // to 120.5 before StringUtils.setMoney and formatting. Both labels always show
                    // the same value.
                    tvAmountPaid.setText("¥" + nf.format(StringUtils.setMoney(Double.valueOf(money) + orderMoney)));
                    tvAggregateAmount.setText("¥" + nf.format(StringUtils.setMoney(Double.valueOf(money) + orderMoney)));
                } else {
                    tvAmountPaid.setText("¥" + nf.format(StringUtils.setMoney(orderMoney)));
                    tvAggregateAmount.setText("¥" + nf.format(StringUtils.setMoney(orderMoney)));
                }

            }
        });
        etwInputCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same lone-zero rule as the amount field, so the extra count cannot start with 0.
                if (editable.toString().length() == 1 && editable.toString().equals("0")) {
                    editable.clear();
                }
            }
        });
    }

    @Override
    public int setTitleResource() {
        return R.string.order_amount_paid_confirm;
    }

    /**
     * Appends the given path when it is non-null, then drops and re-inflates the whole row. An
     * empty list shows only an add tile. Otherwise there is one thumbnail per path, then a
     * trailing tile: below five images it is an add button with the count text; at five its image
     * is hidden and only the count remains.
     */
    private void setUploadImage(String selectImagePath) {
        if (selectImagePath != null) {
            mList.add(selectImagePath);
        }
        llAddImage.removeAllViews();
        if (mList.size() == 0) {
            LayoutInflater mflater = LayoutInflater.from(this);
            View view = mflater.inflate(R.layout.item_image_gridview, null);
            final ImageView imageView = view.findViewById(R.id.iv_item);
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
                ImageView imageView = view.findViewById(R.id.iv_item);
                // The list index stored as the tag tells the click which image the viewer should
                // open first.
                imageView.setTag(i);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        forwardLargerImage((Integer)v.getTag());

                    }
                });

                // Thumbnails are decoded small and rotated by the orientation angle read from the
                // file when that angle is positive, so photos show upright.
                Bitmap bitmap = BitmapUtil.getSmallBitmap(mList.get(i));
                int angle = BitmapUtil.readPictureDegree(mList.get(i));
                if(angle>0){
                    bitmap= BitmapUtil.rotaingImageView(angle,bitmap);
                }
                imageView.setImageBitmap(bitmap);
                llAddImage.addView(view);
            }
            LayoutInflater mflater = LayoutInflater.from(this);
            View view = mflater.inflate(R.layout.item_image_gridview, null);
            ImageView imageView = view.findViewById(R.id.iv_item);
            TextView tvImageNum = view.findViewById(R.id.tv_image_count);
            // Five is the same cap openGallary uses when it computes the free slots.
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

        // Posted 100 ms later so it runs after the new tiles are laid out. Scrolling fully right
        // then brings the newest tile and the add button into view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                llImage.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100);
    }

    /**
     * Highlights whichever of the amount and count fields has focus with shape_edit_entered and
     * sets the other back to shape_order_time. Focusing the remark resets both.
     */
    @OnFocusChange({R.id.et_content, R.id.etw_input_money, R.id.etw_input_count})
    public void onFocusChange(View view, boolean hasFocus) {
        if (view instanceof EditTextWithDel) {
            ((EditTextWithDel) view).onFocusChange(view, hasFocus);
        }
        InputMethodManager manager = (InputMethodManager) view.getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // Runs on every focus change, whether focus was gained or lost.
        manager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        switch (view.getId()) {
            case R.id.et_content:
                etContent.onFocusChange(view, hasFocus);
                if (hasFocus) {
                    etwInputMoney.setBackgroundResource(R.drawable.shape_order_time);
                    etwInputCount.setBackgroundResource(R.drawable.shape_order_time);
                    // Padding is set again after each background change because setting a
                    // background resource can replace the view's padding with the drawable's own.
                    etwInputMoney.setPadding(MaDensityUtils.dp2px(this, 15), 0, MaDensityUtils.dp2px(this, 15), 0);
                    etwInputCount.setPadding(MaDensityUtils.dp2px(this, 15), 0, MaDensityUtils.dp2px(this, 15), 0);
                }
                break;

            case R.id.etw_input_money:
                etwInputMoney.onFocusChange(view, hasFocus);
                if (hasFocus) {
                    etwInputMoney.setBackgroundResource(R.drawable.shape_edit_entered);
                    etwInputCount.setBackgroundResource(R.drawable.shape_order_time);
                    etwInputMoney.setPadding(MaDensityUtils.dp2px(this, 15), 0, MaDensityUtils.dp2px(this, 15), 0);
                }
                break;
            case R.id.etw_input_count:
                etwInputCount.onFocusChange(view, hasFocus);
                if (hasFocus) {
                    etwInputCount.setBackgroundResource(R.drawable.shape_edit_entered);
                    etwInputMoney.setBackgroundResource(R.drawable.shape_order_time);
                    etwInputCount.setPadding(MaDensityUtils.dp2px(this, 15), 0, MaDensityUtils.dp2px(this, 15), 0);
                }
                break;
        }
    }

    @OnTextChanged(R.id.et_content)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the characters left out of 300: a 120-character remark shows 180.
        String countText = String.format(getString(R.string.add_visit_word_count), (300 - s.length()));
        tvCount.setText(countText);
    }

    /**
     * Tells whether the remark box still has text to scroll in either direction, so onTouch knows
     * when to keep the touch from the parent.
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;
        if (scrollDifference == 0) {
            return false;
        }
        // With content 500 px tall in a 300 px view the difference is 200. At scrollY 0 the check
        // 0 < 199 holds, so the box can still scroll down. Content shorter than the view gives a
        // negative difference and returns false at scrollY 0.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    @OnClick({R.id.civ_money_help, R.id.btn_money_sure, R.id.tv_pay_state})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.civ_money_help:
                moneyIntroduceDialog = new MoneyIntroduceDialog(this);
                moneyIntroduceDialog.show();
                break;
            case R.id.btn_money_sure:
                // 判断设备是否有NFC功能
                boolean has_nfc =  getPackageManager().hasSystemFeature("android.hardware.nfc");
                // The IC-card path needs NFC. It forwards the form with orderFinshType "0" to
                // PayNfcActivity along with the image paths under "mlist", because getPostData
                // embeds no images for this payment type. Without NFC only the error dialog is
                // shown.
                if ( buystate.equals("pay_by_iccard")  ) {
                    if (has_nfc){
                        Bundle bundle =new Bundle();
                        bundle.putSerializable("postData",getPostData("0"));
                        bundle.putStringArrayList("mlist",mList);
                        ActivityUtils.overlay(this, PayNfcActivity.class,bundle);
                    }else{
                        showErrorDialog("监测到您手机不具备NFC功能，无法使用养老IC卡支付，请选择其他支付方式");
                    }
                }else{
                    // Any other payment type posts directly with orderFinshType "0"; here the form
                    // carries every image encoded as con0, con1 and so on.
                    mPresenter.postCalculateMoney(getPostData("0"));

                }

                break;
            case R.id.tv_pay_state:
                showPayTyepDialog(R.layout.item_dialog_text);
                break;
        }
    }

    /**
     * Offers album, camera or cancel. The album branch compares against the R.string.scan_photo
     * resource, while the camera branch compares against the literal second entry of arr. The
     * labels in arr must equal these for a choice to do anything, and cancel only lets the dialog
     * close.
     */
    private  void  showCompeltedDialog(final String[] arr,int layoutId) {
        AlertDialog alertDialog = new AlertDialog(this);
        alertDialog.builder();
        alertDialog.setTitle("更多");
        alertDialog.setSingleChoiceItems(arr, layoutId,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        if (arr[which].equals(getString(R.string.scan_photo))) {
                            checkAlbumPermission();
                        } else if (arr[which].equals("相机")){
                            checkPhotoPermission();

                        }else if (arr[which].equals(getString(R.string.cancel))) {

                        }
                    }
                });

        alertDialog.show();
    }
    String[] arr1 = new String[]{"确认且申请订单", "确认且不接单", "取消"};
    /**
     * Labels for the payment dialog. The dialog maps a choice by comparing label text, so changing
     * a label means changing the comparison in showPayTyepDialog too.
     */
    String[] buyStates = new String[]{"养老IC卡", "现金支付", "取消"};
    /**
     * Sent as payType. It decides whether confirm goes to PayNfcActivity and whether getPostData
     * embeds the images.
     */
    private String buystate = "pay_by_iccard";
    /**
     * Photo source labels; their text is what showCompeltedDialog compares against.
     */
    String[] arr = new String[]{"相册", "相机", "取消"};
    /**
     * Sets buystate and the shown label together so the screen always shows the type that will be
     * posted; the cancel entry changes neither.
     */
    private void showPayTyepDialog(int layoutId) {
        AlertDialog alertDialog = new AlertDialog(this);
        alertDialog.builder();
        alertDialog.setTitle("支付方式");
        alertDialog.setSingleChoiceItems(buyStates, layoutId,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        if (buyStates[which].equals("养老IC卡")) {
                            buystate = "pay_by_iccard";
                            tvPayState.setText(buyStates[which]);
                        } else if (buyStates[which].equals("现金支付")) {
                            buystate = "pay_by_others";
                            tvPayState.setText(buyStates[which]);
                        } else if (buyStates[which].equals(getString(R.string.cancel))) {

                        }
                    }
                });

        alertDialog.show();
    }

    /**
     * Shows progress first, then posts orderFinshType "0" for the apply option or "1" for the
     * no-apply option. Cancel only closes the progress it just opened. Options are matched against
     * string resources, not against positions.
     */
    private  void showFinishDialog(final String[] arr, int layoutId, String title) {
        AlertDialog alertDialog = new AlertDialog(this);
        alertDialog.builder();
        alertDialog.setTitle(title);
        alertDialog.setSingleChoiceItems(arr, layoutId,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        showProgress();
                        if (arr[which].equals(getString(R.string.order_sure_apply))) {
                            mPresenter.postCalculateMoney(getPostData("0"));
                        } else if (arr[which].equals(getString(R.string.order_sure_no_apply))) {
                            mPresenter.postCalculateMoney(getPostData("1"));
                        }
                        else if (arr[which].equals(getString(R.string.cancel))) {
                            closeProgress();
                        }
                    }
                });

        alertDialog.show();
    }

    /**
     * Builds the form posted on completion. realyAcceptMoney comes from orderMoney alone. It is
     * formatted and then stripped of grouping commas and the currency sign, so a display of
     * "¥1,234.5" posts "1234.5". The typed extra count and amount go as beyondOrderNumber and
     * partMoney, "0" when a field is empty.
     */
    private LinkedHashMap<String, String> getPostData(String orderFinsh) {
        String finshMoney = "¥" + nf.format(StringUtils.setMoney(orderMoney));
        if (finshMoney.contains(",")) {
            paidMoney = finshMoney.replace(",", "").replace("¥", "");
        } else {
            paidMoney = finshMoney.replace("¥", "");
        }
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("token", MaStringUtil.stringsIsEmpty(new String[]{BaseApplication.token}));
        map.put("orderNumber", orderNumber);
        // A null or empty address is posted as an empty string.
        map.put("finshOrderAddress", StringUtils.isEmpty(locationAddress)?"":locationAddress);
        map.put("orderFinshType", orderFinsh);
        map.put("payType", buystate);
        String count = etwInputCount.getText().toString().trim(), money = etwInputMoney.getText().toString().trim();
        map.put("beyondOrderNumber", StringUtils.isEmpty(count) ? "0" : count);
        map.put("partMoney", StringUtils.isEmpty(money) ? "0" : money);
        map.put("realyAcceptMoney", paidMoney);
        map.put("finishServeRemark", etContent.getText().toString());
        // The image count is sent for both payment types, even though images are embedded only for
        // the non-IC-card type.
        map.put("count", mList.size()+"");
        if (!buystate.equals("pay_by_iccard")){
            for (int i = 0; i < mList.size(); i++) {
                // Keys follow list order: three images give con0, con1 and con2, each holding the
                // string BitmapUtil.bitmapToString makes from that file.
                map.put("con" + i, BitmapUtil.bitmapToString(mList.get(i)));
            }
        }
        return map;
    }

    /**
     * Used on Android 6.0 and later. The output file is shared through a FileProvider content Uri
     * with authority package name plus ".provider" and a read grant, so a provider with that
     * authority must be declared. Request code 1 is the same one openPicture uses, so
     * onActivityResult handles both alike.
     */
    private void openPictureHighApi() {
        Intent cameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);

        // A millisecond timestamp names each capture, so separate shots get separate files in the
        // same folder.
        imagePath = FilesUtil.createFile(getApplicationContext()) + "/"
                + System.currentTimeMillis() + ".jpg";
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(imagePath)));
        cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        startActivityForResult(cameraIntent, 1);
    }

    /**
     * Pre-6.0 variant that hands the camera a plain file Uri instead of a FileProvider one.
     */
    private void openPicture() {
        Intent getImageByCamera = new Intent(
                "android.media.action.IMAGE_CAPTURE");

        imagePath = FilesUtil.createFile(getApplicationContext()) + "/"
                + System.currentTimeMillis() + ".jpg";
        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
                imagePath)));
        getImageByCamera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        startActivityForResult(getImageByCamera, 1);

    }

    /**
     * Allows only the free slots: with two images already chosen, at most three more can be
     * picked. Request code 2 returns the choice under "select_result".
     */
    private void openGallary() {
        MultiImageSelector.create().showCamera(false)
                .count(5 - mList.size()).multi()
                .start(this, 2);

    }

    /**
     * Sends the whole list with a start position and deletion enabled; request 5 returns the
     * possibly shortened list.
     */
    private void forwardLargerImage(int position) {
        Intent intent = new Intent();
        intent.setClass(this, LargerImageActivity.class);
        intent.putStringArrayListExtra("extras:image_list", mList);
        intent.putExtra("extras:position", position);
        intent.putExtra("extras:is_delete_image", true);
        startActivityForResult(intent, 5);

    }

    /**
     * On 6.0 and later, a missing CAMERA permission is requested first and the capture starts from
     * onRequestPermissionsResult once granted; below 6.0 the capture starts at once.
     */
    private void checkPhotoPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
            int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {//未授权的话
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_PHOTO);//申请权限调用系统对话框让用户自己选择是否授权
            } else {//已经授权了
                openPictureHighApi();
            }
        } else {//6.0以下的不用授权的，系统自动授权
            openPicture();
        }
    }
    /**
     * Gallery access is gated on WRITE_EXTERNAL_STORAGE on 6.0 and later, following the same
     * request-then-callback flow as the camera.
     */
    private void checkAlbumPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
            int storagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (storagePermission != PackageManager.PERMISSION_GRANTED) {//未授权的话
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ALBUM);//申请权限调用系统对话框让用户自己选择是否授权
            } else {//已经授权了
                openGallary();
            }
        } else {//6.0以下的不用授权的，系统自动授权
            openGallary();
        }
    }
    //申请权限后的回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ALBUM:
                // An empty grant array, which can occur when the request is interrupted, counts as
                // a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallary();
                } else {
                    showToast("很遗憾你把相机权限禁用了。");
                }
                break;
            case REQUEST_CODE_PHOTO:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openPictureHighApi();
                } else {
                    showToast("很遗憾你把相机权限禁用了。");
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
        // Only successful results are handled; a cancelled camera, gallery or viewer leaves mList
        // as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // imagePath still names the file chosen before the camera started, and that
                    // file is appended to the list.
                    setUploadImage(imagePath);
                    isUpdataImv=true;
                    break;
                case 2://相册

                    if (data != null) {
                        List<String> path = data
                                .getStringArrayListExtra("select_result");

                        // Each selected path goes through setUploadImage, which appends it and
                        // rebuilds the row each time.
                        for (String url:path){
                            setUploadImage(url); }
                        isUpdataImv=true;
                    }
                    break;
               case 5:
                   // The viewer's returned list replaces the current one outright, which covers
                   // deletions. The rebuild then passes null so nothing is appended twice.
                   mList.clear();
                   mList.addAll(data.getStringArrayListExtra("extras:image_list"));
                   if (data.getBooleanExtra("extras:image_isdelect",false)){
                       isUpdataImv=true;
                   }
                   setUploadImage(null);
                   break;

            }
        }
    }
    @Override
    public void showErrorToast(@NonNull Exception e, int code) {

        // The error code is not used; only the exception is passed to RequestError.
        new RequestError(this, e);
    }

    @Override
    public void displayPrompt(@NonNull String msg) {
        showToast(msg);
    }

    /**
     * Called when submission is done: closes the progress, shows the submitted message and
     * finishes this screen.
     */
    @Override
    public void cloesActivity() {
        closeProgress();
        showToast(getString(R.string.order_sumbit));
        finish();
    }

    @Override
    public void setPresenter(MoneyContract.Presenter presenter) {
        mPresenter = presenter;
    }


    @Override
    public void success(String msg) {
        showToast(msg);
    }

    /**
     * While the remark box can scroll, the parent is asked not to intercept, so the drag scrolls
     * the text rather than the page. The request is released on ACTION_UP. Returning false still
     * lets the EditText handle the touch itself.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view.getId() == R.id.et_content) {
            if (canVerticalScroll(etContent)) {
                //垂直滑动
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }


    /**
     * From the left title button, any remark, photo, count or amount typed leads to showDialog
     * instead of closing; with nothing entered, or from any other view, the screen finishes
     * directly. The keyboard is hidden in every case.
     */
    @Override
    public void back(View view) {
        if (view.getId() == R.id.civ_left) {
            if (etContent.getText().toString().length() > 0 || mList.size() > 0
                    || etwInputCount.getText().toString().length() > 0 || etwInputMoney.getText().toString().length() > 0) {
                showDialog();
            } else {
                finish();
            }
        } else {
            finish();
        }
        hideInput(etContent);
    }

    /**
     * 显示提示对话框
     *
     * @param message
     */
    private void showErrorDialog(String message) {
        // Uses the framework dialog rather than the app's AlertDialog wrapper. Its only button
        // just dismisses the dialog.
        android.app.AlertDialog.Builder normalDialog =
                new android.app.AlertDialog.Builder(this);
        normalDialog.setMessage(message);
        normalDialog.setNegativeButton("我知道了",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        normalDialog.show();
    }

}
