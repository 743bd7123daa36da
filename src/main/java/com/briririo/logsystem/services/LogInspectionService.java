/*
 * Android service that owns a main-thread coroutine scope and a set of Rx subscriptions for log
 * handling. Starting or binding launches a background inspection loop on the IO dispatcher, with
 * syncJob as the guard against a second launch. A start intent may carry one LogRecord, which is
 * converted to an event and saved through a lazily created store. Binding first publishes the
 * maximum log count read from MMKV. Destroying the service cancels the scope's job and disposes
 * pending saves.
 */
package com.briririo.logsystem.services;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import registry.ModuleRegistry;

import kotlinx.coroutines.CoroutineScopeKt;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.internal.functions.ObjectHelper;

import io.reactivex.disposables.Disposable;
import kotlin.Lazy;

import kotlin.LazyKt;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import app.config.SdkHolder;
import app.firebase.bridge.VersionSource;
import app.storage.MmkvStore;
import app.telemetry.StoreHolder;


import com.tencent.mmkv.MMKV;

import io.reactivex.schedulers.Schedulers;

import logging.ErrorReporter;

import helpers.ExceptionUtils;

import java.lang.ref.WeakReference;

import shared.LogLimits;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.CoroutineContext;

import logging.InspectionLoopContinuation;
import logservice.LogBinder;
import logservice.StoreFactory;

import logmodel.LogEvent;
import logmodel.LogRecord;

import logsetup.LogGlobals;
import logsetup.LogInitializer;

public final class LogInspectionService extends Service implements CoroutineScope {
    public static final int DEFAULT_START_FLAGS = 0;
    /**
     * Built by MainScope(), so it has a SupervisorJob and the main dispatcher. Cancelling that job
     * in onDestroy ends every coroutine launched from this service.
     */
    public final CoroutineScope serviceScope;
    /**
     * The store is created on the first getValue() call, not when the service is constructed.
     */
    public final Lazy<StoreHolder> repositoryFactory;
    public int retryCount;
    public boolean running;
    public final CompositeDisposable subscriptions;
    /**
     * A non-null handle is what keeps onStartCommand and onBind from launching another inspection
     * loop; whichever runs first launches it.
     */
    public Job syncJob;

    @Override
    public final CoroutineContext getCoroutineContext() {
        // Delegating to the MainScope context lets launch(this, ...) inherit the job that
        // onDestroy cancels.
        return this.serviceScope.getCoroutineContext();
    }

    public LogInspectionService() {
        CoroutineScope scope = CoroutineScopeKt.MainScope();
        this.serviceScope = scope;
        this.repositoryFactory = LazyKt.lazy(StoreFactory.INSTANCE);
        this.subscriptions = new CompositeDisposable();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Object logGlobals = LogGlobals.instance;
        Application application = SdkHolder.instance.application;
        // Throws if the SDK holder has no Application, so LogInitializer.init never receives null.
        Intrinsics.checkNotNullExpressionValue(application, "getInstance().mApplication");
        LogInitializer.init(application);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        ErrorReporter.info("----LogInspectionService onStartCommand----");
        if (intent != null) {
            intent.getStringExtra("com.briririo.smarthome.common.IntentKty.extra.userid");
        }
        if (this.syncJob == null) {
            this.syncJob = BuildersKt.launch(this, Dispatchers.getIO(), CoroutineStart.DEFAULT, new InspectionLoopContinuation(this, null));
        }
        if (intent != null) {
            // The record is optional. An intent without a LOG extra only ensures the loop is
            // running.
            LogRecord logRecord = (LogRecord) intent.getParcelableExtra("LOG");
            ErrorReporter.info(Intrinsics.stringPlus("single LOG:", logRecord));
            if (logRecord != null) {
                StoreHolder storeHolder = (StoreHolder) this.repositoryFactory.getValue();
                LogEvent logEvent = new LogEvent(ExceptionUtils.toEvent(logRecord));
                Observable source = storeHolder.store.save(logEvent);
                // The save runs on the Rx IO scheduler, and its results and errors are delivered
                // on the Android main thread.
                Scheduler ioScheduler = Schedulers.io();
                ObjectHelper.requireNonNull(ioScheduler, "scheduler is null");
                Observable subscribedOn = source.subscribeOn(ioScheduler);
                Scheduler mainThread = AndroidSchedulers.mainThread();
                if (mainThread == null) {
                    throw new NullPointerException("scheduler == null");
                }
                int bufferSize = Observable.bufferSize();
                ObjectHelper.verifyPositive(bufferSize, "bufferSize");
                // With delayError set to false, an error is forwarded as soon as it arrives rather
                // than after queued items. The default buffer size bounds how many items wait to
                // cross threads.
                Observable observeOn = subscribedOn.observeOn(mainThread, false, bufferSize);
                // The first VersionSource receives saved items and the second receives errors.
                // Because an error consumer is supplied, a failed save does not reach RxJava's
                // global error handler.
                Disposable consumerPair = observeOn.subscribe(new VersionSource(1), new VersionSource(2));
                // Tracked so the save is disposed if the service is destroyed before it completes.
                this.subscriptions.add(consumerPair);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        ErrorReporter.info("----LogInspectionService onBind----");
        MmkvStore store = ModuleRegistry.getInstance().get("log_system");
        ModuleRegistry.ensureReady();
        boolean empty = TextUtils.isEmpty("MK_KEY_LOG_MAX_COUNT");
        // 30 is the fallback maximum log count that gets published to LogLimits.
        int i = 30;
        if (empty) {
            ErrorReporter.warn("MMkv key cannot be null or empty");
        } else {
            MMKV mmkv = store.mmkv;
            // The stored value replaces the default only when the store exists and containsKey() returns
            // true for the key.
            if (mmkv != null && mmkv.containsKey("MK_KEY_LOG_MAX_COUNT")) {
                i = mmkv.decodeInt("MK_KEY_LOG_MAX_COUNT", i);
            }
        }
        // Published on every bind, so a changed stored value takes effect at the next bind.
        LogLimits.maxLimit = i;
        if (this.syncJob == null) {
            this.syncJob = BuildersKt.launch(this, Dispatchers.getIO(), CoroutineStart.DEFAULT, new InspectionLoopContinuation(this, null));
        }
        LogBinder logBinder = new LogBinder();
        new WeakReference<>(this);
        return logBinder;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancelling this job stops the inspection loop and any other coroutine in the scope. The
        // throw matches CoroutineScope.cancel() for a scope that has no Job.
        Job jobHandle = (Job) this.serviceScope.getCoroutineContext().get(Job.Key);
        if (jobHandle == null) {
            throw new IllegalStateException(("Scope cannot be cancelled because it does not have a job: " + this)
                    .toString());
        }
        jobHandle.cancel(null);
        // clear() disposes pending saves but, unlike dispose(), leaves the container usable.
        this.subscriptions.clear();
        Object logGlobals = LogGlobals.instance;
        ErrorReporter.trace("onDestroy");
    }

    @Override
    public final void unbindService(ServiceConnection serviceConnection) {
        Intrinsics.checkNotNullParameter(serviceConnection, "conn");
        super.unbindService(serviceConnection);
        ErrorReporter.info("----LogInspectionService unbindService----");
    }
}
