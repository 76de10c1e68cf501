/*
 * Robolectric tests for pausing and resuming a running download against a local HTTP server, and
 * for a success broadcast whose id the gift presenter never started. The server holds the first
 * request, which has no Range header, until the test has paused the download, then serves the rest
 * of the file to the Range request that follows. status reads a download's stored record back
 * through DownloadModel by its id.
 */
package com.coder.download.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.support.v4.content.LocalBroadcastManager;

import com.coder.download.PackageStatus;
import com.coder.download.bean.DownLoadBean;
import com.coder.download.bean.DownProductBean;
import com.dalrilia.mryan.quanminzhibo.download.DownloadConfig;
import com.dalrilia.mryan.quanminzhibo.download.DownloadModel;
import com.dalrilia.mryan.quanminzhibo.download.ZipDownLoadPresenter;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    /**
     * A gift package download stored through DownloadModel, paused while running as
     * App.onCreate and ZipDownLoadPresenter.firstDownload pause, then resumed with a Range request.
     */
    @Test
    public void aRunningDownloadPausesAndResumesFromWhereItStopped() throws Exception {
        // 100 KiB of seeded random bytes, so the final comparison with the file catches any gap or
        // overlap at the resume point.
        final byte[] zip = new byte[100 * 1024];
        new Random(7).nextBytes(zip);
        // asked fires when the first request arrives; answer releases that request once the test
        // has paused.
        final CountDownLatch asked = new CountDownLatch(1);
        final CountDownLatch answer = new CountDownLatch(1);
        // Each request's Range header in arrival order, or the string "null" when there is none.
        final List<String> ranges = new CopyOnWriteArrayList<>();
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/", ex -> {
            String range = ex.getRequestHeaders().getFirst("Range");
            ranges.add(String.valueOf(range));
            // Strips every non-digit, so "bytes=51200-" gives 51200.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            if (range == null) {
                asked.countDown();
                try {
                    // Holds the response to the first request until answer is counted down or 5 s
                    // pass.
                    answer.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    return;
                }
            }
            // The first request gets 200 and the whole body; a resume gets 206 and the bytes from
            // from onward.
            ex.sendResponseHeaders(range == null ? 200 : 206, zip.length - from);
            try (OutputStream out = ex.getResponseBody()) {
                // The paused download may stop reading, so the write error that follows is
                // swallowed.
                out.write(zip, from, zip.length - from);
            } catch (IOException stoppedReading) {
            }
        });
        // A pooled executor, so the held first request does not block the resume request.
        files.setExecutor(Executors.newCachedThreadPool());
        files.start();
        try {
            DownProductBean gift = new DownProductBean();
            gift.setFileKey("gift_31");
            gift.setFileUrl("http://127.0.0.1:" + files.getAddress().getPort() + "/gift/31.zip");
            gift.setDirType(DownloadConfig.GIFT_DIR);
            gift.setSubPath("gift_31.zip");
            DownloadModel.download(gift);
            // The id the model stored under the file key; every status read below uses it.
            final long id = DownloadModel.getDownloadBean("gift_31").getDownloadid();
            assertTrue(asked.await(5, TimeUnit.SECONDS));
            assertEquals(PackageStatus.DOWNLOADING, status(id).getStatus());

            // The pause is issued while the server still holds the response, so the download is
            // running when it is paused.
            DownloadManager.getInstance().pauseDownloadOfRunning();
            answer.countDown();
            // Waits until some bytes are recorded, then checks that the state is PAUSED rather
            // than finished.
            until(() -> status(id).getCurrentBytes() > 0);
            assertEquals(PackageStatus.PAUSED, status(id).getStatus());
            long stoppedAt = status(id).getCurrentBytes();

            DownloadModel.resumeDownload(id);
            until(() -> status(id).getStatus() == PackageStatus.DOWNLOADED);
            DownLoadBean done = status(id);
            // The second request must start right after the saved bytes; for example, 4096 bytes
            // saved gives "bytes=4096-".
            assertEquals("bytes=" + stoppedAt + "-", ranges.get(1));
            assertEquals(100, done.getProgress());
            assertArrayEquals(zip, Files.readAllBytes(Paths.get(done.getLocalFileName())));
        } finally {
            files.stop(0);
        }
    }

    /** The end of a download that the gift packages' presenter did not start is not its to handle. */
    @Test
    public void theGiftPresenterLeavesOtherDownloadsEndsAlone() {
        // The presenter exists before the broadcast; the test passes if it handles an id it never
        // started without throwing.
        ZipDownLoadPresenter.getInstance();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcastSync(
                new Intent(DownloadManager.ACTION_DOWNLOAD_SUCCESS).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 987654321L));
    }

    private static DownLoadBean status(long id) {
        // A bean carrying only the id, filled in place by updateDownloadBean, as the assertions on
        // its status rely on.
        DownLoadBean bean = new DownLoadBean(id);
        DownloadModel.updateDownloadBean(bean);
        return bean;
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about 5 s, then asserts once more so that a timeout
        // fails the test.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }
}
