/*
 * Plain stand-in for a Landi device SDK exception (not rebuilt): the device service was asked from a second process.
 */
package com.landicorp.android.eptapi.exception;

public class UnsupportMultiProcess extends Exception {
}
