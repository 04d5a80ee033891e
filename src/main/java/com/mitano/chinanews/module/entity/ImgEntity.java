/*
 * Public mutable pair of an image path and a selection flag that starts false.
 */
package com.mitano.chinanews.module.entity;

import java.io.Serializable;

public class ImgEntity implements Serializable {
    public String imagePath;
    public boolean isSelected = false;
}
