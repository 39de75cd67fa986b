/*
 * Only setters exist. Until set, value is null and selected is false.
 */
package io.lite.pos.native_plugin.data;

/**
 * One option of a dropdown or multi-choice custom form item, and whether it is selected.
 */
public class CustomChooseData {
    private String value;
    private boolean selected = false;

    public void setValue(String value) {
        this.value = value;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
