package io.lite.pos.native_plugin.module.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;

import io.lite.pos.native_plugin.Device;
import io.lite.pos.native_plugin.DeviceRunner;
import io.lite.pos.native_plugin.host.Host;
import io.lite.pos.native_plugin.host.HostApplication;
import io.lite.pos.native_plugin.module.print.PrintController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(DeviceRunner.class)
@Config(application = HostApplication.class)
public class ApplicationJsTest {
    @Test
    @Device(manufacturer = "SUNMI", model = "V2")
    public void initializeOnSunmiV2AnswersAndOpensPrinterAndLog() {
        JSONObject args = JSONObject.parseObject("{\"topSpace\":1,\"bottomSpace\":1,\"printDwellTime\":0}");
        Object answer = Host.call(Host.module(ApplicationJs.class), "initialize", args).await(2000);

        assertEquals("{}", answer.toString());
        assertNotNull(PrintController.getInstance());
        File[] logs = ApplicationJs.context.getExternalFilesDir("/micent/log").listFiles();
        assertTrue(logs != null && logs.length > 0);
    }
}
