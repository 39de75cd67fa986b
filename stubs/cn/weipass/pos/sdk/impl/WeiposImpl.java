/*
 * Plain stand-in for the Weipass device entry (device SDK, not rebuilt): opens the lattice printer stand-in.
 */
package cn.weipass.pos.sdk.impl;

import cn.weipass.pos.sdk.LatticePrinter;

public class WeiposImpl {

    public static WeiposImpl as() {
        return new WeiposImpl();
    }

    public LatticePrinter openLatticePrinter() {
        System.out.println("[WeiposPrinter] open");
        return new LatticePrinter();
    }
}
