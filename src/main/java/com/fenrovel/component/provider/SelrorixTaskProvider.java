package com.fenrovel.component.provider;

import android.content.Context;
import android.os.PowerManager;

import com.fenrovel.component.provider.abs.AbstractModuleProvider;
import com.fenrovel.component.provider.impl.ISelrorixTask;
import com.fenrovel.component.provider.impl.ITaskHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import panel.Logger;
import panel.LoggerFactory;

/**
 * Runs background tasks after their delay, and again every cycle when they have one. A task is
 * run by the handler registered for its type, or by itself when there is none; a run longer than
 * the task's time-out is stopped. A task run again replaces the schedule of the task with the
 * same identifier.
 */
public class SelrorixTaskProvider extends AbstractModuleProvider {

	private final Logger log = LoggerFactory.getLogger(SelrorixTaskProvider.class);
	private final Map<ISelrorixTask.SelrorixTaskType, ITaskHandler> handlers = new ConcurrentHashMap<ISelrorixTask.SelrorixTaskType, ITaskHandler>();
	private final Map<String, ScheduledFuture<?>> scheduled = new ConcurrentHashMap<String, ScheduledFuture<?>>();
	private ScheduledExecutorService scheduler;
	private ExecutorService workers;

	@Override
	public MODULE_NAME moduleName() {
		return MODULE_NAME.task;
	}

	@Override
	public void onCreate() {
		scheduler = Executors.newSingleThreadScheduledExecutor();
		workers = Executors.newCachedThreadPool();
	}

	@Override
	public void onTerminate() {
		scheduler.shutdownNow();
		workers.shutdownNow();
	}

	public void register(ISelrorixTask.SelrorixTaskType type, ITaskHandler handler) {
		handlers.put(type, handler);
	}

	public void run(final Context context, final ISelrorixTask task) {
		Runnable once = new Runnable() {
			@Override
			public void run() {
				execute(context, task);
			}
		};
		ScheduledFuture<?> future = task.cycleTime() > 0
				? scheduler.scheduleWithFixedDelay(once, task.delayTime(), task.cycleTime(), TimeUnit.MILLISECONDS)
				: scheduler.schedule(once, task.delayTime(), TimeUnit.MILLISECONDS);
		ScheduledFuture<?> old = scheduled.put(task.identifier(), future);
		if (old != null) {
			old.cancel(false);
		}
	}

	/**
	 * Stops the scheduled runs of the task with this identifier.
	 */
	public void cancel(String identifier) {
		ScheduledFuture<?> future = scheduled.remove(identifier);
		if (future != null) {
			future.cancel(false);
		}
	}

	private void execute(final Context context, final ISelrorixTask task) {
		if (task.isOnlyOnScreen() && !((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isInteractive()) {
			log.debug("task {} waits for the screen", task.identifier());
			return;
		}
		final ITaskHandler handler = task.getSelrorixTaskType() == null ? null : handlers.get(task.getSelrorixTaskType());
		Future<?> run = workers.submit(new Runnable() {
			@Override
			public void run() {
				if (handler != null) {
					handler.handle(context, task);
				} else {
					task.run(context);
				}
			}
		});
		try {
			run.get(task.timeOut(), TimeUnit.MILLISECONDS);
		} catch (TimeoutException e) {
			run.cancel(true);
			log.warn("task {} ran out of time", task.identifier());
		} catch (Exception e) {
			log.warn("", e);
		}
	}
}
