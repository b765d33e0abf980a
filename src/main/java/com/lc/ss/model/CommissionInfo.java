/*
 * Holds a single integral value, kept as a string.
 */
package com.lc.ss.model;

public class CommissionInfo {
	public String integral;
}
