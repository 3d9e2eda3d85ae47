/*
 * Tests how status sync intents reach a registered module provider. Each intent names the module,
 * a method (sync_status, sync_process or sync_package), an operation and the sender's pid.
 * destroyModule leads to onTerminate, startModule to onCreate, and refreshModule updates the
 * enable and exists flags. Intents from this pid, for this package or for another named process
 * are dropped. RecordingProvider logs its callbacks so their order can be checked; it is
 * registered before each test, and the enum flags are reset after each test.
 */
package com.fenrovel.component.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.fenrovel.component.provider.abs.AbstractModuleProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProviderStatusSyncTest {

    /** Records what reaches it; registered as the lockscreen module. */
    static class RecordingProvider extends AbstractModuleProvider {
        final List<String> calls = new ArrayList<String>();

        @Override
        public MODULE_NAME moduleName() {
            return MODULE_NAME.lockscreen;
        }

        @Override
        public void onCreate() {
            calls.add("create");
        }

        @Override
        public void onTerminate() {
            calls.add("terminate");
        }

        @Override
        public void receiveSyncModule(Intent intent, String packageName, String operation) {
            calls.add("sync " + packageName + " " + operation);
            super.receiveSyncModule(intent, packageName, operation);
        }
    }

    private RecordingProvider provider;

    @Before
    public void register() {
        provider = new RecordingProvider();
        ProviderRegistry.register(provider);
        // The list is cleared after registering, so it holds only the calls made by the test body.
        provider.calls.clear();
    }

    @After
    public void restoreModuleState() {
        // The flags live on the enum constant, so they outlast the provider and must be restored
        // for later tests.
        IModuleProvider.MODULE_NAME.lockscreen.setEnable(true);
        IModuleProvider.MODULE_NAME.lockscreen.setExists(true);
    }

    /**
     * Tests pass 1 as a foreign pid and Process.myPid() as this process's own pid.
     */
    private static Intent intent(String method, String operation, int pid) {
        return new Intent().putExtra("module", "lockscreen").putExtra("method", method)
                .putExtra("operation", operation).putExtra("pid", pid);
    }

    @Test
    public void statusOperationsReachTheModule() {
        ProviderStatusSync.syncProviderStatus(intent("sync_status", "destroyModule", 1));
        ProviderStatusSync.syncProviderStatus(intent("sync_status", "startModule", 1));
        // Values are compared ignoring case, so "false" and "FALSE" both clear their flags.
        ProviderStatusSync.syncProviderStatus(intent("sync_status", "refreshModule", 1)
                .putExtra("enable", "false").putExtra("exist", "FALSE"));
        // refreshModule calls neither onCreate nor onTerminate, so only two entries appear.
        assertEquals("[terminate, create]", provider.calls.toString());
        assertFalse(provider.isEnable());
        assertFalse(IModuleProvider.MODULE_NAME.lockscreen.isExists());
        // With no "exist" extra, the exists flag stays as it was.
        ProviderStatusSync.syncProviderStatus(intent("sync_status", "refreshModule", 1).putExtra("enable", "TRUE"));
        assertTrue(provider.isEnable());
        assertFalse(IModuleProvider.MODULE_NAME.lockscreen.isExists());
    }

    @Test
    public void broadcastOfAnotherProcessReachesTheModule() {
        Context context = ProviderRegistry.getContext();
        // The foreign broadcast sets enable to false, while the own-pid broadcast would set it to
        // true.
        for (int pid : new int[]{1, Process.myPid()}) {
            context.sendBroadcast(intent("sync_status", "refreshModule", pid).putExtra("enable", String.valueOf(pid != 1))
                    .setAction("com.selrorix.action.SYNC_PROVIDER_STATUS").setPackage(context.getPackageName()));
        }
        // Broadcast receivers run on the main looper, so the looper must be drained before
        // checking.
        shadowOf(Looper.getMainLooper()).idle();
        // Enable is false, so only the pid-1 broadcast took effect and the own-pid broadcast was
        // dropped.
        assertFalse(provider.isEnable());
    }

    @Test
    public void processAndPackageSyncsAreHandedOn() {
        ProviderStatusSync.syncProviderStatus(intent("sync_process", "destroyModule", 1).putExtra("package", "com.other"));
        ProviderStatusSync.syncProviderStatus(intent("sync_package", "startModule", Process.myPid()).putExtra("package", "com.other"));
        // For process and package syncs, receiveSyncModule runs first and its inherited
        // implementation then runs the operation. A package sync from this pid is still handled
        // when the package is another one.
        assertEquals("[sync com.other destroyModule, terminate, sync com.other startModule, create]", provider.calls.toString());
    }

    @Test
    public void ownPidProcessAndPackageAreIgnored() {
        String ownPackage = ProviderRegistry.getContext().getPackageName();
        ProviderStatusSync.syncProviderStatus(intent("sync_status", "destroyModule", Process.myPid()));
        ProviderStatusSync.syncProviderStatus(intent("sync_process", "destroyModule", Process.myPid()));
        ProviderStatusSync.syncProviderStatus(intent("sync_package", "destroyModule", 1).putExtra("package", ownPackage));
        // A named process other than this one is skipped.
        ProviderStatusSync.syncProviderStatus(intent("sync_status", "destroyModule", 1).putExtra("process", "other"));
        ProviderStatusSync.syncProviderStatus(null);
        assertEquals("[]", provider.calls.toString());
        // an unknown process name is logged and the intent is handled as untargeted
        ProviderStatusSync.syncProviderStatus(intent("sync_status", "destroyModule", 1).putExtra("process", "nowhere"));
        // "main_page" is accepted as this process's name, so the start is handled.
        ProviderStatusSync.syncProviderStatus(intent("sync_status", "startModule", 1).putExtra("process", "main_page"));
        assertEquals("[terminate, create]", provider.calls.toString());
    }
}
