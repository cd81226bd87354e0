/*
 * Binds health records to list rows, showing each record's update time and result name. Each
 * result name is coloured with the normal app-bar colour when it contains "正常", and with the error
 * colour otherwise.
 */
package com.telvafen.servicepersonalnfc.main.adapters;

import android.content.Context;
import android.widget.TextView;

import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.app.ViewHolder;
import com.telvafen.servicepersonalnfc.base.CommonAdapter;
import com.telvafen.servicepersonalnfc.bean.CustomerDetailEntity;

import java.util.List;

public class CustomerHealthDataAdapter extends CommonAdapter<CustomerDetailEntity.HealthList> {

    public CustomerHealthDataAdapter(Context context, List<CustomerDetailEntity.HealthList> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder helper, CustomerDetailEntity.HealthList item, int position) {
        helper.setText(R.id.tv_time, item.getUpdateDate());
        TextView tv_state = helper.getView(R.id.tv_state);
        tv_state.setText(item.getResultName());
        // Both branches set a colour, so a recycled row never keeps the colour of the record it
        // showed before. The result name must be non-null, or contains throws.
        if(item.getResultName().contains("正常")){
            tv_state.setTextColor(mContext.getResources().getColor(R.color.color_app_bar_232425));
        }else {
            tv_state.setTextColor(mContext.getResources().getColor(R.color.color_error_ff5447));
        }

    }
}
