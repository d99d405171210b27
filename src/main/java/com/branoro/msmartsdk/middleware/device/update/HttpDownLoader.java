/*
 * Downloads a file over HTTP into a temporary file on the local file system and then renames it to
 * its final name, reporting begin, progress, completion, error and missing-storage events.
 * Progress goes either to a DownLoadListener or, when none is given, to in-app broadcasts built by
 * sendBoradCast. Error and missing-storage events are always broadcast. The static urls list is
 * shared by every call and stops a second download of a URL that is already running. The
 * byte-count helpers turn totals into "x.xxMB" strings for display.
 */
package com.branoro.msmartsdk.middleware.device.update;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.branoro.msmartsdk.common.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.entity.BasicHttpEntity;

/**
 * 文件下载器
 */
public class HttpDownLoader {
    /**
     * Size in bytes of the read buffer, so each read pulls at most 4096 bytes.
     */
    public static final int CACHE = 4096;
    /**
     * URLs with a download in progress: added before connecting, removed after success or failure,
     * and checked to skip duplicate calls.
     */
    public static ArrayList<String> urls = new ArrayList<String>();
    /**
     * Broadcast actions sent by downLoadFile, each carrying the DataUpdateVersion as extra
     * "versionInfo".
     */
    public static final String DOWNLOAD_BEGIN = "download.recevice.begin";
    public static final String DOWNLOAD_PROGRESS = "download.recevice.progress";
    public static final String DOWNLOAD_COMPLETE = "download.recevice.complete";
    public static final String DOWNLOAD_ERROR = "download.recevice.error";
    public static final String DOWNLOAD_UPDATE_CARD = "download.recevice.update.card";
    public static final String DOWNLOAD_SDCARD_UNMOUNTED = "download.recevice.sdcard.unmounted";

    /**
     * Divides bytes by 1024 twice, for example 1572864 gives "1.50MB".
     */
    public static String convert2MB(float len) {
        return String.format("%1$.2f", Float.valueOf(len / 1024.0F / 1024.0F)) + "MB";
    }

    /**
     * Divides only once by 1024, so the input must already be in kilobytes, for example 2048 gives
     * "2.00MB".
     */
    public static String convertKB2MB(float len) {
        return String.format("%1$.2f", Float.valueOf(len / 1024.0F)) + "MB";
    }

    /**
     * Both arguments are bytes, for example 524288 and 1048576 give "0.50MB/1.00MB".
     */
    public static String convertToProgress(int processesSize, int totalSize) {
        return convert2MB(processesSize) + "/" + convert2MB(totalSize);
    }

    protected static HttpURLConnection createConnection(URL url)
            throws IOException {
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        return urlConnection;
    }

