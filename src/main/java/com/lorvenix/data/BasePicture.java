/*
 * Serializable base that holds picture references as one comma-separated string. Its helpers
 * return the first entry, a list, a count or an array. Each helper splits the string again on
 * every call, so a change made through setPictures shows up on the next call.
 */
package com.lorvenix.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BasePicture implements Serializable {
    private static final long serialVersionUID = 1L;
    private String Pictures;

    public String getPictures() {
        return Pictures;
    }

    public void setPictures(String pictures) {
        Pictures = pictures;
    }

    /**
     * Returns "" for a null or empty string; for "a,b" it returns "a".
     */
    public String getFirstPicture() {
        String s = "";
        if (Pictures != null && Pictures.length() > 0) {
            String[] parts = Pictures.split(",");
            if (parts != null && parts.length > 0) {
                s = parts[0];
            }
        }
        return s;
    }

    /**
     * Non-empty input returns Arrays.asList, a fixed-size view that rejects add and remove. Empty
     * input returns a growable ArrayList. Because split drops trailing empty entries, "a,b," gives
     * two items but "a,,b" gives three.
     */
    public List<String> getPictureList() {
        List<String> pl = new ArrayList<String>();
        if (Pictures != null && Pictures.length() > 0) {
            String[] s = Pictures.split(",");
            if (s != null && s.length > 0) {
                pl = Arrays.asList(s);
            }
        }
        return pl;
    }

    /**
     * Uses the same split rules, so "a,b," counts 2.
     */
    public int getSize() {
        int i = 0;
        if (Pictures != null && Pictures.length() > 0) {
            String[] s = Pictures.split(",");
            if (s != null) {
                i = s.length;
            }
        }
        return i;
    }

    /**
     * Copies the list into a new array, re-splitting the string for each index.
     */
    public String[] getPictureArray() {
        String[] urls = new String[getPictureList().size()];
        for (int i = 0; i < urls.length; i++) {
            urls[i] = getPictureList().get(i);
        }
        return urls;
    }


}
