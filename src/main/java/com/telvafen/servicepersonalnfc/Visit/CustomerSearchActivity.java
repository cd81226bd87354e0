/*
 * Lets the user search customers by keyword on a server, page through the results, and pick one,
 * which is handed back to the calling activity as a RESULT_OK result before the screen closes. A
 * search starts from the search button or the keyboard's search/enter key: it resets page to 1,
 * clears customerSearchList and calls postSearchCustomer, whose response is appended to the list
 * and rendered by updateCustomerSearch. Pull-to-refresh restarts at page 1, and load-more asks for
 * the next page. Per-user history rows come from a local DAO and are shown by updateHistorySearch.
 * Picking a result updates or adds a history row, keeping at most about 20; picking a history row
 * returns a customer rebuilt from the stored record.
 */
package com.telvafen.servicepersonalnfc.Visit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnItemClick;

import com.google.gson.Gson;
import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.adapters.quickadapter.BaseAdapterHelper;
import com.telvafen.servicepersonalnfc.adapters.quickadapter.QuickAdapter;
import com.telvafen.servicepersonalnfc.app.AppManager;
import com.telvafen.servicepersonalnfc.app.Method;
import com.telvafen.servicepersonalnfc.app.RequestError;
import com.telvafen.servicepersonalnfc.base.BaseActivity;
import com.telvafen.servicepersonalnfc.base.BaseApplication;
import com.telvafen.servicepersonalnfc.bean.CustomerListEntity;
import com.telvafen.servicepersonalnfc.bean.CustomerSearchRecordEntity;
import com.telvafen.servicepersonalnfc.dialogs.LoadingDialog;
import com.telvafen.servicepersonalnfc.utils.DaoImpl;
import com.telvafen.servicepersonalnfc.utils.MaDateUtil;
import com.telvafen.servicepersonalnfc.utils.MaDensityUtils;
import com.telvafen.servicepersonalnfc.utils.MaStringUtil;
import com.telvafen.servicepersonalnfc.utils.StringUtils;
import com.telvafen.servicepersonalnfc.widgets.AutoListView;
import com.telvafen.servicepersonalnfc.widgets.ButtonSelector;
import com.telvafen.servicepersonalnfc.widgets.EditTextWithDel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 客户搜索
 */
public class CustomerSearchActivity extends BaseActivity implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener, TextView.OnEditorActionListener {

