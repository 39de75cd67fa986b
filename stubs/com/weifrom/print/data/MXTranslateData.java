/*
 * Working replacement for the weifrom print engine's template data: the values of one template level and,
 * per list name, the items that repeat that list block (each item with its own values and nested lists).
 */
package com.weifrom.print.data;

import java.util.ArrayList;
import java.util.HashMap;

public class MXTranslateData {
    private HashMap<String, String> valueHash;
    private HashMap<String, ArrayList<MXTranslateData>> listHash;

    public MXTranslateData(HashMap<String, String> valueHash, HashMap<String, ArrayList<MXTranslateData>> listHash) {
        this.valueHash = valueHash;
        this.listHash = listHash;
    }

    public HashMap<String, String> getValueHash() {
        return valueHash;
    }

    public HashMap<String, ArrayList<MXTranslateData>> getListHash() {
        return listHash;
    }
}
