package com.tutk.IOTC;

import java.util.ArrayDeque;
import java.util.TreeMap;

/**
 * Stand-in for the TUTK AV SDK (native, vendor-only): AV client channels over the stand-in IOTC
 * sessions, with an IO-control inbox per channel that a test (or a camera's scripted replies to sent
 * IO-controls) fills. Codes follow the SDK's: -20009 wrong account/password, -20010 invalid SID or
 * channel, -20012 no IO-control data yet, -20019 not initialized.
 */
public final class AVAPIs {
    public static final AVAPIs INSTANCE = new AVAPIs();

    /** One AV client channel: its session and its IO-control inbox of {ioType, payload} or {status}. */
    public static final class Channel {
        public final int sid;
        public final ArrayDeque<Object[]> inbox = new ArrayDeque<>();
        /** Every IO-control sent on this channel, as {ioType, payload}. */
        public final ArrayDeque<Object[]> sent = new ArrayDeque<>();

        Channel(int sid) {
            this.sid = sid;
        }
    }

    private final Object lock = IOTCAPIs.INSTANCE;
    private final TreeMap<Integer, Channel> channels = new TreeMap<>();
    private boolean initialized;
    /** A test may force avInitialize to answer this code. */
    public int initializeResult = 0;

    private AVAPIs() {
    }

    /** The channel of an avIndex, or null. */
    public Channel channel(int avIndex) {
        synchronized (lock) {
            return channels.get(avIndex);
        }
    }

    /** Puts an IO-control from the camera into the channel's inbox. */
    public void pushIOCtrl(int avIndex, int ioType, byte[] payload) {
        synchronized (lock) {
            channels.get(avIndex).inbox.add(new Object[]{ioType, payload});
        }
    }

    /** Makes the channel's next avRecvIOCtrl answer a status, such as -20016 (remote timeout). */
    public void pushStatus(int avIndex, int status) {
        synchronized (lock) {
            channels.get(avIndex).inbox.add(new Object[]{status});
        }
    }

    void closeSession(int sid) {
        synchronized (lock) {
            channels.values().removeIf(channel -> channel.sid == sid);
        }
    }

    public int avInitialize(int maxChannels) {
        synchronized (lock) {
            if (initializeResult < 0) {
                return initializeResult;
            }
            initialized = true;
            return maxChannels;
        }
    }

    public int avDeInitialize() {
        synchronized (lock) {
            initialized = false;
            channels.clear();
            return 0;
        }
    }

    private int start(int sid, String account, String password, int[] serverType, int[] resend) {
        synchronized (lock) {
            if (!initialized) {
                return -20019;
            }
            IOTCAPIs.Camera camera = IOTCAPIs.INSTANCE.cameraOfSession(sid);
            if (camera == null) {
                return -20010;
            }
            if (!"admin".equals(account) || camera.password == null || !camera.password.equals(password)) {
                return -20009;
            }
            int avIndex = 0;
            while (channels.containsKey(avIndex)) {
                avIndex++;
            }
            channels.put(avIndex, new Channel(sid));
            if (serverType != null && serverType.length > 0) {
                serverType[0] = 0x0C;
            }
            if (resend != null && resend.length > 0) {
                resend[0] = 1;
            }
            return avIndex;
        }
    }

    public int avClientStart2(int sid, String account, String password, int timeoutSec, int[] serverType, int channel, int[] resend) {
        return start(sid, account, password, serverType, resend);
    }

    public int avClientStartEx(St_AVClientStartInConfig in, St_AVClientStartOutConfig out) {
        int[] serverType = new int[1];
        int[] resend = new int[1];
        int avIndex = start(in.iotc_session_id, in.account_or_identity, in.password_or_token, serverType, resend);
        if (avIndex >= 0) {
            out.server_type = serverType[0];
            out.resend = resend[0];
            out.security_mode = in.security_mode;
        }
        return avIndex;
    }

    /**
     * The size is ignored and nothing is set here; the result is always 0, where the SDK sets the
     * client's receive buffer size.
     */
    public int avClientSetRecvBufMaxSize(int avIndex, int maxKb) {
        return 0;
    }

    public void avClientExit(int sid, int channel) {
    }

    public void avClientStop(int avIndex) {
        synchronized (lock) {
            channels.remove(avIndex);
        }
    }

    public int avSendIOCtrlExit(int avIndex) {
        return 0;
    }

    /**
     * timeoutMs is ignored here: an empty inbox answers -20012 at once, where the SDK waits up to
     * the timeout for data.
     */
    public int avRecvIOCtrl(int avIndex, int[] ioType, byte[] buffer, int maxSize, int timeoutMs) {
        synchronized (lock) {
            Channel channel = channels.get(avIndex);
            if (channel == null) {
                return -20010;
            }
            Object[] next = channel.inbox.poll();
            if (next == null) {
                return -20012;
            }
            if (next.length == 1) {
                return (Integer) next[0];
            }
            byte[] payload = (byte[]) next[1];
            int size = Math.min(payload.length, maxSize);
            System.arraycopy(payload, 0, buffer, 0, size);
            ioType[0] = (Integer) next[0];
            return size;
        }
    }

    /** Sends an IO-control to the camera; a scripted reply for this ioType lands in the inbox. */
    public int avSendIOCtrl(int avIndex, int ioType, byte[] buffer, int size) {
        synchronized (lock) {
            Channel channel = channels.get(avIndex);
            if (channel == null) {
                return -20010;
            }
            byte[] payload = new byte[Math.max(size, 0)];
            if (buffer != null) {
                System.arraycopy(buffer, 0, payload, 0, Math.min(payload.length, buffer.length));
            }
            channel.sent.add(new Object[]{ioType, payload});
            IOTCAPIs.Camera camera = IOTCAPIs.INSTANCE.cameraOfSession(channel.sid);
            Object[] reply = camera == null ? null : camera.replies.get(ioType);
            if (reply != null) {
                channel.inbox.add(reply);
            }
            return 0;
        }
    }
}
