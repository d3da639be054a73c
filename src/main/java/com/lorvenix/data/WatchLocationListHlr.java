/*
 * Keeps location data as one comma-separated string and parses it into LatLng points on each
 * getDataList call, leaving the stored text unchanged.
 */
package com.lorvenix.data;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class WatchLocationListHlr extends BaseResult {
    private String Data;

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }

    public List<LatLng> getDataList() {
        List<LatLng> list = new ArrayList<LatLng>();
        if (getData() != null) {
            String[] total = getData().split(",");
            if (total != null && total.length > 0) {
                // Integer division drops an odd last value. For example, "1;22.5,113.9,22.6,114.0"
                // gives (22.5,113.9) and (22.6,114.0), and null or empty data gives an empty list.
                for (int i = 0; i < total.length / 2; i++) {
                    // 每两个值为一组：纬度,经度；纬度前可能带有以 ; 分隔的前缀
                    double lat;
                    if (total[i * 2].contains(";")) {
                        // A non-numeric part throws NumberFormatException out of this method.
                        lat = Double.parseDouble(total[i * 2].split(";")[1]);
                    } else {
                        lat = Double.parseDouble(total[i * 2]);
                    }
                    double lng = Double.parseDouble(total[i * 2 + 1]);
                    LatLng latlng = new LatLng(lat, lng);
                    list.add(latlng);
                }
            }
        }
        return list;
    }
}
