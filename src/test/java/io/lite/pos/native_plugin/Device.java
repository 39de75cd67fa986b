/*
 * Runtime retention lets DeviceRunner read it by reflection, and an annotation on a method takes
 * precedence over one on its class.
 */
package io.lite.pos.native_plugin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The terminal a test runs on: set before the application starts (see DeviceRunner). */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface Device {
    String manufacturer();

    String model();

    // Copied into the spec as a JSON list.
    String[] packages() default {};

    /** Services the terminal's apps offer, each "action=package/class". */
    String[] services() default {};
}
