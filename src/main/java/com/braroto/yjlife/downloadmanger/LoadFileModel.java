/*
 * Downloads a URL with OkHttp into a file named after the current time, accepting only responses
 * whose Content-Type contains "pdf". OkHttp runs the callback on a background thread. Results go
 * as messages to mHandler, which tells the listener or deletes a cancelled partial file. All state
 * is static: the listener, the cancel flag and mineType. A new loadFile replaces the listener and
 * clears the cancel flag for any download still running. Callers cancel by setting cancle to true;
 * the copy loop checks it before writing each chunk.
 */
package com.braroto.yjlife.downloadmanger;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.quaviza.common.BaseApplication;
import com.quaviza.commonutil.util.SDCardUtils;
import com.quaviza.commonutil.util.logger.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LoadFileModel {
    private static String mineType;
    /**
     * These codes serve both as Message.what values and as the type passed to the listener.
     */
    public final static int Success = 0;
    public final static int Error = 1;
    public final static int CANCLE = 2;
    /**
     * Checked once per 2048-byte chunk, so a cancel takes effect at the next chunk boundary.
     */
    public static boolean cancle ;
    public static downLoadListener mdownLoadListener;

    public static void loadFile(boolean isCache,String url, downLoadListener listener) {
        cancle=false;
        mdownLoadListener=listener;
        Request request = new Request.Builder().url(url).build();
        // A new OkHttpClient is built for each call, and enqueue returns at once, so completion is
        // reported only through mHandler.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!TextUtils.isEmpty(mineType)) {
                    File file = getCacheFile(isCache,mineType);//创建缓存文件
                    if (file.exists()) {
                        //删除下载失败的文件
                        Logger.d("download","删除下载失败文件");
                        file.delete();
                    }
                }
                mHandler.sendEmptyMessage(Error);
            }

            @Override
            public void onResponse(Call call, Response response) {
                BufferedInputStream bis = null;
                BufferedOutputStream bos = null;
                File file = null;
                try {
                    ResponseBody body = response.body();
                    String  contentType=response.header("Content-Type");
                    Log.d("contentType",contentType);
                    // A substring test: "application/pdf" passes, while "text/html" or a missing
                    // header sends Error and writes nothing.
                    if(TextUtils.isEmpty(contentType)||!contentType.contains("pdf")){
                        if (mHandler!=null) {
                            mHandler.sendEmptyMessage(Error);
                        }
                        return;
                    }
                    mineType="pdf";
                    // contentLength returns -1 when the server sends no length.
                    long total = body.contentLength();
                    File dir = getCacheDir(isCache);
                    if (!dir.exists()) {//创建缓存目录
                        dir.mkdirs();
                        Logger.d("download","创建缓存目录： " + dir.toString());
                    }
                    file = getCacheFile(isCache,mineType);//创建缓存文件
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    Logger.d("download","创建缓存文件： " + file.toString());
                    if (total != file.length()) {//若存在缓存文件，并且等于文件实际长度，直接更新，不再进行写的工作
                        file.delete();
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        // FileOutputStream truncates, so the file holds only bytes from this
                        // response.
                        bos=new BufferedOutputStream(new FileOutputStream(file));
                        bis=new BufferedInputStream(body.byteStream());
                        byte[] bytes=new byte[2048];
                        int len=0;
                        while ((len=bis.read(bytes))!=-1){
                            if(!cancle) {
                                bos.write(bytes, 0, len);
                            }else{
                                // The file travels with the message, so the handler can delete the
                                // partial download.
                                Message message=new Message();
                                message.what=CANCLE;
                                message.obj=file;
                                mHandler.sendMessage(message);
                                break;
                            }
                        }
                        bos.flush();
                        if (mHandler!=null) {
                            Message message=new Message();
                            message.what=Success;
                            message.obj=file;
                            mHandler.sendMessage(message);
                        }
                    }else{
                        if (mHandler!=null) {
                            Message message=new Message();
                            message.what=Success;
                            message.obj=file;
                            mHandler.sendMessage(message);
                        }
                    }
                } catch (Exception e) {
                    // On any exception, the file created so far is deleted before Error is
                    // reported.
                    if (file != null) {
                        if (file.exists()) {
                            //删除下载失败的文件
                            Logger.d("download","删除下载失败文件");
                            file.delete();
                        }
                    }
                    if (mHandler!=null)
                        mHandler.sendEmptyMessage(Error);
                } finally {
                    // Each close has its own try, so one failing close does not skip the other or
                    // response.close(), which releases the connection.
                    try {
                        if (bis != null)
                            bis.close();
                    } catch (Exception e) {
                    }
                    try {
                        if (bos != null)
                            bos.close();
                    } catch (Exception ex) {
                    }
                    response.close();
                }
            }

        });
    }
    /**
     * Built without an explicit Looper, so it handles messages on the Looper of the thread that
     * first initializes this class.
     */
    static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Success:
                    File fille=(File)msg.obj;
                    // After a cancel, CANCLE is queued before Success and deletes the file first,
                    // so this check keeps the listener from hearing of a cancelled download.
                    if(fille.exists()) {
                        if(mdownLoadListener!=null){
                            mdownLoadListener.getdownloadStatus(Success,fille,mineType);
                        }
                    }
                    break;
                case Error:
                    if(mdownLoadListener!=null){
                        // Error passes a null file; mineType is still null if no pdf response has
                        // arrived yet.
                        mdownLoadListener.getdownloadStatus(Error,null,mineType);
                    }
                    break;
                case CANCLE:
                    File file=(File)msg.obj;
                    if(file.exists()) {
                        //删除下载失败的文件
                        Logger.d("download","删除下载失败文件");
                        file.delete();
                    }
                    break;
            }
        }
    };

    /**
     * The same choice as getCacheDir: app cache when isCache, else the external storage root if
     * mounted, else the app cache.
     */
    public static File getCacheFile(boolean isCache, String fileType) {
        if (isCache) {//缓存到内部存储
            return new File(BaseApplication.get().getCacheDir().getAbsolutePath() + File.separator + getFileName(fileType));
        } else if (SDCardUtils.isSDCardMounted()) {//缓存到SD卡
            return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + File.separator + getFileName(fileType));
        } else {
            return new File(BaseApplication.get().getCacheDir().getAbsolutePath() + File.separator + getFileName(fileType));
        }
    }

    public static String getFileName(String fileType) {
        // For example, fileType "pdf" at 1234567890123 ms gives "1234567890123.pdf"; every call
        // yields a new name unless it falls in the same millisecond.
        return System.currentTimeMillis() + "." + fileType;
    }

    public static File getCacheDir(boolean isCache) {
        if (isCache) {//缓存到内部存储
            return new File(BaseApplication.get().getCacheDir().getAbsolutePath());
        } else if (SDCardUtils.isSDCardMounted()) {//缓存到SD卡
            return new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        } else {
            return new File(BaseApplication.get().getCacheDir().getAbsolutePath());
        }
    }
    public  static String getFileType(String paramString) {
        String str = "";
        if (TextUtils.isEmpty(paramString)) {
            Logger.d("download","paramString---->null");
            return str;
        }
        Logger.d("download","paramString:" + paramString);
        // The last dot anywhere counts: "docs/report.pdf" gives "pdf", "a.b/c" gives "b/c", and a
        // trailing dot gives "".
        int i = paramString.lastIndexOf('.');
        if (i <= -1) {
            Logger.d("download","i <= -1");
            return str;
        }
        str = paramString.substring(i + 1);
        Logger.d("download","paramString.substring(i + 1)------>" + str);
        return str;
    }

    public interface downLoadListener{
        /**
         * type is Success or Error; file is null for Error.
         */
        void getdownloadStatus(int type,File file,String mineType);
    }

}
