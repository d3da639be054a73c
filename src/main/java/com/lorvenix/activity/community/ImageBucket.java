/*
 * Groups image items under a bucket name, with a count that starts at zero and is never derived
 * from imageList.
 */
package com.lorvenix.activity.community;

import java.util.List;

public class ImageBucket
{
    public int           count      = 0;
    public String        bucketName;
    public List<ImageItem> imageList;

}
