/*
 * Plain stand-in for a Landi device SDK exception (not rebuilt): a request to the device service failed.
 */
package com.landicorp.android.eptapi.exception;

public class RequestException extends Exception {
}
