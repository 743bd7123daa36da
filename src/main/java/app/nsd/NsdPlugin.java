/*
 * onAttachedToEngine must run first, since it sets up nsdManager, mainHandler and the channel that
 * the other methods use. Dart's startDiscovery and stopDiscovery calls go to NsdManager with one
 * shared discovery listener. That listener and the resolve listener post their outcomes to
 * mainHandler, because MethodChannel messages must be sent on the platform's main thread.
 */
package app.nsd;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;
import java.util.Queue;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import logging.ErrorReporter;

import util.ExceptionUtils;

/**
 * NSD discovery for Dart. Found services queue up and are resolved one at a time (the head of
 * pendingResolves is the resolve in flight); every result goes to Dart on the main thread.
 */
public final class NsdPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    public MethodChannel channel;
    public Handler mainHandler;
    public NsdManager nsdManager;
    /**
     * onServiceFound starts a resolve only when its own add left the queue with one entry, since
     * NsdManager lets one resolve listener serve only one resolve at a time; later finds wait in
     * the queue.
     */
    public final Queue<NsdServiceInfo> pendingResolves = new LinkedList<>();
    public final NsdResolveListener resolveListener = new NsdResolveListener(this);
    public final NsdManager.DiscoveryListener discoveryListener = new NsdManager.DiscoveryListener() {
        @Override
        public void onStartDiscoveryFailed(String serviceType, int errorCode) {
            // Failures are not thrown to Dart; the error code reaches Dart later through a posted
            // ChannelNotifier.
            mainHandler.post(new ChannelNotifier(NsdPlugin.this, errorCode, 0));
        }

        @Override
        public void onStopDiscoveryFailed(String serviceType, int errorCode) {
            mainHandler.post(new ChannelNotifier(NsdPlugin.this, errorCode, 1));
        }

        @Override
        public void onDiscoveryStarted(String serviceType) {
            // Only logged: a started discovery sends nothing to Dart.
            ErrorReporter.info("NSD discovery started: " + serviceType);
        }

        @Override
        public void onDiscoveryStopped(String serviceType) {
            mainHandler.post(new DiscoveryCallback(NsdPlugin.this, 2));
        }

        @Override
        public void onServiceFound(NsdServiceInfo serviceInfo) {
            pendingResolves.add(serviceInfo);
            if (pendingResolves.size() == 1) {
                resolve(NsdPlugin.this, serviceInfo);
            }
        }

        @Override
        public void onServiceLost(NsdServiceInfo serviceInfo) {
            // A lost service is sent to Dart as the map that ExceptionUtils.toMap builds.
            mainHandler.post(new ServiceEventNotifier(NsdPlugin.this, ExceptionUtils.toMap(serviceInfo), 0));
        }
    };

    public static void resolve(NsdPlugin plugin, NsdServiceInfo serviceInfo) {
        plugin.nsdManager.resolveService(serviceInfo, plugin.resolveListener);
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        this.nsdManager = (NsdManager) binding.getApplicationContext().getSystemService(Context.NSD_SERVICE);
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.channel = new MethodChannel(binding.getBinaryMessenger(), "com.nimroddayan/flutter_nsd");
        this.channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // After the handler is cleared, Dart calls no longer reach this plugin.
        this.channel.setMethodCallHandler(null);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "startDiscovery":
                try {
                    this.nsdManager.discoverServices((String) call.argument("serviceType"), NsdManager.PROTOCOL_DNS_SD, this.discoveryListener);
                } catch (IllegalArgumentException e) {
                    // discovery is already running with this listener
                    this.mainHandler.post(new DiscoveryCallback(this, 0));
                }
                // Dart's call succeeds at once whether or not discovery started; outcomes arrive
                // later as separate messages from the posted callbacks.
                result.success(null);
                break;
            case "stopDiscovery":
                try {
                    this.nsdManager.stopServiceDiscovery(this.discoveryListener);
                } catch (IllegalArgumentException e) {
                    // discovery is not running
                    this.mainHandler.post(new DiscoveryCallback(this, 1));
                }
                result.success(null);
                break;
            default:
                // Any other method name makes the Dart side raise MissingPluginException.
                result.notImplemented();
        }
    }
}
