/*
 * Plain stand-in for the PAX printer's extended-code (Chinese) font sizes (device SDK, not rebuilt).
 */
package com.pax.dal.entity;

/**
 * Only two of the PAX extended-code sizes.
 */
public enum EFontTypeExtCode {
    FONT_24_24,
    FONT_48_48
}
