/*
 * A callback contract with one method for each rebound Spring event: update, rest, activation and
 * end-state change.
 */
package com.jalletec.library.baselibrary.facebook;

import com.facebook.rebound.Spring;

public interface SpringListener {
    void onSpringUpdate(Spring spring);
    void onSpringAtRest(Spring spring);
    void onSpringActivate(Spring spring);
    void onSpringEndStateChange(Spring spring);
}
