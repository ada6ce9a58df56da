/*
 * Declares an empty listener interface with no methods.
 */
package com.jalletec.yueda.ui.user.uservidoe.adapter;

public interface IvDeleteListener {
}
