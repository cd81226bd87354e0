/*
 * Lets the user edit a visit address made of a street, a community and a free-text address line,
 * then returns it to the calling screen. The address received in the intent pre-fills the views.
 * Street and community are picked from lists fetched from the region endpoint: the street list is
 * requested for the fixed area, and the community list for the chosen street. A text watcher on
 * all three views enables the save button only when all of them are non-empty. Saving packs the
 * fixed province, city and area with the picked values into the result intent, and leaving with
 * changes made against the received address goes to a dialog instead of finishing.
 */
package com.telvafen.servicepersonalnfc.Visit;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.app.Method;
import com.telvafen.servicepersonalnfc.app.RequestError;
import com.telvafen.servicepersonalnfc.app.ViewHolder;
import com.telvafen.servicepersonalnfc.base.BaseActivity;
import com.telvafen.servicepersonalnfc.base.CommonAdapter;
import com.telvafen.servicepersonalnfc.bean.Region;
import com.telvafen.servicepersonalnfc.bean.VisitCurrentMapEntity;
import com.telvafen.servicepersonalnfc.dialogs.AlertDialog;
import com.telvafen.servicepersonalnfc.utils.MaStringUtil;
import com.telvafen.servicepersonalnfc.widgets.ClickImageView;
import com.telvafen.servicepersonalnfc.widgets.EditTextWithDel;
import com.telvafen.servicepersonalnfc.widgets.LineSpaceExtraCompatTextView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**编辑地址*/
public class EditVisitAddress extends BaseActivity{
    @BindView(R.id.civ_left)
    ClickImageView civLeft;
    @BindView(R.id.iv_messageDot)
    ImageView ivMessageDot;
    @BindView(R.id.civ_right)
    ClickImageView civRight;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_street)
    LineSpaceExtraCompatTextView tvStreet;
    @BindView(R.id.tv_community)
    LineSpaceExtraCompatTextView tvCommunity;
    @BindView(R.id.et_address)
    EditTextWithDel etAddress;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Values kept in lastSelector to record which selector was opened last; -1 means none has been opened
     * yet.
     */
    private final int STREET = 0,COMMUNITY = 1;
    /**
     * Baseline for the unsaved-change check in isEditInfo; it is replaced by the caller's
     * "visitAddress" extra before the views are built.
     */
    private VisitCurrentMapEntity addressEntity = new VisitCurrentMapEntity();
    private String customerId;
    /**
     * province, city and area are never reassigned here, so every saved address carries these
     * values. street and community hold the chosen names, and setTvRightEnable and isEditInfo read
     * these fields rather than the view texts.
     */
    private String province = "湖北省", city = "武汉市",area = "洪山区",street="",community="";
    int lastSelector = -1;
    /**
     * streetCode is set only when a street is picked in the dialog, so it stays null after
     * pre-filling.
     */
    private String streetCode ,communityCode ;
    @Override
    protected void onBeforeSetContentLayout() {
        if(getIntent() != null){
           addressEntity = (VisitCurrentMapEntity) getIntent().getSerializableExtra("visitAddress");
           customerId = getIntent().getStringExtra("customerId");

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_visitaddress;
    }

    @Override
    public void initView() {
        // Focus goes to the street view rather than the address edit box when the screen opens.
        tvStreet.setFocusable(true);
        tvStreet.setFocusableInTouchMode(true);
        tvStreet.requestFocus();
        tvStreet.requestFocusFromTouch();
        setCivLeftImage(R.mipmap.nav_back);
        setTvRightName(R.string.save);
        if(addressEntity.getCurrentMap()!=null){
            setHouseAddress(addressEntity);
        }
        // The watchers are added after setHouseAddress, so the pre-fill setText calls do not run
        // them. The button state for pre-filled values comes from the identical check in initData.
        tvStreet.addTextChangedListener(textWatcher);
        tvCommunity.addTextChangedListener(textWatcher);
        etAddress.addTextChangedListener(textWatcher);
    }

    @SuppressLint("ResourceType")
    @Override
    public void initData() {
        // Save is enabled only when the street, community and address texts are all non-empty; a
        // disabled button also gets the white_80 colour.
        if(!tvStreet.getText().toString().isEmpty()&&!tvCommunity.getText().toString().isEmpty()&&
                !etAddress.getText().toString().isEmpty() ){
            setTvRightColor(getResources().getColor(R.color.white));
            getTvRight().setEnabled(true);
        }else{
            setTvRightColor(getResources().getColor(R.color.white_80));
            getTvRight().setEnabled(false);
        }

    }

    @Override
    public int setTitleResource() {
        return R.string.visit_edit_address;
    }

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @SuppressLint("ResourceType")
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every change to any of the three watched views, including setText calls from
            // the dialog, so the save button follows the displayed texts.
            if(!tvStreet.getText().toString().isEmpty()&&!tvCommunity.getText().toString().isEmpty()&&
                    !etAddress.getText().toString().isEmpty() ){
                setTvRightColor(getResources().getColor(R.color.white));
                getTvRight().setEnabled(true);
            }else{
                setTvRightColor(getResources().getColor(R.color.white_80));
                getTvRight().setEnabled(false);
            }

        }
        @SuppressLint("ResourceType")
        @Override
        public void afterTextChanged(Editable s) {

        }
    };



    /**
     * Loads the child regions of regionName and shows them in a picker that writes the choice into
     * tv.
     */
    private void getAreaList(final String regionName, final TextView tv){
        showProgress();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // With a null or empty name the regionName parameter is left out. For example, opening the
        // community list before any street is picked passes street "" and so posts no parameters.
        if(regionName != null && !regionName.isEmpty()){
            // 地域名称
            params.put("regionName",regionName);
        }
        OkHttpUtils
                .post()
                .url(new Method().GET_REGION)
                .tag(this)
                .params(params)
                .build()
                .execute(new Callback<Region>() {
                    @Override
                    public Region parseNetworkResponse(Response response, int id) throws Exception {
                        // The whole body is parsed into a Region here, and onResponse then
                        // receives the parsed object.
                        String body = response.body().string();
                        Gson gson = new Gson();
                        Region region = gson.fromJson(body,Region.class);
                        return region;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        closeProgress();
                        new RequestError(getApplicationContext(), e);
                    }

                    @Override
                    public void onResponse(final Region response, int id) {
                        closeProgress();
                        // A failed result with login flag 0 asks the user to log in again; any
                        // other failure only closes the progress bar, with no message.
                        if(response.isSuccess()){
                            showSingleChoiceDialog(response.getRegion(),regionName,tv);
                        }else{
                            if(response.getLoginFlag()==0){
                                loginAgain();
                            }
                        }

                    }
                });
    }

    private void showSingleChoiceDialog(final List<Region.Item> list, String regionName,final TextView tv){
        AlertDialog alertDialog = new AlertDialog(this);
        alertDialog.builder();
        alertDialog.setTitle("选择地区");
        // convert marks as checked the row whose name equals the text now shown in tv, so the
        // current choice is pre-selected.
        alertDialog.setSingleChoiceItem(new CommonAdapter<Region.Item>(this,list,R.layout.item_alert_dialog) {
            @Override
            public void convert(ViewHolder helper, Region.Item item, int position) {
                RadioButton rb = helper.getView(R.id.tv_item);
                if(item.getRegionName().equals(tv.getText().toString())){
                    rb.setChecked(true);
                }else{
                    rb.setChecked(false);
                }
                helper.setText(R.id.tv_item,item.getRegionName());
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (tv.getId()){
                    case R.id.tv_street:
                        // A different street invalidates the community, so the community is
                        // cleared. Because streetCode is null after pre-filling, the first street
                        // pick always clears it, even when the same street is picked again.
                        if(!list.get(which).getRegionCode().equals(streetCode)){
                            community = "";
                            tvCommunity.setText(community);
                        }
                        streetCode = list.get(which).getRegionCode();
                        street = list.get(which).getRegionName();
                        tv.setText(street);
                        break;
                    case R.id.tv_community:
                        community = list.get(which).getRegionName();
                        tv.setText(community);
                        break;
                }
                // The text watchers, fired by the setText calls above, also run. This call applies
                // the same street, community and address rule.
                setTvRightEnable();
            }
        });
        alertDialog.show();
    }

    /**
     * Street and community taps fetch a list; a tap on the save text builds the result.
     */
    @OnClick({R.id.tv_street, R.id.tv_community,R.id.tv_right})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_street:
                lastSelector = STREET;
                getAreaList(area,tvStreet);
                break;
            case R.id.tv_community:
                lastSelector = COMMUNITY;
                getAreaList(street,tvCommunity);
                break;
            case R.id.tv_right:
                VisitCurrentMapEntity visitCurrentMapEntity = new VisitCurrentMapEntity();
                VisitCurrentMapEntity entity = new VisitCurrentMapEntity();
                // CurrentMapBean is an inner class, so it is built through an enclosing
                // VisitCurrentMapEntity instance. The bean itself is stored in the separate entity
                // that is returned.
                VisitCurrentMapEntity.CurrentMapBean currentMapBean =  entity.new CurrentMapBean();
                currentMapBean.setProvinceName(province);
                currentMapBean.setCityName(city);
                currentMapBean.setCountyName(area);
                currentMapBean.setStreetName(street);
                currentMapBean.setCommunityName(community);
                // The address is read from the edit box at save time, while street and community
                // come from the fields set by the picker or by pre-filling.
                currentMapBean.setAddressName(etAddress.getText().toString());
                visitCurrentMapEntity.setCurrentMap(currentMapBean);
                intent.putExtra("edit_visit_address",visitCurrentMapEntity);
                // The caller reads the address from the "edit_visit_address" extra.
                setResult(RESULT_OK,intent);
                finish();
                break;

        }
    }

    @Override
    public void back(View v) {
        // Unsaved changes lead to showDialog; with none, the screen closes without setting a
        // result.
        if(isEditInfo(addressEntity.getCurrentMap())){
            showDialog();
        }else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(isEditInfo(addressEntity.getCurrentMap())){
                showDialog();
            }else {
                finish();
            }
            // For the back key super is not called, so the branch above alone decides between the
            // dialog and finishing.
            return false;
        }
            return super.onKeyDown(keyCode, event);

    }
    /**
     * Returns true when any of street, community or address differs from the bean.
     */
    private boolean isEditInfo(VisitCurrentMapEntity.CurrentMapBean bean) {
        if(bean!=null) {
            // Both sides pass through the same MaStringUtil.stringsIsEmpty normalisation that
            // setHouseAddress used, so a pre-filled, untouched screen compares equal. For example,
            // a bean street "A" with a picked street "B" returns true here.
            if (!street.equals(MaStringUtil.stringsIsEmpty(bean.getStreetName()))) {
                return true;
            }

            if (!community.equals(MaStringUtil.stringsIsEmpty(bean.getCommunityName()))) {
                return true;
            }
            if (!etAddress.getText().toString().equals(MaStringUtil.stringsIsEmpty(bean.getAddressName()))) {
                return true;
            }
        }else{
            // With no original address, any non-empty value counts as an edit.
            if(!MaStringUtil.isEmpty(street)||!MaStringUtil.isEmpty(community)||
                !etAddress.getText().toString().isEmpty()){
                return true;
            }
        }

        return false;
    }

    public void setTvRightEnable(){
        // Checks street, community and address, and leaves the save-button colour unchanged.
        if(!MaStringUtil.isEmpty(street)&&!MaStringUtil.isEmpty(community)&&!etAddress.getText().toString().isEmpty()){
            getTvRight().setEnabled(true);
        }else{
            getTvRight().setEnabled(false);
        }
    }

    /**
     * Fields and views are set from the same normalised values, which keeps the field values and
     * view texts in step for isEditInfo and the save button.
     */
    private void setHouseAddress(VisitCurrentMapEntity visitCurrentMapEntity) {
        if(visitCurrentMapEntity.getCurrentMap()!=null){
            street = MaStringUtil.stringsIsEmpty(visitCurrentMapEntity.getCurrentMap().getStreetName());
            community = MaStringUtil.stringsIsEmpty(visitCurrentMapEntity.getCurrentMap().getCommunityName());
            tvStreet.setText(MaStringUtil.stringsIsEmpty(visitCurrentMapEntity.getCurrentMap().getStreetName()));
            tvCommunity.setText(MaStringUtil.stringsIsEmpty(visitCurrentMapEntity.getCurrentMap().getCommunityName()));
            etAddress.setText(MaStringUtil.stringsIsEmpty(visitCurrentMapEntity.getCurrentMap().getAddressName()));
        }
    }
}
