/*
 * Gives plugin-facing modules a shared base: onCreate stores the supplied plugin, when it is
 * non-null, and this instance in ModuleContext. getPlugin and functionEnable then read that shared
 * plugin back. callPlugin hands each action straight to the caller's callback.
 */
package com.selrorix.wallpaper.render.engine;

import com.selrorix.plugin.card.impl.IEvent;
import com.selrorix.plugin.card.impl.IEventCallback;
import com.selrorix.plugin.card.impl.IPlugin;
import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.module.IModule;
import com.selrorix.plugin.module.ModuleContext;

public abstract class AbstractEventApplication implements IEvent, IModule {
    @Override
    public void callPlugin(IAction data, IEventCallback cb) {
        cb.pluginCall(data);
    }

    @Override
    public boolean functionEnable(String function) {
        return getPlugin().isEnable(function);
    }

    @Override
    public String[] getLibrarys() {
        // No extra libraries are declared, and callers get null rather than an empty array.
        return null;
    }

    protected IPlugin getPlugin() {
        return ModuleContext.getPlugin();
    }

    @Override
    public final void onCreate(IPlugin plugin) {
        if (plugin != null) {
            ModuleContext.setPlugin(plugin);
        }
        ModuleContext.setApplication(this);
    }

    @Override
    public void ua(String process, String[][] args) {
    }

    @Override
    public int version() {
        return 14;
    }
}
