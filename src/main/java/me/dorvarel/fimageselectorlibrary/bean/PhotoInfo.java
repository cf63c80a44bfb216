/*
 * Describes one image by its media id, file path, capture time and pixel size. Two instances count
 * as equal when their paths match, so list lookups such as contains find a photo by path alone.
 * Because it implements Serializable, instances can be written with Java serialization.
 */
package me.dorvarel.fimageselectorlibrary.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class PhotoInfo implements Serializable {
    private int photoId;
    private String photoPath;
    /**
     * Holds the DATE_TAKEN value that the loader reads from MediaStore, in milliseconds since the
     * epoch. The loader never sets width or height, so both stay 0 on the photos it builds.
     */
    private long creatTime;
    private int width;
    private int height;


    public long getCreatTime() {
        return creatTime;
    }

    public int getHeight() {
        return height;
    }

    public int getPhotoId() {
        return photoId;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public int getWidth() {
        return width;
    }

    public void setCreatTime(long creatTime) {
        this.creatTime = creatTime;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof PhotoInfo) {
            PhotoInfo info = (PhotoInfo) obj;
            // TextUtils.equals also returns true when both paths are null, so two photos without a
            // path count as equal.
            if (info != null)
                return TextUtils.equals(info.getPhotoPath(), getPhotoPath());
        }
        return false;
    }

    @Override
    public String toString() {
        return "PhotoInfo{" +
                "photoId=" + photoId +
                ", photoPath='" + photoPath + '\'' +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
