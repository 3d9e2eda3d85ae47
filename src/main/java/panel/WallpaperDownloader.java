/*
 * Starts, tracks, pauses and resumes the download of one PreviewPaperData's package and reports
 * each step to a HomeListener. When the paper's source is not yet downloaded, startDownload
 * fetches it first, and that download's finish creates the wallpaper task through the shared
 * TaskFactory; otherwise it creates the task directly. taskCallback follows the wallpaper task
 * and, on finish, asks the storage provider to finish the zip. getPreviewButtonState reattaches
 * these listeners to tasks already in the list provider and turns their state into an int code.
 * currentTask is the task that pause, resume and getProgress act on.
 */
package panel;

import android.os.StatFs;

import com.fenrovel.common.data.simple.local.LocalWallpaperData;
import com.fenrovel.common.data.simple.local.Wallpaper;
import com.fenrovel.common.phone.util.DeviceInfo;
import com.fenrovel.component.provider.ListProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.DownloadItem;
import com.fenrovel.component.provider.abs.AbstractTaskListener;
import com.fenrovel.component.provider.tools.TaskError;
import com.fenrovel.component.provider.tools.TaskException;
import com.fenrovel.util.function.WallpaperSetting;
import com.selrorix.R;
import com.selrorix.homepage.detail.ErrorPopup;
import com.selrorix.homepage.impl.HomeListener;

public class WallpaperDownloader {

	static Logger log = LoggerFactory.getLogger(WallpaperDownloader.class);

	private PreviewPaperData wallpaperData;

	HomeListener homeListener;

	/**
	 * Static, so one factory is shared by all instances; the first constructor call creates it.
	 */
	static TaskFactory taskFactory;

	/**
	 * Set by task creation, by a size change of the source download, by getPreviewButtonState's
	 * lookups and by resume; clearTask, and a resume whose list lookup returns another item, set
	 * it to null.
	 */
	DownloadItem currentTask;
	
	/**
	 * Listener for the source download; each startDownload call that starts one builds it anew,
	 * and getPreviewButtonState reattaches it to a found plugin task.
	 */
	private AbstractTaskListener downloadCallback;

	/**
	 * Set when startDownload runs before the paper has source data; resumeIfPending replays the
	 * call, and getPreviewButtonState reports 1 instead of 0 while it is set.
	 */
	private boolean pendingStart;

    /**
     * withRun of the last startDownload call, kept for resumeIfPending.
     */
    private boolean restart;
	
	/**
	 * Listener for the wallpaper task itself; it reports by the task group's id, unlike
	 * downloadCallback, which reports by the local data's id.
	 */
	AbstractTaskListener taskCallback = new AbstractTaskListener() {

		@Override
		public boolean onStart(DownloadItem group) {
			log.debug("download onStart id:{}", group, group.getId());
			if (homeListener != null) {
				homeListener.onDownloadStart(group.getId());
			}
			return false;
		}

		@Override
		public boolean onRun(DownloadItem group, long total, long current) {
			if (homeListener != null) {
				// Percent as a whole number: 250 of 1000 gives 25.
				homeListener.onProgress(group.getId(), (int)(current * 100 / total));
			}else {
				log.verbose("[onRun(.)] [instance is null] [percent:{}]", group.getSizes());
			}
			return false;
		}

		@Override
		public boolean onException(DownloadItem group, TaskException exception) {
			log.info("downtask is stoped by exception:" + exception, group);
			// A file error triggers a free-space check on the storage path: available blocks times
			// block size, divided by 1024 twice, gives whole megabytes. Below 50, onNoStorage is
			// sent before the usual onDownloadError.
			if (exception.getError() == TaskError.fileError) {
				String path = DeviceInfo.getStoragePath();
				StatFs sf = new StatFs(path);
				// 获取SDCard上每个block的SIZE
				long blockSize = sf.getBlockSize();
				// 获取可供程序使用的Block的数量
				long availCount = sf.getAvailableBlocks();
				long freeSpace = (availCount * blockSize) / 1024 / 1024;
				if (freeSpace < 50 && homeListener != null) {
					homeListener.onNoStorage();
				}
			}
			if (homeListener != null) {
				homeListener.onDownloadError(group.getId());
			}
			return false;
		}

		@Override
		public boolean onFinish(DownloadItem group) {
			String id = group.getId();
			log.debug("download wallpaper group is over:{} id:{}", group, id);

			// Only a true result from finishZipDownload clears the paper's list entry and source
			// entry and reports finish; a false result is reported as a download error.
			boolean rst = ProviderRegistry.getWallpaperModule().getWallpaperStorageProvider().finishZipDownload(id);
			if (rst) {
				ProviderRegistry.getListProvider().clear(group.getId());
				ProviderRegistry.getWallpaperModule().getWallpaperSourceProvider().remove(group.getId());
				if (homeListener != null) {
					homeListener.onDownloadFinish(group.getId());
				}else {
					log.verbose("[onFinish(.)] [instance is null] [percent:{}]", group.getSizes());
				}
			}else {
				log.error("download unzip error {}", group.getId());
				if (homeListener != null) {
					homeListener.onDownloadError(group.getId());
				}
			}
			return false;
		}
		
	};
	
