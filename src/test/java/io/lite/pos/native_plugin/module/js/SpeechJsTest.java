/*
 * Drives SpeechJs through Host.call and compares the ordered clip names that the ClipLog shadow
 * records, so spoken output is checked clip by clip. ApplicationJs is initialized before every
 * test. Each speak call clears the shared log first, so clips from separate calls never mix. One
 * test fires the speech engine's ready callback by hand and then checks the language it was set
 * to.
 */
package io.lite.pos.native_plugin.module.js;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;

import com.alibaba.fastjson.JSONObject;

import io.lite.pos.native_plugin.Device;
import io.lite.pos.native_plugin.DeviceRunner;
import io.lite.pos.native_plugin.host.ClipLog;
import io.lite.pos.native_plugin.host.Host;
import io.lite.pos.native_plugin.host.HostApplication;
import io.lite.pos.native_plugin.module.speech.LocalSpeechAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(DeviceRunner.class)
@Config(application = HostApplication.class, shadows = ClipLog.class)
@Device(manufacturer = "Google", model = "Pixel 8")
public class SpeechJsTest {
    private SpeechJs speech;

    @Before
    public void initialize() {
        // Initialization runs before the module is fetched, with spacing and dwell time set to
        // zero; its callback is not awaited here.
        Host.call(Host.module(ApplicationJs.class), "initialize", JSONObject.parseObject("{topSpace:0,bottomSpace:0,printDwellTime:0}"));
        speech = Host.module(SpeechJs.class);
    }

    @Test
    public void collectionWithDiscountPlaysChannelPaidAmountThenDiscount() {
        // The payment-channel and collection clips come first, then 12.5 read as shi two dot five
        // yuan with no one before the leading ten, then the discount clip followed by its own
        // amount.
        assertEquals(Arrays.asList("wx_pay", "collection", "shi", "two", "dot", "five", "yuan", "coupon", "two", "yuan"),
                speak("startSpeak", "微信支付收款12.5元,优惠2元"));
    }

    @Test
    public void keyboardKeyPlaysItsClip() {
        assertEquals(Collections.singletonList("del_num"), speak("startSpeakKeyboard", "clear"));
    }

    /** 零 between non-zero digits but not before 万, 万 also over a zero digit, no 一 before a leading 十, a zero fraction digit kept. */
    @Test
    public void amountsAreReadAsChineseNumbers() {
        assertEquals(Arrays.asList("pay_please", "one", "wan", "zero", "five", "hundred", "yuan"), speak("startSpeak", "请支付10500元"));
        assertEquals(Arrays.asList("pay_please", "shi", "wan", "yuan"), speak("startSpeak", "请支付100000元"));
        assertEquals(Arrays.asList("pay_please", "two", "hundred", "wan", "zero", "three", "hundred", "yuan"), speak("startSpeak", "请支付2000300元"));
        assertEquals(Arrays.asList("pay_please", "one", "hundred", "zero", "five", "wan", "yuan"), speak("startSpeak", "请支付1050000元"));
        assertEquals(Arrays.asList("pay_please", "zero", "dot", "zero", "five", "yuan"), speak("startSpeak", "请支付0.05元"));
    }

    /** Start-up creates the speech engine; once it is ready it is set to Chinese, and amounts still play from the clips. */
    @Test
    public void startUpCreatesTheSpeechEngineAndSetsItToChineseWhenReady() {
        TextToSpeech tts = LocalSpeechAction.getInstance().getTts();
        // Chinese is registered as available before the ready callback runs, so the engine's
        // language check can succeed.
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
        // The shadow engine never reports readiness on its own, so the test calls the stored
        // listener with SUCCESS.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(Locale.CHINA, shadowOf(tts).getCurrentLanguage());
        assertEquals(Arrays.asList("pay_please", "one", "hundred", "yuan"), speak("startSpeak", "请支付100元"));
    }

    private List<String> speak(String method, String content) {
        ClipLog.played.clear();
        // The content is placed inside single quotes, so text that itself contains a quote would
        // break the JSON.
        Host.call(speech, method, JSONObject.parseObject("{content:'" + content + "'}"));
        // The log is copied because ClipLog.played is shared and the next call clears it.
        return new ArrayList<>(ClipLog.played);
    }
}
