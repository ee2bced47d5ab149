/*
 * Turns an Android Uri into a local file path string, or null when it cannot. getPath hands off to
 * resolveUriPath, which first asks whether the Uri comes from a documents provider.
 * External-storage documents map to a path under the primary external storage directory, while
 * downloads and media documents are looked up through the content resolver. Plain content Uris are
 * queried directly and file Uris return their own path. Every lookup goes through queryDataColumn,
 * which reads the _data column of the first matching row.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 文件路径解析工具类。
 */
public abstract class FilePathResolver {

    /**
     * Returns the _data value of the first row, or null when the query gives no cursor, gives no
     * rows or throws SecurityException. The cursor is closed in finally on every path. A missing
     * _data column makes getColumnIndexOrThrow throw IllegalArgumentException, which is not caught
     * here.
     */
    private static String queryDataColumn(
            Context context, Uri uri, String selection, String[] selectionArgs) {
        String firstFilePath = null;
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {
                column
        };
        try {
            cursor = context.getContentResolver().query(uri, projection,
                    selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(column);
                firstFilePath = cursor.getString(columnIndex);
            }
            return firstFilePath;
        } catch (SecurityException ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    @SuppressLint("NewApi")
    private static String resolveUriPath(Context context, Uri uri) {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // An id such as primary:Download/a.txt resolves to the external storage directory
                // plus /Download/a.txt. An id of just ':' splits to an empty array, which the
                // length check turns into null.
                final String[] split = docId.split(":");
                if (split.length > 0) {
                    final String type = split[0];
                    return getPrimaryStoragePath(split, type);
                }
            } else if (isDownloadsDocument(uri)) {
                final String id = DocumentsContract.getDocumentId(uri);
                // The downloads document id is parsed as a long; a non-numeric id yields
                // null.
                final long numericId;
                try {
                    numericId = Long.parseLong(id);
                } catch (NumberFormatException e) {
                    return null;
                }
                // The parsed id becomes the last path segment of the public downloads Uri.
                final Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), numericId);
                return queryDataColumn(context, contentUri, null, null);
            } else if (isMediaDocument(uri)) {
                return getMediaDocumentPath(context, uri);
            }
        } else {
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                return queryDataColumn(context, uri, null, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
        }

        return null;
    }

    private static String getMediaDocumentPath(Context context, Uri uri) {
        // An id like image:42 selects the external images collection and queries the row whose _id
        // is 42. Any other type, or an id with no second part, gives null.
        final String docId = DocumentsContract.getDocumentId(uri);
        final String[] split = docId.split(":");
        if (split.length > 0) {
            final String type = split[0];
            Uri contentUri = null;
            if ("image".equals(type)) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(type)) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(type)) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else {
                return null;
            }
            if (split.length > 1) {
                final String[] selectionArgs = {
                        split[1]
                };
                return queryDataColumn(context, contentUri, "_id=?", selectionArgs);
            }
        }
        return null;
    }

    private static String getPrimaryStoragePath(String[] split, String type) {
        if ("primary".equalsIgnoreCase(type) && split.length > 1) {
            return Environment.getExternalStorageDirectory() + "/" + split[1];
        }
        return null;
    }

    /**
     * 解析本地文件路径。
     *
     * @param context 上下文
     * @param uri 文件URI
     * @return 本地文件路径（字符串形式），无法解析时为 null
     */
    public static String getPath(Context context, Uri uri) {
        return resolveUriPath(context, uri);
    }

    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }
}
