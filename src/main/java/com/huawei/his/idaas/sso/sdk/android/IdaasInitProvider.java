/*
 * Uses ContentProvider start-up, which Android runs when the app process starts, to set up the
 * SDK's shared context and secure store. The provider serves no data, so query, insert, update,
 * delete and getType return only null or 0.
 */
package com.huawei.his.idaas.sso.sdk.android;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.AppContext2;
import unnamed.SecureStore;

/**
 * initialize environment
 */
@Keep
public final class IdaasInitProvider extends ContentProvider {

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // initialize environment
        AppContext2.setContext(getContext());
        // Runs after setContext, so the context is already stored when initialize runs;
        // SecureStore is handed the context directly.
        AppContext2.initialize();
        SecureStore.init(getContext());
        // Returning true tells Android the provider loaded successfully.
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        return 0;
    }

}
