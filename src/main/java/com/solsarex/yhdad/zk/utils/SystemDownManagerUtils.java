/*
 * Downloads a file from a URL with the system DownloadManager and opens the package installer on
 * it. The file goes to the app's external Downloads folder, or to the internal files folder when
 * external storage is not mounted. downLoadFile first calls getDownloadPath, which sets the shared
 * statics saveFile, saveFilePath and sIsNeedDownload. If the file is missing, it queues a
 * Wi-Fi-only download with no notification and registers a completion receiver that holds the
 * callback. If the file already exists, it opens the installer and reports success at once. init
 * must run before a download is queued, because downloadManager is only set there.
 */
package com.solsarex.yhdad.zk.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.solsarex.yhdad.zk.SystemDownLoadCompleteReceiver;
import com.solsarex.yhdad.zk.ZyCallback;

import java.io.File;

public class SystemDownManagerUtils {

    /**
     * Null until init runs; only read when a download is actually enqueued.
     */
    private static DownloadManager downloadManager;
    private static SystemDownLoadCompleteReceiver receiver;
    private static String saveFilePath = "";
    /**
     * Destination of the most recent getDownloadPath call; installApk reads it, so it must be set
     * before an install is launched.
     */
    private static File saveFile;
    private final static String baseDir = "zyCache"+ File.separator+"zk" + File.separator;
    private final static String videoDir = baseDir+"video"+ File.separator;
    private final static String fileDir = baseDir+"apk"+File.separator;

    /**
     * True when the last computed destination did not exist yet; getDownloadPath rewrites it on
     * every call.
     */
    private static boolean sIsNeedDownload = false;

    public static void init(Context context) {
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Each call builds a new receiver and overwrites the static field, so only the latest one is
     * reachable from here.
     */
    private static void registerReceiver(Context context, ZyCallback callback) {
        Log.e("ZYAD_TAG", "registerReceiver");
        receiver = new SystemDownLoadCompleteReceiver();
        receiver.setCallback(callback);
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        context.registerReceiver(receiver, intentFilter);
    }

    public static void downLoadFile(Context context, String fileUrl, ZyCallback callback) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fileUrl));

        //设置用于下载时的网络类型,默认任何网络都可以下载，包括2G,3G,4G,和wifi,这里设置为仅wifi下载
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);

        //不显示下载通知，即后台下载
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);

        //漫游时不允许下载
        request.setAllowedOverRoaming(false);

        //设置下载文件存放的路径
        String fileName = getFileName(fileUrl);
        // This call must come before the isNeedDownload check, because it sets both the flag and
        // saveFile for this URL.
        request.setDestinationUri(getDownloadPath(context, fileName));

        if (isNeedDownload()) {
            //将下载请求加入下载队列
            long downloadId = downloadManager.enqueue(request);

            //注册广播接收者，监听下载状态
            Log.e("ZYAD_TAG", "request id = "+downloadId);
            registerReceiver(context, callback);
            return;
        }
        // The file is already on disk, so no download or receiver is needed; the installer opens
        // and the callback fires synchronously with the existing path.
        installApk(context);
        callback.onSuccess(saveFile.getAbsolutePath());
    }

    /**
     * Returns the text after the last slash, e.g. "a/b/app.apk" gives "app.apk"; with no slash
     * lastIndexOf gives -1, so substring(0) returns the whole string.
     */
    public static String getFileName(String url) {
        int lastIndex = url.lastIndexOf("/");
        return url.substring(lastIndex+1);
    }

    private static Uri getDownloadPath(Context context, String fileName) {
        File downloadDir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            downloadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        } else {
            downloadDir = context.getFilesDir();
        }
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
        saveFile = new File(downloadDir, fileName);
        // Any existing file with the same name counts as already downloaded; its size and content
        // are not checked.
        if (saveFile.exists()) {
            setIsNeedDownload(false);
        } else {
            setIsNeedDownload(true);
        }
        saveFilePath = saveFile.getPath();
        setSaveFilePath(saveFilePath);
        Log.e("ZYAD_TAG", "save file name = "+saveFilePath);
        return Uri.fromFile(saveFile);
    }

    private static String getAppName(Context context) {
        String appName = "AppName";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            appName = "" + appInfo.loadLabel(context.getPackageManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    public static void setIsNeedDownload(boolean isNeedDownload) {
        sIsNeedDownload = isNeedDownload;
    }

    public static boolean isNeedDownload() {
        return sIsNeedDownload;
    }

    public static void setSaveFilePath(String saveFilePath) {
        SystemDownManagerUtils.saveFilePath = saveFilePath;
    }

    public static String getSaveFilePath() {
        return saveFilePath;
    }

    /**
     * Opens the installer on saveFile; on Android 7.0 and later the file is shared through a
     * FileProvider content URI, because a file URI cannot be handed to another app there.
     */
    public static void installApk(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //由于没有在Activity环境下启动Activity,设置上面的标签
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //版本在7.0以上是不能直接通过uri访问的
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
            Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", saveFile);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(saveFile), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

}
