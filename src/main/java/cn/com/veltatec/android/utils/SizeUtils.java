/*
 * Holds byte counts for a kilobyte, megabyte and gigabyte as powers of 1024, and cannot be
 * instantiated.
 */
package cn.com.veltatec.android.utils;

public class SizeUtils {
    public static final long KB_2_BYTE =1024;

    public static final long MB_2_BYTE = 1024 * 1024;

    public static final long GB_2_BYTE = 1024 * 1024 * 1024;

    private SizeUtils() {
        throw new AssertionError();
    }

}
