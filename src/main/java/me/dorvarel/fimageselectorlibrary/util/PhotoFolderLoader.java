/*
 * Builds the photo folder list from the device's image MediaStore as an RxJava Observable that
 * runs the query on the io scheduler each time it is subscribed. Rows come newest-first by capture
 * time. Each row whose file exists and is non-empty becomes a PhotoInfo, which is added both to a
 * leading all-photos folder and to a folder for its bucket, found through a map keyed by bucket
 * id. Folders keep the order in which their first photo appears, so the result is the all-photos
 * folder followed by buckets ordered by their newest image.
 */
package me.dorvarel.fimageselectorlibrary.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.dorvarel.fimageselectorlibrary.bean.PhotoFolderInfo;
import me.dorvarel.fimageselectorlibrary.bean.PhotoInfo;

/**
 * Look for pictures and classify them into folders
 */

public final class PhotoFolderLoader {

    /**
     * Nothing runs until subscription, and then the work happens on an io thread, so a subscriber
     * has to switch threads before it touches views.
     */
    public static Observable<List<PhotoFolderInfo>> loadFolders(final Context context, final List<PhotoInfo> list) {
        return Observable.create(new ObservableOnSubscribe<List<PhotoFolderInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<PhotoFolderInfo>> e) throws Exception {
                List<PhotoFolderInfo> listFolder = new ArrayList<>();
                // Of these columns, the code below uses only the id, bucket id, bucket name, path
                // and capture time.
                String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID
                        , MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.DATE_TAKEN
                        , MediaStore.Images.Media.ORIENTATION, MediaStore.Images.Media.DATA};
                final ArrayList<PhotoFolderInfo> folders = new ArrayList<>();

                // Gives constant-time lookup of a bucket's folder, while the folders list keeps
                // the first-seen order that a HashMap does not preserve.
                final Map<Integer, PhotoFolderInfo> folderHashMap = new HashMap<>();
                PhotoFolderInfo f;

                //Set a folder to save all pictures
                final PhotoFolderInfo allPhotosFolder = new PhotoFolderInfo();
                allPhotosFolder.setFolderId(0);
                allPhotosFolder.setFolderName("全部照片");
                allPhotosFolder.setPhotoList(new ArrayList<PhotoInfo>());
                // Index 0 puts the all-photos folder ahead of every bucket folder in the result.
                folders.add(0, allPhotosFolder);
                List<String> selectedList = new ArrayList<>();
                List<String> exceptList = new ArrayList<>();
                //Read the data in MediaStore and classify
                Cursor cursor = null;
                try {
                    // The empty selection matches all rows. Sorting on DATE_TAKEN DESC makes the
                    // first photo seen in each folder its newest one, which is why that photo
                    // becomes the cover.
                    cursor = android.provider.MediaStore.Images.Media.query(context.getContentResolver(),
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            projection, "", null, android.provider.MediaStore.Images.Media.DATE_TAKEN + " DESC");
                    if (cursor != null) {
                        int folderNameIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                        int folderIdIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
                        while (cursor.moveToNext()) {
                            int id = cursor.getInt(folderIdIndex);
                            String name = cursor.getString(folderNameIndex);

                            int photoPathIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                            int photoIdIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                            int creatTimeIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
                            int photoId = cursor.getInt(photoIdIndex);
                            String path = cursor.getString(photoPathIndex);
                            Long creatTime = cursor.getLong(creatTimeIndex);
                            File file = new File(path);
                            // Skips rows whose file is missing or has zero length, so those photos
                            // reach no folder, not even the all-photos folder.
                            if ((exceptList != null && exceptList.contains(path)) || !file.exists() || file.length() <= 0) {
                                continue;
                            }

                            PhotoInfo info = new PhotoInfo();
                            info.setPhotoId(photoId);
                            info.setPhotoPath(path);
                            info.setCreatTime(creatTime);

                            // The first kept row is the newest one overall and becomes the cover
                            // of the all-photos folder.
                            if (allPhotosFolder.getCoverPhoto() == null) {
                                allPhotosFolder.setCoverPhoto(info);
                            }
                            allPhotosFolder.getPhotoList().add(info);

                            // For example, kept rows from buckets A, B, A give the folders all(3),
                            // A(2), B(1), in that order.
                            f = folderHashMap.get(id);
                            // For the first photo of a new bucket, this creates the folder, makes
                            // the photo its cover and appends the folder, which fixes its position
                            // in the result.
                            if (f == null) {
                                f = new PhotoFolderInfo();
                                f.setPhotoList(new ArrayList<PhotoInfo>());

                                f.setFolderId(id);
                                f.setFolderName(name);
                                f.setCoverPhoto(info);
                                folderHashMap.put(id, f);
                                folders.add(f);
                            }
                            f.getPhotoList().add(info);
                            if (selectedList != null && selectedList.size() > 0 && selectedList.contains(path)) {
                                list.add(info);
                            }

                        }
                    }
                } catch (Exception exception) {
                    // Query or read failures are logged, which shows only if Logger is enabled,
                    // and are passed to the subscriber as an error.
                    Logger.log(exception.toString());
                    e.onError(exception);
                } finally {
                    // Closes the cursor whether the loop finishes or throws.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                listFolder.addAll(folders);
                if (selectedList != null) {
                    selectedList.clear();
                }
                // Sends the whole folder list as a single item and then completes.
                e.onNext(listFolder);
                e.onComplete();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }
}
