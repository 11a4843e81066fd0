package com.ixravel.pay.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixravel.pay.response.MemberResponse;

/**
 * Keeps the logged-in user, the chosen reader type and the allowed KSN prefixes across restarts.
 */
public final class SessionStore {
    private static final String PREFS_NAME = "postaoppay_session";
    private static final String KEY_IS_SAVE = "isSave";
    private static final String KEY_MEMBER_ID = "memberId";
    private static final String KEY_POS_ID = "posId";
    private static final String KEY_TERM_ID = "termId";
    private static final String KEY_TERM_MAC = "termMac";
    private static final String KEY_NAME = "name";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_DEVICE_TYPE = "deviceType";
    private static final String KEY_PREFIXES = "prefixes";

    private final SharedPreferences prefs;

    public SessionStore(Context context) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns the saved user, or a fresh one when nothing was saved; never null.
     */
    public MemberResponse getUser() {
        MemberResponse user = new MemberResponse();
        user.setIsSave(prefs.getInt(KEY_IS_SAVE, user.getIsSave()));
        user.setMemberId(prefs.getLong(KEY_MEMBER_ID, user.getMemberId()));
        user.setPosId(prefs.getString(KEY_POS_ID, user.getPosId()));
        user.setTermId(prefs.getString(KEY_TERM_ID, user.getTermId()));
        user.setTermMac(prefs.getString(KEY_TERM_MAC, user.getTermMac()));
        user.setName(prefs.getString(KEY_NAME, user.getName()));
        user.setToken(prefs.getString(KEY_TOKEN, user.getToken()));
        return user;
    }

    public void saveUser(MemberResponse user) {
        prefs.edit()
                .putInt(KEY_IS_SAVE, user.getIsSave())
                .putLong(KEY_MEMBER_ID, user.getMemberId())
                .putString(KEY_POS_ID, user.getPosId())
                .putString(KEY_TERM_ID, user.getTermId())
                .putString(KEY_TERM_MAC, user.getTermMac())
                .putString(KEY_NAME, user.getName())
                .putString(KEY_TOKEN, user.getToken())
                .commit();
    }

    /**
     * Returns the remembered reader type: 0 for none, 11 to 13 for a chosen reader.
     */
    public int getDeviceType() {
        return prefs.getInt(KEY_DEVICE_TYPE, 0);
    }

    public void saveDeviceType(int deviceType) {
        prefs.edit().putInt(KEY_DEVICE_TYPE, deviceType).commit();
    }

    /**
     * Returns the comma-joined allowed KSN prefixes saved last, or null when none were saved.
     */
    public String getPrefixes() {
        return prefs.getString(KEY_PREFIXES, null);
    }

    public void savePrefixes(String prefixes) {
        prefs.edit().putString(KEY_PREFIXES, prefixes).commit();
    }
}
