/*
 * A serializable record for one image, holding its id, its thumbnail and full paths, and a
 * selection flag that starts false.
 */
package com.lorvenix.activity.community;

import java.io.Serializable;

/**
 * 图片实体类
 */
public class ImageItem implements Serializable
{
	private static final long serialVersionUID = 1L;
	public String            imageId;
    public String            thumbnailPath;
    public String            imagePath;
    public boolean           isSelected = false;
}
