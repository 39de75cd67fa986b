/*
 * Carries two print header values, a short name and a phone number, which SettleAccountResult
 * holds as printJson.
 */
package io.lite.pos.native_plugin.data;

public class PrintJson {
    private String printShortName;
    private String printPhone;


    public String getPrintShortName() {
        return printShortName;
    }

    public void setPrintShortName(String printShortName) {
        this.printShortName = printShortName;
    }

    public String getPrintPhone() {
        return printPhone;
    }

    public void setPrintPhone(String printPhone) {
        this.printPhone = printPhone;
    }
}
