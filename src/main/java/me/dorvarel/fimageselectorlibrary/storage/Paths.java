/*
 * Builds fixed folder paths under the external storage root when the class loads, and names image
 * files by the current time.
 */
package me.dorvarel.fimageselectorlibrary.storage;

import android.os.Environment;

import java.io.File;

public final class Paths {

    public static final String photoDirName="university"+File.separator+"photo";
    public static final String externalRoot = Environment.getExternalStorageDirectory().getPath();
    public static final String appDir= externalRoot+"/university/";
    public static final String imageDir=appDir+ "images/";


    public static String createImageName(File imageFile) {
        String fileName = imageFile.getName();
        int dot = fileName.lastIndexOf(".");
        // keep the original extension, if the file has one
        String suffix = dot >= 0 ? fileName.substring(dot) : "";
        return "img_" + System.currentTimeMillis() + suffix;
    }
}
