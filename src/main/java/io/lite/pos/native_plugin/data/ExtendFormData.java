/*
 * A name–value pair. value is null only after setValue(null), because it starts empty and setters
 * store values unchanged.
 */
package io.lite.pos.native_plugin.data;

/**
 * An extended form item. value starts as an empty string, so an entry without one is skipped.
 */
public class ExtendFormData {
    private String name;
    private String value = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
