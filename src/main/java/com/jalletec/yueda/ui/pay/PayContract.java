/*
 * Defines the pay screen's contract. The Model returns the fee information for an entry as an
 * Observable, the Presenter requests it for a sign-up id, group id and user id, and the View shows
 * the resulting PayInfoBean.
 */
package com.jalletec.yueda.ui.pay;

import com.jalletec.library.baselibrary.base.BaseModel;
import com.jalletec.library.baselibrary.base.BasePresenter;
import com.jalletec.library.baselibrary.base.BaseView;
import com.jalletec.yueda.ui.pay.bean.PayInfoBean;

import rx.Observable;

/**
 * Description : 支付的接口协约类，用于管理View层、Presenter层、Model层之间的相互调用
 */

public interface PayContract {

	/**
	 * 注明：
	 * 这里的Presenter继承自BasePresenter，且传的泛型是View和Model对应的协约类，这样可以约束三者之间的关系，防止出现与之无关其他类。
	 */
	abstract class Presenter extends BasePresenter<View, Model> {
		public abstract void getPayInfo(int signUpId, int groupId,String userId);
	}

	interface View extends BaseView {

		void showPayInfo(PayInfoBean data);
	}

	interface Model extends BaseModel {
		Observable<PayInfoBean> getPayInfo(int signUpId, int groupId,String userId);
	}
}
