/*
 * Reads @Device from the test method or its class, turns it into a JSON spec and puts that spec in
 * the host.device system property before Robolectric's own setup runs.
 */
package io.lite.pos.native_plugin;

import com.alibaba.fastjson.JSONObject;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Robolectric runner that hands the test's @Device to the host (HostApplication) before the real
 * MyApplication starts, so its start-up sees that terminal.
 */
public class DeviceRunner extends RobolectricTestRunner {
    public DeviceRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Device device = method.getAnnotation(Device.class);
        if (device == null) {
            device = method.getDeclaringClass().getAnnotation(Device.class);
        }
        JSONObject spec = new JSONObject();
        // With no annotation the property is still set, to "{}", so a device from an earlier test
        // does not carry over.
        if (device != null) {
            spec.put("manufacturer", device.manufacturer());
            spec.put("model", device.model());
            spec.put("packages", Arrays.asList(device.packages()));
            JSONObject services = new JSONObject();
            for (String service : device.services()) {
                // Splits at the first '=': "a=b/c" gives key a and value b/c. An entry without '='
                // makes substring(0, -1) throw, and a repeated key keeps the last value.
                services.put(service.substring(0, service.indexOf('=')), service.substring(service.indexOf('=') + 1));
            }
            spec.put("services", services);
        }
        // Must come before super.beforeTest, which is where the application starts.
        System.setProperty("host.device", spec.toJSONString());
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
