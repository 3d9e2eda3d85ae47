package com.fenrovel.util.function;

import android.app.Application;

import com.fenrovel.component.provider.IStatusProvider;
import com.fenrovel.component.provider.ProviderRegistry;

/**
 * The app's Application: on create it switches the Function flags its subclass lists and has it
 * register the module providers of this process.
 */
public abstract class AbstractApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ProviderRegistry.init(this);
        for (Function function : disableFunctions()) {
            function.setEnable(false);
        }
        for (Function function : enableFunctions()) {
            function.setEnable(true);
        }
        initModule(ProviderRegistry.getStatusProvider().getProcessType());
    }

    public abstract Function[] disableFunctions();

    public abstract Function[] enableFunctions();

    public abstract void initModule(IStatusProvider.PROCESS_TYPE type);
}
