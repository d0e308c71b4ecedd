/*
 * Load modes for a RequestHolder; PRELOAD is the only one.
 */
package com.valdetor.base.enums;

public enum VideoLoadType {
    PRELOAD
}
