/*
 * A checked Throwable subclass, like NoDataError, that only carries the given message.
 */
package com.jalletec.library.baselibrary.error;

public class TokenInvalidError extends Throwable {
    public TokenInvalidError(String string) {
        super(string);
    }
}
