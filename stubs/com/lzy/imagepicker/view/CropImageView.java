// Stand-in for lzy ImagePicker 0.6.x (com.lzy.imagepicker; not served by Maven Central in a fitting version): only the members this app calls.
package com.lzy.imagepicker.view;

/**
 * Not a View here, unlike the library.
 */
public class CropImageView {
    /** Shape of the crop frame. */
    public enum Style {
        RECTANGLE, CIRCLE
    }
}
