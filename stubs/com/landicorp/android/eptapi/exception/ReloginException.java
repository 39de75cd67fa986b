/*
 * Plain stand-in for a Landi device SDK exception (not rebuilt): the login to the device service failed.
 */
package com.landicorp.android.eptapi.exception;

public class ReloginException extends Exception {
}
