/*
 * Checks LogJs on a profile with no special hardware. uniLog lines reach the log files once
 * appenderFlush runs, and uploadLog posts the zipped log to a local LogServer and turns its reply
 * into the answer. Each test first runs ApplicationJs.initialize.
 */
package io.lite.pos.native_plugin.module.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;

import io.lite.pos.native_plugin.Device;
import io.lite.pos.native_plugin.DeviceRunner;
import io.lite.pos.native_plugin.host.Host;
import io.lite.pos.native_plugin.host.HostApplication;
import io.lite.pos.native_plugin.host.LogServer;

import org.junit.Before;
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
@Device(manufacturer = "Google", model = "Pixel 8")
public class LogJsTest {
    private LogJs log;

    @Before
    public void initialize() {
        Host.call(Host.module(ApplicationJs.class), "initialize", JSONObject.parseObject("{topSpace:0,bottomSpace:0,printDwellTime:0}"));
        log = Host.module(LogJs.class);
    }

    @Test
    public void uniLogThenFlushWritesTheLineToTheLogFile() throws IOException {
        // The line stays buffered until appenderFlush; afterwards every file in the log folder is
        // read back, because the file name is not fixed here.
        Host.call(log, "uniLog", JSONObject.parseObject("{log:'订单 A001 已支付'}"));
        Host.call(log, "appenderFlush", new JSONObject());

        StringBuilder text = new StringBuilder();
        for (File file : RuntimeEnvironment.getApplication().getExternalFilesDir("/micent/log").listFiles()) {
            text.append(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        }
        assertTrue(text.toString().contains(" E/UNILOG: 订单 A001 已支付\n"));
    }

    @Test
    public void uploadLogPostsTheSignedZipOfTheLogAndAnswersTheServersStatus() throws IOException {
        // The server answers every request with this body.
        LogServer server = new LogServer("{\"status\":1,\"message\":\"上传成功\"}");
        Host.call(log, "uniLog", JSONObject.parseObject("{log:'before upload'}"));

        JSONObject answer = (JSONObject) upload(server);

        // res carries the reply's status and msg carries its message.
        assertEquals(1, answer.get("res"));
        assertEquals("上传成功", answer.get("msg"));
        LogServer.Received request = server.received.get(0);
        assertEquals("POST /api/Log/uploadLog", request.path);
        assertEquals("tok1", request.header("accessToken"));
        // LogServer works out signOk from the signed request; the zip must also hold the uniLog
        // line written before the upload.
        assertTrue(request.signOk);
        assertEquals("log.zip", request.fileNames.get("logFile"));
        assertTrue(LogServer.Received.zipLines(request.parts.get("logFile")).stream().anyMatch(line -> line.endsWith(" E/UNILOG: before upload")));
    }

    @Test
    public void uploadLogAnswersRes0ForAnHtmlEmptyPlainTextOrNullAnswer() throws IOException {
        // An HTML error page, an empty body, plain text and the literal null are all replies that
        // are not a JSON object, and each one must answer {"res":0}.
        for (String page : new String[]{"<html><body>502 Bad Gateway</body></html>", "", "Bad Gateway", "null"}) {
            assertEquals("{\"res\":0}", upload(new LogServer(page)).toString());
        }
    }

    private Object upload(LogServer server) {
        // The server's address is passed as host, the answer is awaited for up to 10 s, and the
        // server is stopped after each upload, so every case gets a fresh one.
        Object answer = Host.call(log, "uploadLog", JSONObject.parseObject("{token:'tok1',host:'" + server.address() + "'}")).await(10000);
        server.stop();
        return answer;
    }
}
