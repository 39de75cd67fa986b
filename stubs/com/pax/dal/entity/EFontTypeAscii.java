/*
 * Plain stand-in for the PAX printer's ASCII font sizes (device SDK, not rebuilt).
 */
package com.pax.dal.entity;

/**
 * Only two of the PAX ASCII sizes.
 */
public enum EFontTypeAscii {
    FONT_16_24,
    FONT_32_48
}