	public WallpaperDownloader(){
		// Creates the shared factory lazily; later instances reuse it.
		if (null == taskFactory){
			taskFactory = new TaskFactory();
		}
	}

	/**
	 * Does nothing unless an earlier startDownload was deferred; the flag is cleared before the
	 * replay, so a replay that defers again sets it anew.
	 */
	public final void resumeIfPending(){
        if (pendingStart){
            pendingStart = false;
            startDownload(restart);
        }
    }

	public final void setHomeListener(HomeListener listener) {
		homeListener = listener;
	}

	public final void setWallpaperData(PreviewPaperData wallpaperData) {
		this.wallpaperData = wallpaperData;
	}
	
	/**
	 * Returns false with no paper data, or with no network, where it also shows a popup. Otherwise
	 * it returns true, including when the start is deferred for missing source data. onPrepare is
	 * sent before the network check whenever paper data and a listener are set.
	 */
	public final boolean startDownload(final boolean withRun) {
        this.restart = withRun;
		boolean rst = true;
		if (this.wallpaperData != null) {
			if (homeListener != null) {
				homeListener.onPrepare(wallpaperData.getPaperId());
			}
			log.info("not go to GooglePlay");
			if (ProviderRegistry.getStatusProvider().isNetAvailable()) {
                log.debug("[downloadWallpaper]");
                // 需判断固件是否已经装好，如果没装好安装
                boolean pluginDownloading = false;
                if (wallpaperData.getSourceData() == null) {
                    // No source yet, so nothing starts here; resumeIfPending retries with the
                    // saved withRun.
                    pendingStart = true;
                } else {
                    Wallpaper source = wallpaperData.getSourceData();
                    final LocalWallpaperData localData = wallpaperData.getPaperLocalData();
                    // the task row keeps the version of the source it downloads
                    localData.setVersionName(source.getVersion());
                    // A source not yet downloaded is fetched first, and its listener's onFinish
                    // creates the wallpaper task; pluginDownloading then keeps the direct creation
                    // below from running in the same call.
                    if (!ProviderRegistry.getDownloadManager().isDownloaded(source)) {
                        // Built on each call, so it holds this call's localData and withRun.
                            this.downloadCallback = new AbstractTaskListener() {
                                @Override
                                public boolean onStart(DownloadItem group) {
                                    log.debug("download onStart id:{}", group, group.getId());
                                    if (homeListener != null) {
                                        homeListener.onDownloadStart(localData.getId());
                                    }
                                    return false;
                                }

                                @Override
                                public boolean onRun(DownloadItem group, long total, long current) {
                                    log.verbose("[onRun(.)] [instance is {}] [total:{}] [current:{}]",
                                            this, total, current);
                                    if (homeListener != null) {
                                        homeListener.onProgress((int) (current * 100 / total));
                                    }
                                    return false;
                                }

                                @Override
                                public void onSizeChanged(DownloadItem group,
                                        long lastSize, long currentSize) {
                                    // Records the source download's item so getProgress and pause
                                    // act on it while it runs.
                                    currentTask = group;
                                    super.onSizeChanged(group, lastSize, currentSize);
                                }

                                @Override
                                public boolean onException(DownloadItem group,
                                        TaskException exception) {
                                    log.info(
                                            "downloadPluginAPK is stoped by exception:"
                                                    + exception, group);
                                    if (exception.getError() == TaskError.fileError) {
                                        String path = DeviceInfo.getStoragePath();
                                        StatFs sf = new StatFs(path);
                                        long blockSize = sf.getBlockSize();
                                        long availCount = sf.getAvailableBlocks();
                                        long freeSpace = (availCount * blockSize) / 1024 / 1024;
                                        if (freeSpace < 50) {
                                            if (homeListener != null) {
                                                homeListener.onNoStorage();
                                            }
                                        }
                                    }
                                    // Errors other than taskStop drop currentTask, so pause,
                                    // resume and getProgress do nothing until a new task is set.
                                    if (exception.getError() != TaskError.taskStop) {
                                        clearTask();
                                    }
                                    if (homeListener != null) {
                                        homeListener.onDownloadError(localData.getId());
                                    }
                                    return false;
                                }

                                @Override
                                public boolean onFinish(DownloadItem group) {
                                    log.debug("downloadPluginAPK group is over:{} id:{}", localData.getId());
                                    // plugin is ready, now create the wallpaper task
                                    if (taskFactory != null) {
                                        // The new wallpaper task reports through taskCallback and
                                        // replaces the source download as currentTask.
                                        currentTask = taskFactory.createTask(
                                                localData, taskCallback,
                                                withRun);
                                    }
                                    return false;
                                }
                            };
                        if (homeListener != null) {
                            homeListener.onPluginStart();
                        }
                        ProviderRegistry.getDownloadManager().download(source, this.downloadCallback);
                        pluginDownloading = true;
                    }
                    if (!pluginDownloading) {
                        if (taskFactory != null) {
                            currentTask = taskFactory.createTask(wallpaperData.getPaperLocalData(), taskCallback, withRun);
                        }
                    }
                    rst = true;
                }
			} else {
				log.info("Network isn't Available");
				if (homeListener != null) {
					homeListener.onNoNetwork(this.wallpaperData.getPaperId());
				}
				rst = false;
				String message = ProviderRegistry.getContext().getResources().getString(R.string.notification_download_no_network_alert_message);
				ErrorPopup.showError(message);
			}
		}else {
			rst = false;
		}
		return rst;
	}
	
	
	/**
	 * Whole percent from the current task's sizes pair, with first as done and second as total:
	 * 300 of 1200 gives 25. With no task or a zero total it returns 0.
	 */
	public final int getProgress() {
		int rst = 0;
		if (currentTask != null) {
			long count = currentTask.getSizes().first;
			long total = currentTask.getSizes().second;
			if (total != 0) {
				rst = (int) (count * 100 / total);
			}
		}
		return rst;
	}
	
