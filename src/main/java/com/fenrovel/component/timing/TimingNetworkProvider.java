package com.fenrovel.component.timing;

import android.content.Context;
import android.os.Bundle;

import com.fenrovel.component.provider.IModuleProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractModuleProvider;
import com.fenrovel.component.provider.abs.AbstractSelrorixTask;
import com.fenrovel.component.provider.impl.ISelrorixTask;
import com.fenrovel.component.provider.impl.ITimingNetworkTask;
import com.fenrovel.planting.utils.EnumUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import panel.Logger;
import panel.LoggerFactory;

/**
 * The timed network tasks: each registered task, once started, runs at once and then every
 * frequency() ms through the task provider, whenever its network gate allows.
 */
public class TimingNetworkProvider extends AbstractModuleProvider {

    private final Logger log = LoggerFactory.getLogger(TimingNetworkProvider.class);
    private final Map<EnumUtil.TaskName, ITimingNetworkTask> tasks = new ConcurrentHashMap<EnumUtil.TaskName, ITimingNetworkTask>();

    /**
     * Runs a timed task once, when its gate allows; scheduled as a cycle when cycle is set.
     */
    private static final class TimedTask extends AbstractSelrorixTask {
        private final ITimingNetworkTask task;
        private final String identifier;
        private final long cycle;
        private final long delay;

        TimedTask(ITimingNetworkTask task, String identifier, long cycle, long delay) {
            this.task = task;
            this.identifier = identifier;
            this.cycle = cycle;
            this.delay = delay;
        }

        @Override
        public String identifier() {
            return identifier;
        }

        @Override
        public long cycleTime() {
            return cycle;
        }

        @Override
        public long delayTime() {
            return delay;
        }

        @Override
        public Bundle getTaskData() {
            return null;
        }

        @Override
        public SelrorixTaskType getSelrorixTaskType() {
            return null;
        }

        @Override
        public void run(Context context) {
            if (task.canRunnable()) {
                task.run(context);
            }
        }
    }

    @Override
    public IModuleProvider.MODULE_NAME moduleName() {
        return IModuleProvider.MODULE_NAME.timing;
    }

    public void register(ITimingNetworkTask task) {
        tasks.put(task.getTaskName(), task);
    }

    public void start(EnumUtil.TaskName name) {
        schedule(name, 0);
    }

    private void schedule(EnumUtil.TaskName name, long delay) {
        ITimingNetworkTask task = tasks.get(name);
        if (task == null) {
            log.warn("no timed task {}", name);
            return;
        }
        log.info("timer {} armed: every {} ms, first in {} ms", name, task.frequency(), delay);
        ProviderRegistry.getSelrorixTaskProvider().run(getContext(), new TimedTask(task, "timer_" + name, task.frequency(), delay));
    }

    public void stop(EnumUtil.TaskName name) {
        ProviderRegistry.getSelrorixTaskProvider().cancel("timer_" + name);
    }

    /**
     * Restarts the statistics timer, so its next run is a whole period from now.
     */
    public void resetUaTimer() {
        ITimingNetworkTask task = tasks.get(EnumUtil.TaskName.ua_time_send);
        if (task != null) {
            schedule(EnumUtil.TaskName.ua_time_send, task.frequency());
        }
    }

    /**
     * A task that runs the timed task once, when its gate allows.
     */
    public ISelrorixTask createSelrorixTask(ITimingNetworkTask task) {
        return new TimedTask(task, "run_" + task.getTaskName(), 0, 0);
    }
}
