/*
 * Stand-in for the image cropper library's CropImageView (not served here): only the options the
 * app passes to CropImage.activity().
 */
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    public enum Guidelines {
        ON
    }

    public enum CropShape {
        OVAL
    }
}
