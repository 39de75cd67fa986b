/*
 * Runs ApplicationJs.initialize and deleteLogBefore through the host on a V2 profile. It checks
 * the empty JSON answer, that the print controller exists, that log files are pruned by their
 * modification age, and that the device header is written to the log. The log helper back-dates
 * files in the app's external log folder, and logText reads back only the files the app wrote
 * itself.
 */
package io.lite.pos.native_plugin.module.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;

import io.lite.pos.native_plugin.Device;
import io.lite.pos.native_plugin.DeviceRunner;
import io.lite.pos.native_plugin.Output;
import io.lite.pos.native_plugin.host.Host;
import io.lite.pos.native_plugin.host.HostApplication;
import io.lite.pos.native_plugin.module.print.PrintController;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(DeviceRunner.class)
@Config(application = HostApplication.class)
@Device(manufacturer = "SUNMI", model = "V2")
public class ApplicationJsTest {
    private static final long DAY = 86400000L;

    @Rule
    public Output out = new Output();

    @Test
    public void initializeOnSunmiV2AnswersAndOpensPrinterAndLog() throws IOException {
        // At 16 and 14 days old, the two files sit on either side of the cutoff that initialize
        // applies: the older one goes and the newer one stays.
        File old = log("Micent_old.log", 16);
        File recent = log("Micent_recent.log", 14);

        Object answer = Host.call(Host.module(ApplicationJs.class), "initialize", settings()).await(2000);
        // The flush writes buffered log lines to disk so the header checks below can read them.
        Host.call(Host.module(LogJs.class), "appenderFlush", new JSONObject());

        assertEquals("{}", answer.toString());
        assertNotNull(PrintController.getInstance());
        assertFalse(old.exists());
        assertTrue(recent.exists());
        String header = logText();
        assertTrue(header.contains(" E/系统版本号: 安卓15\n"));
        assertTrue(header.contains(" E/设备型号: V2\n"));
        // A single createWXAPI line shows the API object is created once during initialize.
        assertEquals(1, out.lines("[WeChat] createWXAPI").size());
    }

    /** Files strictly older than the given days go, newer ones stay, also past the int range of milliseconds. */
    @Test
    public void deleteLogBeforePrunesByAge() throws IOException {
        ApplicationJs app = Host.module(ApplicationJs.class);
        Host.call(app, "initialize", settings());
        File old = log("a.log", 31);
        File recent = log("b.log", 29);

        // Thirty days is 2,592,000,000 ms, which is more than Integer.MAX_VALUE (2,147,483,647),
        // so this case checks that the cutoff is not cut short to int.
        Host.call(app, "deleteLogBefore", 30);

        assertFalse(old.exists());
        assertTrue(recent.exists());
    }

    private static JSONObject settings() {
        return JSONObject.parseObject("{topSpace:1,bottomSpace:1,printDwellTime:0}");
    }

    private static File logDir() {
        return RuntimeEnvironment.getApplication().getExternalFilesDir("/micent/log");
    }

    private static File log(String name, int daysOld) throws IOException {
        File file = new File(logDir(), name);
        Files.write(file.toPath(), "old line\n".getBytes(StandardCharsets.UTF_8));
        // DAY is a long, so daysOld * DAY is computed in long; 31 days is 2,678,400,000 ms, which
        // would overflow an int.
        file.setLastModified(System.currentTimeMillis() - daysOld * DAY);
        return file;
    }

    /** Today's log file(s) written by xlog. */
    private static String logText() throws IOException {
        StringBuilder text = new StringBuilder();
        // Only names starting with "Micent_2" are read, which leaves out the Micent_old and
        // Micent_recent files this test created.
        for (File file : logDir().listFiles((dir, name) -> name.startsWith("Micent_2"))) {
            text.append(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        }
        return text.toString();
    }
}
