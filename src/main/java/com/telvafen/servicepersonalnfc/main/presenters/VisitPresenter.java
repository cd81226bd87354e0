/*
 * Loads one page of visit records for a customer and shows them with drafts first. getVisitRecord
 * posts paging, type and customer to the server and merges the draft and ended lists from the
 * reply. It reorders them with listArray and passes them with the total count to the view. On page
 * 1 it first has the view reset its list.
 */
package com.telvafen.servicepersonalnfc.main.presenters;

import com.google.gson.Gson;
import com.telvafen.servicepersonalnfc.app.Method;
import com.telvafen.servicepersonalnfc.base.BaseApplication;
import com.telvafen.servicepersonalnfc.bean.VisitRecord;
import com.telvafen.servicepersonalnfc.utils.MaStringUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class VisitPresenter implements VisitContract.Presenter {

    private VisitContract.View mView;

    /**
     * Registers with the view at once, so the view can request records right away.
     */
    public VisitPresenter(VisitContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /*
     * 获取回访记录
     *
     * @param pageNum  当前页
     * @param pageSize 每页条数
     * @param status   类型
     */
    @Override
    public void getVisitRecord(final int pageNum, int pageSize, int status, long customerId) {

        // The request is tagged with this presenter. All numeric arguments are sent as decimal
        // strings, so status 2 goes out as inType 2.
        OkHttpUtils.post()
                .url(new Method().GET_VISIT_RECORD)
                .tag(this)
                .addParams("token", MaStringUtil.stringsIsEmpty(BaseApplication.token))
                .addParams("pageNumber", "" + pageNum)
                .addParams("pageSize", "" + pageSize)
                .addParams("inType", "" + status)
                .addParams("customerId", "" + customerId)
                .build()
                .execute(new Callback<VisitRecord>() {

                    @Override
                    public VisitRecord parseNetworkResponse(Response response, int id) throws Exception {

                        String string = response.body().string();

                        Gson gson = new Gson();
                        VisitRecord vistit = gson.fromJson(string, VisitRecord.class);

                        return vistit;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mView.showErrorToast(e, id);
                    }

                    @Override
                    public void onResponse(VisitRecord response, int id) {

                        mView.closeListViewRefreshView();

                        if (response.isSuccess()) {

                            // pageNum is final so this callback can read it. Only page 1 clears
                            // the view's list, and later pages add to it.
                            if (pageNum == 1) {
                                mView.initListViewData();
                            }

                            // A new list is built, so the reorder leaves the entity's own lists
                            // untouched.
                            List<VisitRecord.Record> visitList = new ArrayList<>();

                            visitList.addAll(response.getDraftList());
                            visitList.addAll(response.getEndList());

                            listArray(visitList);
                            mView.refreshListView(visitList, response.getVisitRecordCount());
                        } else {

                            if (response.getLoginFlag() == 0) {
                                mView.loginAgain();
                            }

                            mView.displayPrompt(response.getMessage());
                        }
                    }
                });

    }

    /*
     * 重新排序：status 为 0 的记录排在前面，其余在后
     */
    private void listArray(List<VisitRecord.Record> visitList) {

        // Works as a stable partition. Status-0 records keep their relative order at the front,
        // and the rest follow in their order. For example, statuses 1,0,2,0 become 0,0,1,2, with
        // the two zeros still in their original order. It works in place, so the caller's list is
        // changed.
        List<VisitRecord.Record> draft = new ArrayList<>();
        List<VisitRecord.Record> visit = new ArrayList<>();

        for (int i = 0; i < visitList.size(); i++) {
            if (visitList.get(i).getStatus() == 0) {
                draft.add(visitList.get(i));
            } else {
                visit.add(visitList.get(i));
            }
        }

        visitList.clear();

        visitList.addAll(draft);
        visitList.addAll(visit);
    }
}
