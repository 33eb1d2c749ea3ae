/*
 * Holds a shared Apache CookieStore in a public static field, initially null.
 */
package com.example.born.common;

import org.apache.http.client.CookieStore;

public class MyCookieStore {
	public static CookieStore cookieStore = null;
}
