/*
 * Starts the fee request and forwards the outcome to the view. Data goes to showPayInfo, while
 * both a failure and an empty result are reported through onRequestError with their message.
 */
package com.jalletec.yueda.ui.pay;

import com.jalletec.yueda.base.BaseSubscrible;
import com.jalletec.yueda.ui.pay.bean.PayInfoBean;

/**
 * Description : 支付获取数据的presenter
 */

public class PayPresenter extends PayContract.Presenter {

	@Override
	public void getPayInfo(int signUpId, int groupId,String userId) {
		mRxManager.add(mModel.getPayInfo(signUpId,groupId,userId)
				.subscribe(new BaseSubscrible<PayInfoBean>() {

					@Override
					public void onCompleted() {

					}

					@Override
					public void onFail(String errorMsg) {
						mView.onRequestError(errorMsg);
					}

					@Override
					public void onNotData(String message) {
						mView.onRequestError(message);
					}

					@Override
					public void onNext(PayInfoBean data) {
						mView.showPayInfo(data);
					}
				}));
	}
}
