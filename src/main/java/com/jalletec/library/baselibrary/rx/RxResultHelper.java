/*
 * Turns a stream of server envelopes into a stream of payloads. Each HttpResult is flat-mapped
 * either to its data or to an error, so subscribers get every failure in onError. The checks run
 * in a fixed order: token code, then any other non-zero code, then empty data.
 */
package com.jalletec.library.baselibrary.rx;

import com.jalletec.library.baselibrary.error.NoDataError;
import com.jalletec.library.baselibrary.error.TokenInvalidError;

import java.util.Collection;

import rx.Observable;
import rx.functions.Func1;

public class RxResultHelper {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_TOKEN_INVALID = 10001;

    /**
     * Unwraps the envelope: its data on success, NoDataError when the data is empty,
     * TokenInvalidError for an invalid token, else an error with the server's message.
     */
    public static <T> Observable.Transformer<HttpResult<T>, T> handleResult() {
        return new Observable.Transformer<HttpResult<T>, T>() {
            @Override
            public Observable<T> call(Observable<HttpResult<T>> observable) {
                return observable.flatMap(new Func1<HttpResult<T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(HttpResult<T> result) {
                        // This check comes before the generic one, so code 10001 gives
                        // TokenInvalidError and not a plain RuntimeException.
                        if (result.getCode() == CODE_TOKEN_INVALID) {
                            return Observable.error(new TokenInvalidError(result.getMessage()));
                        }
                        if (result.getCode() != CODE_SUCCESS) {
                            return Observable.error(new RuntimeException(result.getMessage()));
                        }
                        T data = result.getData();
                        // An empty collection counts as no data. For example, a code-0 envelope
                        // with data [] ends in NoDataError with the server's message. A non-empty
                        // list, or any non-null value that is not a collection, is emitted once.
                        if (data == null || (data instanceof Collection && ((Collection<?>) data).isEmpty())) {
                            return Observable.error(new NoDataError(result.getMessage()));
                        }
                        return Observable.just(data);
                    }
                });
            }
        };
    }
}
