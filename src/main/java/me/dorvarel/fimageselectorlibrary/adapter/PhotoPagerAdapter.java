/*
 * Pages through a list of photos, inflating one view per page and loading its image with Glide,
 * scaled to fit. A tap on the image posts "itemOnClick" with an empty payload. The inflated page
 * view is itself the key object, which is why isViewFromObject compares by identity and
 * destroyItem removes that same object.
 */
package me.dorvarel.fimageselectorlibrary.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import me.dorvarel.fimageselectorlibrary.R;
import me.dorvarel.fimageselectorlibrary.util.EventBus;
import me.dorvarel.fimageselectorlibrary.bean.PhotoInfo;

public class PhotoPagerAdapter extends PagerAdapter {

    private Activity activity;
    private List<PhotoInfo> photos= null;

    public PhotoPagerAdapter(Activity act,List<PhotoInfo> photos){
        this.activity = act;
        // The list is held as given, not copied, so changes to it change getCount.
        this.photos = photos;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View item_layout = View.inflate(activity, R.layout.item_photo_detal,null);
        ImageView photoView=(ImageView) item_layout.findViewById(R.id.iv_photo);
        // load the photo of this page into the image view
        Glide.with(activity)
                .load(photos.get(position).getPhotoPath())
                .fitCenter()
                .into(photoView);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getEventBus().post("itemOnClick", "");
            }
        });
        // The page must be added to the container here, because the pager does not add it from the
        // returned object.
        container.addView(item_layout);
        return item_layout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
