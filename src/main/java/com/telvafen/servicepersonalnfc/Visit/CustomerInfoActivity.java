/*
 * Shows one customer's details and lets the user mark or unmark the customer as collected from the
 * right-hand title button. initView reads the customer id from the launching intent, and initData
 * builds the presenter and asks it for that customer, so initView must run first. setCustomreInfo
 * fills the name, summary, two addresses, counts and the health and visit lists, and finishes by
 * calling setCollection. The collection field chosen there decides which presenter call the right
 * button makes next.
 */
package com.telvafen.servicepersonalnfc.Visit;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.base.BaseActivity;
import com.telvafen.servicepersonalnfc.base.BaseApplication;
import com.telvafen.servicepersonalnfc.bean.CurrentMapEntity;
import com.telvafen.servicepersonalnfc.bean.CustomerDetailEntity;
import com.telvafen.servicepersonalnfc.bean.DomicileMapEntity;
import com.telvafen.servicepersonalnfc.main.adapters.CustomerHealthDataAdapter;
import com.telvafen.servicepersonalnfc.main.adapters.VisitRecordAdapter;
import com.telvafen.servicepersonalnfc.main.presenters.CustomerInfoContract;
import com.telvafen.servicepersonalnfc.main.presenters.CustomerInfoPresenter;
import com.telvafen.servicepersonalnfc.utils.MaStringUtil;

/**
 * 客户详情：基本信息、地址、统计、健康记录、拜访记录，标题栏右侧收藏/取消收藏
 */
public class CustomerInfoActivity extends BaseActivity implements CustomerInfoContract.View {

    private CustomerInfoContract.Presenter mPresenter;
    private String customerId;
    /**
     * Mirrors the last state passed to setCollection; true makes the right button cancel, false
     * makes it collect.
     */
    private boolean collection;

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_info;
    }

    @Override
    public int setTitleResource() {
        return R.string.visit_customer_info;
    }

    @Override
    public void initView() {
        // Null when the intent has no "customerId" extra; it is passed on to the presenter
        // unchanged.
        customerId = getIntent().getStringExtra("customerId");
    }

    @Override
    public void initData() {
        new CustomerInfoPresenter(MaStringUtil.stringsIsEmpty(BaseApplication.token), this);
        // mPresenter is only set through setPresenter, so the presenter built on the line above
        // must have registered before this call.
        mPresenter.postCustomerInfo(customerId);
    }

    @Override
    public void setPresenter(CustomerInfoContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setProgress(boolean flag) {
        if (flag) {
            showProgress();
        } else {
            closeProgress();
        }
    }

    @Override
    public void setCustomreInfo(@NonNull CustomerDetailEntity entity) {
        // The customer object is used without a null check, unlike the two address maps.
        CustomerDetailEntity.Customer c = entity.getCustomer();
        CurrentMapEntity cur = entity.getCurrentMap();
        DomicileMapEntity dom = entity.getDomicileMap();
        setText(R.id.tv_name, c.getName());
        setText(R.id.tv_info, MaStringUtil.stringsAdd(c.getSex(), " ", c.getAge(), "岁 ", c.getNationality(), " ",
                c.getMaritalStatus(), " ", c.getMobile()));
        // If either address map is missing, its view keeps whatever text the layout gives it.
        if (cur != null) {
            setText(R.id.tv_current_address, MaStringUtil.stringsAdd("现住址：", cur.getCurrentProvince(), cur.getCurrentCity(),
                    cur.getCurrentCounty(), cur.getCurrentStreet(), cur.getCurrentCommunity(), cur.getCurrentVillage(), cur.getCurrentAddress()));
        }
        if (dom != null) {
            setText(R.id.tv_domicile_address, MaStringUtil.stringsAdd("户籍地址：", dom.getDomicileProvince(), dom.getDomicileCity(),
                    dom.getDomicileCounty(), dom.getDomicileStreet(), dom.getDomicileCommunity(), dom.getDomicileVillage(), dom.getDomicileAddress()));
        }
        setText(R.id.tv_count, "订单 " + entity.getOrderCount() + "　拜访 " + entity.getVisitRecordCount() + "　健康记录 " + entity.getHealthCount());
        fill(R.id.ll_health, new CustomerHealthDataAdapter(this, entity.getHealthList(), R.layout.item_customer_health));
        fill(R.id.ll_visit, new VisitRecordAdapter(this, entity.getVisitRecordList(), R.layout.item_visit_record));
        // The collected state comes from the customer record and sets both the flag and the button
        // label.
        setCollection(c.getCollection());
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    //列表放在ScrollView中，逐条加入
    private void fill(int id, BaseAdapter adapter) {
        // Clearing first means a second call replaces the rows instead of adding to them; each row
        // is built with a null convertView, so a list of 3 records becomes exactly 3 new child
        // views.
        LinearLayout ll = (LinearLayout) findViewById(id);
        ll.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            ll.addView(adapter.getView(i, null, ll));
        }
    }

    @Override
    public void setCollection(boolean flag) {
        collection = flag;
        // The label shows "collected" while flag is true, and "collect" otherwise.
        setTvRightName(flag ? R.string.visit_collected : R.string.visit_collect);
    }

    @Override
    public void onClickRight(View view) {
        // Each tap sends the opposite request to the current state; the flag itself only changes
        // when setCollection is called again.
        if (collection) {
            mPresenter.cancelCollection(customerId);
        } else {
            mPresenter.collection(customerId);
        }
    }

    @Override
    public void displayPrompt(@NonNull String msg) {
        showToast(msg);
    }
}
