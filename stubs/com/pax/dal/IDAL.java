/*
 * Plain stand-in for the PAX device access layer (device SDK, not rebuilt).
 */
package com.pax.dal;

/**
 * Only the printer getter of the PAX DAL.
 */
public interface IDAL {
    IPrinter getPrinter();
}
