/*
 * Holds one photo's guid, two picture URLs and notes as unchecked strings. D_photoListHlr reads
 * the two URLs of each entry to build its matching small and large lists.
 */
package com.lorvenix.data;

/**
 * One photo with a small and a large picture URL and its notes, all kept as given.
 */
public class D_Photo {
    private String PhotoGuid;
    /**
     * Either URL may be null. The list builders add it anyway, which keeps the two lists the same
     * length.
     */
    private String PictureSmall;
    private String PictureLarge;
    private String Notes;

    public String getPhotoGuid() {
        return PhotoGuid;
    }

    public void setPhotoGuid(String photoGuid) {
        PhotoGuid = photoGuid;
    }

    public String getPictureSmall() {
        return PictureSmall;
    }

    public void setPictureSmall(String pictureSmall) {
        PictureSmall = pictureSmall;
    }

    public String getPictureLarge() {
        return PictureLarge;
    }

    public void setPictureLarge(String pictureLarge) {
        PictureLarge = pictureLarge;
    }

    public String getNotes() {
        return Notes;
    }

    public void setNotes(String notes) {
        Notes = notes;
    }
}
