/*
 * Single callback that receives the position of a clicked item.
 */
package com.jalletec.yueda.utils.share;

public interface SharePannelItemClick {
    void itemClick(int position);
}
