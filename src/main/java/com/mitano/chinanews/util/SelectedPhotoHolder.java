/*
 * Static fields shared by every screen of the post flow; they keep their values until code resets
 * them or the process ends.
 */
package com.mitano.chinanews.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo paths chosen, and the title and text typed, for the post being written.
 */
public class SelectedPhotoHolder {
    public static List<String> selectedPhotos = new ArrayList<String>();
    public static String title = "";
    public static String content = "";
}
