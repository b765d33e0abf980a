/*
 * Top tier of a three-level tree: a Province holds Shi entries, and each Shi holds Area entries,
 * all with check flags.
 */
package com.lc.ss.model;

import java.util.ArrayList;
import java.util.List;

public class Province {
    public String title;
    public boolean isCheck;
    public List<Shi> list = new ArrayList<>();
}
