/*
 * Reports the end of one DownloadManager download. onReceive reads the download id from the
 * broadcast, queries its status and calls the ZyCallback given to setCallback with either the
 * saved file path or the status code. setCallback must run before the broadcast arrives, since
 * onReceive calls the callback directly.
 */
package com.solsarex.yhdad.zk;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import com.solsarex.yhdad.zk.utils.SystemDownManagerUtils;

/**
 * 监听系统下载完成：成功则安装apk并回调保存路径，失败则回调下载状态。
 */
public class SystemDownLoadCompleteReceiver extends BroadcastReceiver {
    private ZyCallback mCallback;

    public void setCallback(ZyCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        Log.e("ZYAD_TAG", "download complete id = " + downloadId);
        // Unregistering first makes each registration handle one completion broadcast only.
        context.unregisterReceiver(this);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // STATUS_FAILED by default, so a null cursor or an empty result reports failure with that
        // code.
        int status = DownloadManager.STATUS_FAILED;
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            }
            cursor.close();
        }
        if (status == DownloadManager.STATUS_SUCCESSFUL) {
            SystemDownManagerUtils.installApk(context);
            mCallback.onSuccess(SystemDownManagerUtils.getSaveFilePath());
        } else {
            mCallback.onFailed(status, "download failed");
        }
    }
}
