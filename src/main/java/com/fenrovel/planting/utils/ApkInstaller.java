package com.fenrovel.planting.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;

import com.fenrovel.component.provider.ProviderRegistry;

import java.io.FileInputStream;
import java.io.IOException;

import panel.FileDeleter;
import panel.Logger;
import panel.LoggerFactory;

/**
 * Installs downloaded APKs through the system package installer, which asks the user.
 */
public final class ApkInstaller {

    private static final Logger log = LoggerFactory.getLogger(ApkInstaller.class);

    private ApkInstaller() {
    }

    /**
     * Installs the APK at path, which holds archivePackage, under the label description. The
     * package the download was for (taskPackage) is only logged when it is another one.
     */
    public static void installApk(String path, String archivePackage, String taskPackage, String description) {
        if (taskPackage != null && !taskPackage.equals(archivePackage)) {
            log.warn("[installApk] [{} holds {}, not {}]", path, archivePackage, taskPackage);
        }
        Context context = ProviderRegistry.getContext();
        PackageInstaller installer = context.getPackageManager().getPackageInstaller();
        PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        params.setAppPackageName(archivePackage);
        params.setAppLabel(description);
        try {
            int id = installer.createSession(params);
            PackageInstaller.Session session = installer.openSession(id);
            FileDeleter.copy(new FileInputStream(path), session.openWrite(archivePackage + ".apk", 0, -1));
            Intent done = new Intent(context.getPackageName() + ".INSTALLED").setPackage(context.getPackageName());
            session.commit(PendingIntent.getBroadcast(context, id, done, PendingIntent.FLAG_MUTABLE).getIntentSender());
        } catch (IOException e) {
            log.warn("", e);
        }
    }
}
