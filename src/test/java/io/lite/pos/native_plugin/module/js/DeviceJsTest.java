/*
 * Drives DeviceJs through the host on a P2 profile: dialing, opening map apps, page statistics,
 * the customer-service chat, card reading, and restarting the app through KillSelfService. Each
 * test starts after ApplicationJs.initialize and the host's services are running. The checks look
 * at the Android lines captured on standard output, the intents Robolectric records, or the clips
 * in ClipLog, and the "stub.card" system property sets the card that a read finds.
 */
package io.lite.pos.native_plugin.module.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import io.lite.pos.native_plugin.Device;
import io.lite.pos.native_plugin.DeviceRunner;
import io.lite.pos.native_plugin.Output;
import io.lite.pos.native_plugin.host.ClipLog;
import io.lite.pos.native_plugin.host.Host;
import io.lite.pos.native_plugin.host.HostApplication;
import io.lite.pos.native_plugin.module.service.KillSelfService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(DeviceRunner.class)
@Config(application = HostApplication.class, shadows = ClipLog.class)
@Device(manufacturer = "SUNMI", model = "P2")
public class DeviceJsTest {
    /**
     * The %s takes the map type (gddt, bddt or txdt); the coordinates come back in the URIs below
     * as lat=22.54 and lon=114.05.
     */
    private static final String PLACE = "{latitude:'22.54',longitude:'114.05',type:'%s'}";

    @Rule
    public Output out = new Output();
    private DeviceJs device;

    @Before
    public void initialize() {
        Host.call(Host.module(ApplicationJs.class), "initialize", JSONObject.parseObject("{topSpace:0,bottomSpace:0,printDwellTime:0}"));
        Host.startServices();
        device = Host.module(DeviceJs.class);
        // played is static and shared by every test, so it is emptied after start-up; otherwise
        // earlier clips would be counted.
        ClipLog.played.clear();
    }

    @After
    public void removeCard() {
        // Clearing the property after every test stops a card from one test being found by the
        // next test's read.
        System.clearProperty("stub.card");
    }

    @Test
    public void callNumberOpensTheDialerWithTheNumber() {
        Host.call(device, "callNumber", JSONObject.parseObject("{number:'4001234567'}"));

        // Only lines with this prefix count; the dial intent carries the number as a tel: URI.
        List<String> started = out.lines("  activity started: ");
        assertEquals(1, started.size());
        assertTrue(started.get(0).contains("act=android.intent.action.DIAL"));
        assertTrue(started.get(0).endsWith(" data=tel:4001234567"));
    }

    @Test
    public void navigationStartsEachMapApp() {
        install("androidamap", "com.autonavi.minimap/.Main");
        install("bdapp", "com.baidu.BaiduMap/.Main");
        install("qqmap", "com.tencent.map/.Main");

        // The types map in order to the three installed schemes, as the started intents show: gddt
        // to androidamap, bddt to bdapp, txdt to qqmap.
        for (String type : new String[]{"gddt", "bddt", "txdt"}) {
            Host.call(device, "navigation", JSONObject.parseObject(String.format(PLACE, type)));
        }

        List<String> started = out.lines("  activity started: ");
        assertEquals(3, started.size());
        assertTrue(started.get(0).endsWith(" data=androidamap://navi?sourceApplication=appname&poiname=fangheng&lat=22.54&lon=114.05&dev=1&style=2"));
        assertTrue(started.get(1).contains(" pkg=com.baidu.BaiduMap "));
        assertTrue(started.get(1).endsWith(" data=bdapp://map/direction?destination=latlng:22.54,114.05|name:我的目的地&mode=driving&&src=appname"));
        assertTrue(started.get(2).endsWith(" data=qqmap://map/routeplan?type=drive&to=我的目的地&tocoord=22.54,114.05"));
    }

    @Test
    public void navigationWithoutTheMapAppSaysItIsNotInstalled() {
        // With activity checks on and no map app installed, an intent that finds no app is not
        // started, and DeviceJs answers each type with a toast naming the missing app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        for (String type : new String[]{"gddt", "bddt", "txdt"}) {
            Host.call(device, "navigation", JSONObject.parseObject(String.format(PLACE, type)));
        }

