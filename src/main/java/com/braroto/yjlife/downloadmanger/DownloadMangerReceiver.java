/*
 * On a download-complete broadcast, looks up that download by its id. On success it asks the media
 * scanner to index the saved file and toasts its path; otherwise it toasts a failure.
 */
package com.braroto.yjlife.downloadmanger;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.quaviza.commonutil.util.UIHelper;

/**
 * Registered for DownloadManager.ACTION_DOWNLOAD_COMPLETE when a download is queued: tells the user
 * where the finished file was saved (or that it failed) and hands it to the media scanner.
 */
public class DownloadMangerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // -1 is the default returned when the intent carries no id, so a broadcast without one is
        // ignored.
        if (id == -1 || downloadManager == null) {
            return;
        }
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
        if (cursor == null) {
            return;
        }
        try {
            // An empty cursor means DownloadManager has no row for this id, and in that case no
            // toast is shown.
            if (!cursor.moveToFirst()) {
                return;
            }
            int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            String localUri = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
            if (status == DownloadManager.STATUS_SUCCESSFUL && localUri != null) {
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(localUri)));
                UIHelper.showToast("已保存至" + Uri.parse(localUri).getPath(), context);
            } else {
                UIHelper.showToast("下载失败", context);
            }
        } finally {
            // Closing in finally means the early return on an empty cursor still releases it.
            cursor.close();
        }
    }
}
