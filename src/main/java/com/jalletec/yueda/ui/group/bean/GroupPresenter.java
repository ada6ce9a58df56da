/*
 * Runs the group list request for the given condition and page and routes each outcome to the
 * view: a result goes to groupView, an error message to onRequestError, and an empty answer to
 * onRequestNoDate.
 */
package com.jalletec.yueda.ui.group.bean;

import com.jalletec.yueda.base.BaseSubscrible;

public class GroupPresenter extends GroupContract.Presenter {
    @Override
    public void groupPresenter(String conditiaonId, int pageSize, int currentPage) {
        // The subscription is registered with mRxManager instead of being held here, so it is not
        // kept beyond this call.
        mRxManager.add(mModel.groupModel(conditiaonId,pageSize,currentPage)
               .subscribe(new BaseSubscrible<GroupBean>() {
                   @Override
                   public void onFail(String errorMsg) {
                       mView.onRequestError(errorMsg);
                   }

                   @Override
                   public void onNotData(String message) {
                       mView.onRequestNoDate();
                   }

                   @Override
                   public void onCompleted() {

                   }

                   @Override
                   public void onNext(GroupBean groupBeans) {
                       mView.groupView(groupBeans);
                   }
               }));
    }
}
