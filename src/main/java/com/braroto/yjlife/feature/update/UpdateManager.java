/*
 * Checks the server for a newer app version. Depending on local state, it then installs an already
 * downloaded package, downloads one silently on Wi-Fi through DownloadFileService, or shows an
 * UpdateDioalog that can download the APK in place with progress. checkUpdate posts the request
 * and, on a positive answer, stores the UpdateModel in mUpdateModel, which every later step reads;
 * canAppInstall then picks the path. Preferences keep a silent-download counter and per-version
 * cancel records, which decide whether automatic prompts appear again. An enforced update offers
 * exit instead of "later", and it exits the app after an in-dialog download succeeds or fails.
 */
package com.braroto.yjlife.feature.update;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.collection.ArrayMap;
import androidx.core.app.NotificationCompat;

import com.quaviza.common.BaseApplication;
import com.quaviza.common.model.Result;
import com.quaviza.commonutil.util.AndroidUtils;
import com.quaviza.commonutil.util.AppConfig;
import com.quaviza.commonutil.util.DateUtil;
import com.quaviza.commonutil.util.NetworkUtils;
import com.quaviza.commonutil.util.PreferenceUtil;
import com.quaviza.commonutil.util.SysIntentUtil;
import com.quaviza.commonutil.util.UIHelper;
import com.quaviza.commonutil.util.io.IOUtils;
import com.quaviza.commonutil.util.logger.L;
import com.braroto.yjlife.R;
import com.braroto.yjlife.feature.update.service.DownloadFileService;
import com.braroto.yjlife.retrofit.MaxusRetrofit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class UpdateManager {
    /**
     * Preference key for the same-day cancel record; with the version name appended, it also keys
     * the time of the first cancel of that version.
     */
    private final String cancelUpdateKey = "CANCELUPDATEKEY";
    private UpdateModel mUpdateModel;

    /**
     * The running in-dialog download; set to null when the task completes or is cancelled from the
     * dialog.
     */
    private DownloadUpdateFilesTask downloadTask;

    private AlertDialog downloadDialog;

    private UpdateDioalog updateDioalog;
    /**
     * Views borrowed from updateDioalog in updateDownload so that onProgressUpdate can write to
     * them.
     */
    private ProgressBar update_progress;
    private TextView tv_percent;
    private TextView tv_total_size;

    private UpdateManager() {
    }

    /**
     * Returns a fresh instance on each call, so model, dialog and task state are never shared
     * between two checks.
     */
    public static UpdateManager get() {
        return new UpdateManager();
    }


    /**
     * 检查应用是否有更新
     */
    public void checkUpdate(final Activity activity, final boolean needToast) {
        PackageManager pm = activity.getPackageManager();
        PackageInfo packineinfo = null;
        try {
            packineinfo = pm.getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (null == packineinfo) return;

        // 设置服务器参数
        ArrayMap<String, Object> p = new ArrayMap<String, Object>(1);
        // needToast marks a check the user started, reported to the server as MY_INFO; automatic
        // checks report HOME_PAGE.
        if(needToast){
            p.put("checkUpdateEntry","MY_INFO");

        }else {
            p.put("checkUpdateEntry","HOME_PAGE");

        }
        // Results are observed on the main thread because both callbacks may show toasts or
        // dialogs.
        MaxusRetrofit.get().create(UpdateApi.class).checkUpdate(p)
                .observeOn(AndroidSchedulers.mainThread())//控制相应发生在主线程
                .subscribe(new Consumer<Result<UpdateModel>>() {
                    @Override
                    public void accept(Result<UpdateModel> result) throws Exception {

                        //检测到版本更新
                        if (result.status == 1 && result.data != null && !activity.isFinishing() && result.data.needUpdate) {

                            // Reached only for status 1 with data, needUpdate true and a live
                            // activity; the model must be set before canAppInstall, which reads it
                            // throughout.
                            mUpdateModel = result.data;
                            //检测本地是否有安装包，有就直接显示升级
                            canAppInstall(activity, needToast);
                            // Records in the shared AppConfig whether an update is pending; set
                            // false on any negative answer or request error.
                            AppConfig.IS_APPVERSIONS_UPDATA=true;
                        } else {
                            //自己手动更新，给个提示，说自己已经是最新版了
                            if (needToast) {
                                // Only a check the user started reports that the app is already
                                // current; automatic checks stay quiet.
                                UIHelper.showToast(activity.getString(R.string.update_warn), BaseApplication.get());
                            }
                            AppConfig.IS_APPVERSIONS_UPDATA=false;

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppConfig.IS_APPVERSIONS_UPDATA=false;
                        L.e(throwable, throwable.getMessage());
                    }
                });
    }

    /**
     * 查询安装包并提示用户安装
     *
     * @param activity
     */
    private void canAppInstall(final Activity activity, boolean needToast) {
        // Both the local package lookup and any download need external storage, so nothing is
        // shown when it is not mounted, even for an enforced update.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            UIHelper.showToast(activity.getString(R.string.sdcard_error), BaseApplication.get());
            return;
        }

        // The package name is the app name, then the version name, then ".apk". The same format is
        // rebuilt in the click handlers and in updateDownload, and all of them must match for a
        // downloaded file to be found.
        final String fileName = String.format("%1$s%2$s%3$s", AndroidUtils.getAppName(activity), mUpdateModel.getName(), ".apk");
        boolean hasAPPPackage = PreferenceUtil.canAPPInstall(mUpdateModel.getName(), AndroidUtils.getDownloadDir().getAbsolutePath() + File.separator + fileName, BaseApplication.get());
        if (hasAPPPackage) {
            showUpdateDialog(activity, needToast, true);
        } else if (PreferenceUtil.get("app_update_count", 0,BaseApplication.get()) > 3) {
            //自动下载超过三次，重置计数并显示更新对话框
            PreferenceUtil.set("app_update_count",0,BaseApplication.get());
            // Example: after four silent downloads that left no usable package, the counter is 4,
            // so the next check resets it to 0 and shows the dialog instead of downloading again.
            showUpdateDialog(activity, needToast, false);
        } else if (NetworkUtils.isWifi(activity) && !mUpdateModel.isEnforce() && !needToast) {
            //wifi网络下自动下载APP包
            PreferenceUtil.cleanAppUpdateMsg(BaseApplication.get());

            // Each silent download bumps the counter. Checks that find it at 0, 1, 2 and 3 each
            // download and leave 1, 2, 3 and 4, so the fifth check takes the branch above.
            PreferenceUtil.set("app_update_count", PreferenceUtil.get("app_update_count", 0, BaseApplication.get()) + 1, BaseApplication.get());

            // The service receives the URL, the same file name built above and the version name.
            Intent downLoadService = new Intent(activity, DownloadFileService.class);
            downLoadService.putExtra("downloadUrl", mUpdateModel.getUrl());
            downLoadService.putExtra("fileName", fileName);
            downLoadService.putExtra("app_update_version", mUpdateModel.getName());
            activity.startService(downLoadService);
        } else {
            // Covers mobile data, checks the user started, and enforced updates with no local
            // package.
            showUpdateDialog(activity, needToast, false);
        }
    }

    /**
     * 显示对话框
     */
    private void showUpdateDialog(final Activity activity, final boolean isUserClick, final boolean hasAPPPackage) {
        // Same-day suppression: an automatic, non-enforced prompt is skipped when the stored value
        // equals the version#date key that the negative button writes.
        if (!isUserClick && !mUpdateModel.isEnforce()
                && TextUtils.equals(getCancelUpdateKey(), PreferenceUtil.get(cancelUpdateKey, BaseApplication.get()))) {
            L.cc("APP自动触发普通更新可以提示，但用户取消了更新，此版本当天不提示" + mUpdateModel.getName());
            return;
        }

        // A stored 0 means no cancel was recorded. Once a first-cancel time T is stored for this
        // version, automatic non-enforced prompts stop when T + 518400000 ms is earlier than now;
        // before that, the check above limits them to one per key.
        if (!isUserClick && !mUpdateModel.isEnforce() &&
                PreferenceUtil.get(cancelUpdateKey + mUpdateModel.getName(), Long.valueOf(0),BaseApplication.get()).equals(0L) == false &&
                Long.valueOf(PreferenceUtil.get(cancelUpdateKey + mUpdateModel.getName(), Long.valueOf(0),
                        BaseApplication.get()).longValue() + 518400000L) < System.currentTimeMillis()) {
            return;
        }
        // Because it is not cancelable, back press cannot close the dialog; only the buttons or
        // dissmiss end it.
        updateDioalog = new UpdateDioalog(activity).builder()
                .setVersion("V" + mUpdateModel.getName())
                .setTv_description(mUpdateModel.getContent())
                .setCancelable(false)
                .setPositiveButton(hasAPPPackage ? "免流安装" : "立即更新", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Installs the file that canAppInstall found; the dialog stays open
                        // because the positive button never dismisses it.
                        if (hasAPPPackage) {
                            File apkFile = new File(AndroidUtils.getDownloadDir().getAbsolutePath() +
                                    File.separator + String.format("%1$s%2$s%3$s", AndroidUtils.getAppName(activity), mUpdateModel.getName(), ".apk"));
                            SysIntentUtil.install(activity, apkFile);
                        } else {
                            //更新APP
                            updateDownload(activity);
                            // Clears the same-day cancel record once the user chooses to update;
                            // the version's first-cancel timestamp is kept.
                            PreferenceUtil.clear(cancelUpdateKey, BaseApplication.get());

                            if (mUpdateModel.isEnforce()) {
                                //强制升级不保存取消数
                            }
                        }
                    }
                }).setNegativeButton(!mUpdateModel.isEnforce() ? "稍后更新" : "立即退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Declining an enforced update exits the app; the dialog's own dismiss
                        // follows the listener.
                        if (mUpdateModel.isEnforce()) {
                            BaseApplication.get().AppExit();

                        } else {

                            // A check the user started never records a cancel, so manual checks
                            // can always prompt again.
                            if (!isUserClick) {
                                //如果不是用户点击，就是应用自动触发的更新
                                PreferenceUtil.set(cancelUpdateKey, getCancelUpdateKey(), BaseApplication.get());

                                // Only the first cancel time is kept, so repeated cancels do not
                                // move the window checked above.
                                if (PreferenceUtil.get(cancelUpdateKey + mUpdateModel.getName(), Long.valueOf(0),BaseApplication.get()).equals(0L)) {
                                    //这个版本是第一次记录
                                    PreferenceUtil.set(cancelUpdateKey + mUpdateModel.getName(), System.currentTimeMillis(), BaseApplication.get());
                                }
                            }
                        }
                    }
                });

        // The tips view keeps its layout state only on Wi-Fi with no local package; it is hidden
        // on other networks and whenever a package exists.
        if (NetworkUtils.isWifi(activity)) {
            if (hasAPPPackage) {
                updateDioalog.setTipsVisibility(View.GONE);
            }
        } else {
            updateDioalog.setTipsVisibility(View.GONE);
        }
        // Enforced updates replace the two-button row with the single update_now button, whose
        // handler repeats the positive button's logic.
        if (mUpdateModel.isEnforce()) {
            updateDioalog.setLl_btVisibility(View.GONE);
            updateDioalog.setUpdate_nowV(View.VISIBLE);
            updateDioalog.setUpdate_nowClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hasAPPPackage) {
                        File apkFile = new File(AndroidUtils.getDownloadDir().getAbsolutePath() +
                                File.separator + String.format("%1$s%2$s%3$s", AndroidUtils.getAppName(activity), mUpdateModel.getName(), ".apk"));
                        SysIntentUtil.install(activity, apkFile);
                    } else {
                        //更新APP
                        updateDownload(activity);
                        PreferenceUtil.clear(cancelUpdateKey, BaseApplication.get());

                        if (mUpdateModel.isEnforce()) {
                            //强制升级不保存取消数
                        }
                    }
                }
            });

        }

        updateDioalog.show();
    }

    /**
     * Example: version name V and date string D give "V#D"; the value changes whenever
     * DateUtil.getYyyyMmDd returns a new string, which ends the same-day suppression.
     */
    private String getCancelUpdateKey() {
        return mUpdateModel.getName() + "#" + DateUtil.getYyyyMmDd();
    }

    /**
     * 更新
     *
     * @param activity
     */
    private void updateDownload(final Activity activity) {
        // A finishing activity cannot host the progress view, so no download starts.
        if (activity.isFinishing()) {
            return;
        }

        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            UIHelper.showToast(activity.getString(R.string.sdcard_error), BaseApplication.get());
            return;
        }

        // Turns the prompt into a progress view in place: the buttons, description and update_now
        // are hidden, and the progress block is shown.
        updateDioalog.setTitle("正在下载");
        updateDioalog.setLl_btVisibility(View.GONE);
        updateDioalog.setLl_update_progressVisibility(View.VISIBLE);
        updateDioalog.setTvdescriptionVisibility(View.GONE);
        updateDioalog.setUpdate_nowV(View.GONE);
        update_progress = updateDioalog.update_progress_bar;
        tv_percent = updateDioalog.tv_percent;
        tv_total_size = updateDioalog.tv_total_size;
        updateDioalog.setBt_cancelClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel(true) interrupts the worker, and AsyncTask then skips onPostExecute, so
                // this handler must dismiss the dialog itself.
                if (downloadTask != null && !downloadTask.isCancelled()) {
                    downloadTask.cancel(true);
                }
                downloadTask = null;
                updateDioalog.dissmiss();
                //取消下载
            }
        });

        final String fileName = String.format("%1$s%2$s%3$s", AndroidUtils.getAppName(activity), mUpdateModel.getName(), ".apk");
        // The application context lets the notification and install calls work without the
        // activity; the URL and file name arrive as params[0] and params[1].
        downloadTask = new DownloadUpdateFilesTask(activity.getApplicationContext());
        downloadTask.execute(mUpdateModel.getUrl(), fileName);
    }

    /**
     * 异步下载更新文件
     */
    private final class DownloadUpdateFilesTask extends AsyncTask<String, Integer, File> {
        /**
         * isBackground sends progress to a notification instead of the dialog; it starts false and
         * only updateInBackground sets it.
         */
        private Context context;
        private NotificationManager nm;
        private NotificationCompat.Builder notificationBuilder;
        private boolean isBackground;
        /**
         * Formatted size strings are written in doInBackground and read in onProgressUpdate for
         * the "done/total" label.
         */
        private String apkFileSize;
        private String tmpFileSize;

        DownloadUpdateFilesTask(Context context) {
            this.context = context;
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            isBackground = false;

            // Posts on channel id "update"; on Android 8 and later, a channel with that id must be
            // registered for the notification to show.
            notificationBuilder = new NotificationCompat.Builder(context, "update")
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setContentTitle("正在下载")
                    .setContentText(AndroidUtils.getAppName(context));
        }

        @Override
        protected File doInBackground(String... params) {
            BufferedOutputStream out = null;
            ResponseBody responseBody = null;
            BufferedInputStream bufferedInputStream = null;

            try {
                Request request = new Request.Builder().url(params[0])
                        .build();

                // Blocks on the worker thread with a default OkHttpClient; a failed HTTP status or
                // a missing body yields null and the failure toast.
                Response response = new OkHttpClient().newCall(request).execute();
                responseBody = response.body();
                if (responseBody == null || !response.isSuccessful()) {
                    return null;
                }

                // contentLength is -1 when the length is unknown; the guard in the loop then keeps
                // progress at 0.
                long total = responseBody.contentLength();
                float totalFloat = total;

                bufferedInputStream = new BufferedInputStream(responseBody.byteStream());

                //动态计算APK文件大小
                DecimalFormat df = new DecimalFormat("0.00");
                // Example: a total of 5,242,880 bytes formats as 5.00MB.
                apkFileSize = df.format(totalFloat / 1024 / 1024) + "MB";

                File downloadDir = AndroidUtils.getDownloadDir();
                String outputFileSrc = downloadDir.getAbsolutePath() + File.separator + params[1];
                // Rejects a file name that would resolve outside the download directory, returning
                // null before any file is created.
                if (!isInsideDir(downloadDir, new File(outputFileSrc))) {
                    return null;
                }
                out = new BufferedOutputStream(new FileOutputStream(outputFileSrc));

                // Copies in 4 KB chunks and publishes after each one. Example: 2,621,440 of
                // 5,242,880 bytes gives progress 50 and the label 2.50MB/5.00MB.
                byte[] data = new byte[4 * 1024];
                int count;
                int progress = 0;
                int totalCount = 0;
                while ((count = bufferedInputStream.read(data)) != -1) {
                    out.write(data, 0, count);

                    totalCount += count;
                    // 已下载大小动态变化
                    tmpFileSize = df.format((float) totalCount / 1024 / 1024) + "MB";

                    // 进度动态变化
                    progress = total > 0 ? (int) ((totalCount / totalFloat) * 100) : 0;
                    publishProgress(progress);
                }
                // Flushing here lets a write error reach the catch and return null; closeQuietly
                // in the finally block would swallow it.
                out.flush();
                return new File(outputFileSrc);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IOUtils.closeQuietly(responseBody);
                IOUtils.closeQuietly(out);
                IOUtils.closeQuietly(bufferedInputStream);
            }

            // Reached after any exception logged above.
            return null;
        }

        @Override
        protected void onPostExecute(final File file) {
            // Clearing the field first keeps the dialog's cancel handler from cancelling a
            // finished task.
            downloadTask = null;
            dismissDialog();

            if (isBackground) {
                // Removes the progress notification posted under the same id in onProgressUpdate.
                nm.cancel(10010);
            }

            if (file != null && file.exists()) {
                // Hands the file to the system installer; for an enforced update, the app exits
                // right after starting the install.
                SysIntentUtil.install(context, file);
                //更新毕，要强制退出
                if (mUpdateModel.isEnforce()) {
                    BaseApplication.get().AppExit();
                }

            } else {
                UIHelper.showToast("抱歉,安装包下载失败~", BaseApplication.get());
                // An enforced update exits after the toast even though the download failed.
                if (mUpdateModel.isEnforce()) {
                    BaseApplication.get().AppExit();
                }
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            if (isBackground) {
                // Background mode posts the percentage against a maximum of 100, reusing one
                // builder and the fixed id.
                notificationBuilder.setProgress(100, values[0], true);
                nm.notify(10010, notificationBuilder.build());

            } else {
                // Foreground mode relies on the views captured in updateDownload, which sets them
                // before creating this task.
                update_progress.setProgress(values[0]);
                tv_percent.setText(values[0] + "%");
                tv_total_size.setText(tmpFileSize + "/" + apkFileSize);
            }
        }

        /**
         * 下载文件降到后台执行
         */
        void updateInBackground() {
            isBackground = true;
        }

        /**
         * Canonical paths resolve ".." and symlinks, and the trailing separator stops a sibling
         * such as /x/dl2/a from matching /x/dl. Example: /x/dl/../a.apk becomes /x/a.apk, which
         * fails the /x/dl/ prefix.
         */
        private boolean isInsideDir(File dir, File file) throws java.io.IOException {
            String dirPath = dir.getCanonicalPath();
            if (!dirPath.endsWith(File.separator)) {
                dirPath = dirPath + File.separator;
            }
            return file.getCanonicalPath().startsWith(dirPath);
        }
    }

    /**
     * 关闭下载对话框
     */
    private void dismissDialog() {
        // Called from onPostExecute; closes the update dialog and any showing downloadDialog, then
        // clears that reference.
        if (updateDioalog != null) {
            updateDioalog.dissmiss();
        }
        if (downloadDialog != null) {
            if (downloadDialog.isShowing()) {
                downloadDialog.dismiss();
            }
            downloadDialog = null;
        }
    }
}
