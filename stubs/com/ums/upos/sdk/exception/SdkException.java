/*
 * Plain stand-in for a UMS device SDK exception (not rebuilt): the SDK refused the request.
 */
package com.ums.upos.sdk.exception;

public class SdkException extends Exception {
}