    /**
     * Returns null when external storage is not mounted; otherwise it creates the directory when
     * it is missing and returns its path.
     */
    public static String createSDCardDir() {
        String rootDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // 获取SD卡的目录
            File sdcardDir = Environment.getExternalStorageDirectory();
            rootDir = sdcardDir.getPath() + "/mideaUpdate";
            File path1 = new File(rootDir);
            if (!path1.exists()) {
                path1.mkdirs();
            }
        }
        return rootDir;
    }

    public static void downLoadFile(String url, Context context, DataUpdateVersion dataUpdateVersion) {
        downLoadFile(url, context, dataUpdateVersion, null);
    }

    /**
     * Runs the whole download on the calling thread. The listener receives startDownload, download
     * and finish in that order, or unmount when storage is missing.
     */
    public static void downLoadFile(String url, Context context, DataUpdateVersion dataUpdateVersion,
                                    DownLoadListener listener) {
        InputStream inputStream = null;

        if (urls.contains(url))
            return;
        Boolean hasSDCard = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);// 判断sd卡是否存在
        if (!hasSDCard) {
            if (listener != null) {
                listener.unmount();
            }
            sendBoradCast(context, DOWNLOAD_SDCARD_UNMOUNTED, dataUpdateVersion);
            return;
        }
        // 组装目标文件
        File file = new File(dataUpdateVersion.mFileName + "_" + dataUpdateVersion.mVersion + ".tmp");
        // The temp file is opened in append mode below, so an old one is deleted to avoid adding
        // to stale bytes.
        if (file.exists()) {
            file.delete();
        }
        dataUpdateVersion.mTotalLength = 0;
        dataUpdateVersion.mCompleteLength = 0;
        FileOutputStream fileOutputStream = null;
        HttpURLConnection urlConnection = null;
        int total_size = 0;
        try {
            urls.add(url);
            // 定义URL
            URL target_URL = new URL(url);
            urlConnection = createConnection(target_URL);
            urlConnection.setConnectTimeout(30000);
            urlConnection.setReadTimeout(30000);
            urlConnection.setUseCaches(false);
            urlConnection.setDoInput(true);
            /* 设定输入流 */
            BasicHttpEntity basicHttpEntity = new BasicHttpEntity();
            inputStream = urlConnection.getInputStream();

            basicHttpEntity.setContent(inputStream);
            basicHttpEntity.setContentLength(urlConnection.getContentLength());
            basicHttpEntity.setContentEncoding(urlConnection.getContentEncoding());
            basicHttpEntity.setContentType(urlConnection.getContentType());

            fileOutputStream = new FileOutputStream(file, true);
            /* 获取文件的总大小 */
            byte[] buffer = new byte[CACHE];
            int size = 0;
            int count = 0;
            int process_size = 0;
            // getContentLength gives -1 when the server sends no length, and that -1 becomes the
            // total and, after success, the complete length.
            total_size = (int) basicHttpEntity.getContentLength();
            dataUpdateVersion.mTotalLength = total_size;
            LogUtils.i("download:", " total_size =  " + total_size);
            dataUpdateVersion.mCompleteLength = 0;

            LogUtils.i("download", "begining");
            // 发送广播开始下载
            if (listener != null) {
                listener.startDownload(total_size);
            } else {
                sendBoradCast(context, DOWNLOAD_BEGIN, dataUpdateVersion);
            }
            // 循环读取直到输入流结束
            while ((size = inputStream.read(buffer, 0, CACHE)) != -1) {
                count++;
                process_size += size;
                dataUpdateVersion.mCompleteLength = process_size;
                fileOutputStream.write(buffer, 0, size);

                // 每下载30次发送一次广播更新UI
                if (count % 30 == 0) {
                    if (listener != null) {
                        listener.download(dataUpdateVersion.mCompleteLength);
                    } else {
                        sendBoradCast(context, DOWNLOAD_PROGRESS, dataUpdateVersion);
                    }
                }
            }

            LogUtils.i("downloading", count + " " + process_size + "  " + url);

            fileOutputStream.flush();
            // Creates the final file and then renames the finished temp file onto it; the name is
            // mFileName without the version suffix.
            File mFile = new File(dataUpdateVersion.mFileName);
            mFile.createNewFile();
            file.renameTo(mFile);

            urls.remove(url);
            // Sets completed to total so the completion event shows 100 percent even when the
            // counted bytes differ.
            dataUpdateVersion.mCompleteLength = dataUpdateVersion.mTotalLength;
            if (listener != null) {
                listener.finish(dataUpdateVersion);
            } else {
                sendBoradCast(context, DOWNLOAD_COMPLETE, dataUpdateVersion);
            }
            LogUtils.i("download", url + "completed");
        } catch (IOException e) {
            LogUtils.i("download", "error:" + Log.getStackTraceString(e));
            // -1 marks failure for receivers; the error is broadcast even when a listener was
            // passed, and the listener is not called.
            dataUpdateVersion.mCompleteLength = -1;
            urls.remove(url);
            // 发送错误的数据更新的广播
            sendBoradCast(context, DOWNLOAD_ERROR, dataUpdateVersion);
            return;
        } catch (Exception e) {
            LogUtils.i("download", "error:" + Log.getStackTraceString(e));
            dataUpdateVersion.mCompleteLength = -1;
            urls.remove(url);
            // 发送错误的数据更新的广播
            sendBoradCast(context, DOWNLOAD_ERROR, dataUpdateVersion);
            return;
        } finally {
            // Runs on every path, including the early returns in the catch blocks, so streams and
            // the connection are released after success or failure.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    LogUtils.i("download", "close error:" + Log.getStackTraceString(e));
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LogUtils.i("download", "close error:" + Log.getStackTraceString(e));
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    public static void sendBoradCast(Context context, String action, DataUpdateVersion dataUpdateVersion) {
        Intent intent = new Intent(action);
        // Restricting the intent to this app's package keeps the events inside the app.
        intent.setPackage(context.getPackageName());
        Bundle bundle = new Bundle();
        bundle.putParcelable("versionInfo", dataUpdateVersion);
        // The parcelable is nested in a Bundle stored under the same key, so receivers read the
        // Bundle first and then "versionInfo" from it.
        intent.putExtra("versionInfo", bundle);
        context.sendBroadcast(intent);
    }

    /**
     * 下载过程的回调接口
     */
    public interface DownLoadListener {
        /**
         * Receives the running byte count, called every 30 reads.
         */
        void download(long totalCompleteSize);

        void finish(DataUpdateVersion dataUpdateVersion);

        /**
         * Receives the server's content length, which may be -1 when it is unknown.
         */
        void startDownload(long totalSize);

        /**
         * Called when external storage is not mounted, before any connection is made.
         */
        void unmount();
    }
}
