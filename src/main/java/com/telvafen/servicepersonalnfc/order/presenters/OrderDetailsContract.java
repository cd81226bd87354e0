/*
 * Declares the order details contract: the presenter loads an order by id, accepts it either from
 * a prepared parameter map or from order number plus token, and refuses it. The view receives the
 * entity, the Result of accepting or refusing, prompts and errors.
 */
package com.telvafen.servicepersonalnfc.order.presenters;

import android.support.annotation.NonNull;

import com.telvafen.servicepersonalnfc.base.BasePresenter;
import com.telvafen.servicepersonalnfc.base.BaseView;
import com.telvafen.servicepersonalnfc.bean.OrderDetailsEntity;
import com.telvafen.servicepersonalnfc.bean.Result;

import java.util.LinkedHashMap;

public interface OrderDetailsContract {
    interface View extends BaseView<Presenter> {
        void displayPrompt(@NonNull String message);//显示提示
        void successResult(OrderDetailsEntity result);//成功返回的信息
        /**
         * 显示错误消息
         * **/
        void showErrorToast(@NonNull Exception error,int id);

        /**
         * 修改订单状态
         * **/
        void orderStartResult(@NonNull Result result);
        /**
         * 拒绝服务
         * **/
       void refuseResult(@NonNull Result result);
    }
    interface Presenter extends BasePresenter {
        void getOrderDetails(String id);
        /**
         * 订单接单
         * **/
        void postOrderStartServce(LinkedHashMap<String, String> map);
        /**
         * 订单接单
         * **/
        void postOrderStartServce(String orderNumber,String token);
        /**
         * 拒绝接单
         * **/
        void postRefuseOrder(String orderNumber);
    }
}
