package com.alberio.wsrtc.qos;

import com.alberio.wsrtc.signal.sls.ChatCommandSender;
import com.alberio.wsrtc.signal.sls.HttpResponse;
import com.alberio.wsrtc.signal.sls.command.BaseCommand;
import com.alberio.wsrtc.utils.ALog;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Singleton that posts quality events over HTTP. enqueue() puts an event on a concurrent queue and
 * schedules one run() on a single background thread. Each run() takes one event and sends it with
 * the shared request client. The single thread starts the runs one at a time, in the order they
 * were scheduled.
 */
public class QosUploader implements ChatCommandSender.ResponseListener,Runnable{

    private ChatCommandSender httpClient = null;
    private Queue<BaseCommand> pendingQueue = new ConcurrentLinkedQueue<>();
    private ExecutorService executor = Executors.newSingleThreadExecutor();


    private static volatile QosUploader instance;

    /**
     * The client is set up once: POST with form encoding, a 10 s connect timeout and a 30 s read
     * timeout, with this object as the response listener.
     */
    private  QosUploader() {
        httpClient = new ChatCommandSender();
        httpClient.setListener(this);
        httpClient.setReadTimeout(1000 * 30);
        httpClient.setConnectTimeout(1000 * 10);
        httpClient.setRequestMethod("POST");
        httpClient.setContentType("application/x-www-form-urlencoded");
    }

    public static QosUploader getInstance() {
        // Double-checked locking; the volatile field keeps other threads from seeing a half-built
        // instance.
        if (instance == null) {
            synchronized (QosUploader.class) {
                if (instance == null) {
                    instance = new QosUploader();
                }
            }
        }
        return instance;
    }

    @Override
    public void onResponse(int status, HttpResponse response) {
        // Only responses reported with status 0 are logged; all others are ignored.
        if (status == 0) {
            ALog.d("QosHttpClient", "onHttpResponse:" + response.getStatusCode() + " Msg: " + response.getErrorMsg());
        }
    }

    public void enqueue(BaseCommand msg) {
        msg.setEncrypt(false);
        pendingQueue.offer(msg);
        // One run() is scheduled per offered message, and each run polls one; a run that finds the
        // queue empty does nothing.
        executor.execute(this);
    }

    @Override
    public void run() {
        BaseCommand msg = pendingQueue.poll();
        if (msg != null) {
            httpClient.setRequest(msg);
            // The index is the shared counter as read when the request is sent, after submit() has
            // already incremented it.
            String url = "http://qoslog.example/report.php?reportIndex=" + QosEvent.eventSeq;
            httpClient.sendRequest(url, 0);
        }
    }
}
