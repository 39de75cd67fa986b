/*
 * Bean filled from the server's reply to an upload; status is a primitive int, so a reply without
 * one reads as 0, while a missing message reads as null.
 */
package io.lite.pos.native_plugin.module.http;

/**
 * The server's answer to an upload: a status and a message.
 */
public class HttpResult {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
