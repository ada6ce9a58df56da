/*
 * Requests the fee details for an entry from the API's getPayInfo call. It returns the Observable
 * after RxSchedulerHelper applies the threading and RxResultHelper handles the server's result.
 */
package com.jalletec.yueda.ui.pay;

import com.jalletec.library.baselibrary.rx.RxResultHelper;
import com.jalletec.library.baselibrary.rx.RxSchedulerHelper;
import com.jalletec.yueda.api.NetWorks;
import com.jalletec.yueda.ui.pay.bean.PayInfoBean;

import rx.Observable;

public class PayModel implements PayContract.Model {

	@Override
	public Observable<PayInfoBean> getPayInfo(int signUpId, int groupId,String userId) {
		return NetWorks.getInstance().getApi().getPayInfo(signUpId, groupId,userId)
				.compose(RxSchedulerHelper.<PayInfoBean>applySchedulers())
				.compose(RxResultHelper.<PayInfoBean>handleResult());
	}
}
