// Stand-in for ShareSDK's WeChat platform (cn.sharesdk.wechat.friends.Wechat).
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";
    /** The account this stand-in signs in as. */
    public static final PlatformDb ACCOUNT =
            new PlatformDb("wx-open-1", "WeChat User", "http://media.example/wx.png", "m", "wx-union-1");

    public Wechat() {
        super(NAME, ACCOUNT);
    }
}
