// Stand-in for the APK updater (com.azhon.appupdate), not served: only what this app calls.
package com.azhon.appupdate.manager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the APK at the given URL into the app's download folder on a background thread,
 * showing the progress in a notification, and then offers it for install (ACTION_VIEW through
 * the app's FileProvider, authority = package name + ".jxfileprovider").
 */
public class DownloadManager {
    private static final String CHANNEL_ID = "appUpdate";
    private static final int NOTIFY_ID = 1011;
    private static DownloadManager instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String apkName;
    private String apkUrl;
    private int smallIcon;
    private boolean downloading;

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    /**
     * Starts the download; a second call while one runs is ignored.
     */
    public synchronized void download() {
        // Unlike the library, which checks the URL, name and icon first and runs the download in
        // its own service, this stub checks nothing and uses a plain thread. A null URL therefore
        // shows up only as the failure notification from fetch.
        if (downloading) {
            return;
        }
        downloading = true;
        final String url = apkUrl;
        final File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), apkName);
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean done = fetch(url, file);
                synchronized (DownloadManager.this) {
                    downloading = false;
                }
                if (done) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            install(file);
                        }
                    });
                }
            }
        }, "apk-download").start();
    }

    private boolean fetch(String url, File file) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "应用更新", NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setContentTitle(apkName)
                .setContentText("正在下载新版本")
                .setOnlyAlertOnce(true)
                .setProgress(100, 0, false);
        manager.notify(NOTIFY_ID, builder.build());
        HttpURLConnection connection = null;
        try {
            file.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            long total = connection.getContentLengthLong();
            long read = 0;
            int lastPercent = -1;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    read += n;
                    // Without a length the bar runs indeterminate.
                    int percent = total > 0 ? (int) (read * 100 / total) : -1;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        builder.setProgress(100, Math.max(percent, 0), percent < 0)
                                .setContentText(percent < 0 ? "正在下载新版本" : "正在下载新版本 " + percent + "%");
                        manager.notify(NOTIFY_ID, builder.build());
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            builder.setProgress(0, 0, false).setContentText("下载完成，点击安装")
                    .setContentIntent(PendingIntent.getActivity(context, 0, installIntent(file),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                    .setAutoCancel(true);
            manager.notify(NOTIFY_ID, builder.build());
            return true;
        } catch (Exception e) {
            file.delete();
            builder.setProgress(0, 0, false).setContentText("下载失败：" + e.getMessage());
            manager.notify(NOTIFY_ID, builder.build());
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private Intent installIntent(File file) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".jxfileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    private void install(File file) {
        context.startActivity(installIntent(file));
    }
}