	/**
	 * The paper's comment count as its record has it; 0 without a record.
	 */
	public final int getCommentCount() {
		if (wallpaperData == null || wallpaperData.getPaperLocalData() == null) {
			return 0;
		}
		return StringUtils.parseInt(wallpaperData.getPaperLocalData().getCommentCount(), 0);
	}

	/**
	 * Returns true only when a current task exists; the listener is then told about the pause by
	 * that task's id.
	 */
	public final boolean pause() {
		log.info("pause");
		boolean rst = false;
		if (currentTask != null) {
			currentTask.pause();
			rst = true;
			homeListener.onDownloadPause(currentTask.getId());
		}
		return rst;
	}

	public final boolean resume() {
		log.info("reStart");
		boolean rst = false;
		if (currentTask != null) {
			// The list entry found by the task's id must be the same object as currentTask;
			// otherwise currentTask is dropped and false is returned.
			DownloadItem group = ProviderRegistry.getListProvider().getItemByPath(currentTask.getId());
			if (group == currentTask) {
				if (group.isStopped()) {
					ListProvider listProvider = ProviderRegistry.getListProvider();
					listProvider.getItemByIdentifier(currentTask.getId());
					// A stopped item is replaced by the one the list provider returns for its
					// source info, and taskCallback is attached to it before start.
					currentTask = listProvider.getItemByPojo(group.getSourceInfo());
					currentTask.addListener(taskCallback);
				}
				currentTask.start();
				rst = true;
				homeListener.onDownloadResume(currentTask.getId());
			}else {
				currentTask = null;
			}
		}
		return rst;
	}	
	
