/*
 * Tests the photo selector library over a MediaStore image table supplied by the test. Images
 * answers queries under the media authority from the static rows table. PhotoFolderLoader turns
 * those rows into folders, keeping only files that exist and are not empty. FolderAdapter and
 * PhotoPagerAdapter then show the folders and photos, and clicks are reported through the
 * library's EventBus. Each test sets rows before registering the provider, because the table is
 * shared static state.
 */
package com.tortano.university;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import me.dorvarel.fimageselectorlibrary.PhotoSelector;
import me.dorvarel.fimageselectorlibrary.R;
import me.dorvarel.fimageselectorlibrary.adapter.FolderAdapter;
import me.dorvarel.fimageselectorlibrary.adapter.PhotoPagerAdapter;
import me.dorvarel.fimageselectorlibrary.bean.PhotoFolderInfo;
import me.dorvarel.fimageselectorlibrary.bean.PhotoInfo;
import me.dorvarel.fimageselectorlibrary.util.EventBus;
import me.dorvarel.fimageselectorlibrary.util.PhotoFolderLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;

/** The photo-selector library over a MediaStore filled by the test. */
public class PhotoSelectorTest extends AppTestBase {

    /** MediaStore's image table: rows newest first, as the loader's sort order asks; null rows give no cursor. */
    public static class Images extends ContentProvider {
        /**
         * Static so the test and the registered provider instance see the same table. Each row
         * holds _id, bucket_id, bucket display name, file path and date taken, in that order.
         */
        static Object[][] rows;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // A null table gives a null cursor, which lets a test reach the loader's no-cursor
            // path.
            if (rows == null) return null;
            // The column names are the MediaStore image columns the loader reads.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "bucket_id", "bucket_display_name", "_data", "datetaken"});
            for (Object[] row : rows) cursor.addRow(row);
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void loadsFoldersListsThemPagesPhotosAndPostsEvents() throws Exception {
        // Four photos of 3 bytes and one file of 0 bytes, written to the cache directory.
        String a = photo("a", 3), b = photo("b", 3), c = photo("c", 3), d = photo("d", 3), empty = photo("e", 0);
        // Trace: an "all photos" folder is added first. Bucket 7 keeps a and c, because a +
        // ".gone" has no file. Bucket 8 keeps b, and bucket 10 keeps d. Bucket 9 is dropped
        // because its only file is empty. Folders split by bucket_id, so two folders named Camera
        // appear, making four in all.
        Images.rows = new Object[][]{{1, 7, "Camera", a, 500}, {2, 8, "Screenshots", b, 400},
                {3, 7, "Camera", a + ".gone", 300}, {4, 9, "Empty", empty, 250}, {5, 7, "Camera", c, 200},
                {6, 10, "Camera", d, 100}};
        ShadowContentResolver.registerProviderInternal("media", new Images());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<PhotoFolderInfo> folders = PhotoFolderLoader.loadFolders(activity, new ArrayList<PhotoInfo>()).blockingFirst();
        assertEquals(4, folders.size());
        assertEquals(Arrays.asList("全部照片", "Camera", "Screenshots", "Camera"), Arrays.asList(folders.get(0).getFolderName(),
                folders.get(1).getFolderName(), folders.get(2).getFolderName(), folders.get(3).getFolderName()));
        assertEquals(Arrays.asList(a, b, c, d), paths(folders.get(0)));
        assertEquals(Arrays.asList(a, c), paths(folders.get(1)));
        // The cover of the all-photos folder is the newest row that passed the checks, photo a.
        assertEquals(a, folders.get(0).getCoverPhoto().getPhotoPath());

        List<Object> events = new ArrayList<>();
        // The listener records each event as key=value, so the order and content of events can be
        // compared as strings.
        EventBus.OnEventListener listener = (key, value) -> events.add(key + "=" + value);
        // README's example, as written
        PhotoSelector selector = PhotoSelector.getInstance();
        selector.setColumns(4);
        selector.setShowCamera(false);
        EventBus.getEventBus().register(listener);
        FolderAdapter folderAdapter = new FolderAdapter(activity);
        PhotoFolderLoader.loadFolders(activity, selector.getSelectedPhotos())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loaded -> folderAdapter.setFolders(loaded));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(folderAdapter);
        activity.setContentView(list);
        // The subscription delivers on the main thread, so the test waits until the adapter holds
        // all four folders.
        waitFor(() -> folderAdapter.getItemCount() == 4);
        // Row 2 is the Screenshots folder, showing its name and a count of one photo.
        assertEquals(Arrays.asList("Screenshots", "1张"), visibleTexts(row(list, 2)));
        TextView name = row(list, 2).findViewById(R.id.tv_title);
        // The title view must be wide enough for the whole folder name, not cut short.
        assertTrue(name.getWidth() >= name.getPaint().measureText("Screenshots"));
        // The first folder is marked as selected at the start.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_point).getVisibility());
        // The click on row 3 posts folderSelect=3. The marker is moved by setSelectedIndex, not by
        // the click.
        row(list, 3).performClick();
        folderAdapter.setSelectedIndex(3);
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.iv_point).getVisibility());
        assertEquals(View.VISIBLE, row(list, 3).findViewById(R.id.iv_point).getVisibility());

        ViewPager pager = new ViewPager(activity);
        PhotoPagerAdapter pagerAdapter = new PhotoPagerAdapter(activity, folders.get(0).getPhotoList());
        assertEquals(4, pagerAdapter.getCount());
        // instantiateItem adds the page view to the pager itself, and destroyItem removes it
        // again, leaving no children.
        View page = (View) pagerAdapter.instantiateItem(pager, 2);
        assertSame(pager, page.getParent());
        // Clicking the photo posts itemOnClick with an empty value.
        page.findViewById(R.id.iv_photo).performClick();
        pagerAdapter.destroyItem(pager, 2, page);
        assertEquals(0, pager.getChildCount());
        EventBus.getEventBus().unregister(listener);
        // The listener is gone by now, so this click adds nothing, and exactly two events were
        // recorded.
        row(list, 1).performClick();
        assertEquals(Arrays.asList("folderSelect=3", "itemOnClick="), events);
    }

    @Test
    public void loaderWithoutCursorGivesEmptyAllPhotosFolderAndReportsQueryErrors() {
        // A null table gives a null cursor. The loader still emits a single all-photos folder,
        // with no photos and no cover.
        Images.rows = null;
        ShadowContentResolver.registerProviderInternal("media", new Images());
        List<PhotoFolderInfo> folders = PhotoFolderLoader.loadFolders(app(), new ArrayList<PhotoInfo>()).blockingFirst();
        assertEquals(1, folders.size());
        assertTrue(folders.get(0).getPhotoList().isEmpty() && folders.get(0).getCoverPhoto() == null);

        // A row with a null path makes the loading fail with a NullPointerException, delivered as
        // the observable's error within five seconds.
        Images.rows = new Object[][]{{1, 7, "Camera", null, 100}};
        PhotoFolderLoader.loadFolders(app(), new ArrayList<PhotoInfo>()).test().awaitDone(5, TimeUnit.SECONDS)
                .assertFailure(NullPointerException.class);
    }

    private static String photo(String name, int size) throws Exception {
        // Writes size zero bytes to name.jpg in the cache directory and returns its path, so the
        // loader's file checks see a real file of that size.
        File file = new File(app().getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file.getPath();
    }

    private static List<String> paths(PhotoFolderInfo folder) {
        List<String> paths = new ArrayList<>();
        for (PhotoInfo info : folder.getPhotoList()) paths.add(info.getPhotoPath());
        return paths;
    }

    private static View row(RecyclerView list, int position) {
        // Measures and lays out the list at a fixed 1080 × 1920, then runs the main looper, so the
        // row at the position is bound before it is looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
