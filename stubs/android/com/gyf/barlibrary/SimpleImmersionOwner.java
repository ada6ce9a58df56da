// Stand-in for ImmersionBar 2.3.x (com.gyf.barlibrary): a fragment that styles the status bar.
package com.gyf.barlibrary;

public interface SimpleImmersionOwner {
    void initImmersionBar();

    boolean immersionBarEnabled();
}
