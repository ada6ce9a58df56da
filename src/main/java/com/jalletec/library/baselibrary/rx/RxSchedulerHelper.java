package com.jalletec.library.baselibrary.rx;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxSchedulerHelper {

    /**
     * Work on the io scheduler, results on the Android main thread.
     * Raw, as the models compose it both before and after handleResult() naming the bean as T.
     */
    public static <T> Observable.Transformer applySchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
