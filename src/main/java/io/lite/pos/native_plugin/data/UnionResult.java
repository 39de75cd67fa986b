/*
 * The constructor fixes status, info and errMsg, which have no setters; only assemblyData is
 * attached later, and it stays null until setAssemblyData runs, so JS may see it as null.
 */
package io.lite.pos.native_plugin.data;

/**
 * Result of a card payment or refund, handed to the JS callback. JS sees the getter properties:
 * status (1 success, 0 failure), info (the payment app's raw result text), errMsg and assemblyData.
 */
public class UnionResult {

    private int status;
    private String info;
    private String errMsg;
    private UnionAssemblyData assemblyData;

    /**
     * status is stored as given; nothing checks that it is 0 or 1.
     */
    public UnionResult(int status, String info, String errMsg) {
        this.status = status;
        this.info = info;
        this.errMsg = errMsg;
    }

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public UnionAssemblyData getAssemblyData() {
        return assemblyData;
    }

    public void setAssemblyData(UnionAssemblyData assemblyData) {
        this.assemblyData = assemblyData;
    }
}
