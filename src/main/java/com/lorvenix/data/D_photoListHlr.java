/*
 * Holds one page of D_Photo entries and derives two parallel URL lists from it. Both lists are
 * rebuilt from Data on each call, so they always match the current list.
 */
package com.lorvenix.data;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of photos. Data is null until set; the picture lists are built from it.
 */
public class D_photoListHlr extends BaseResult {
    private List<D_Photo> Data;

    public List<D_Photo> getData() {
        return Data;
    }

    public void setData(List<D_Photo> data) {
        Data = data;
    }

    /**
     * Builds a new list on every call with each photo's small URL in Data order. Null Data gives
     * an empty list.
     */
    public List<String> getSmallPictureList() {
        // Because the list is new each call, changing it never affects Data or an earlier result.
        List<String> list = new ArrayList<String>();
        if (Data != null) {
            for (int i = 0; i < Data.size(); i++) {
                // A null URL is still added, so position i keeps pointing at photo i. A null
                // element in Data would throw NullPointerException here.
                list.add(Data.get(i).getPictureSmall());
            }
        }
        return list;
    }

    /**
     * Same as getSmallPictureList but with the large URLs, so index i of both lists is the same
     * photo.
     */
    public List<String> getLargePictureList() {
        List<String> list = new ArrayList<String>();
        if (Data != null) {
            for (int i = 0; i < Data.size(); i++) {
                list.add(Data.get(i).getPictureLarge());
            }
        }
        return list;
    }
}
