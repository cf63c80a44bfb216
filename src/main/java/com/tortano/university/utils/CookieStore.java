/*
 * Keeps OkHttp cookies in memory per host and mirrors them into a private SharedPreferences file
 * so they survive a restart. In preferences, each host maps to a comma-joined list of name@domain
 * tokens, and each token maps to its cookie, serialized through SerializableOkHttpCookies and
 * stored as uppercase hex. The constructor rebuilds the memory map from these entries, saveCookie
 * updates both layers, and clearCookies empties both.
 */
package com.tortano.university.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class CookieStore {
    private final SharedPreferences cookiePrefs;

    /**
     * The outer key is the host and the inner key is the name@domain token; the outer map is a
     * plain HashMap, while each host's map is concurrent.
     */
    public final Map<String, ConcurrentHashMap<String, Cookie>> cookieStore;

    public CookieStore(Context context) {
        cookiePrefs = context.getSharedPreferences("Cookies_Prefs", Context.MODE_PRIVATE);
        cookieStore = new HashMap<>();
        Map<String, ?> prefsMap = cookiePrefs.getAll();
        for (Map.Entry<String, ?> entry : prefsMap.entrySet()) {
            // Every stored value is cast to String and split on commas. A token is added only if
            // it resolves to a decodable cookie, and a host map is created only once its first
            // cookie decodes.
            String ctString = (String) entry.getValue();
            for (String key : TextUtils.split(ctString, ",")) {
                String encodeString = cookiePrefs.getString(key, null);
                if (encodeString != null) {
                    Cookie cookie = decodeCookie(encodeString);
                    if (cookie != null) {
                        if (!cookieStore.containsKey(entry.getKey()))
                            cookieStore.put(entry.getKey(), new ConcurrentHashMap<String, Cookie>());

                        cookieStore.get(entry.getKey()).put(key, cookie);
                    }
                }
            }
        }
    }

    // Cookie encode
    protected String encodeCookie(SerializableOkHttpCookies cookies) {
        // Returns null on null input or when serialization fails.
        if (cookies == null) return null;

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            ObjectOutputStream outputStream = new ObjectOutputStream(os);
            outputStream.writeObject(cookies);
        } catch (IOException e) {
            Log.d("PersistentCookieStore", "IOException in encodeCookie", e);
            return null;
        }

        return bytesToHex(os.toByteArray());
    }

    /**
     * This token is both the inner map key and the preference key: name "sid" with domain "host"
     * gives "sid@host", so two cookies with the same name and domain overwrite each other.
     */
    protected String getCookieToken(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain();
    }


    protected String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte element : bytes) {
            int v = element & 0xff;
            // Values below 16 are padded so every byte takes two characters: 0x0A gives "0A", and
            // 0xFF gives "FF" after upper-casing.
            if (v < 16) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(v));
        }
        return sb.toString().toUpperCase(Locale.US);
    }

    public List<Cookie> getCookiesByDomain(String domain) {
        ArrayList<Cookie> ret = new ArrayList<>();
        if (cookieStore.containsKey(domain)) {
            ret.addAll(cookieStore.get(domain).values());
        }
        return ret;
    }


    public List<Cookie> getCookiesByUrl(HttpUrl url) {
        ArrayList<Cookie> ret = new ArrayList<>();
        if (cookieStore.containsKey(url.host())) {
            ret.addAll(cookieStore.get(url.host()).values());
        }
        return ret;
    }


    public void saveCookie(HttpUrl url, Cookie cookie) {
        String key = getCookieToken(cookie);
        // A persistent cookie is added or replaced under its token; a session cookie instead
        // removes any stored cookie with that token from the host.
        if (cookie.persistent()) {
            if (!cookieStore.containsKey(url.host())) {
                ConcurrentHashMap<String, Cookie> concurrentHashMap = new ConcurrentHashMap<>();
                cookieStore.put(url.host(), concurrentHashMap);
            }
            cookieStore.get(url.host()).put(key, cookie);

        } else {
            if (cookieStore.containsKey(url.host())) {
                cookieStore.get(url.host()).remove(key);
            }
        }
        SharedPreferences.Editor ce = cookiePrefs.edit();
        // The host's token list is rewritten after the change so the constructor finds every
        // cookie on the next start; a host with no map gets no list.
        ConcurrentHashMap<String, Cookie> hostCookies = cookieStore.get(url.host());
        if (hostCookies != null) {
            ce.putString(url.host(), TextUtils.join(",", hostCookies.keySet()));
        }
        ce.putString(key, encodeCookie(new SerializableOkHttpCookies(cookie)));
        ce.commit();
    }

    public boolean clearCookies() {
        SharedPreferences.Editor ce = cookiePrefs.edit();
        ce.clear();
        ce.commit();
        cookieStore.clear();
        return true;
    }


    /**
     * Returns null when deserialization throws one of the three logged exceptions.
     */
    protected Cookie decodeCookie(String cookieString) {
        byte[] bytes = hexToBytes(cookieString);
        ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
        Cookie cookie = null;
        try {
            ObjectInputStream ois = new ObjectInputStream(bis);
            cookie = ((SerializableOkHttpCookies) ois.readObject()).getCookies();
        } catch (InvalidClassException e) {
            Log.d("PersistentCookieStore", "InvalidClassException in decodeCookie", e);
        } catch (IOException e) {
            Log.d("PersistentCookieStore", "IOException in decodeCookie", e);
        } catch (ClassNotFoundException e) {
            Log.d("PersistentCookieStore", "ClassNotFoundException in decodeCookie", e);
        }
        return cookie;
    }

    /**
     * Expects an even-length hex string and turns each pair into one byte, so "0A" gives (0 << 4)
     * + 10 = 10.
     */
    protected byte[] hexToBytes(String hexString) {
        int len = hexString.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4)
                    + Character.digit(hexString.charAt(i + 1), 16));
        }
        return data;
    }
}
