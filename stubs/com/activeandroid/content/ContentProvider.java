// Stand-in for ActiveAndroid (not served by any registry): a content provider over the models' tables, at content://<authority>/<lowercased table>[/<id>].
package com.activeandroid.content;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ContentProvider extends android.content.ContentProvider {

    private static volatile String authority;

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        if (info != null && info.authority != null) {
            // The authority is read from the manifest entry, taking the first one when several are
            // listed, whereas ActiveAndroid's provider uses getAuthority(), which returns the
            // package name unless a subclass overrides it.
            authority = info.authority.split(";")[0];
        }
        super.attachInfo(context, info);
    }

    /**
     * Opens the database, unless the app has already initialized ActiveAndroid.
     */
    @Override
    public boolean onCreate() {
        if (authority == null) {
            authority = getContext().getPackageName();
        }
        ActiveAndroid.initialize(new Configuration.Builder(getContext()).create());
        return true;
    }

    /**
     * The URI of a model class's table, or of one row when id is given.
     */
    public static Uri createUri(Class<? extends Model> type, Long id) {
        if (authority == null) {
            throw new IllegalStateException("The content provider has not been created");
        }
        String path = TableInfo.of(type).getName().toLowerCase(Locale.US);
        return Uri.parse("content://" + authority + "/" + path + (id != null ? "/" + id : ""));
    }

    @Override
    public String getType(Uri uri) {
        TableInfo info = table(uri);
        String kind = rowId(uri) != null ? "vnd.android.cursor.item" : "vnd.android.cursor.dir";
        return kind + "/vnd." + authority + "." + info.getName().toLowerCase(Locale.US);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        TableInfo info = table(uri);
        Cursor cursor = ActiveAndroid.getDatabase().query(info.getName(), projection,
                where(info, uri, selection), args(uri, selectionArgs), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        TableInfo info = table(uri);
        // Unlike ActiveAndroid's provider, which notifies the content resolver after an insert,
        // update or delete, this stub sends no change notification, so cursors registered in query
        // are not told of writes.
        long id = ActiveAndroid.getDatabase().insert(info.getName(), null, values);
        return id == -1 ? null : createUri(info.getType(), id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        TableInfo info = table(uri);
        return ActiveAndroid.getDatabase().update(info.getName(), values, where(info, uri, selection), args(uri, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        TableInfo info = table(uri);
        return ActiveAndroid.getDatabase().delete(info.getName(), where(info, uri, selection), args(uri, selectionArgs));
    }

    private static TableInfo table(Uri uri) {
        List<String> segments = uri.getPathSegments();
        TableInfo info = segments.isEmpty() ? null : ActiveAndroid.tableNamed(segments.get(0));
        if (info == null) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return info;
    }

    /**
     * The row id of a content://authority/table/id URI, or null.
     */
    private static String rowId(Uri uri) {
        List<String> segments = uri.getPathSegments();
        return segments.size() == 2 ? segments.get(1) : null;
    }

    private static String where(TableInfo info, Uri uri, String selection) {
        if (rowId(uri) == null) {
            return selection;
        }
        String byId = info.getIdName() + " = ?";
        return selection == null || selection.isEmpty() ? byId : byId + " AND (" + selection + ")";
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        String id = rowId(uri);
        if (id == null) {
            return selectionArgs;
        }
        List<String> args = new ArrayList<>();
        args.add(id);
        if (selectionArgs != null) {
            args.addAll(Arrays.asList(selectionArgs));
        }
        return args.toArray(new String[0]);
    }
}
