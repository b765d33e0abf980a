// Plain stand-in for ShareSDK (not served by any registry): the platform's stored account; no account
// is ever authorised here, so the user id stays empty.
package cn.sharesdk.framework;

public class PlatformDb {
    String userId = "";

    public String getUserId() {
        return userId;
    }
}
