// Stand-in for AndroidPicker 1.5.x (cn.qqtheme.framework; not served by Maven Central in a fitting version): only the members this app calls.
package cn.qqtheme.framework.entity;

/** A region with an id and a name, as read from the app's JSON assets (fields areaId, areaName). */
public abstract class Area {
    private String areaId;
    private String areaName;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getName() {
        return areaName;
    }
}