	/**
	 * Requires setWallpaperData to have been called; when the preview button is not shown, the
	 * paper also needs local data with a zip file. Codes are 1 running, 2 stopped, 3 finished with
	 * source data, and 0 otherwise. Later steps raise 3 to 4 for the paper id WallpaperSetting
	 * returns, 0 to 1 while a start is pending, and, for an updated paper, 3 to 5 and 4 to 6.
	 */
	public final int getPreviewButtonState() {
		int rst = 0;
		if (wallpaperData.isPreviewButtonShown()) {
			//如果下载完成
			log.debug("[previewButtonShow()][paperLocalData exist:id {}", wallpaperData.getPaperId());
			if (wallpaperData.getSourceData() != null) {
				rst = 3;
			}else {
				rst = 0;
			}
		}else {
			Wallpaper source = wallpaperData.getSourceData();
			
			log.debug("[previewButtonShow()] path:{}", wallpaperData.getPaperLocalData().getZipFile().getPath());
			// The wallpaper task is looked up first by the zip file path, then by the paper id; a
			// found task gets taskCallback so its later events reach the listener.
			currentTask = ProviderRegistry.getListProvider().getItemByName(wallpaperData.getPaperLocalData().getZipFile().getPath());
			if (currentTask == null) {
				log.debug("[previewButtonShow()] id:{}", wallpaperData.getPaperId());
				currentTask = ProviderRegistry.getListProvider().getItemByPath(wallpaperData.getPaperId());
			}
			if (currentTask != null) {
				log.debug("[previewButtonShow()] currentDownloadTaskGroup != null");
				if (currentTask.isStopped()) {
					log.debug("[previewButtonShow()] [group is stopped] [percent:{}]", currentTask.getSizes());
					// stopped task
					rst = 2;
				}else if (currentTask.isFinished()) {
					log.debug("[previewButtonShow()] [group is finished]");
					if (source != null) {
						rst = 3;
					}else {
						rst = 0;
					}
				}else if (currentTask.isRunning()) {
					log.debug("[previewButtonShow()] [group is running] [percent:{}]", currentTask.getSizes());
					rst = 1;
				}else {
					rst = 0;
				}
				currentTask.addListener(taskCallback);
			}else if (source != null){
				log.debug("[previewButtonShow()] sourceData != null");
				String taskName1 = source.getPluginOne().getName();
				String taskName2 = source.getPluginTwo().getName();
				// Without a wallpaper task, the source's two plugin tasks are looked up by name,
				// and the first is preferred when both exist.
				DownloadItem group1 = ProviderRegistry.getListProvider().getItemByName(taskName1);
				DownloadItem group2 = ProviderRegistry.getListProvider().getItemByName(taskName2);
				if (group1 == null) {
					currentTask = group2;
				}else {
					currentTask = group1;
				}
				if (currentTask != null) {
					if (currentTask.isStopped()) {
						log.debug("[previewButtonShow()] [pluginDownloadTaskGroup is stopped] [percent:{}]", currentTask.getSizes());
						// stopped task
						rst = 2;
					}else if (currentTask.isRunning()) {
						log.debug("[previewButtonShow()] [pluginDownloadTaskGroup is running] [percent:{}]", currentTask.getSizes());
						rst = 1;
					}else {
						// Finished or other plugin states report 1 while this downloader's plugin
						// callback waits on them; a fresh one has none, so it reports 0.
						if (currentTask.isFinished()) {
							log.debug("[previewButtonShow()] [pluginDownloadTaskGroup is finished]");
							
						}else {
							log.debug("[previewButtonShow()] [pluginDownloadTaskGroup is else]");
						}
						if (downloadCallback != null) {
							currentTask.addListener(downloadCallback);
							rst = 1;
						}
					}
				}else {
					log.debug("[previewButtonShow()] currentDownloadTaskGroup = null scource != null");
					rst = 0;
				}
			}else{
				log.debug("[previewButtonShow()] currentDownloadTaskGroup = null scource = null");
				rst = 0;
			}
		}
		// Example: a finished task with source data, for the paper id WallpaperSetting returns,
		// gives 3, then 4, and then 6 if the paper is also updated.
		if (rst == 3 && wallpaperData.getPaperId().equals(WallpaperSetting.getWallpaper())){
			rst = 4;
		}
	
	    if (pendingStart && rst == 0){
	        rst = 1;
	    }
		if (wallpaperData.isUpdated()) {
			if (rst == 3) {
				rst = 5;
			}else if (rst == 4) {
				rst = 6;
			}
		}
		return rst;
	}
	
	/**
	 * Drops only this downloader's reference; the list provider's item is not touched, but pause,
	 * resume and getProgress stop acting on it.
	 */
	public final void clearTask() {
		currentTask = null;
	}
}
