/*
 * Streams an APK from the app's assets into a new full-install session of the system package
 * installer, then commits it and asks for a broadcast back to this app when the session ends. The
 * asset name comes from the task data value "asset". An IOException at any step is logged, and the
 * task ends without committing.
 */
package com.fenrovel.component.notification.provider.scheme;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;

import com.fenrovel.component.provider.impl.ISelrorixTask;
import com.fenrovel.component.provider.impl.ITaskHandler;

import java.io.IOException;
import java.io.InputStream;

import panel.FileDeleter;
import panel.Logger;
import panel.LoggerFactory;

/**
 * Installs the APK the app ships in its assets under the name the task gives (the value "asset"),
 * through the system package installer, which asks the user.
 */
public class InstallApkInAssetsTaskHandler implements ITaskHandler {

    private final Logger log = LoggerFactory.getLogger(InstallApkInAssetsTaskHandler.class);

    @Override
    public void handle(Context context, ISelrorixTask task) {
        PackageInstaller installer = context.getPackageManager().getPackageInstaller();
        String asset = task.getTaskData().getString("asset");
        try {
            InputStream in = context.getAssets().open(asset);
            // The session id is also the PendingIntent request code, so two installs running at
            // once get separate broadcasts instead of one replacing the other.
            int id = installer.createSession(new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL));
            PackageInstaller.Session session = installer.openSession(id);
            // The session entry is named after the asset; offset 0 and length -1 tell the
            // installer that the size is not known in advance.
            FileDeleter.copy(in, session.openWrite(asset, 0, -1));
            // Setting the package limits the result broadcast to this app; the action is the
            // package name followed by ".INSTALLED".
            Intent done = new Intent(context.getPackageName() + ".INSTALLED").setPackage(context.getPackageName());
            session.commit(PendingIntent.getBroadcast(context, id, done, PendingIntent.FLAG_MUTABLE).getIntentSender());
        } catch (IOException e) {
            log.warn("", e);
        }
    }
}
