// Stand-in for the AndroidPicker library (not served by any registry): an area of the address
// picker's JSON (areaName), bound by fastjson.
package cn.qqtheme.framework.entity;

public abstract class Area {
    private String areaName;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
