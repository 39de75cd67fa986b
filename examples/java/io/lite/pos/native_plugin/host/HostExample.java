package io.lite.pos.native_plugin.host;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.common.WXModule;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * The start: plays uni-app's part on a steps file (system property "steps"). The file gives the
 * terminal ("device"), the run's inputs to the outside stand-ins ("props", e.g. stub.card,
 * stub.decline) and the steps, each one of:
 * {"module": "PrinterJs", "method": "printTest", "args": [{...}], "wait": ms},
 * {"activityResult": {"module": "UnionJs", "requestCode": 2000, "resultCode": -1, "extras": {...}}},
 * {"broadcast": {"action": "...", "extras": {...}}}, {"props": {...}}, {"sleep": ms},
 * {"server": "answer body"} (starts a LogServer on 127.0.0.1 that answers this body; later steps' args
 * get its address in place of "${server}"), {"oldFile": {"path": "/micent/log/a.log", "days": 16}} (a file
 * in the app's external files, last changed that many days ago), {"files": "/micent/log"} (prints the
 * folder's files, line by line).
 * It prints every callback value, toast, started activity and service; the stand-ins print what
 * they are given.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class, shadows = ClipLog.class)
public class HostExample {
    /**
     * The parsed steps file, read once by readSteps and walked by run.
     */
    private static JSONObject run;

    @BeforeClass
    public static void readSteps() throws IOException {
        run = JSON.parseObject(new String(Files.readAllBytes(Paths.get(System.getProperty("steps"))), StandardCharsets.UTF_8));
        // The steps file must contain a "device" object. HostApplication reads it back through
        // this property when the application starts.
        System.setProperty("host.device", run.getJSONObject("device").toJSONString());
        setProps(run.getJSONObject("props"));
    }

    @Test
    public void run() throws Exception {
        // Modules are cached by name, so later calls and activity results reach the same instance
        // and its state.
        Map<String, WXModule> modules = new HashMap<>();
        LogServer server = null;
        for (Object item : run.getJSONArray("steps")) {
            JSONObject step = (JSONObject) item;
            if (step.containsKey("module")) {
                String name = step.getString("module");
                WXModule module = module(modules, name);
                JSONArray args = step.getJSONArray("args");
                // The replacement works on the JSON text, so "${server}" is replaced anywhere
                // inside nested values. Before any server step, the text stays as written.
                if (args != null && server != null) {
                    args = JSON.parseArray(args.toJSONString().replace("${server}", server.address()));
                }
                System.out.println("> " + name + "." + step.getString("method") + " " + (args == null ? "[]" : args.toJSONString()));
                Host.Callback callback = Host.call(module, step.getString("method"), args == null ? new Object[0] : args.toArray());
                // A missing "wait" reads as 0, so await does one idle pass and returns at once.
                callback.await(step.getLongValue("wait"));
            } else if (step.containsKey("activityResult")) {
                JSONObject result = step.getJSONObject("activityResult");
                System.out.println("> activity result " + result.toJSONString());
                Host.activityResult(module(modules, result.getString("module")), result.getIntValue("requestCode"),
                        result.getIntValue("resultCode"), result.getJSONObject("extras"));
            } else if (step.containsKey("broadcast")) {
                JSONObject broadcast = step.getJSONObject("broadcast");
                System.out.println("> broadcast " + broadcast.toJSONString());
                Host.broadcast(broadcast.getString("action"), broadcast.getJSONObject("extras"));
            } else if (step.containsKey("props")) {
                setProps(step.getJSONObject("props"));
            } else if (step.containsKey("sleep")) {
                Thread.sleep(step.getLongValue("sleep"));
            } else if (step.containsKey("oldFile")) {
                JSONObject old = step.getJSONObject("oldFile");
                // The path is joined under the app's external files directory, even with its
                // leading "/". A missing parent folder is created first.
                File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), old.getString("path"));
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), "old line\n".getBytes(StandardCharsets.UTF_8));
                // A day is 86,400,000 ms. For example, "days": 16 sets the file's time to now
                // minus 1,382,400,000 ms.
                file.setLastModified(System.currentTimeMillis() - old.getLongValue("days") * 86400000L);
                System.out.println("> old file " + old.toJSONString());
            } else if (step.containsKey("files")) {
                System.out.println("> files " + step.getString("files"));
                for (File file : RuntimeEnvironment.getApplication().getExternalFilesDir(step.getString("files")).listFiles()) {
                    System.out.println("  " + file.getName() + ":");
                    for (String line : Files.readAllLines(file.toPath())) {
                        System.out.println("    " + line);
                    }
                }
            } else if (step.containsKey("server")) {
                // Only one server runs at a time. The previous one stops before the new one
                // starts, so its address no longer answers.
                if (server != null) {
                    server.stop();
                }
                server = new LogServer(step.getString("server"));
                System.out.println("> server " + server.address() + " answering " + step.getString("server"));
            }
            // This runs after every kind of step, including sleep and props. Work a step started
            // is finished before the next step.
            Host.idle();
            Host.startServices();
        }
        if (server != null) {
            server.stop();
        }
    }

    private static WXModule module(Map<String, WXModule> modules, String name) throws ClassNotFoundException {
        if (!modules.containsKey(name)) {
            // The step's module name is resolved in the io.lite.pos.native_plugin.module.js
            // package, and the instance is created only on first use.
            Class<?> type = Class.forName("io.lite.pos.native_plugin.module.js." + name);
            modules.put(name, Host.module(type.asSubclass(WXModule.class)));
        }
        return modules.get(name);
    }

    private static void setProps(JSONObject props) {
        if (props != null) {
            for (String key : props.keySet()) {
                // Values are stored as strings and overwrite any property of the same key. A null
                // props object does nothing.
                System.setProperty(key, props.getString(key));
            }
        }
    }
}
