/*
 * Puts one marker per place on an AMap at its latitude and longitude, with the place's title and
 * snippet. Each marker is remembered so that removeFromMap can take all of them off together.
 */
package com.lc.ss.overlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows search results on the map: one marker per place, removable together.
 */
public class PoiOverlay {

    private AMap aMap;
    private List<PoiItem> pois;
    private List<Marker> markers = new ArrayList<>();

    public PoiOverlay(AMap aMap, List<PoiItem> pois) {
        this.aMap = aMap;
        this.pois = pois;
    }

    public void addToMap() {
        for (PoiItem poi : pois) {
            // Calling addToMap twice adds a second set of markers, and both sets are tracked for
            // removal.
            markers.add(aMap.addMarker(new MarkerOptions()
                    .position(new LatLng(poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint().getLongitude()))
                    .title(poi.getTitle())
                    .snippet(poi.getSnippet())));
        }
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        // Clearing the list means a later removeFromMap does not touch markers that are already
        // gone.
        markers.clear();
    }
}
