/*
 * Shows a full-screen welcome image, starts the wallpaper and engine modules, and after 2000 ms
 * moves on: to the wallpaper stage preview on a qualifying first run, otherwise to the home page.
 * When opened with the resource action, a background task checks that the named package is signed
 * like this app. It then copies that package's wallpaper files into app storage when the wallpaper
 * is new or newer than the local copy. If the download manager still lacks the wallpaper, a
 * download dialog is offered. The paper id read in onCreate is kept in a field so that onResume's
 * redirect can pass it to the home page.
 */
package com.selrorix.homepage;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.fenrovel.common.data.simple.local.LocalWallpaperData;
import com.fenrovel.common.data.simple.local.ResourceItem;
import com.fenrovel.common.data.simple.local.Wallpaper;
import com.fenrovel.common.phone.util.DelayedTaskRunner;
import com.fenrovel.common.phone.util.DeviceInfo;
import com.fenrovel.common.phone.util.FileBytesUtil;
import com.fenrovel.component.perference.FirstRunPreference;
import com.fenrovel.component.provider.DialogProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractTaskListener;
import com.fenrovel.component.provider.impl.DialogData;
import com.fenrovel.component.provider.impl.DownloadItem;
import com.fenrovel.component.provider.impl.ProgressCallback;
import com.fenrovel.component.provider.tools.DownloadTaskInfo;
import com.fenrovel.component.provider.tools.TaskException;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.ActivityUtils;
import com.fenrovel.planting.utils.SystemUtils;
import com.fenrovel.planting.utils.SelrorixRootActivity;
import com.fenrovel.planting.utils.WallpaperStage;
import com.fenrovel.util.function.Product;
import com.selrorix.R;
import com.selrorix.homepage.list.ThumbLoader;
import com.selrorix.homepage.view.WelcomBgImageView;
import panel.BitmapCache;
import panel.FileDeleter;
import panel.Logger;
import panel.LoggerFactory;
import panel.SessionManager;
import panel.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class WelcomeActivity extends SelrorixRootActivity {

    /**
     * Started in onCreate and released in onDestroy.
     */
    private WelcomBgImageView bgImageView       = null;
    /**
     * Loaded in onCreate and owned by this activity from then on; onDestroy recycles it.
     */
    private Bitmap            welcomeBitmap     = null;

    Logger logger = null;
    /**
     * Set only when the activity was opened with the resource action. While null, the home page is
     * opened with a plain intent.
     */
    String wallpaperPaperId = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        logger = LoggerFactory.getLogger(WelcomeActivity.class);

        // Fullscreen is requested on the window before super.onCreate and before any content is
        // set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // The title and action bar are removed only when Product.mx is enabled.
        // requestWindowFeature has to run before setContentView, which is why this block comes
        // first.
        if (Product.mx.isEnable()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // getActionBar exists only from Honeycomb on, and it can return null when the window
            // has no action bar, hence both checks.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
                ActionBar ab = getActionBar();
                if(null != ab)
                    ab.hide();
            }
        }
        setContentView(R.layout.layout_welcome_activity);
        bgImageView = (WelcomBgImageView) findViewById(R.id.iv_welcome_bg);
        welcomeBitmap = BitmapCache.getInstance().loadWelcomeBitmap(this.getApplicationContext());
		logger.info("[onCreate][bitmap:{}]", welcomeBitmap);
        bgImageView.setBitmap(welcomeBitmap);
        bgImageView.start();

        // 提前加载资源包
        DelayedTaskRunner.getInstance().post(new Runnable() {
            public void run() {
                WallpaperStage.prepare();
            }
        });
        // A shortcut launch adds ua_action=from_shortcuts to the open event; any other launch logs
        // the event with no extra field.
        boolean comeFromShortCuts = getIntent().getBooleanExtra("entrance_is_shortcut", false);
        IUaMap map = UaTracker.creatUaMap();
        if(comeFromShortCuts){
            map.append("ua_action", "from_shortcuts");
        }
        UaTracker.log(UaEvent.open_selrorix_application, map);
        // Both modules are started with a null argument before the resource task below uses the
        // wallpaper module's providers.
        ProviderRegistry.getWallpaperModule().startModule(null);
        ProviderRegistry.getEngineProvider().startModule(null);

        ThumbLoader.getInstance();

        final Intent intent = this.getIntent();
        String action = intent.getAction();
        // Only this action triggers the resource import. The extras paper_id, package_name,
        // wallpaper_name and wallpaper_sourcedata are all read from this same intent.
        if ("action.com.selrorix.OPEN_FROM_RESOUCE".equals(action)) {
            final String paperId = intent.getStringExtra("paper_id");
            // Stored synchronously, before any background work, so onResume's redirect passes the
            // id on even if the import has not finished or has failed.
            wallpaperPaperId = paperId;
            final String packageName = intent.getStringExtra("package_name");
            final String wallpaperName = intent.getStringExtra("wallpaper_name");
            logger.info("INTENT_ACTION_OPEN_FROM_RESOURCE paperId:{}",paperId);

            // The import runs through DelayedTaskRunner rather than inside onCreate. The values it
            // needs are captured as final locals.
            DelayedTaskRunner.getInstance().post(new Runnable() {

                @Override
                public void run() {
                    /**
                     * 1.如果resource中本身已经存在的resource壁纸，则比较版本号之后，如果新包的版本号大于旧版本号，则内容覆盖，
                     * 2.如果资源壁纸不存在，则加载资源内容
                     */
                    try {
                        Context context = WelcomeActivity.this;
                        PackageManager pm = context.getPackageManager();

                        // local is the wallpaper already known under this id, or null. It decides
                        // between the upgrade path and the first-import path below.
                        Wallpaper local = ProviderRegistry.getWallpaperModule().getWallpaperSourceProvider().getWallpaperSource(paperId);
                        // If the package is not installed, this throws NameNotFoundException,
                        // which is caught at the end and stops the task before any copy.
                        PackageInfo packInfo = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
                        // only a package signed as this app is may bring its resources
                        if (pm.checkSignatures(context.getPackageName(), packageName) != PackageManager.SIGNATURE_MATCH) {
                            // Returning here leaves storage and the database untouched and shows
                            // no dialog.
                            logger.warn("[handleWallpaperResource()] [not signed as this app] [packageName:{}]", packageName);
                            return;
                        }

                        AssetManager am = AssetManager.class.newInstance();
                        Method m = AssetManager.class.getDeclaredMethod("addAssetPath", String.class);
                        m.invoke(am, packInfo.applicationInfo.sourceDir);

                        String wallpaperDataPath = intent.getStringExtra("wallpaper_sourcedata");
                        // The wallpaper_sourcedata extra is a file path. Its bytes are parsed into
                        // the Wallpaper whose resource list copyWallpaperResources walks and whose
                        // download state is checked below.
                        final Wallpaper resource = (Wallpaper) ProviderRegistry.getDataProvider().getParser().parse(new String(FileBytesUtil.readBytes(wallpaperDataPath)));

                        // A version that cannot be parsed becomes -1, which the comparison below
                        // treats as unknown.
                        int version = StringUtils.parseInt(resource.getVersion(), -1);

                        if (local != null) {
                            int targetVersion = StringUtils.parseInt(local.getVersion(), -1);
                            logger.info("[handleWallpaperResource()] [version:{}] [targetVersion:{}]", version, targetVersion);
                            // Both versions must parse. For example, package 3 over local 2 copies
                            // the files, while 2 over 2 or 1 over 2 leaves them as they are. If
                            // either is -1, only a warning is logged; in every case the task still
                            // goes on to the download check.
                            if (version != -1 && targetVersion != -1) {
                                if (version > targetVersion) {
                                    //copy asers file
                                    copyWallpaperResources(resource,packInfo);
                                }
                            } else {
                                logger.warn("[handleWallpaperResource()] [copy resource error] [version:{}] [targetVersion:{}]", resource.getVersion(), local.getVersion());
                            }

                        } else {
                            //从未有下载过任何更新
                            ProviderRegistry.getWallpaperModule().getMyWallpaperProvider().removeMyPaper(paperId);
                            // On a first import the copy always runs. If it throws, the database
                            // record and the download task below are not written.
                            copyWallpaperResources(resource,packInfo);
                            LocalWallpaperData data = ProviderRegistry.getDatabaseModule().getWallpaperDatabase().find(paperId);
                            // The record is marked with status "1" and pinned "1". The dismiss and
                            // failure callbacks further down write pinned "0" instead.
                            data.setStatus("1");
							data.setPinned("1");
                            ProviderRegistry.getDatabaseModule().getWallpaperDatabase().update(data);
                            // A download task row built from the record is inserted with the
                            // current time in milliseconds as its error code and "1" as its error
                            // message.
                            DownloadTaskInfo downloadTaskInfo = DownloadTaskInfo.fromRecord(data);
                            downloadTaskInfo.setErrorCode(String.valueOf(System.currentTimeMillis()));
                            downloadTaskInfo.setErrorMessage("1");
                            ProviderRegistry.getDatabaseModule().getDownloadTaskDatabase().insert(downloadTaskInfo);
                        }
                        // handle normal download procedure.
                        final boolean needDownload = !ProviderRegistry.getDownloadManager().isDownloaded(resource);
                        // This check runs after either path, even when no copy happened. If the
                        // download manager already has the resource, no dialog is shown and the
                        // task ends.
                        if (needDownload) {
                            DialogProvider dialogProvider = ProviderRegistry.getDialogProvider();
                            DialogData dialogConfig = dialogProvider.createDialogData();
                            // Mode 1, with button 1 labelled download and a confirm text of use.
                            // onButtonClick below reacts only to button 1.
                            dialogConfig.setMode(1);
                            dialogConfig.setButtonText(1, getString(R.string.download));
                            dialogConfig.setConfirmText(getString(R.string.use));
                            String downloadDialogMessage =  getString(R.string.tip_download_plugin);
                            // The message template receives the wallpaper name as both of its
                            // first two format arguments.
                            downloadDialogMessage = String.format(downloadDialogMessage, wallpaperName, wallpaperName);
                            dialogConfig.setMessages(new String[] {downloadDialogMessage});
                            dialogConfig.setCancelable(true);
                            dialogProvider.showDialog(23432, dialogConfig, false, new ProgressCallback() {

                                @Override
                                public void onDismiss() {
                                    // On dismiss the record gets status "1" and pinned "0", and a
                                    // download task row is inserted with the current time and
                                    // error message "0". A toast naming the wallpaper is then
                                    // posted through DelayedTaskRunner.
                                    LocalWallpaperData data = ProviderRegistry.getDatabaseModule().getWallpaperDatabase().find(paperId);
                                    data.setStatus("1");
                                    data.setPinned("0");
                                    ProviderRegistry.getDatabaseModule().getWallpaperDatabase().update(data);
                                    DownloadTaskInfo downloadTaskInfo = DownloadTaskInfo.fromRecord(data);
                                    downloadTaskInfo.setErrorCode(String.valueOf(System.currentTimeMillis()));
                                    downloadTaskInfo.setErrorMessage("0");
                                    ProviderRegistry.getDatabaseModule().getDownloadTaskDatabase().insert(downloadTaskInfo);
                                    DelayedTaskRunner.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(WelcomeActivity.this, String.format(getString(R.string.reource_already_remove), wallpaperName), Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }

                                @Override
                                public void onButtonClick(int which) {
                                    // Only button 1 starts the download; any other value does
                                    // nothing.
                                    if (which == 1) {
                                        // The listener's cancel and failure callbacks repeat the
                                        // dismiss bookkeeping: pinned "0", a task row with message
                                        // "0", and the toast. Each then returns whatever the base
                                        // listener returns.
                                        ProviderRegistry.getDownloadManager().download(resource, new AbstractTaskListener() {

                                            @Override
                                            public boolean onCancel(DownloadItem task) {
                                                LocalWallpaperData data = ProviderRegistry.getDatabaseModule().getWallpaperDatabase().find(paperId);
                                                data.setStatus("1");
                                                data.setPinned("0");
                                                ProviderRegistry.getDatabaseModule().getWallpaperDatabase().update(data);
                                                DownloadTaskInfo downloadTaskInfo = DownloadTaskInfo.fromRecord(data);
                                                downloadTaskInfo.setErrorCode(String.valueOf(System.currentTimeMillis()));
                                                downloadTaskInfo.setErrorMessage("0");
                                                ProviderRegistry.getDatabaseModule().getDownloadTaskDatabase().insert(downloadTaskInfo);
                                                DelayedTaskRunner.getInstance().post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Toast.makeText(WelcomeActivity.this, String.format(getString(R.string.reource_already_remove), wallpaperName), Toast.LENGTH_LONG).show();
                                                    }
                                                });
                                                return super.onCancel(task);
                                            }
                                            @Override
                                            public boolean onException(DownloadItem task, TaskException e) {
                                                LocalWallpaperData data = ProviderRegistry.getDatabaseModule().getWallpaperDatabase().find(paperId);
                                                data.setStatus("1");
                                                data.setPinned("0");
                                                ProviderRegistry.getDatabaseModule().getWallpaperDatabase().update(data);
                                                DownloadTaskInfo downloadTaskInfo = DownloadTaskInfo.fromRecord(data);
                                                downloadTaskInfo.setErrorCode(String.valueOf(System.currentTimeMillis()));
                                                downloadTaskInfo.setErrorMessage("0");
                                                ProviderRegistry.getDatabaseModule().getDownloadTaskDatabase().insert(downloadTaskInfo);
                                                DelayedTaskRunner.getInstance().post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Toast.makeText(WelcomeActivity.this, String.format(getString(R.string.reource_already_remove), wallpaperName), Toast.LENGTH_LONG).show();
                                                    }
                                                });
                                                return super.onException(task, e);
                                            }
                                        });
                                    }
                                }

                            });
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // Each checked failure from package lookup, reflection, file reading or
                        // copying ends the task with only a log entry. Nothing written before the
                        // failure is rolled back.
                        logger.error(e);
                    } catch (InstantiationException e) {
                        logger.error(e);
                    } catch (IllegalAccessException e) {
                        logger.error(e);
                    } catch (NoSuchMethodException e) {
                        logger.error(e);
                    } catch (IllegalArgumentException e) {
                        logger.error(e);
                    } catch (InvocationTargetException e) {
                        logger.error(e);
                    } catch (IOException e) {
                        logger.error(e);
                    }
                }

            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is released before the bitmap it was given is recycled.
        bgImageView.release();

        // The guard keeps a null or already recycled bitmap from being recycled again.
        if (null != welcomeBitmap && !welcomeBitmap.isRecycled()) {
            welcomeBitmap.recycle();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the welcome screen cannot be left before the timed redirect.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 清理缓存
        DelayedTaskRunner.getInstance().post(new Runnable() {

            @Override
            public void run() {
                BitmapCache.getInstance().clear();
            }
        });

        // Refreshed on every resume, before either redirect is scheduled.
        SessionManager.getInstance().refresh();

        // All three conditions must hold: first run not yet marked done, the stage ready, and
        // SystemUtils.isWallpaperActive reporting false. prepare was only posted from onCreate, so
        // the stage may not be ready on the first resume. In that case this run goes to the home
        // page and the first-run flag stays set.
        if (FirstRunPreference.getInstance().isFirstRun() && WallpaperStage.isReady()) {
            if (!SystemUtils.isWallpaperActive(this)) {
                logger.info("is FisrtRun! and isWallpaperStage !");
                // Marked done at once, before the delayed start, so later resumes take the
                // home-page path.
                FirstRunPreference.getInstance().markFirstRunDone();
                DelayedTaskRunner.getInstance().postDelayed(new Runnable() {
                    public void run() {
                        // The welcome window's fullscreen flag is cleared before the next activity
                        // is started.
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR);
                        WelcomeActivity.this.finish();
                        Intent intent = new Intent(WelcomeActivity.this,
                                WallpaperStagePreviewActivity.class);
                        // The preview opens in a new task, and this activity is finished just
                        // before the start call.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ActivityUtils.startActivity(intent);
                    }
                }, 2000);
                // Returning skips the home-page redirect, so each resume schedules only one of the
                // two delayed starts.
                return;
            }
        }
        // Default path: the home page opens after 2000 ms.
        DelayedTaskRunner.getInstance().postDelayed(new Runnable() {
            public void run() {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR);
                Intent intent = new Intent(WelcomeActivity.this, HomePageActivity.class);
                // With an imported paper id, the intent becomes a MAIN intent with the
                // SHOW_SIMPLE_WALLPAPER category and the id as the paper_id extra.
                if(null != wallpaperPaperId){
                    logger.info("[wallpaperSourcePaperId is {}]",wallpaperPaperId);
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory("com.selrorix.intent.category.SHOW_SIMPLE_WALLPAPER");
                    intent.putExtra("paper_id",wallpaperPaperId);
                }
                ActivityUtils.startActivity(intent);
                WelcomeActivity.this.finish();
                // Fade in and fade out replace the default transition; they are set right after
                // finish.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }, 2000);
    }

    /**
     * Reads the package's APK as a zip and copies each file in the wallpaper's resource list into
     * app storage. A plain item maps to exactly one entry under assets/fenrovel/, which must
     * exist, or FileNotFoundException stops the whole copy. An item whose encoded path ends in vlp
     * only adds a name prefix; a second pass then copies every zip entry under one of those
     * prefixes. Targets that resolve outside storage are skipped. Zip and I/O errors are logged
     * and rethrown to the caller, and the zip file is closed in every case.
     */
    private void copyWallpaperResources(Wallpaper resource, PackageInfo packInfo) throws IOException {

        List<ResourceItem> list = resource.getResources();
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(new File(packInfo.applicationInfo.sourceDir));

            // Collects the entry-name prefixes of vlp items for the second pass.
            List<String> hots = new ArrayList<String>();
            for (ResourceItem item : list) {
                String path = item.getPath();
                String encodeExt = DeviceInfo.toResourcePath(path);
                if(encodeExt.endsWith("vlp")){
                    // vlp资源只记录条目前缀，稍后按前缀批量复制
                    logger.info("[handleWallpaperResource()] [vlp] [path:{}] [encodeExt:{}]", path, encodeExt);
                    // Only the part before the first dot is kept. For example, x/y.vlp gives the
                    // key assets/fenrovel/x/y, which matches x/y.vlp and every other entry whose
                    // name starts that way.
                    int i = encodeExt.indexOf(".");
                    encodeExt = encodeExt.substring(0,i);
                    String key = "assets/fenrovel/" + encodeExt;
                    logger.info("[handleWallpaperResource()] [entry key:{}]", key);
                    hots.add(key);
                }
                else{

                    // Each plain item needs its own entry. A missing one throws, which also
                    // prevents the vlp pass from running.
                    ZipEntry entry = zipFile.getEntry("assets/fenrovel/" + encodeExt);
                    if (entry == null) {
                        throw new FileNotFoundException(encodeExt);
                    }
                    InputStream is = zipFile.getInputStream(entry);
                    // Here the target comes from the item's own path, not from the encoded entry
                    // name.
                    String targetPath = DeviceInfo.getAbsolutePath(path);
                    logger.info("[handleWallpaperResource()] [path:{}] [targetPath:{}]", path, targetPath);
                    // A target resolving outside storage is skipped without writing anything.
                    if (!isInStorage(targetPath)) {
                        continue;
                    }
                    File target = new File(targetPath);
                    // Parent directories and the file are created when missing; an existing file
                    // is overwritten by the copy.
                    if(!target.exists()){
                        File pfile = target.getParentFile();
                        pfile.mkdirs();
                        target.createNewFile();
                    }
                    FileDeleter.copy(is, new FileOutputStream(target));
                    logger.info("[handleWallpaperResource()] [writeFile path:{} success~]", targetPath);
                }
            }

            // The second pass runs only if at least one vlp item was found, and it walks every
            // entry of the zip once.
            if(hots.size() > 0){
                Enumeration<? extends ZipEntry> enumeration = zipFile.entries();
                String prefix = "assets/fenrovel/";
                // end is the prefix length, 16, used to cut assets/fenrovel/ off the front of
                // matching entry names.
                int end = prefix.length();
                while(enumeration.hasMoreElements()){
                    ZipEntry target = enumeration.nextElement();

                    for(String item:hots){
                        String entryname = target.getName();
                        // The first matching prefix wins. The break after copying keeps an entry
                        // from being copied once per matching prefix.
                        if(entryname.startsWith(item)){
                            logger.info("[handleWallpaperResource()] [entryname:{}] [item:{}]", entryname, item);
                            // In this pass the relative path is the entry name after the prefix:
                            // assets/fenrovel/x/y/a.png gives x/y/a.png, which getAbsolutePath
                            // turns into the target path.
                            String encodeExt = entryname.substring(end);
                            String path = DeviceInfo.getAbsolutePath(encodeExt);
                            // an entry whose name climbs out of the app's files is skipped
                            if (!isInStorage(path)) {
                                break;
                            }
                            InputStream is = zipFile.getInputStream(target);
                            File t = new File(path);
                            if(!t.exists()){
                                File pfile = t.getParentFile();
                                pfile.mkdirs();
                                t.createNewFile();
                            }
                            FileDeleter.copy(is, new FileOutputStream(t));
                            logger.info("[handleWallpaperResource()] [writeFile path:{} success~]", path);
                            break;
                        }
                    }
                }
            }

        }catch(ZipException e) {
            // A ZipException is logged and rethrown the same way as any other IOException.
            logger.error(e);
            throw e;
        } catch (IOException e) {
            logger.error(e);
            throw e;
        } finally {
            // A failure to close is only logged, so it does not replace an exception already being
            // thrown.
            if(null != zipFile) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    logger.error(e);
                }
            }
        }
    }

    /** Whether the path stays inside the app's files, where a package's resources are copied to. */
    private static boolean isInStorage(String path) throws IOException {
        // Both sides are canonicalized, so .. segments and links are resolved before comparing.
        // The added separator keeps a sibling such as storage-x from matching storage, and the
        // storage directory itself does not count as inside.
        return new File(path).getCanonicalPath().startsWith(new File(DeviceInfo.getStoragePath()).getCanonicalPath() + File.separator);
    }

}
