/*
 * Declares an empty public class with no fields or methods.
 */
package cn.com.veltatec.android.photo;

public class Photograph {
}
