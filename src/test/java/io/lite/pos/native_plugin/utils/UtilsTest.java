/*
 * Calls MXUtils, UUIDUtil and ImageUtil directly under the plain Robolectric runner, with no host
 * or module setup.
 */
package io.lite.pos.native_plugin.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Set;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** The utilities no job reaches with these inputs: print job ids, the mobile number check, a file that holds no image. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    @Test
    public void mobileNumberNeedsOneOfTheKnownPrefixes() {
        assertTrue(MXUtils.isMobileNum("13812345678"));
        assertFalse(MXUtils.isMobileNum("12345678"));
    }

    /** At 15:30 local time the id's hour digits (after yyMMdd) read 15, not 03. */
    @Test
    public void idCarriesTheHourOfTheDayIn24HourForm() {
        TimeZone zone = TimeZone.getDefault();
        long day = TimeUnit.DAYS.toMillis(1);
        // The offset is 15:30 minus the time elapsed since UTC midnight, so local time becomes
        // about 15:30. At 10:00 UTC it is 55,800,000 − 36,000,000 = 19,800,000 ms (+5:30), and at
        // 20:00 UTC it is −16,200,000 ms (−4:30). It stays within one day, so the int cast cannot
        // overflow.
        TimeZone.setDefault(new SimpleTimeZone((int) (TimeUnit.MINUTES.toMillis(15 * 60 + 30) - System.currentTimeMillis() % day), "afternoon"));
        try {
            assertEquals("15", String.valueOf(UUIDUtil.getId()).substring(6, 8));
        } finally {
            // TimeZone.setDefault changes the zone for the whole JVM, so it is restored in
            // finally.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void idsTakenAtTheSameTimeOnSeveralThreadsAreDistinct() throws InterruptedException {
        Set<Long> ids = ConcurrentHashMap.newKeySet();
        ExecutorService threads = Executors.newFixedThreadPool(8);
        // The set keeps one entry per distinct id, so any duplicate among the 20000 ids drawn on
        // eight threads leaves it below 20000.
        for (int i = 0; i < 20000; i++) {
            threads.execute(() -> ids.add(UUIDUtil.getId()));
        }
        threads.shutdown();
        threads.awaitTermination(30, TimeUnit.SECONDS);
        assertEquals(20000, ids.size());
    }

    /**
     * Native graphics mode makes Robolectric decode bitmaps with real Android graphics code, so
     * the text bytes are actually tried as an image.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void adjustBitmapAnswersNullForAFileThatHoldsNoImage() throws Exception {
        File file = File.createTempFile("logo", ".jpg");
        Files.write(file.toPath(), "not an image".getBytes(StandardCharsets.UTF_8));
        assertNull(ImageUtil.adjustBitmap(file, 0, 0));
    }
}
