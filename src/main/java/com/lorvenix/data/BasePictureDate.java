/*
 * Serializable base that holds two comma-separated strings, one of small and one of large picture
 * references. Each string has mirrored helpers that return its first entry, a list, a count or an
 * array. The two strings are independent: nothing pairs small entries with large ones or checks
 * that their counts agree.
 */
package com.lorvenix.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BasePictureDate implements Serializable {
    private static final long serialVersionUID = 1L;
    private String SmallPictures;
    private String LargePictures;

    public String getLargePictures() {
        return LargePictures;
    }

    public void setLargePictures(String largePictures) {
        LargePictures = largePictures;
    }

    public String getSmallPictures() {
        return SmallPictures;
    }

    public void setSmallPictures(String smallPictures) {
        SmallPictures = smallPictures;
    }

    /**
     * Returns "" when the small string is null or empty; otherwise the text before the first
     * comma, so "s1,s2" gives "s1".
     */
    public String getFirstSmallPicture() {
        String s = "";
        if (SmallPictures != null && SmallPictures.length() > 0) {
            String[] parts = SmallPictures.split(",");
            if (parts != null && parts.length > 0) {
                s = parts[0];
            }
        }
        return s;
    }

    /**
     * Same as getFirstSmallPicture, but reads the large string.
     */
    public String getFirstLargePicture() {
        String s = "";
        if (LargePictures != null && LargePictures.length() > 0) {
            String[] parts = LargePictures.split(",");
            if (parts != null && parts.length > 0) {
                s = parts[0];
            }
        }
        return s;
    }

    /**
     * Non-empty input gives a fixed-size Arrays.asList view. Empty input gives a new ArrayList
     * that can grow, so callers cannot rely on either behaviour.
     */
    public List<String> getSmallPictureList() {
        List<String> pl = new ArrayList<String>();
        if (SmallPictures != null && SmallPictures.length() > 0) {
            String[] s = SmallPictures.split(",");
            if (s != null && s.length > 0) {
                pl = Arrays.asList(s);
            }
        }
        return pl;
    }

    public List<String> getLargePictureList() {
        List<String> pl = new ArrayList<String>();
        if (LargePictures != null && LargePictures.length() > 0) {
            String[] s = LargePictures.split(",");
            if (s != null && s.length > 0) {
                pl = Arrays.asList(s);
            }
        }
        return pl;
    }

    /**
     * split drops trailing empty entries, so "a,b," counts 2 while "a,,b" counts 3.
     */
    public int getSmallPictureSize() {
        int i = 0;
        if (SmallPictures != null && SmallPictures.length() > 0) {
            String[] s = SmallPictures.split(",");
            if (s != null) {
                i = s.length;
            }
        }
        return i;
    }

    public int getLargePictureSize() {
        int i = 0;
        if (LargePictures != null && LargePictures.length() > 0) {
            String[] s = LargePictures.split(",");
            if (s != null) {
                i = s.length;
            }
        }
        return i;
    }

    /**
     * Builds a new array sized from the list, re-splitting the string for each element.
     */
    public String[] getSmallPictureArray() {
        String[] urls = new String[getSmallPictureList().size()];
        for (int i = 0; i < urls.length; i++) {
            urls[i] = getSmallPictureList().get(i);
        }
        return urls;
    }

    /**
     * Large-picture counterpart of getSmallPictureArray, using the same split rules.
     */
    public String[] getLargePictureArray() {
        String[] urls = new String[getLargePictureList().size()];
        for (int i = 0; i < urls.length; i++) {
            urls[i] = getLargePictureList().get(i);
        }
        return urls;
    }

}
