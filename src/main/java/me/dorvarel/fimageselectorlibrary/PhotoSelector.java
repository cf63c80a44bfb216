/*
 * Holds one shared, lazily created selection state: the grid column count, a camera-tile flag, a
 * fixed size limit of 512 and the list of chosen photos, which callers read and change directly
 * through the returned list.
 */
package me.dorvarel.fimageselectorlibrary;

import java.util.ArrayList;
import java.util.List;

import me.dorvarel.fimageselectorlibrary.bean.PhotoInfo;

public class PhotoSelector {
    public static PhotoSelector instance = null;
    public boolean showCamera = false;
    private int maxSize=512;
    private int columns=9;
    /**
     * The same list object is returned each time, and clearSelectedPhotos empties it in place.
     */
    private List<PhotoInfo> selectedPhotos = new ArrayList<>();

    public static PhotoSelector getInstance(){
        if(instance==null){
            instance = new PhotoSelector();
        }
        return instance;
    }

    public void setColumns(int columns){
        this.columns = columns;
    }

    public void setShowCamera(boolean showCamera){
        this.showCamera= showCamera;
    }

    public List<PhotoInfo> getSelectedPhotos() {
        return selectedPhotos;
    }

    public int getColumns(){
        return columns;
    }

    public void clearSelectedPhotos(){
        selectedPhotos.clear();
    }

    public int getMaxSize() {
        return maxSize;
    }
}
