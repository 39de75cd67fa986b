/*
 * Checks that start-up under a P2 device profile leaves the pieces that share the application
 * process working together: the preferences utility, the cashier dictionary, the installed-package
 * list, the card reader and keyboard speech.
 */
package io.lite.pos.native_plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.lite.pos.native_plugin.data.CashierPool;
import io.lite.pos.native_plugin.host.ClipLog;
import io.lite.pos.native_plugin.host.HostApplication;
import io.lite.pos.native_plugin.module.device.ReadCardControl;
import io.lite.pos.native_plugin.module.speech.LocalSpeechAction;
import io.lite.pos.native_plugin.utils.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(DeviceRunner.class)
@Config(application = HostApplication.class, shadows = ClipLog.class)
public class MyApplicationTest {
    @Test
    @Device(manufacturer = "SUNMI", model = "P2", packages = {"com.tencent.mm"})
    public void startUpReadiesPreferencesDictionaryPackagesClipsAndCardReader() {
        // The value is written straight into the "app_data" file and read back through
        // PreferencesUtil, which shows the utility reads that same file; commit is synchronous, so
        // the write is finished before the read.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_data", 0).edit().putInt("sp_union_dest_type", 3).commit();
        assertEquals(3, PreferencesUtil.getInt("sp_union_dest_type"));
        assertEquals("微信支付", CashierPool.get("wx_pay", null));
        // The package comes from the packages list of the @Device annotation above, so
        // MyApplication must have collected it during start-up.
        assertTrue(MyApplication.packageNames.contains("com.tencent.mm"));
        assertTrue(ReadCardControl.getInstance().canReadCard());
        // The "clear" key should play exactly one clip, "del_num"; ClipLog records it instead of
        // sounding it.
        LocalSpeechAction.getInstance().startSpeakKeyboard("clear");
        assertEquals(Collections.singletonList("del_num"), ClipLog.played);
    }
}
