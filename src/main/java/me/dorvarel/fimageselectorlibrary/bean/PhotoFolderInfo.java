/*
 * Holds one group of photos for display: a numeric id, a name, a cover photo and the photos in the
 * group. PhotoFolderLoader fills these through the setters and reads the cover and the list back
 * while it builds folders.
 */
package me.dorvarel.fimageselectorlibrary.bean;

import java.util.List;

public class PhotoFolderInfo {
    private int folderId;
    private String folderName;
    /**
     * The loader sets this to the first photo it adds. Because its query sorts newest-first, that
     * is the group's most recent image.
     */
    private PhotoInfo coverPhoto;
    private List<PhotoInfo> photoList;

    public String getFolderName() {
        return folderName;
    }

    public void setFolderId(int folderId) {
        this.folderId = folderId;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setPhotoList(List<PhotoInfo> photoList) {
        this.photoList = photoList;
    }

    public void setCoverPhoto(PhotoInfo coverPhoto) {
        this.coverPhoto = coverPhoto;
    }

    public PhotoInfo getCoverPhoto() {
        return coverPhoto;
    }

    public List<PhotoInfo> getPhotoList() {
        return photoList;
    }

    @Override
    public String toString() {
        // Prints every photo in photoList, so the output grows with the size of the folder.
        return "PhotoFolderInfo{" +
                "folderId=" + folderId +
                ", folderName='" + folderName + '\'' +
                ", coverPhoto=" + coverPhoto +
                ", photoList=" + photoList +
                '}';
    }
}
