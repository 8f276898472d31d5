/*
 * Stand-in for the Daum OAuth library's logging switch.
 */
package net.daum.mf.oauth.impl;

public final class Logging {
    public static boolean DEBUG = false;
}
