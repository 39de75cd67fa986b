/*
 * Holds only realname, which stays null until setRealname is called.
 */
package io.lite.pos.native_plugin.data;

/**
 * The operator who made a refund.
 */
public class UserInfo {
    private String realname;

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }
}
