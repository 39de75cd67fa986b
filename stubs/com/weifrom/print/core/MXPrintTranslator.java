/*
 * Stand-in for the weifrom print engine's translator interface (outside library, not served by any registry):
 * the engine replays a filled template as these calls; each device translator turns them into printer commands.
 */
package com.weifrom.print.core;

public interface MXPrintTranslator {
    void setLeft();

    void setRight();

    void setCenter();

    void setFont(int font);

    void setLineSpace(int space);

    void scroll(int lines);

    void cut();

    void clear();

    void sing();

    void openCashbox();

    Object getResult();

    boolean isLabel();

    void printTimes(int times);

    void addQrImage(String content);

    void addBarCodeImage(String content);

    void addImage(String content, int distance);

    void addString(String align, int len, String data);

    void addStringLn(String align, int len, String data);
}
