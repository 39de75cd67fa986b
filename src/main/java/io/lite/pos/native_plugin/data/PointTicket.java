/*
 * Pairs a ticket URL with an int print flag.
 */
package io.lite.pos.native_plugin.data;

public class PointTicket {
    private String ticketUrl;
    /**
     * Int flag rather than boolean, so any int value is stored unchanged.
     */
    private int isPrint;

    public int getIsPrint() {
        return isPrint;
    }

    public void setIsPrint(int isPrint) {
        this.isPrint = isPrint;
    }

    public String getTicketUrl() {
        return ticketUrl;
    }

    public void setTicketUrl(String ticketUrl) {
        this.ticketUrl = ticketUrl;
    }
}
