/*
 * Plain stand-in for the PAX printer's checked error (device SDK, not rebuilt); the stand-in printer never throws it.
 */
package com.pax.dal.exceptions;

public class PrinterDevException extends Exception {
}
