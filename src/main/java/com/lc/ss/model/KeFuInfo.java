/*
 * Holds a single qrcode string and nothing else.
 */
package com.lc.ss.model;

public class KeFuInfo {

	public String qrcode;
}
