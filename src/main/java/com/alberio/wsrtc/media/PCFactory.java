/*
 * Every peer-connection object is meant to be made and used on one single-thread scheduled
 * executor, which init creates lazily. Callers fetch that executor with getExecutor and read
 * getFactory from tasks they queue on it. init and release only queue tasks, so they return before
 * the factory exists or is gone. The latch left by release links one executor's dispose to the
 * next executor's create, so a new factory is never built while the old one is alive.
 */
package com.alberio.wsrtc.media;

import android.content.Context;

import com.alberio.wsrtc.utils.ALog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.webrtc.EglBase;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.WSExtraSettings;

/**
 * Process-wide owner of the PeerConnectionFactory and of the single thread every peer connection
 * task runs on. The factory is made on that thread by init() and disposed there by release();
 * init() may run again after release().
 */
public class PCFactory {
    private static final String TAG = "PCFactory";
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built object.
     */
    private static volatile PCFactory sInstance;

    private ScheduledExecutorService mExecutor;
    private volatile PeerConnectionFactory mFactory;
    /**
     * Counted down by the dispose task of the latest release; later inits wait on it. It is never
     * cleared, so once open, further inits pass straight through.
     */
    private CountDownLatch mReleaseDone;

    private PCFactory() {
    }

    public static PCFactory getInstance() {
        if (sInstance == null) {
            synchronized (PCFactory.class) {
                if (sInstance == null) {
                    sInstance = new PCFactory();
                }
            }
        }
        return sInstance;
    }

    /**
     * Field trials set through WSExtraSettings (codec hardware switches) are applied at once, so
     * they can be read before the factory exists. A null options uses the defaults.
     */
    public synchronized void init(final EglBase eglBase, final Context context,
                                  final boolean isHwEnabled, PeerConnectionFactory.Options options) {
        String fieldTrials = WSExtraSettings.CodecHwAccelerationSettings.getFieldTrials();
        if (fieldTrials != null) {
            PeerConnectionFactory.initializeFieldTrials(fieldTrials);
        }
        // A shut-down executor rejects tasks, so after release a fresh thread is made; before the
        // first init mExecutor is null.
        if (mExecutor == null || mExecutor.isShutdown()) {
            mExecutor = Executors.newSingleThreadScheduledExecutor();
        }
        final PeerConnectionFactory.Options factoryOptions =
                options != null ? options : new PeerConnectionFactory.Options();
        // Example: init, release, init. The first thread creates, then disposes and shuts down;
        // the second init gets a new thread whose create waits here until that dispose counts the
        // latch down.
        final CountDownLatch previousRelease = mReleaseDone;
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (previousRelease != null) {
                    try {
                        previousRelease.await();
                    } catch (InterruptedException e) {
                        // The interrupt flag is kept and no factory is made, so getFactory stays
                        // null.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
                ALog.i(TAG, "create PeerConnectionFactory, hw:" + isHwEnabled);
                PeerConnectionFactory.initializeAndroidGlobals(context, isHwEnabled);
                mFactory = new PeerConnectionFactory(factoryOptions);
                if (isHwEnabled && eglBase != null) {
                    mFactory.setVideoHwAccelerationOptions(eglBase.getEglBaseContext(), eglBase.getEglBaseContext());
                }
            }
        });
    }

    /**
     * Null before init's task has run and after release; read it on the executor.
     */
    public PeerConnectionFactory getFactory() {
        return mFactory;
    }

    public synchronized ScheduledExecutorService getExecutor() {
        return mExecutor;
    }

    /**
     * Tasks already queued still run; the factory is disposed after them.
     */
    public synchronized void release() {
        if (mExecutor == null) {
            return;
        }
        final CountDownLatch releaseDone = new CountDownLatch(1);
        // Stored under the lock before queuing, so a following init always sees this release's
        // latch.
        mReleaseDone = releaseDone;
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mFactory != null) {
                        mFactory.dispose();
                        mFactory = null;
                    }
                    ALog.i(TAG, "PeerConnectionFactory released.");
                } finally {
                    // In finally so that a failing dispose still lets the next init proceed.
                    releaseDone.countDown();
                }
            }
        });
        // shutdown still runs the queued tasks, this dispose included; getExecutor returns null
        // until the next init.
        mExecutor.shutdown();
        mExecutor = null;
    }
}
