/*
 * Downloads a file from a URL given in the start intent into the app's download directory, off the
 * main thread. When a download succeeds, it records the version string and the saved path in
 * preferences and resets an update counter. onStartCommand reads the extras and starts a fresh
 * DownloadUpdateFilesTask for each intent, and the task clears the downloadTask field again when
 * it finishes. The task streams the response body to disk and publishes a percentage as it goes.
 * That progress reaches a notification only after updateInBackground has been called.
 */
package com.braroto.yjlife.feature.update.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.quaviza.common.BaseApplication;
import com.quaviza.commonutil.util.AndroidUtils;
import com.quaviza.commonutil.util.PreferenceUtil;
import com.quaviza.commonutil.util.io.IOUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadFileService extends Service {

    /**
     * Task of the latest start. A new start replaces this reference without cancelling any task
     * already running.
     */
    private DownloadUpdateFilesTask downloadTask;

    /**
     * Taken from the latest start intent and read in onPostExecute when the download finishes.
     */
    private String app_update_version ;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent starts nothing, but the service still returns its restart mode below.
        if (null != intent) {
            String downloadUrl = intent.getStringExtra("downloadUrl");
            String fileName = intent.getStringExtra("fileName");
            app_update_version = intent.getStringExtra("app_update_version");
            downloadTask = new DownloadUpdateFilesTask(DownloadFileService.this);
            downloadTask.execute(downloadUrl, fileName);
        }
        super.onStartCommand(intent, flags, startId);
        // If the process is killed, the system restarts the service and redelivers the last
        // intent, so the download starts again from byte zero.
        return Service.START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only driven through startService.
        return null;
    }

    private final class DownloadUpdateFilesTask extends AsyncTask<String, Integer, File> {

        private NotificationCompat.Builder notificationBuilder;
        private String tmpFileSize;
        private String apkFileSize;
        private Context context;
        private NotificationManager nm;
        private boolean isBackground;

        /**
         * The builder is made once with channel id "update" and reused for every progress
         * notification.
         */
        DownloadUpdateFilesTask(Context context) {
            this.context = context;
            this.nm = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
            isBackground = false;
            notificationBuilder = new NotificationCompat.Builder(context, "update")
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setContentTitle("正在下载")
                    .setContentText(AndroidUtils.getAppName(context));
        }

        @Override
        protected File doInBackground(String... params) {
            OutputStream os = null;
            BufferedInputStream bis = null;
            ResponseBody body = null;
            try {
                Request request = new Request.Builder()
                        .url(params[0])
                        .build();
                Response response = new OkHttpClient().newCall(request).execute();
                body = response.body();
                // A non-2xx status or a missing body gives null, so onPostExecute stores nothing.
                if (body == null || !response.isSuccessful()) {
                    return null;
                }
                long contentLength = body.contentLength();
                bis = new BufferedInputStream(body.byteStream());
                DecimalFormat df = new DecimalFormat("0.00");
                // For example, a contentLength of 5242880 formats as "5.00MB".
                apkFileSize = df.format((float) contentLength / 1024f / 1024f) + "MB";
                final float finalContentLength = (float) contentLength;
                // An unknown length (-1) writes nothing and falls through to return null, since a
                // percentage needs the total.
                if (contentLength != -1) {
                    File downloadDir = AndroidUtils.getDownloadDir();
                    String filePath = downloadDir.getAbsolutePath() + File.separator + params[1];
                    // params[1] comes from the intent, so a name such as "../x" that resolves
                    // outside the download directory is refused.
                    if (!isInsideDir(downloadDir, new File(filePath))) {
                        return null;
                    }
                    os = new BufferedOutputStream(new FileOutputStream(filePath));
                    byte data[] = new byte[4096];
                    int len;
                    int total = 0;
                    while ((len = bis.read(data)) != -1) {
                        os.write(data, 0, len);
                        total += len;
                        tmpFileSize = df.format((float) total / 1024f / 1024f) + "MB";
                        // For example, 2621440 bytes read of 5242880 publishes 50.
                        publishProgress((int) ((float) total / finalContentLength * 100));
                    }
                    os.flush();
                    return new File(filePath);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block runs on every path, including the early null returns, so the
                // body and both streams are closed each time.
                IOUtils.closeQuietly(body);
                IOUtils.closeQuietly(os);
                IOUtils.closeQuietly(bis);
            }
            return null;
        }

        void updateInBackground() {
            isBackground = true;
        }

        /**
         * Appending the separator stops "/a/dl" from matching "/a/dl2/x". An IOException from
         * getCanonicalPath is caught in doInBackground, which then returns null.
         */
        private boolean isInsideDir(File dir, File file) throws IOException {
            String base = dir.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        }


        @Override
        protected void onPostExecute(File file) {
            // Runs on the main thread and drops the service's reference, whether the download
            // succeeded or not.
            downloadTask = null;
            if (null != file && file.exists()) {

                //清空缓存的更新次数，下一次重新计算
                PreferenceUtil.set("app_update_count", 0, BaseApplication.get());

                //存储下载好的路径
                PreferenceUtil.setAPPUpdateMsg(app_update_version, file.getAbsolutePath(), BaseApplication.get());
            }
        }


        @Override
        protected void onProgressUpdate(Integer... values) {
            if (isBackground) {
                // The bar is marked indeterminate, so it animates instead of drawing the value.
                // The fixed id 10010 makes each update replace the same notification.
                notificationBuilder.setProgress(100, values[0], true);
                nm.notify(10010, notificationBuilder.build());
            }
        }

    }
}
