/*
 * Shows album folders in a RecyclerView, each row with a cover thumbnail that Glide loads from the
 * folder's first photo, the folder name, the photo count and a mark on the selected row. A tap
 * only posts the row position on the "folderSelect" event. The mark moves only when the owner
 * calls setSelectedIndex, which then redraws every row.
 */
package me.dorvarel.fimageselectorlibrary.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import me.dorvarel.fimageselectorlibrary.R;
import me.dorvarel.fimageselectorlibrary.util.EventBus;
import me.dorvarel.fimageselectorlibrary.bean.PhotoFolderInfo;
import me.dorvarel.fimageselectorlibrary.bean.PhotoInfo;

/**
 * 相册文件夹adapter,展示文件夹,选中文件夹
 */
public class FolderAdapter extends RecyclerView.Adapter{
    private Activity activity;
    private List<PhotoFolderInfo> folders=null;
    /**
     * Starts at 0, so the first folder is marked before any selection is made.
     */
    private int selectedIndex = 0;
    public FolderAdapter(Activity activity){
        this.activity = activity;
        folders = new ArrayList<>();
    }


    @Override
    public int getItemCount() {
        return folders.size();
    }

    /**
     * Inflated with a null parent, so the layout params declared on the row's root are not
     * applied.
     */
    public FolderViewHolder createFolderViewHolder(final ViewGroup parent, int viewType) {
        View item_folder_layout= View.inflate(activity,R.layout.item_folder_layout, null);
        return new FolderViewHolder(item_folder_layout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFolder((FolderViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFolderViewHolder(parent, viewType);
    }

    class FolderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private ImageView thumbnail,selectedMark;
        private TextView titleView,countView;

        public FolderViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView)itemView.findViewById(R.id.tv_icon);
            selectedMark=(ImageView)itemView.findViewById(R.id.iv_point);
            titleView = (TextView)itemView.findViewById(R.id.tv_title);
            countView=(TextView)itemView.findViewById(R.id.count);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // post the position of this holder as the selected folder
            EventBus.getEventBus().post("folderSelect",getAdapterPosition());
        }
    }

    /**
     * 赋值folder列表
     */
    public void setFolders(List<PhotoFolderInfo> folders) {
        // Stored as given, not copied; must not be null, since getItemCount() calls size() on it.
        this.folders = folders;
        notifyDataSetChanged();//通知视图更新
    }

    /**
     * 加载bitmap到某个view
     */
    public void bindFolder(FolderViewHolder vh, int position) {
        PhotoFolderInfo folder = folders.get(position);
        // Only the first photo is used as the cover, so each folder must hold at least one photo
        // or get(0) throws.
        PhotoInfo photoInfo = folder.getPhotoList().get(0);
        Glide.with(activity).
                load(photoInfo.getPhotoPath()).
                centerCrop().
                into(vh.thumbnail);
        vh.titleView.setText(folder.getFolderName());
        if(selectedIndex==position){
            vh.selectedMark.setVisibility(View.VISIBLE);
        }else{
            vh.selectedMark.setVisibility(View.GONE);
        }
        // The count is the list size followed by the character 张, so a folder of 12 photos shows
        // "12张".
        vh.countView.setText(folder.getPhotoList().size()+"张");
    }

    /**
     * 改变选中文件夹
     */
    public void setSelectedIndex(int index) {
        // Any index is accepted; if it matches no row, no mark is shown.
        this.selectedIndex = index;
        // A full refresh is used so that both the old and the new selected rows update.
        notifyDataSetChanged();
    }
}
