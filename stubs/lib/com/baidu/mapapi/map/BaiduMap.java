// Stand-in for the Baidu map SDK: keeps the map type, status and overlays the app sets (nothing is drawn).
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public int mapType = MAP_TYPE_NORMAL;
    public MapStatus mapStatus;
    public final List<OverlayOptions> overlays = new ArrayList<>();

    public void setMapType(int type) {
        mapType = type;
    }

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.status;
    }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
    }
}
