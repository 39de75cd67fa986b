/*
 * Describes one printable template entry by name, with a boolean print switch and an int font
 * size.
 */
package io.lite.pos.native_plugin.data;

public class PrintTemplateData {
    private String name;
    private boolean print;
    /**
     * No range is checked here; any int is stored.
     */
    private int fontSize;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrint(boolean print) {
        this.print = print;
    }

    public boolean isPrint() {
        return print;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }
}
