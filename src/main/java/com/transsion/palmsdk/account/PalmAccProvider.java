/*
 * Gives the host and other apps access to the account state through a ContentProvider on a
 * package-specific authority. onCreate registers four paths on a static matcher. query answers
 * status, token and profile, each as a one-row, one-column cursor built from the XNManager
 * singleton. insert stores either a token pair with its account JSON or a linked-package record.
 * Both depend on onCreate having filled the matcher first; delete and update change nothing and
 * getType gives null.
 */
package com.transsion.palmsdk.account;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.store.StoreManagerHolder;

import util.AppLogger;

/**
 * 用于给宿主提供Token存取
 */
public class PalmAccProvider extends ContentProvider {
    /**
     * Static, so it is shared by all instances; it has no entries until onCreate adds them.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Null until onCreate runs.
     */
    public static String authority;

    public static String buildAuthority(Context context) {
        // A package named "com.example.app" gives "com.example.app.PalmAccProvider".
        return context.getPackageName() + ".PalmAccProvider";
    }

    @Override
    public final boolean onCreate() {
        authority = buildAuthority(getContext());
        uriMatcher.addURI(authority, "status", 1); // 验证是否已登录
        uriMatcher.addURI(authority, "token", 2); // 获取token
        uriMatcher.addURI(authority, "profile", 3); // 获取用户信息
        uriMatcher.addURI(authority, "linked", 4); // 关联设备包名
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final Context context = getContext();
        AppLogger.instance.info("query uri = " + uri);
        // Unknown URIs give NO_MATCH, and "linked" (4) is handled only by insert, so both reach
        // the default case and return null.
        int match = uriMatcher.match(uri);
        XNManager xnManager = XNManager.InstanceHolder.instance;
        switch (match) {
            case 1:
                // Stored in the cursor as the integer 1 or 0.
                int state = xnManager.isLoggedIn() ? 1 : 0;
                MatrixCursor status = new MatrixCursor(new String[]{"status"}, 1);
                status.addRow(new Object[]{state});
                return status;
            case 2:
                // Null when there is no session, "" when no Config is stored, otherwise the stored
                // token.
                String token = xnManager.getToken();
                MatrixCursor token_cursor = new MatrixCursor(new String[]{"token"}, 1);
                token_cursor.addRow(new Object[]{token});
                return token_cursor;
            case 3:
                // May start a background profile fetch, but the row holds the cache as it is now.
                String data = xnManager.getAccount(context);
                MatrixCursor profile = new MatrixCursor(new String[]{"profile"}, 1);
                profile.addRow(new Object[]{data});
                return profile;
            default:
                break;
        }
        return null;
    }

    @Override
    public final String getType(Uri uri) {
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        // Null values store nothing.
        if (values == null) {
            return null;
        }
        try {
            int match = uriMatcher.match(uri);
            switch (match) {
                case 2: // 设置Token
                    String aToken = values.getAsString("aToken");
                    String rToken = values.getAsString("rToken");
                    // Both tokens are required; the account is optional and is saved as read.
                    if (!TextUtils.isEmpty(aToken) && !TextUtils.isEmpty(rToken)) {
                        XNManager xnManager = XNManager.InstanceHolder.instance;
                        String account = values.getAsString("account");
                        AccountSession session = xnManager.session;
                        if (session != null) {
                            // The account is saved before saveTokens, so the change broadcast sent
                            // there follows the new profile.
                            StoreManagerHolder storage = session.manager.storage;
                            if (storage != null) {
                                storage.storeManager.saveString("account", account);
                            }
                        }
                        AccountSession current = xnManager.session;
                        if (current != null) {
                            // Without a session neither the account nor the tokens are stored, yet
                            // success is still logged.
                            current.saveTokens(getContext(), aToken, rToken);
                        }
                        AppLogger.instance.info("setToken success");
                    }
                    break;
                case 4: // 关联设备到应用
                    String linkedPkg = values.getAsString("linkedPkg");
                    String linkedId = values.getAsString("linkedId");
                    String linkedBd = values.getAsString("linkedBd");
                    if (!TextUtils.isEmpty(linkedPkg) && !TextUtils.isEmpty(linkedId)) {
                        // Uses the holder for this context rather than the session's storage, so
                        // linking works without a session.
                        StoreManagerHolder.getInstance(getContext()).storeManager.saveString("linked_pkg", linkedPkg);
                        StoreManagerHolder.getInstance(getContext()).storeManager.saveString("linked_id", linkedId);
                        // An absent linkedBd leaves any earlier stored value in place.
                        if (linkedBd != null) {
                            StoreManagerHolder.getInstance(getContext()).storeManager.saveString("linked_bd", linkedBd);
                        }
                        AppLogger.instance.info("setLinked success");
                    }
                    break;
            }
        } catch (Exception e) {
            // Any failure is only logged; insert always returns null.
            AppLogger.instance.error(Log.getStackTraceString(e));
        }
        return null;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
