// Stand-in for lzy ImagePicker 0.6.x (com.lzy.imagepicker; not served by Maven Central in a fitting version): only the members this app calls.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/** A picked image: path is a file the app can read. */
public class ImageItem implements Serializable {
    /**
     * The library also fills name, size and dimensions.
     */
    public String path;
}
