/*
 * Initializes ApplicationJs with zero spacing and dwell time, then calls checkUpdate on UpdateJs
 * through Host.call. It expects the Output rule to hold exactly one line under the "[Bugly]"
 * prefix, reading "[Bugly] checkUpgrade".
 */
package io.lite.pos.native_plugin.module.js;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;

import io.lite.pos.native_plugin.Device;
import io.lite.pos.native_plugin.DeviceRunner;
import io.lite.pos.native_plugin.Output;
import io.lite.pos.native_plugin.host.Host;
import io.lite.pos.native_plugin.host.HostApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(DeviceRunner.class)
@Config(application = HostApplication.class)
@Device(manufacturer = "Google", model = "Pixel 8")
public class UpdateJsTest {
    @Rule
    public Output out = new Output();

    @Test
    public void checkUpdateAsksTheUpdateService() {
        Host.call(Host.module(ApplicationJs.class), "initialize", JSONObject.parseObject("{topSpace:0,bottomSpace:0,printDwellTime:0}"));
        Host.call(Host.module(UpdateJs.class), "checkUpdate", new JSONObject());

        // Comparing against a one-element list fails both when the check is missing and when it is
        // made twice.
        assertEquals(Collections.singletonList("[Bugly] checkUpgrade"), out.lines("[Bugly]"));
    }
}
