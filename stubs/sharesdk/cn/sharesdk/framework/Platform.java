// Stand-in for ShareSDK's cn.sharesdk.framework.Platform (not served): a share and sign-in platform, without its service.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

/**
 * One platform (QQ, WeChat...). There is no platform service here: a sign-in (showUser or
 * authorize) reports onError unless a test has set the user it returns with
 * {@link #setSignInUser}; a share reports onComplete with the shared fields, and is kept for
 * {@link #getLastShareParams()}. Listeners are called on the caller's thread.
 */
public abstract class Platform {

    public static final int ACTION_AUTHORIZING = 1;

    public static final int ACTION_USER_INFOR = 8;

    public static final int ACTION_SHARE = 9;

    /** Test hook: the user each platform's sign-in returns, by platform name. */
    private static final Map<String, String[]> signInUsers = new HashMap<>();

    private final PlatformDb db = new PlatformDb();

    private PlatformActionListener listener;

    private boolean sso = true;

    private ShareParams lastShareParams;

    public abstract String getName();

    /**
     * Test hook (stand-in only): the user that the named platform's sign-in returns from now on;
     * a null userId takes it away, so the sign-in reports an error again.
     */
    public static void setSignInUser(String platformName, String userId, String userName,
            String userIcon, String userGender, String token) {
        synchronized (signInUsers) {
            if (userId == null) {
                signInUsers.remove(platformName);
            } else {
                signInUsers.put(platformName, new String[]{userId, userName, userIcon, userGender, token});
            }
        }
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return db.getUserId() != null;
    }

    /**
     * removeCookie is ignored here and only the stored account is cleared; in ShareSDK, true also
     * clears the web sign-in cookies.
     */
    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    /** Whether the sign-in would go through the platform's own app (false) or a web page (true). */
    public void SSOSetting(boolean disabled) {
        sso = !disabled;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Signs in and reads the user's data into the db. */
    public void authorize() {
        signIn(ACTION_AUTHORIZING);
    }

    /** Signs in (when needed) and reads the user's data into the db; account null for the signed-in user. */
    public void showUser(String account) {
        // The account is ignored in this stub, so this always signs in as the test user; ShareSDK
        // reads the named account's data when one is given.
        signIn(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        lastShareParams = params;
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, params.toMap());
        }
    }

    /** Test hook (stand-in only): the params of this platform's last share, or null. */
    public ShareParams getLastShareParams() {
        return lastShareParams;
    }

    private void signIn(int action) {
        String[] user;
        synchronized (signInUsers) {
            user = signInUsers.get(getName());
        }
        if (user == null) {
            db.removeAccount();
            if (listener != null) {
                listener.onError(this, action, new IllegalStateException(
                        getName() + " sign-in is not available (" + (sso ? "app" : "web") + ")"));
            }
            return;
        }
        db.put("userID", user[0]);
        db.put("nickname", user[1]);
        db.put("icon", user[2]);
        db.put("gender", user[3]);
        db.put("token", user[4]);
        if (listener != null) {
            listener.onComplete(this, action, db.exportMap());
        }
    }

    /** What one share carries. */
    public static class ShareParams {

        private final HashMap<String, Object> values = new HashMap<>();

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setComment(String comment) {
            values.put("comment", comment);
        }

        public void setSite(String site) {
            values.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            values.put("siteUrl", siteUrl);
        }

        /** The fields set, by name. */
        public HashMap<String, Object> toMap() {
            return new HashMap<>(values);
        }
    }
}
