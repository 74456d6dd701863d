/*
 * Resource IDs for XML files: type byte 0x06, entries 0 and 1.
 */
package com.et.activity;

public final class R$xml {
    public static final int preferences = 0x7f060000;
    public static final int web_files_paths = 0x7f060001;
}
