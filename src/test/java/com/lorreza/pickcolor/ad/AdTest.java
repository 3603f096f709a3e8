/*
 * Tests the ad helpers under Robolectric. It covers how the switch file in the cache dir is
 * parsed, DownloadUtil against a local HTTP server, the click limit of AdClickControl, and the
 * callbacks from DYVideoAdUtil and HWInterstitialAd, with the StubAds fill flag choosing whether
 * loads succeed. These helpers keep static state that outlives a test, so setUp resets the parsed
 * switch values and the click control, and tearDown clears the fill flag.
 */
package com.lorreza.pickcolor.ad;

import android.app.Activity;
import android.os.Looper;

import com.lorreza.pickcolor.Myapp;
import com.lorreza.pickcolor.util.DownloadUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import adstub.StubAds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdTest {
    /**
     * Five fields, the least the switch file must have to be taken. Restoring it before each test
     * keeps an earlier parse from leaking into the next.
     */
    private static final String[] DEFAULT_CHANGE = {"-1", "0", "0", "-1", "0"};

    @Before
    public void setUp() {
        // refresh gives each test a new AdClickControl instance, so the in-memory state of the
        // previous one does not carry over.
        AdClickControl.refresh();
        AdChangeFileUtil.adChange = DEFAULT_CHANGE;
    }

    @After
    public void tearDown() {
        // fill is static. Without this reset, the second half of
        // interstitialAndVideoReachTheirCallbacks would make later loads succeed.
        StubAds.fill = false;
    }

    private void writeSwitchFile(String line) throws Exception {
        // Writes under DISMISS_FILE in the cache dir, the name readAdChangeFile reads. FileWriter
        // without append replaces any earlier content.
        FileWriter writer = new FileWriter(new File(Myapp.mContext.getCacheDir(), AdChangeFileUtil.DISMISS_FILE));
        writer.write(line);
        writer.close();
    }

    @Test
    public void switchFileTakesFiveOrMoreFieldsOnly() throws Exception {
        // Four fields are too few, so the array stays equal to DEFAULT_CHANGE.
        writeSwitchFile("1|2|3|4\n");
        AdChangeFileUtil.readAdChangeFile();
        assertArrayEquals(DEFAULT_CHANGE, AdChangeFileUtil.adChange);

        // Six fields: index 0 gives 2, the non-numeric x at index 1 gives 0, index 5 gives 9, and
        // index 6 lies past the end.
        writeSwitchFile("2|x|0|0|0|9\n");
        AdChangeFileUtil.readAdChangeFile();
        assertEquals(2, AdChangeFileUtil.getADChange(0));
        assertEquals("a bad number reads as 0", 0, AdChangeFileUtil.getADChange(1));
        assertEquals(9, AdChangeFileUtil.getADChange(5));
        assertEquals("past the end reads as 0", 0, AdChangeFileUtil.getADChange(6));
    }

    @Test
    public void downloadWritesFileFromLocalServerAndReportsFailure() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only /switch.txt has a handler. Any other path gets the server's 404, which the second
        // download depends on.
        server.createContext("/switch.txt", exchange -> {
            byte[] body = "0|1|1|0|1\n".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            OutputStream os = exchange.getResponseBody();
            os.write(body);
            os.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            String folder = new File(Myapp.mContext.getCacheDir(), "dl").getAbsolutePath();
            // One reference holds whatever the listener reports, the File or the Exception, so a
            // single poll in waitFor covers both outcomes.
            final AtomicReference<Object> result = new AtomicReference<>();
            final AtomicReference<Integer> progress = new AtomicReference<>();
            DownloadUtil.OnDownloadListener listener = new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    result.set(file);
                }

                @Override
                public void onDownloading(int p) {
                    progress.set(p);
                }

                @Override
                public void onDownloadFailed(Exception e) {
                    result.set(e);
                }
            };
            new DownloadUtil().download(base + "/switch.txt", folder, "switch", listener);
            waitFor(result);
            File file = (File) result.get();
            assertEquals(new File(folder, "switch"), file);
            assertEquals("0|1|1|0|1\n", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            // The last progress reported for the whole ten-byte body is 100.
            assertEquals(Integer.valueOf(100), progress.get());

            // Clearing the result makes waitFor wait for the second download instead of returning
            // at once.
            result.set(null);
            new DownloadUtil().download(base + "/missing.txt", folder, "missing", listener);
            waitFor(result);
            assertTrue(result.get() instanceof Exception);
            // A failed download leaves no file named missing behind.
            assertFalse(new File(folder, "missing").exists());
        } finally {
            server.stop(0);
        }
    }

    private void waitFor(AtomicReference<Object> result) throws InterruptedException {
        // Polls every 20 ms for up to 10 s. On timeout it returns with the result still null, and
        // the assertions that follow then fail.
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    @Test
    public void clickControlHoldsAdsBackPastMaxCountAndKeepsCount() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Runs MAX_COUNT + 1 times, with i from 0 to MAX_COUNT, and each ad must be allowed before
        // its count is saved. For a MAX_COUNT of 3, say, four ads pass and the count ends at 4.
        for (int i = 0; i <= AdClickControl.MAX_COUNT; i++) {
            assertTrue(AdClickControl.get().isLoadAd(activity));
            AdClickControl.get().saveCount();
        }
        assertFalse(AdClickControl.get().isLoadAd(activity));
        // A new instance still reports MAX_COUNT + 1, so the count must come from storage and not
        // from memory.
        AdClickControl.refresh();
        assertEquals("the count is kept in its file", AdClickControl.MAX_COUNT + 1, AdClickControl.get().getCount());
        assertFalse(AdClickControl.get().isLoadAd(activity));
        // refreshCount returns true here, and afterwards ads may load again.
        assertTrue(AdClickControl.get().refreshCount());
        assertTrue(AdClickControl.get().isLoadAd(activity));
    }

    @Test
    public void interstitialAndVideoReachTheirCallbacks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] closed = {0};
        VideoAdCallback callback = new VideoAdCallback() {
            @Override
            public void doAfterClose() {
                closed[0]++;
            }
        };
        // With fill off, both loads fail.
        DYVideoAdUtil.loadVideoAd(activity, callback);
        new HWInterstitialAd().loadAd(activity);
        // idle runs whatever the two loads posted to the main looper before the checks read the
        // results.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a failed video load still calls back", 1, closed[0]);
        // Nothing was shown, so both show_count and the click count stay at 0.
        assertEquals("a failed interstitial counts nothing", 0, Myapp.mSettings.getInt("show_count", 0));
        assertEquals(0, AdClickControl.get().getCount());

        StubAds.fill = true;
        // At 51, one more shown interstitial wraps show_count to 0.
        Myapp.mSettings.edit().putInt("show_count", 51).commit();
        DYVideoAdUtil.loadVideoAd(activity, callback);
        new HWInterstitialAd().loadAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the shown video calls back on close", 2, closed[0]);
        assertEquals("show_count wraps after 51", 0, Myapp.mSettings.getInt("show_count", 0));
        // After one shown video and one shown interstitial, the click count is 1.
        assertEquals(1, AdClickControl.get().getCount());
    }
}
