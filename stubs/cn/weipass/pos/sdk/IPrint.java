/*
 * Plain stand-in for the Weipass print interface (device SDK, not rebuilt): the alignment of printed images and codes.
 */
package cn.weipass.pos.sdk;

public interface IPrint {

    enum Gravity {
        CENTER
    }
}
