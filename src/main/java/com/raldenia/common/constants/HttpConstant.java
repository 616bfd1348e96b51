/*
 * Holds two server base URLs, of which API_URL can be reassigned at runtime, and a page size of
 * 15.
 */
package com.raldenia.common.constants;

public class HttpConstant {

    public static final String TEST_API_URL = "http://203.0.113.10:8083";

    public static String API_URL = "http://api.service.example";

    public static final int PAGE_SIZE = 15;

}
