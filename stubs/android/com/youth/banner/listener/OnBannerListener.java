// Stand-in for Banner 1.4.x (com.youth.banner): a click on the banner's page at position.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
