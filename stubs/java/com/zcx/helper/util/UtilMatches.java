package com.zcx.helper.util;

/**
 * Stand-in for the app framework's input checks (not served by any registry).
 */
public class UtilMatches {

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean checkMobile(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }
}
