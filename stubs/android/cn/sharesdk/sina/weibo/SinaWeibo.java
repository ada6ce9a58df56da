// Stand-in for ShareSDK's Sina Weibo platform (cn.sharesdk.sina.weibo.SinaWeibo).
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";
    /** The account this stand-in signs in as. */
    public static final PlatformDb ACCOUNT =
            new PlatformDb("wb-uid-1", "Weibo User", "http://media.example/wb.png", "f", null);

    public SinaWeibo() {
        super(NAME, ACCOUNT);
    }
}
