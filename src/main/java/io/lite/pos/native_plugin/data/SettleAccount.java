/*
 * Holds one titled section of a settlement as a list of rows, each a list of strings. Nothing here
 * checks row lengths.
 */
package io.lite.pos.native_plugin.data;

import java.util.ArrayList;

/**
 * One section of a settlement: a title and rows of at least three columns.
 */
public class SettleAccount {
    private String title;
    /**
     * Each inner list is one row. The getter returns the stored lists themselves, so changes made
     * through it change this section.
     */
    private ArrayList<ArrayList<String>> item;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<ArrayList<String>> getItem() {
        return item;
    }

    public void setItem(ArrayList<ArrayList<String>> item) {
        this.item = item;
    }
}
