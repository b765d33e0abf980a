/*
 * Pairs a day string with an integer sign_status; MySignInfo holds a list of these.
 */
package com.lc.ss.model;

public class SignDay {
	public String day;
    public int sign_status;
}
