/*
 * Drives LogInspectionService through Robolectric's create, start, bind and destroy steps in one
 * test. Every start shares one sync job, and each start whose intent carries a LOG record adds one
 * saved event and one subscription. Each bind returns a LogBinder and copies the log_system
 * module's stored maximum log count into LogLimits.maxLimit. Destroy must cancel the job and clear
 * the subscriptions. The IO scheduler is swapped for trampoline first, so the saves finish
 * synchronously before the counts are checked.
 */
package com.briririo.logsystem.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import app.telemetry.StoreHolder;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import java.util.Map;
import kotlinx.coroutines.Job;
import logmodel.LogRecord;
import logservice.LogBinder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import registry.ModuleRegistry;
import shared.LogLimits;

@RunWith(RobolectricTestRunner.class)
public class LogInspectionServiceTest {
    @Test
    public void startSavesEachLogBindReadsTheLimitAndDestroyStopsEverything() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        Intent intent = new Intent().putExtra("LOG", new LogRecord("info", "hello", 7L));
        ServiceController<LogInspectionService> controller =
                Robolectric.buildService(LogInspectionService.class, intent).create().startCommand(0, 1);
        LogInspectionService service = controller.get();
        Job loop = service.syncJob;
        controller.startCommand(0, 2);
        // A null intent carries no LOG record, so the three starts give only two events and two
        // subscriptions.
        service.onStartCommand(null, 0, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(loop, service.syncJob);
        StoreHolder holder = service.repositoryFactory.getValue();
        assertEquals(2, holder.store.delegate.events.size());
        assertEquals("hello", ((Map) holder.store.delegate.events.get(0).data).get("content"));
        assertEquals(2, service.subscriptions.size());

        assertTrue(service.onBind(intent) instanceof LogBinder);
        assertEquals(30, LogLimits.maxLimit);
        ModuleRegistry.getInstance().get("log_system").mmkv.encode("MK_KEY_LOG_MAX_COUNT", 12);
        service.onBind(intent);
        assertEquals(12, LogLimits.maxLimit);
        assertSame(loop, service.syncJob);
        assertTrue(loop.isActive());

        controller.destroy();
        assertTrue(loop.isCancelled());
        assertEquals(0, service.subscriptions.size());
        RxJavaPlugins.reset();
    }
}