        assertEquals(Arrays.asList("  toast: 您尚未安装高德地图", "  toast: 您尚未安装百度地图", "  toast: 您尚未安装腾讯地图"),
                out.lines("  toast: "));
        assertEquals(0, out.lines("  activity started: ").size());
    }

    @Test
    public void pageActionRecordStartsAndEndsThePageInTheStatistics() {
        // actionType 1 starts the page and 2 ends it, both under the same page name.
        Host.call(device, "pageActionRecord", JSONObject.parseObject("{pageName:'cashier',actionType:1}"));
        Host.call(device, "pageActionRecord", JSONObject.parseObject("{pageName:'cashier',actionType:2}"));

        assertEquals(Arrays.asList("[BaiduStat] onPageStart cashier", "[BaiduStat] onPageEnd cashier"), out.lines("[BaiduStat] onPage"));
    }

    @Test
    public void callWxKfAsksWeChatForTheServiceChat() {
        Host.call(device, "callWxKf", JSONObject.parseObject("{corpid:'ww01',url:'https://work.weixin.qq.com/kfid/kf01'}"));

        assertEquals(Collections.singletonList("[WeChat] sendReq WXOpenCustomerServiceChat corpId=ww01 url=https://work.weixin.qq.com/kfid/kf01"),
                out.lines("[WeChat] sendReq"));
    }

    @Test
    public void startReadCardOnP2AnswersTheCardNumberInDecimalWithABeep() {
        // On P2 the eight hex digits follow the byte-reversal rule of ReadCardControlTest, and a
        // successful read plays exactly one "zxbeep" clip.
        System.setProperty("stub.card", "12345678");

        assertEquals("2018915346", Host.call(device, "startReadCard").await(3000));
        assertEquals(Collections.singletonList("zxbeep"), ClipLog.played);
    }

    @Test
    public void startReadCardOnP2ReversesEveryByteOfASevenByteUid() {
        System.setProperty("stub.card", "04A1B2C3D4E5F6");

        // Reversing the seven bytes gives F6E5D4C3B2A104, so the answer runs past ten digits; the
        // rule is not limited to four bytes.
        assertEquals("69495546249912580", Host.call(device, "startReadCard").await(3000));
    }

    @Test
    @Device(manufacturer = "SUNMI", model = "P1")
    public void startReadCardOnP1ConvertsTheReadersHexCardNumber() {
        // On P1 the reader's "A1B2C3D4" reverses to 0xD4C3B2A1, which is 3569595041.
        System.setProperty("stub.card", "A1B2C3D4");

        assertEquals("3569595041", Host.call(device, "startReadCard").await(3000));
    }

    @Test
    public void pauseReadeCardStopsTheRead() {
        // The read starts with no card present, and the card appears only after the pause, so any
        // answer would mean the pause did not stop the read.
        Host.Callback read = Host.call(device, "startReadCard");
        Host.call(device, "pauseReadeCard");
        System.setProperty("stub.card", "12345678");

        // A null from await means no answer arrived within 500 ms.
        assertNull(read.await(500));
    }

    @Test
    @Device(manufacturer = "SUNMI", model = "V2")
    public void startReadCardWithoutAReaderAnswersDisable() {
        // The V2 profile has no card reader, so the read answers "disable" straight away.
        assertEquals("disable", Host.call(device, "startReadCard").await(1000));
    }

    @Test
    public void restartAppStartsKillSelfServiceWhichRelaunchesTheAppAfterTheDelay() {
        Application app = RuntimeEnvironment.getApplication();
        Host.call(device, "restartApp");

        // The exit is only recorded, which keeps the test process alive to inspect the service it
        // started.
        assertEquals(1, out.lines("  process exit requested: System.exit(0)").size());
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(new ComponentName(app, KillSelfService.class), start.getComponent());
        assertEquals(app.getPackageName(), start.getStringExtra("PackageName"));
        assertEquals(1000L, start.getLongExtra("Delayed", 0));

        // The service is created and started by hand with the recorded intent.
        Robolectric.buildService(KillSelfService.class, start).create().startCommand(0, 1);
        // 999 ms of main-looper time start nothing and one more millisecond brings the launch,
        // which pins the delay to the 1000 ms passed as Delayed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), launch.getComponent());
    }

    /** Installs a map app that answers VIEW intents of the scheme; other intents find no app. */
    private static void install(String scheme, String activity) {
        ComponentName name = ComponentName.unflattenFromString(activity);
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(name);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        pm.addIntentFilterForActivity(name, filter);
        // With activity checks on, startActivity fails for intents that no registered filter
        // matches, so only the installed schemes resolve.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }
}
