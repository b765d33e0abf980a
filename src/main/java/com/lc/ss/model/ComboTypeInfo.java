/*
 * Wraps a list of ComboType entries that starts empty rather than null.
 */
package com.lc.ss.model;

import java.util.ArrayList;
import java.util.List;

public class ComboTypeInfo {
	public List<ComboType> list = new ArrayList<>();
}
