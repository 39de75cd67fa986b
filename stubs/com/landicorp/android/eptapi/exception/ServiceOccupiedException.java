/*
 * Plain stand-in for a Landi device SDK exception (not rebuilt): another app holds the device service.
 */
package com.landicorp.android.eptapi.exception;

public class ServiceOccupiedException extends Exception {
}
