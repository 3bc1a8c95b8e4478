/*
 * Casts a monthly ticket vote: ticket takes string parameters, and showTicket carries no data back
 * to the view.
 */
package com.dorvezo.abroad.ui.contract;

import com.zaldavia.dev.libs.base.rx.BaseContract;

import java.util.Map;

public interface MonthTicketContract {
    interface View extends BaseContract.BaseView{
        void showTicket();//投月票
    }

    interface Presenter extends BaseContract.BasePresenter{
        void ticket(Map<String,String> params);//投月票
    }
}
