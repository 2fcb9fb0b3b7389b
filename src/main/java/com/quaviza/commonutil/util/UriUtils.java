/*
 * Turns a Uri from a picker or gallery into a file path, chosen by scheme and provider. File Uris
 * give their path directly. Document Uris are taken apart by authority and document id. Other
 * content Uris are queried for their DATA column through dataColumn. Every branch ends in a path
 * or null, and query errors are caught and also give null.
 */
package com.quaviza.commonutil.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

/**
 * Resolves file, media and document Uris to a file path; null when the Uri has none.
 */
public class UriUtils {

    public static String getPhotoPathFromContentUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // Document ids have the form "type:rest", for example "image:42" becomes ["image",
            // "42"] and "primary:DCIM/a.jpg" becomes ["primary", "DCIM/a.jpg"].
            String[] split = docId.split(":");
            switch (uri.getAuthority()) {
                case "com.android.externalstorage.documents":
                    // Only the primary volume maps to a path, for example "primary:DCIM/a.jpg"
                    // gives the external storage directory plus "/DCIM/a.jpg"; other volumes give
                    // null.
                    return "primary".equalsIgnoreCase(split[0]) && split.length > 1
                            ? Environment.getExternalStorageDirectory() + "/" + split[1] : null;
                case "com.android.providers.downloads.documents":
                    if (docId.startsWith("raw:")) {
                        // A "raw:" id already holds the path after its four-character prefix, so
                        // "raw:/storage/x.pdf" gives "/storage/x.pdf".
                        return docId.substring(4);
                    }
                    // A numeric id is a downloads row id, looked up under the public downloads
                    // Uri; any other id gives null.
                    if (TextUtils.isDigitsOnly(docId)) {
                        return dataColumn(context, ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId)), null, null);
                    }
                    return null;
                case "com.android.providers.media.documents":
                    Uri contentUri;
                    if ("image".equals(split[0])) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(split[0])) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(split[0])) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    } else {
                        return null;
                    }
                    // The media id goes in as a selection argument for _ID, so "video:7" queries
                    // the video table for row 7.
                    return dataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
                default:
                    return null;
            }
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // A plain content Uri that is not a document is queried as it is, with no selection.
            return dataColumn(context, uri, null, null);
        }
        return null;
    }

    private static String dataColumn(Context context, Uri uri, String selection, String[] args) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        // try-with-resources closes the cursor on every path, including when reading the column
        // throws.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row is read; a missing DATA column throws and ends in null
                // through the catch below.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