    public static final String STRING_EXTRA_KEY = "extra:string_key";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_customer_search)
    EditTextWithDel etCustomerSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.ll_customer_search)
    LinearLayout llCustomerSearch;
    @BindView(R.id.tv_search_record)
    TextView tvSearchRecord;
    @BindView(R.id.lv_history_search)
    ListView lvHistorySearch;
    @BindView(R.id.v_divider)
    View vDivider;
    @BindView(R.id.tv_search_result)
    TextView tvSearchResult;
    @BindView(R.id.ll_search_result)
    LinearLayout llSearchResult;
    @BindView(R.id.lv_customer_search)
    AutoListView lvCustomerSearch;

    /**
     * Replaced as a whole by each DAO query; the adapter is built around the first list it sees
     * and gets later lists through replaceAll.
     */
    private QuickAdapter<CustomerSearchRecordEntity> historySearchAdapter;//历史搜索记录适配器
    private List<CustomerSearchRecordEntity> historySearchList = new ArrayList<CustomerSearchRecordEntity>();//历史搜索列表

    private QuickAdapter<CustomerListEntity.Customer> customerSearchAdapter;//客户搜索结果适配器
    /**
     * Collects every loaded page. A new search or refresh clears it, and each successful response
     * appends to it; the adapter reads this same list object.
     */
    private List<CustomerListEntity.Customer> customerSearchList = new ArrayList<CustomerListEntity.Customer>();//客户搜索结果列表

    /**
     * Holds the trimmed search text. The result adapter also reads it when rows are bound, to
     * highlight matching text, so it must stay set while results are on screen.
     */
    String keyWord = "";//搜索关键字
    /**
     * One-based page index, sent as the "number" parameter. onLoad raises it before the request,
     * and onError lowers it again when it is above 1.
     */
    int page = 1;//页码
    /**
     * Built when the activity object is constructed, so posted runnables run on that thread's
     * looper after the current message.
     */
    Handler handler = new Handler();

    /**
     * Assigned only inside the runnable posted by querryhistoryRecord; onItemClick uses it, so
     * that runnable must have run before a result row is picked.
     */
    DaoImpl dao;
    LoadingDialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_search;
    }

    @Override
    public int setTitleResource() {
        return 0;
    }


    @Override
    public void initView() {
        // Rounds the search box background with a 3dp corner, converted to pixels for this
        // screen's density.
        ButtonSelector.setCorner(CustomerSearchActivity.this, llCustomerSearch, MaDensityUtils.dp2px(this, 3), R.color.white);
        tvSearchRecord.setVisibility(View.VISIBLE);//显示搜索记录文字
        lvHistorySearch.setVisibility(View.VISIBLE);//显示搜索历史
        lvCustomerSearch.setVisibility(View.VISIBLE);//显示搜索结果

        //输入框请求焦点并且弹出软键盘
        etCustomerSearch.setFocusable(true);
        etCustomerSearch.setFocusableInTouchMode(true);
        etCustomerSearch.requestFocus();
        etCustomerSearch.requestFocusFromTouch();
        openInput(etCustomerSearch);

        // Shown only by explicit searches (button or keyboard) and dismissed in both request
        // callbacks; refresh and load-more rely on the list's own indicators plus showProgress.
        loadingDialog = new LoadingDialog(this, "加载中...", R.mipmap.ic_dialog_loading);
    }

    @Override
    public void initData() {
        // History is requested first; the AutoListView callbacks and the keyboard action listener
        // are wired afterwards.
        querryhistoryRecord();
        lvCustomerSearch.setOnRefreshListener(this);
        lvCustomerSearch.setOnLoadListener(this);
        // Works together with setResultSize in onResponse, which reports how many rows each page
        // returned.
        lvCustomerSearch.setPageSize(20);
        etCustomerSearch.setOnEditorActionListener(this);
    }

    /**
     * Passes the focus event on to the EditTextWithDel's own onFocusChange.
     */
    @OnFocusChange(R.id.et_customer_search)
    public void onFocusChange(View v, boolean isFocus) {
        ((EditTextWithDel) v).onFocusChange(v, isFocus);
    }

    @OnClick({R.id.tv_search})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_search) {
            // Trimmed, so input of only spaces counts as empty.
            keyWord = etCustomerSearch.getText().toString().trim();
            // An empty keyword sends no request. It reloads history, hides the results and shows
            // the history list and label again.
            if (MaStringUtil.isEmpty(keyWord)) {
                querryhistoryRecord();
                lvCustomerSearch.setVisibility(View.GONE);//隐藏搜索结果
                lvHistorySearch.setVisibility(View.VISIBLE);//显示搜索历史
                tvSearchRecord.setVisibility(View.VISIBLE);//显示搜索历史文字
                llSearchResult.setVisibility(View.GONE);//隐藏结果文字

                showToast(R.string.customer_search_content_empty);
            } else {
                // A new search always starts from page 1 with an empty result list.
                loadingDialog.show();
                page = 1;
                customerSearchList.clear();
                postSearchCustomer();
            }
            // Runs in both branches, so the keyboard closes and the field loses focus whether or
            // not a request was sent.
            hideInput(tvSearch);
            etCustomerSearch.clearFocus();
        }
    }


    /**
     * Posts the DAO query to the handler instead of running it inline; the query still runs on the
     * handler's thread.
     */
    public void querryhistoryRecord() {

        handler.post(new Runnable() {

            @Override
            public void run() {
                // A new DaoImpl is made on every reload and kept in the dao field for later
                // writes.
                dao = new DaoImpl<CustomerSearchRecordEntity>(
                        CustomerSearchRecordEntity.class);
                // Rows are filtered on user_name and sorted on search_time. The last argument is
                // false here, while onItemClick passes true and treats index 0 as the entry to
                // remove. Without a logged-in username the previous list is left unchanged.
                if (BaseApplication.userInfo != null && BaseApplication.userInfo.getUsername() != null)
                    historySearchList = dao.query("user_name", BaseApplication.userInfo.getUsername(), "search_time", false);
                updateHistorySearch();
            }
        });
    }

    public void updateHistorySearch() {
        // For a null or empty list only the label is hidden; the list view's visibility is not
        // changed here.
        if (historySearchList != null && historySearchList.size() > 0) {
            tvSearchRecord.setVisibility(View.VISIBLE);
            // The adapter is made once; every later call only swaps its data.
            if (historySearchAdapter == null) {
                historySearchAdapter = new QuickAdapter<CustomerSearchRecordEntity>(this, R.layout.item_customer_list, historySearchList) {

                    @Override
                    protected void convert(BaseAdapterHelper helper, CustomerSearchRecordEntity item) {
                        helper.setText(R.id.tv_customer_name, item.getCustomerName());

                        // Sex is compared with a string resource, so any other value, including
                        // null, gets the female icon.
                        if (getString(R.string.customer_man).equals(item.getCustomerSex())) {
                            helper.setImageResource(R.id.iv_customer_sex, R.mipmap.icon_sex_male);
                        } else {
                            helper.setImageResource(R.id.iv_customer_sex, R.mipmap.icon_sex_female);
                        }

                        if (!StringUtils.isEmpty(item.getCustomerAge())) {
                            helper.setText(R.id.tv_age, item.getCustomerAge() + "岁");
                        } else {
                            helper.setText(R.id.tv_age, "-");
                        }

                        // The dash is used only when both community and village are empty; if just
                        // one is empty, both texts are set as they are.
                        if (StringUtils.isEmpty(item.getCustomerCommunity()) && StringUtils.isEmpty(item.getCustomerVillage())) {
                            helper.setText(R.id.tv_customer_community, "-");
                        } else {
                            helper.setText(R.id.tv_customer_community, item.getCustomerCommunity());
                            helper.setText(R.id.tv_customer_village, item.getCustomerVillage());
                        }

                        if (!StringUtils.isEmpty(item.getIdCard())) {
                            helper.setText(R.id.tv_idCard, item.getIdCard() + "");
                        } else {
                            helper.setText(R.id.tv_idCard, "-");
                        }

                        if (!StringUtils.isEmpty(item.getRemark())) {
                            helper.setText(R.id.tv_remark, item.getRemark());
                        } else {
                            helper.setText(R.id.tv_remark, "-");
                        }

                        if (!StringUtils.isEmpty(item.getCustomerPhone())) {
                            // ASCII commas are shown as full-width commas, so "a,b" is displayed
                            // as "a，b".
                            if (item.getCustomerPhone().contains(",")) {
                                helper.setText(R.id.tv_customer_phone, item.getCustomerPhone().replace(",", "，"));
                            } else
                                helper.setText(R.id.tv_customer_phone, item.getCustomerPhone());
                        } else {
                            helper.setText(R.id.tv_customer_phone, "-");
                        }

                        if (!StringUtils.isEmpty(item.getCustomerPercent())) {
                            helper.setText(R.id.tv_customer_percent, "(" + item.getCustomerPercent() + ")");
                        } else {
                            helper.setText(R.id.tv_customer_percent, "-");
                        }
                    }
                };

                lvHistorySearch.setAdapter(historySearchAdapter);
            } else {
                historySearchAdapter.replaceAll(historySearchList);
            }
        } else {
            tvSearchRecord.setVisibility(View.GONE);
        }
    }

    /**
     * Switches the screen from history mode to result mode: the result header and divider are
     * shown, and the history list and label are hidden.
     */
    public void updateCustomerSearch() {
        llSearchResult.setVisibility(View.VISIBLE);
        vDivider.setVisibility(View.VISIBLE);

        lvHistorySearch.setVisibility(View.GONE);//隐藏搜索历史记录
        tvSearchRecord.setVisibility(View.GONE);//隐藏搜索历史文字提示

        // With no results the list is hidden but the result header stays visible.
        if (customerSearchList != null && customerSearchList.size() > 0) {
            lvCustomerSearch.setVisibility(View.VISIBLE);//显示搜索结果
            if (customerSearchAdapter == null) {
                customerSearchAdapter = new QuickAdapter<CustomerListEntity.Customer>(this, R.layout.item_customer_list, customerSearchList) {

                    @Override
                    protected void convert(BaseAdapterHelper helper, CustomerListEntity.Customer item) {
                        helper.setText(R.id.tv_customer_name, item.getName());
                        // Colors the parts of the name that match keyWord; the same call is
                        // repeated on age, community, village, ID card and phone below.
                        helper.setChangeTextsColor(R.id.tv_customer_name, item.getName(), keyWord, getResources().getColor(R.color.color_app_65acff));

                        if (getString(R.string.customer_man).equals(item.getSex())) {
                            helper.setImageResource(R.id.iv_customer_sex, R.mipmap.icon_sex_male);
                        } else {
                            helper.setImageResource(R.id.iv_customer_sex, R.mipmap.icon_sex_female);
                        }

                        if (!StringUtils.isEmpty(item.getAge())) {
                            helper.setText(R.id.tv_age, item.getAge() + "岁");
                            helper.setChangeTextsColor(R.id.tv_age, item.getAge() + "岁", keyWord, getResources().getColor(R.color.color_app_65acff));
                        } else {
                            helper.setText(R.id.tv_age, "-");
                        }

                        if (StringUtils.isEmpty(item.getCurrentCommunity()) && StringUtils.isEmpty(item.getCurrentVillage())) {
                            helper.setText(R.id.tv_customer_community, "-");
                        } else {
                            helper.setText(R.id.tv_customer_community, item.getCurrentCommunity());
                            helper.setText(R.id.tv_customer_village, item.getCurrentVillage());
                            helper.setChangeTextsColor(R.id.tv_customer_community, item.getCurrentCommunity(), keyWord, getResources().getColor(R.color.color_app_65acff));
                            helper.setChangeTextsColor(R.id.tv_customer_village, item.getCurrentVillage(), keyWord, getResources().getColor(R.color.color_app_65acff));
                        }

                        if (!StringUtils.isEmpty(item.getIdCard())) {
                            helper.setText(R.id.tv_idCard, item.getIdCard() + "");
                            helper.setChangeTextsColor(R.id.tv_idCard, item.getIdCard(), keyWord, getResources().getColor(R.color.color_app_65acff));
                        } else {
                            helper.setText(R.id.tv_idCard, "-");
                        }

                        // Result rows hide the remark view, while history rows fill it.
                        helper.setVisible(R.id.tv_remark, false);

                        if (!StringUtils.isEmpty(item.getMobilePhone())) {
                            if (item.getMobilePhone().contains(",")) {
                                helper.setText(R.id.tv_customer_phone, item.getMobilePhone().replace(",", "，"));
                                helper.setChangeTextsColor(R.id.tv_customer_phone, item.getMobilePhone(), keyWord, getResources().getColor(R.color.color_app_65acff));
                            } else
                                helper.setText(R.id.tv_customer_phone, item.getMobilePhone());
                        } else {
                            helper.setText(R.id.tv_customer_phone, "-");
                        }

                        // A non-empty percent is shown in brackets, for example "80%" becomes
                        // "(80%)".
                        if (!StringUtils.isEmpty(item.getPercent())) {
                            helper.setText(R.id.tv_customer_percent, "(" + item.getPercent() + ")");
                        } else {
                            helper.setText(R.id.tv_customer_percent, "-");
                        }
                    }
                };

                lvCustomerSearch.setAdapter(customerSearchAdapter);
            } else {
                customerSearchAdapter.replaceAll(customerSearchList);
            }
        } else {
            lvCustomerSearch.setVisibility(View.GONE);//隐藏搜索结果
        }
    }

    //按关键字搜索客户
    public void postSearchCustomer() {
        // Called on every request, including refresh and load-more; both callbacks close it again.
        showProgress();

        // The request is tagged with this activity so that onDestroy can cancel it by tag.
        OkHttpUtils
                .get()
                .url(new Method().SEARCH_CUSTOMER)
                .tag(this)
                .addParams("token", BaseApplication.token != null ? BaseApplication.token : "")
                .addParams("keyword", keyWord)
                .addParams("number", page + "")
                .build()
                .execute(new Callback<CustomerListEntity>() {
                    @Override
                    public CustomerListEntity parseNetworkResponse(Response response, int id) throws Exception {
                        // The library calls this to turn the raw body into a CustomerListEntity
                        // before onResponse receives it; the body is read once, as a string.
                        String body = response.body().string();
                        Gson gson = new Gson();
                        CustomerListEntity result = gson.fromJson(body, CustomerListEntity.class);
                        return result;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Undoes the increment from onLoad, so a failed load from page 2 to 3
                        // leaves page at 2 and the next onLoad asks for 3 again. Page 1 is never
                        // lowered.
                        if (page > 1) {
                            page--;
                        }
                        closeProgress();
                        loadingDialog.dismiss();
                        new RequestError(getApplicationContext(), e);

                        // Ends both the refresh and the load-more states, since the failed request
                        // may have come from either.
                        lvCustomerSearch.onRefreshFailue();
                        lvCustomerSearch.onLoadComplete();
                    }

                    @Override
                    public void onResponse(CustomerListEntity response, int id) {
                        // List indicators and both progress displays are closed before the success
                        // flag is checked, so they close even for a server-side failure.
                        lvCustomerSearch.onRefreshComplete();
                        lvCustomerSearch.onLoadComplete();
                        closeProgress();
                        loadingDialog.dismiss();

                        // When the server reports failure only its message is shown; the list and
                        // page stay as they were.
                        if (response.isSuccess()) {
                            tvSearchResult.setText(response.getCustomerSize());

                            // Clears again for the first page, so refreshed results never get
                            // appended to old ones.
                            if (page == 1) {
                                customerSearchList.clear();
                            }

                            if (response.getList() != null) {
                                customerSearchList.addAll(response.getList());
                                // Reports this page's row count, not the running total.
                                lvCustomerSearch.setResultSize(response.getList().size());
                            }
                            updateCustomerSearch();
                        } else {
                            showToast(response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at the first page and drops the loaded rows before the request.
        page = 1;
        customerSearchList.clear();
        postSearchCustomer();
    }

    @Override
    public void onLoad() {
        // Raised before the request; onError lowers it again if the request fails.
        page++;
        postSearchCustomer();
    }


    @OnItemClick(R.id.lv_history_search)
    public void historyOnItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Customer is an inner class, so a CustomerListEntity instance is made just to create it.
        // Only the fields below are copied; percent and village are not set.
        CustomerListEntity entity = new CustomerListEntity();
        CustomerListEntity.Customer customer = entity.new Customer();
        customer.setId(historySearchList.get(pos).getCustomerId());
        customer.setAge(historySearchList.get(pos).getCustomerAge());
        customer.setCurrentCommunity(historySearchList.get(pos).getCustomerCommunity());
        customer.setMobilePhone(historySearchList.get(pos).getCustomerPhone());
        customer.setName(historySearchList.get(pos).getCustomerName());
        customer.setSex(historySearchList.get(pos).getCustomerSex());
        customer.setIdCard(historySearchList.get(pos).getIdCard());
        customer.setRemark(historySearchList.get(pos).getRemark());
        toNextActivity(customer);
    }

    @OnItemClick(R.id.lv_customer_search)
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Position 0 is ignored, and row n maps to index n - 1 of customerSearchList, so the list
        // view has one row ahead of the data.
        if (pos >= 1) {
            if (customerSearchList == null || customerSearchList.size() == 0) {
                return;
            }
            //只保留最近20条记录
            historySearchList = dao.query("user_name", BaseApplication.userInfo.getUsername(), "search_time", true);
            CustomerListEntity.Customer customer = customerSearchList.get(pos - 1);
            CustomerSearchRecordEntity customerSearchEntity = new CustomerSearchRecordEntity();
            for (CustomerSearchRecordEntity entity : historySearchList) {
                if (entity.getCustomerId() == customer.getId()) {
                    //更新此条数据
                    entity.setSearchTime(MaDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                    entity.setUserName(BaseApplication.userInfo.getUsername());
                    entity.setCustomerId(customer.getId());
                    entity.setCustomerAge(customer.getAge());
                    entity.setCustomerCommunity(customer.getCurrentCommunity());
                    entity.setCustomerName(customer.getName());
                    entity.setCustomerPhone(customer.getMobilePhone());
                    entity.setCustomerSex(customer.getSex());
                    entity.setCustomerPercent(customer.getPercent());
                    entity.setCustomerVillage(customer.getCurrentVillage());

                    entity.setIdCard(customer.getIdCard());
                    entity.setRemark(customer.getRemark());
                    dao.update(entity);
                    toNextActivity(customer);
                    return;
                }
            }

            //没有就新加一条记录
            if (historySearchList.size() >= 20) {//最多保留20条数据
                dao.delete(historySearchList.get(0));
            }

            // Time is stored as text in "yyyy-MM-dd HH:mm:ss" form, the search_time column the
            // queries sort on.
            customerSearchEntity.setSearchTime(MaDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
            customerSearchEntity.setUserName(BaseApplication.userInfo.getUsername());
            customerSearchEntity.setCustomerId(customer.getId());
            customerSearchEntity.setCustomerAge(customer.getAge());
            customerSearchEntity.setCustomerCommunity(customer.getCurrentCommunity());
            customerSearchEntity.setCustomerName(customer.getName());
            customerSearchEntity.setCustomerPhone(customer.getMobilePhone());
            customerSearchEntity.setCustomerSex(customer.getSex());
            customerSearchEntity.setCustomerPercent(customer.getPercent());
            customerSearchEntity.setCustomerVillage(customer.getCurrentVillage());

            customerSearchEntity.setIdCard(customer.getIdCard());
            customerSearchEntity.setRemark(customer.getRemark());
            dao.add(customerSearchEntity);
            toNextActivity(customer);
        }
    }

    /**
     * Returns the picked customer under "extra:serializable_key" and closes the search screen.
     */
    public void toNextActivity(CustomerListEntity.Customer customer) {
        Intent i = new Intent();
        i.putExtra("extra:serializable_key", customer);

        // The result is set on the instance of this class that AppManager tracks, and that
        // instance is finished through AppManager before finish() is called on this one.
        AppManager.getAppManager().getActivity(CustomerSearchActivity.class).setResult(Activity.RESULT_OK, i);
        AppManager.getAppManager().finishActivity(CustomerSearchActivity.class);
        finish();
    }

    /**
     * 键盘回车事件
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_NULL is also accepted, so a hardware or plain enter key starts a search just like
        // the search action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {//搜索键或回车
            //关闭软键盘
            InputMethodManager imm = (InputMethodManager) etCustomerSearch.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            //搜索内容为空时提示
            if (etCustomerSearch.getText().toString().trim().isEmpty()) {
                showToast(R.string.customer_search_content_empty);
            } else {
                // The keyword is searched trimmed, as the emptiness check above reads it.
                keyWord = etCustomerSearch.getText().toString().trim();
                loadingDialog.show();
                page = 1;
                customerSearchList.clear();
                postSearchCustomer();
            }
            // Returning true consumes the key for both handled actions; other actions return false
            // and get default handling.
            return true;
        }
        return false;
    }


    @Override
    public void onDestroy() {
        // Cancels every request still tagged with this activity before destruction, so no callback
        // touches the views of a destroyed screen.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
