/*
 * Plain stand-in for a UMS device SDK exception (not rebuilt): the call to the device service failed.
 */
package com.ums.upos.sdk.exception;

public class CallServiceException extends Exception {
}
