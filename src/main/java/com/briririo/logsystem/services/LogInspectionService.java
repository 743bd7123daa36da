package com.briririo.logsystem.services;

import coroutines.DispatcherHolder;
import coroutines.JobHandle;
import coroutines.JobKey;
import coroutines.P2pProvider;
import coroutines.SyncJob;

import registry.ModuleRegistry;

import scope.ServiceScope;

import reactive.ReactiveSource;
import reactive.Scheduler;

import mainthread.MainSchedulers;

import disposables.SubscriptionSet;

import checks.ObjectHelper;

import operators.BufferedObservable;
import operators.ScheduledObservable;

import observers.ConsumerPair;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import scoping.ScopeFactory;
import app.config2.SdkHolder;
import app.errors.SchedulerWrapper;
import app.firebase.bridge.VersionSource;
import app.storage.MmkvStore;
import app.telemetry.StoreHolder;

import handles.DisposableHandle;

import com.tencent.mmkv.MMKV;

import schedulers.SchedulerSet;

import report.ErrorReporter;

import helpers.ExceptionUtils;

import java.lang.ref.WeakReference;

import common.RetentionConfig;

import runtime.RuntimeHelpers;
import runtime.ScopeContext;

import logging.InspectionLoopContinuation;
import logservice.LogBinder;
import logservice.StoreFactory;

import logmodel.LogEvent;
import logmodel.LogRecord;

import logsetup.LogGlobals;
import logsetup.LogInitializer;

/**
 * Stores incoming log records and runs an inspection loop on the IO dispatcher. The loop lives in
 * a service scope that onDestroy cancels.
 */
public final class LogInspectionService extends Service implements P2pProvider {
    public static final int DEFAULT_START_FLAGS = 0;
    public final ServiceScope serviceScope;
    public final SchedulerWrapper<StoreHolder> repositoryFactory;
    public int retryCount;
    public boolean running;
    public final SubscriptionSet subscriptions;
    public SyncJob syncJob;

    @Override
    public final ScopeContext getScopeContext() {
        return this.serviceScope.context;
    }

    public LogInspectionService() {
        ServiceScope scope = ScopeFactory.mainScope();
        this.serviceScope = scope;
        this.repositoryFactory = new SchedulerWrapper<>(StoreFactory.INSTANCE);
        this.subscriptions = new SubscriptionSet(0);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Object logGlobals = LogGlobals.instance;
        Application application = (Application) SdkHolder.instance.mApplication;
        RuntimeHelpers.checkNotNullExpressionValue(application, "getInstance().mApplication");
        LogInitializer.init(application);
        // control does not continue past init
        throw null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        ErrorReporter.info("----LogInspectionService onStartCommand----");
        if (intent != null) {
            intent.getStringExtra("com.briririo.smarthome.common.IntentKty.extra.userid");
        }
        // Both onStartCommand and onBind check for an existing job. This keeps a single loop
        // however many times the service is started or bound.
        if (this.syncJob == null) {
            this.syncJob = RuntimeHelpers.launch(this, DispatcherHolder.io, new InspectionLoopContinuation(this, null), 2);
        }
        if (intent != null) {
            // When an intent has no "LOG" extra, it is logged as null and nothing is saved.
            LogRecord logRecord = (LogRecord) intent.getParcelableExtra("LOG");
            ErrorReporter.info(RuntimeHelpers.describe(logRecord, "single LOG:"));
            if (logRecord != null) {
                StoreHolder storeHolder = (StoreHolder) this.repositoryFactory.get();
                LogEvent logEvent = new LogEvent(ExceptionUtils.toEvent(logRecord));
                // The save runs on the IO scheduler and delivers its result on the main thread.
                // The subscription is kept so onDestroy can dispose it.
                ReactiveSource source = storeHolder.repository.save(logEvent);
                Scheduler ioScheduler = SchedulerSet.io;
                ObjectHelper.requireNonNull(ioScheduler, "scheduler is null");
                ScheduledObservable subscribedOn = new ScheduledObservable(source, ioScheduler);
                Scheduler mainThread = MainSchedulers.mainThread;
                if (mainThread == null) {
                    throw new NullPointerException("scheduler == null");
                }
                // verifyPositive rejects a zero or negative buffer size before the observable is
                // built.
                int bufferSize = ReactiveSource.BUFFER_SIZE;
                ObjectHelper.verifyPositive(bufferSize, "bufferSize");
                ReactiveSource observeOn = new BufferedObservable(subscribedOn, mainThread, bufferSize);
                ConsumerPair consumerPair = new ConsumerPair(new VersionSource(1), new VersionSource(2));
                observeOn.subscribe(consumerPair);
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
        // Thirty is the retained-log limit used when no stored count is found.
        int i = 30;
        if (empty) {
            ErrorReporter.warn("MMkv key cannot be null or empty");
        } else {
            MMKV mmkv = store.mmkv;
            // The stored value replaces the default only when the store exists and a() returns
            // true for the key.
            if (mmkv != null && mmkv.a("MK_KEY_LOG_MAX_COUNT")) {
                i = mmkv.b();
            }
        }
        // limit is static, so the most recent bind sets it for the whole process.
        RetentionConfig.limit = i;
        if (this.syncJob == null) {
            this.syncJob = RuntimeHelpers.launch(this, DispatcherHolder.io, new InspectionLoopContinuation(this, null), 2);
        }
        LogBinder logBinder = new LogBinder();
        new WeakReference<>(this);
        return logBinder;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancelling the scope's job stops the inspection loop launched into it. A scope without a
        // job is treated as an illegal state.
        JobHandle jobHandle = (JobHandle) this.serviceScope.context.get(JobKey.INSTANCE);
        if (jobHandle == null) {
            throw new IllegalStateException(("Scope cannot be cancelled because it does not have a job: " + this)
                    .toString());
        }
        jobHandle.cancel(null);
        SubscriptionSet subscriptionSet = this.subscriptions;
        // The handle is taken and cleared under the lock, then disposed outside it. Only one
        // caller ever obtains a non-null handle.
        disposeAll:
        {
            // The unlocked check skips locking once the set is disposed. The check inside the lock
            // covers a concurrent dispose.
            if (!subscriptionSet.disposed) {
                DisposableHandle disposableHandle;
                synchronized (subscriptionSet) {
                    if (subscriptionSet.disposed) {
                        break disposeAll;
                    }
                    disposableHandle = (DisposableHandle) subscriptionSet.handle;
                    subscriptionSet.handle = null;
                }
                SubscriptionSet.dispose(disposableHandle);
            }
        }
        Object logGlobals = LogGlobals.instance;
        ErrorReporter.trace("onDestroy");
    }

    @Override
    public final void unbindService(ServiceConnection serviceConnection) {
        RuntimeHelpers.checkNotNullParameter(serviceConnection, "conn");
        super.unbindService(serviceConnection);
        ErrorReporter.info("----LogInspectionService unbindService----");
    }
}
