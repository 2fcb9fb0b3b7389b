/*
 * Hands a URL to Android's DownloadManager, which saves it as fileName in the public Download
 * folder, and shows a toast when setting up the download throws.
 */
package com.braroto.yjlife.downloadmanger;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

import com.google.gson.JsonSyntaxException;
import com.quaviza.common.BaseApplication;
import com.quaviza.commonutil.util.UIHelper;

public class SystemDownloadFile {
    /**
     * Hands the download to the system DownloadManager. fileName is saved in the public Download
     * folder, listed in the system downloads UI, with a notification on completion.
     */
    public static void saveFile(String url, String fileName) {
        try {
            DownloadManager downloadManager = (DownloadManager) BaseApplication.get().getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // Both mobile data and Wi-Fi are allowed.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.allowScanningByMediaScanner();
            request.setShowRunningNotification(false);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setVisibleInDownloadsUi(true);//在系统下载列表中显示
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,fileName);
            downloadManager.enqueue(request);

            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            DownloadMangerReceiver myDLReceiver = new DownloadMangerReceiver();
            // Registered on the application context after enqueue, so it hears
            // ACTION_DOWNLOAD_COMPLETE broadcasts for downloads that finish later.
            BaseApplication.get().registerReceiver(myDLReceiver, filter);


        } catch (SecurityException e) {
            // Each exception is printed and swallowed with a toast, so the caller never sees the
            // failure; only JsonSyntaxException gets a different message.
            e.printStackTrace();
            UIHelper.showToast("下载失败",BaseApplication.get());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            UIHelper.showToast("数据格式异常。",BaseApplication.get());
        } catch (Exception e) {
            e.printStackTrace();
            UIHelper.showToast("下载失败",BaseApplication.get());
        }
    }
}
