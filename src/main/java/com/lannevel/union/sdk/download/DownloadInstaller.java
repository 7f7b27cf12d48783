/*
 * Installs a downloaded apk through the platform PackageInstaller. The file is streamed into a new
 * full-install session, and committing the session reports the result as an ACTION_INSTALL_STATUS
 * broadcast limited to the host package. A missing file or an I/O failure is only logged.
 */
package com.lannevel.union.sdk.download;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.util.Log;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.banner.AdInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把下载完成的 apk 交给系统安装器
 */
public final class DownloadInstaller {

    public static final String ACTION_INSTALL_STATUS = "com.lannevel.union.sdk.INSTALL_STATUS";

    public static void install(String filePath, AdInfo adInfo) {
        File file = filePath == null ? null : new File(filePath);
        // A null path, a missing file or a directory all end here without touching the installer.
        if (file == null || !file.isFile()) {
            Log.d("UAD_LOG", "安装包不存在 " + filePath);
            return;
        }
        // This context is null until AdUnionTool.init has stored it.
        Context context = AdUnionTool.getAdTool().getContext();
        PackageInstaller installer = context.getPackageManager().getPackageInstaller();
        try {
            int sessionId = installer.createSession(new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL));
            try (PackageInstaller.Session session = installer.openSession(sessionId)) {
                try (InputStream in = new FileInputStream(file);
                     OutputStream out = session.openWrite(file.getName(), 0, file.length())) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                    // fsync flushes the written bytes to storage before the stream closes and the
                    // session is committed.
                    session.fsync(out);
                }
                Intent status = new Intent(ACTION_INSTALL_STATUS).setPackage(context.getPackageName());
                // The session id doubles as the PendingIntent request code, so installs running at
                // the same time get distinct pending intents.
                session.commit(PendingIntent.getBroadcast(context, sessionId, status, PendingIntent.FLAG_MUTABLE).getIntentSender());
            }
        } catch (IOException e) {
            Log.d("UAD_LOG", "安装失败 " + filePath + " " + e.getMessage());
        }
    }
}
