package io.lite.pos.native_plugin.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The uni-app host's part, done under Robolectric: it describes the terminal, creates the Weex
 * modules on the page's Activity, calls a @JSMethod by name with the JS arguments, hands results
 * back, and delivers what outside apps answer (activity results, broadcasts, service starts).
 * The device is read from the system property "host.device":
 * {"manufacturer": "SUNMI", "model": "V2", "packages": ["..."], "services": {"action": "package/class"},
 * "activities": {"action scheme": "package/class"}}. With "activities" given, they are the only apps that answer
 * an implicit intent: any other start fails as on a device without such an app.
 */
public final class Host {
    private static Activity page;
    private static int toastsSeen;

    private Host() {
    }

    /**
     * Sets Build, the installed apps and the services they offer from "host.device"; the app's own
     * package gets a launcher.
     */
    static void setUpDevice(Application app) {
        // Static fields outlive a single application, so they are cleared here. Otherwise an
        // earlier run's Activity and toast count would carry into this one.
        page = null;
        toastsSeen = 0;
        // With no property the default "{}" applies: manufacturer and model are null, and no
        // packages, services or activities are added.
        JSONObject device = JSON.parseObject(System.getProperty("host.device", "{}"));
        ShadowBuild.setManufacturer(device.getString("manufacturer"));
        ShadowBuild.setModel(device.getString("model"));
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        JSONArray packages = device.getJSONArray("packages");
        for (int i = 0; packages != null && i < packages.size(); i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = packages.getString(i);
            pm.installPackage(info);
        }
        JSONObject services = device.getJSONObject("services");
        // Each value is a flattened component, such as "com.example/.PayService". Each key becomes
        // the single action of that service's filter.
        for (String action : services == null ? Collections.<String>emptySet() : services.keySet()) {
            ComponentName service = ComponentName.unflattenFromString(services.getString(action));
            pm.addServiceIfNotPresent(service);
            pm.addIntentFilterForService(service, new IntentFilter(action));
        }
        JSONObject activities = device.getJSONObject("activities");
        // A key holds an action and a scheme separated by a space, such as
        // "android.intent.action.VIEW myscheme". A key without a space throws
        // ArrayIndexOutOfBoundsException at [1].
        for (String key : activities == null ? Collections.<String>emptySet() : activities.keySet()) {
            ComponentName activity = ComponentName.unflattenFromString(activities.getString(key));
            IntentFilter filter = new IntentFilter(key.split(" ")[0]);
            // An implicit startActivity intent is resolved as if it carried CATEGORY_DEFAULT. A
            // filter without this category would never match it.
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataScheme(key.split(" ")[1]);
            pm.addActivityIfNotPresent(activity);
            pm.addIntentFilterForActivity(activity, filter);
        }
        // The check depends on the key being present, not on its size. An empty "activities"
        // object still turns it on, so every implicit start then fails.
        shadowOf(app).checkActivities(activities != null);
        // The launcher is named "<package>.Main" and gets a MAIN/LAUNCHER filter. A launch-intent
        // lookup for the app's own package then has a component to resolve to.
        ComponentName launcher = new ComponentName(app.getPackageName(), app.getPackageName() + ".Main");
        pm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);
    }

    /** The page's Activity, which the modules' WXSDKInstance hands out as their context. */
    public static Activity page() {
        if (page == null) {
            // setup() drives the Activity through create, start and resume. Every module made
            // before the next setUpDevice shares this one Activity.
            page = Robolectric.buildActivity(Activity.class).setup().get();
        }
        return page;
    }

    /** Creates a module as the host does: the instance is set to the page. */
    public static <T extends WXModule> T module(Class<T> type) {
        try {
            // The module class needs an accessible no-argument constructor. Any reflective failure
            // comes out as IllegalStateException.
            T module = type.getDeclaredConstructor().newInstance();
            // Each module gets its own WXSDKInstance, but all of them wrap the same page Activity.
            module.mWXSDKInstance = new WXSDKInstance(page());
            return module;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Calls the module's @JSMethod by name. JS arguments fill the parameters in order; a JSCallback
     * parameter gets the returned Callback. A request to end the process is reported, not obeyed.
     */
    public static Callback call(WXModule module, String name, Object... args) {
        // The label reads like "PrinterJs.printTest" and appears in the printed callback lines.
        Callback callback = new Callback(module.getClass().getSimpleName() + "." + name);
        Method method = find(module.getClass(), name);
        Class<?>[] types = method.getParameterTypes();
        Object[] values = new Object[types.length];
        int next = 0;
        // For example, take a method (String, int, JSCallback) called with JS args ["a", 3].
        // values[0] is "a", values[1] is 3, and values[2] is the callback, with next staying at 2.
        // Extra JS args are ignored. Too few args throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < types.length; i++) {
            values[i] = types[i] == JSCallback.class ? callback : convert(args[next++], types[i]);
        }
        SecurityManager before = System.getSecurityManager();
        // The exit guard is installed only while invoke runs. A System.exit made during that time
        // throws ExitRequest and reaches the catch below wrapped in InvocationTargetException. The
        // finally restores the previous manager even if the method fails.
        System.setSecurityManager(new NoExit());
        try {
            method.setAccessible(true);
            method.invoke(module, values);
        } catch (InvocationTargetException e) {
            // Any other exception from the module stops the run as an IllegalStateException that
            // carries the module's own cause.
            if (!(e.getCause() instanceof ExitRequest)) {
                throw new IllegalStateException(e.getCause());
            }
            System.out.println("  process exit requested: " + e.getCause().getMessage());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setSecurityManager(before);
        }
        // Work the method posted to the main looper runs here. Its toasts and activity starts are
        // printed before the callback is returned.
        idle();
        return callback;
    }

    /** Hands an activity result to the module, as the host does for startActivityForResult. */
    public static void activityResult(WXModule module, int requestCode, int resultCode, JSONObject extras) {
        // The module always receives a non-null Intent, which is empty when no extras were given.
        Intent data = new Intent();
        if (extras != null) {
            data.putExtras(bundle(extras));
        }
        // The result goes straight to the module; no Activity is involved in delivering it.
        module.onActivityResult(requestCode, resultCode, data);
        idle();
    }

    /** Sends a broadcast the way an outside app does, and lets the receivers run. */
    public static void broadcast(String action, JSONObject extras) {
        Intent intent = new Intent(action);
        if (extras != null) {
            intent.putExtras(bundle(extras));
        }
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        idle();
    }

    /** Runs the main looper's due tasks and prints the toasts, activities and services started since. */
    public static void idle() {
        // Only tasks due at the current looper time run; delayed ones stay queued.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the latest toast is printed. For example, with toastsSeen at 1 and three toasts now
        // shown, one line prints the third toast's text and toastsSeen becomes 3.
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        Intent intent;
        // getNextStartedActivity removes the intent it returns, so each start is printed once.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            System.out.println("  activity started: " + describe(intent));
        }
    }

    /**
     * Starts the app's own services that it asked Android to start, as Android does, and runs their pending
     * work to the end. Returns the intents they were started with.
     */
    public static List<Intent> startServices() {
        List<Intent> started = new ArrayList<>();
        Intent intent;
        // The loop checks again after each service runs. A service that starts further services
        // has those handled in the same call.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            System.out.println("  service started: " + describe(intent));
            started.add(intent);
            ComponentName component = intent.getComponent();
            // Services of other packages are only printed and returned. Only explicit intents for
            // the app's own package are run.
            if (component == null || !component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                continue;
            }
            try {
                // The named class must be on the classpath and extend Service. Otherwise
                // asSubclass throws ClassCastException.
                Class<? extends Service> type = Class.forName(component.getClassName()).asSubclass(Service.class);
                // Every start builds a new instance, calls onCreate, and calls onStartCommand with
                // flags 0 and startId 1. The service is never destroyed here.
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            // runToEndOfTasks also runs delayed tasks by advancing the looper clock. Work a
            // service scheduled for later finishes before the next service.
            shadowOf(Looper.getMainLooper()).runToEndOfTasks();
            idle();
        }
        return started;
    }

    /**
     * The result is Intent.toString(), then " data=" with the URI if there is one, then "
     * key=value" for each extra in the Bundle's own key order.
     */
    public static String describe(Intent intent) {
        StringBuilder sb = new StringBuilder(intent.toString());
        if (intent.getData() != null) {
            sb.append(" data=").append(intent.getDataString());
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                sb.append(' ').append(key).append('=').append(extras.get(key));
            }
        }
        return sb.toString();
    }

    /** Extras keep their JSON type: a string, an int, a boolean, or {"long": n} for a long. */
    private static Bundle bundle(JSONObject extras) {
        Bundle bundle = new Bundle();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            // fastjson yields Integer only for values that fit an int. For example, 3000000000
            // arrives as a Long and is stored as the string "3000000000", which is why longs need
            // the {"long": n} form. Fractions and arrays are also stored as strings.
            if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof JSONObject) {
                // An object without a "long" key gives 0.
                bundle.putLong(key, ((JSONObject) value).getLongValue("long"));
            } else {
                bundle.putString(key, extras.getString(key));
            }
        }
        return bundle;
    }

    /**
     * Only methods declared in the class itself are searched, not inherited ones. The first
     * matching name in reflection order wins, so overloads are not told apart.
     */
    private static Method find(Class<?> type, String name) {
        for (Method method : type.getDeclaredMethods()) {
            if (method.getName().equals(name) && method.isAnnotationPresent(JSMethod.class)) {
                return method;
            }
        }
        throw new IllegalArgumentException("no @JSMethod " + name + " in " + type.getSimpleName());
    }

    /**
     * An int parameter takes any Number, truncated, so 2.9 becomes 2. A non-number throws
     * ClassCastException and null throws NullPointerException. A String parameter given null
     * receives the text "null". Every other type gets the fastjson value unchanged.
     */
    private static Object convert(Object arg, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return ((Number) arg).intValue();
        }
        if (type == String.class) {
            return String.valueOf(arg);
        }
        return arg;
    }

    /** The JSCallback handed to a module: prints and keeps every value the module sends back. */
    public static final class Callback implements JSCallback {
        /**
         * The list is synchronized because a module may call back from its own thread while await
         * polls it.
         */
        public final List<Object> values = Collections.synchronizedList(new ArrayList<>());
        private final String name;

        Callback(String name) {
            this.name = name;
        }

        @Override
        public void invoke(Object data) {
            values.add(data);
            System.out.println("  callback " + name + " -> " + JSON.toJSONString(data));
        }

        /** Waits up to timeoutMs for the first value, letting the main looper run meanwhile. */
        public Object await(long timeoutMs) {
            // await polls every 20 ms and runs idle() each time, so callbacks posted to the main
            // looper can fire. With a timeout of 0 the loop is skipped, one idle() runs, and the
            // result is the first value or null. An interrupt restores the thread's flag and ends
            // the wait early.
            long end = System.currentTimeMillis() + timeoutMs;
            while (values.isEmpty() && System.currentTimeMillis() < end) {
                idle();
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            idle();
            return values.isEmpty() ? null : values.get(0);
        }
    }

    /**
     * ExitRequest extends SecurityException so that checkExit can throw it out through System.exit
     * into the module. A module that catches it itself absorbs it, and the request is not
     * reported.
     */
    private static final class ExitRequest extends SecurityException {
        ExitRequest(int status) {
            super("System.exit(" + status + ")");
        }
    }

    /** Lets everything through but System.exit, so a restart request does not end the run. */
    private static final class NoExit extends SecurityManager {
        /**
         * Without this empty override, the finally block's setSecurityManager call would itself be
         * checked. Every other permission would be checked too.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            throw new ExitRequest(status);
        }
    }
}
