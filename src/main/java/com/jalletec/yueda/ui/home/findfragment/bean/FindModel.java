/*
 * Fetches paged find and sign-up data from the shared network API. Each call applies the scheduler
 * transformer first and then the result-handling transformer, and returns the Observable for the
 * presenter to subscribe to.
 */
package com.jalletec.yueda.ui.home.findfragment.bean;

import com.jalletec.library.baselibrary.rx.RxResultHelper;
import com.jalletec.library.baselibrary.rx.RxSchedulerHelper;
import com.jalletec.yueda.api.NetWorks;
import com.jalletec.yueda.ui.home.signupfragment.bean.SignUpBean;

import rx.Observable;

public class FindModel implements FindContract.Model {

    @Override
    public Observable<FindBean> findModel(String pageNow, String pageSize) {
        return NetWorks.getInstance().getMyApi().mainMenu(pageNow, pageSize)
                .compose(RxSchedulerHelper.<FindBean>applySchedulers())
                .compose(RxResultHelper.<FindBean>handleResult());
    }

    @Override
    public Observable<SignUpBean> signUpModel(int page_size, int page_num) {
        // Arguments are passed through in the same order, page size before page number.
        return NetWorks.getInstance().getMyApi().getMatchList(page_size, page_num)
                .compose(RxSchedulerHelper.<SignUpBean>applySchedulers())
                .compose(RxResultHelper.<SignUpBean>handleResult());
    }
}
