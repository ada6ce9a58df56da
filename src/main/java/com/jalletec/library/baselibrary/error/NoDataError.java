/*
 * A checked Throwable subclass that only carries the given message.
 */
package com.jalletec.library.baselibrary.error;

public class NoDataError extends Throwable {
    public NoDataError(String string) {
        super(string);
    }
}
