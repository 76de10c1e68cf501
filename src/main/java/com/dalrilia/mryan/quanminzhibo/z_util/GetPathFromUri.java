/*
 * Resolves a Uri to a file system path in one pass. Document uris from the system picker are
 * handled by their authority. Other content uris are read from their DATA column through a
 * ContentResolver query, and file uris give their own path. Any case it cannot map returns null,
 * so callers must check the result.
 */
package com.dalrilia.mryan.quanminzhibo.z_util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * File path of a picked item: file:// uris, MediaStore content uris and the document uris of the
 * system picker (external storage, downloads, media).
 */
public class GetPathFromUri {

    public static String getPath(Context context, Uri uri) {
        // Document ids take the form "type:rest". The part before the colon selects the storage or
        // media table, and the part after it is the path or the row id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String[] split = docId.split(":");
            switch (uri.getAuthority()) {
                case "com.android.externalstorage.documents":
                    // split[1] is the path relative to external storage; split[0] is not read, so
                    // every document is mapped under the primary storage directory.
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                case "com.android.providers.downloads.documents":
                    // A "raw:" id already holds the absolute path after its four-character prefix.
                    if (docId.startsWith("raw:")) {
                        return docId.substring(4);
                    }
                    // Only a numeric id can be appended as a row id to the public downloads uri;
                    // any other id yields null.
                    if (!docId.matches("\\d+")) {
                        return null;
                    }
                    return getDataColumn(context, ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId)), null, null);
                case "com.android.providers.media.documents":
                    // Any type other than image or audio is looked up in the video table.
                    Uri contentUri = "image".equals(split[0]) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                            : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    // The row is chosen by _id, with split[1] passed as a bound argument rather
                    // than pasted into the selection.
                    return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
                default:
                    return null;
            }
        }
        // Other content uris, such as MediaStore ones, are queried without a selection, and the
        // first row is taken.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        // try-with-resources closes the cursor on every return. A null cursor or an empty result
        // falls through to null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        }
        return null;
    }
}
