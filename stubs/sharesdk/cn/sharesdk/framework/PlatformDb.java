// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb (not served): the signed-in user of a platform.
package cn.sharesdk.framework;

import java.util.HashMap;

/** The account data a platform holds after a sign-in, by key. */
public class PlatformDb {

    private final HashMap<String, String> data = new HashMap<>();

    PlatformDb() {
    }

    public void put(String key, String value) {
        data.put(key, value);
    }

    public String getUserId() {
        return data.get("userID");
    }

    public String getUserName() {
        return data.get("nickname");
    }

    public String getUserIcon() {
        return data.get("icon");
    }

    public String getUserGender() {
        return data.get("gender");
    }

    public void removeAccount() {
        data.clear();
    }

    HashMap<String, Object> exportMap() {
        return new HashMap<String, Object>(data);
    }
}
