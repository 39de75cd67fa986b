/*
 * Holds one name and value pair from a filled form, with no logic beyond get and set.
 */
package io.lite.pos.native_plugin.data;

/**
 * One filled item of an appointment form.
 */
public class ReserveText {
    private String formName;
    /**
     * Kept as text whatever the form item's type. Null until set.
     */
    private String value;

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
