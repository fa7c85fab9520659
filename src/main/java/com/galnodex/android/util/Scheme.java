package com.galnodex.android.util;

import java.util.Locale;

public class Scheme {

	/**
	 * A prefix of url for drawable resource, such as "drawable://1234567".
	 * 
	 */
	public static final String DRAWABLE = "drawable";

	/**
	 * A prefix of url for file, such as "file:///images/1234567".
	 * 
	 */
	public static final String FILE = "file";

	/**
	 * A prefix of url for HTTP.
	 * 
	 */
	public static final String HTTP = "http";

	/**
	 * A prefix of url for HTTPS.
	 * 
	 */
	public static final String HTTPS = "https";

	/**
	 * The url parameter is uncertain.
	 * 
	 */
	public static final String UNKNOWN = "";

	// HTTPS comes before HTTP, since every "https" uri also starts with "http"
	private static String[] Schemes = { HTTPS, HTTP, FILE, DRAWABLE, UNKNOWN };

	/**
	 * @param uri	uri
	 * @return	url scheme
	 */
	public static String ofUri(String uri) {
		for (String scheme : Schemes) {
			if (uri.toLowerCase(Locale.getDefault()).startsWith(scheme)) {
				return scheme;
			}
		}
		return UNKNOWN;
	}

	public static String wrap(String scheme, String path) {
		String uri = scheme + "://";
		uri += path;
		return uri;
	}

	public static String crop(String scheme, String uri) {
		String prefix = scheme + "://";
		return uri.substring(prefix.length());
	}

}
