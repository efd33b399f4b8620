/*
 * Shows downloaded media files as a RecyclerView list and lets the user open, share, copy the link
 * of, or delete each one. Every row binds one FileModel: a type icon, plus two images that Glide
 * loads from the model's site and path. The adapter and its view holders share one list, fileList,
 * which callers can replace, add to at the top, or empty. Deleting starts at the row's more
 * button, goes through a popup menu and a confirm dialog, and then removes the database row, the
 * list row and the file on disk, in that order.
 */
package limitless.android.mediadownloadertwitter.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import limitless.android.mediadownloadertwitter.Activity.ImageViewActivity;
import limitless.android.mediadownloadertwitter.Activity.VideoViewActivity;
import limitless.android.mediadownloadertwitter.Downloaders.Downloader;
import limitless.android.mediadownloadertwitter.Model.FileModel;
import limitless.android.mediadownloadertwitter.R;
import limitless.android.mediadownloadertwitter.Tools.SqliteMedia;
import limitless.android.mediadownloadertwitter.Tools.Utils;
import limitless.android.mediadownloadertwitter.databinding.ItemFileBinding;

public class FileAdapter extends RecyclerView.Adapter<FileAdapter.FileViewHolder>
{
    private Context context;
    /**
     * Held by reference, not copied, so insert and delete also change the caller's list; it is
     * null if the constructor got null, until setData or insert supplies one.
     */
    private List<FileModel> fileList;

    public FileAdapter(Context context, List<FileModel> fileList)
    {
        this.context = context;
        this.fileList = fileList;
    }


    @NonNull
    @Override
    public FileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout's params are applied.
        return new FileViewHolder(LayoutInflater.from(context).inflate(R.layout.item_file, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FileViewHolder holder, int position)
    {
        holder.bindView(fileList.get(position));
    }

    @Override
    public int getItemCount()
    {
        // With a null list, size() throws; the catch logs it so the adapter reports zero rows
        // instead of crashing.
        try
        {
            return fileList.size();
        } catch (Exception e)
        {
            Utils.error(e);
        }
        return 0;
    }


    public void setData(List<FileModel> fileList)
    {
        // A null list is ignored and the current rows stay; otherwise the whole list is redrawn.
        if (fileList != null)
        {
            this.fileList = fileList;
            notifyDataSetChanged();
        }
    }

    public void insert(FileModel fileModel)
    {
        if(fileModel != null)
        {
            if (fileList == null)
            {
                fileList = new ArrayList<>();
            }

            // New files go to index 0 so the list reads newest first; only that one slot is
            // announced, which keeps the other rows' animations.
            fileList.add(0, fileModel);
            notifyItemInserted(0);
        }
    }

    public void clearData()
    {
        // A fresh empty list replaces the reference, so the caller's old list keeps its contents.
        fileList = new ArrayList<>();
        notifyDataSetChanged();
    }






    /**
     * One instance listens to both the whole row and its more button and tells them apart by view
     * id in onClick.
     */
    class FileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private ItemFileBinding binding;

        public FileViewHolder(@NonNull View itemView)
        {
            super(itemView);
            binding = ItemFileBinding.bind(itemView);

            binding.imageButtonMore.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }



        void bindView(FileModel model)
        {
            if (model.type == Downloader.MEDIA_TYPE.VIDEO)
            {
                binding.imageViewType.setImageResource(R.drawable.ic_play_circle_filled_black_24dp);
            } else if (model.type == Downloader.MEDIA_TYPE.SOUND)
            {
                binding.imageViewType.setImageResource(R.drawable.ic_music_note_black_24dp);
            } else if (model.type == Downloader.MEDIA_TYPE.PHOTO)
            {
                binding.imageViewType.setImageResource(R.drawable.ic_image_black_24dp);
            } else if (model.type == Downloader.MEDIA_TYPE.GIF)
            {
                binding.imageViewType.setImageResource(R.drawable.ic_gif_black_24dp);
            }


            // The site field is loaded as an image into the small site view, while the file's own
            // path gives the cover preview.
            Glide.with(context).load(model.site).into(binding.imageViewSite);

            Glide.with(context).load(model.path).into(binding.imageViewCover);
        }


        @Override
        public void onClick(View v)
        {
            // Row and more button share this listener. The row's root view must carry
            // frameLayout_file for row clicks to work. Sound rows open nothing here.
            // Nor does a row that is being removed or changed, as it has no position.
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
                return;
            if (v.getId() == R.id.frameLayout_file)
            {
                FileModel fileModel = fileList.get(getAdapterPosition());
                if (fileModel.type == Downloader.MEDIA_TYPE.PHOTO)
                {
                    Intent intent = new Intent(context, ImageViewActivity.class);
                    intent.putExtra(Intent.EXTRA_TEXT, fileModel.path);
                    Utils.startActivity(context, intent);
                } else if (fileModel.type == Downloader.MEDIA_TYPE.VIDEO)
                {
                    Intent intent = new Intent(context, VideoViewActivity.class);
                    intent.putExtra(Intent.EXTRA_TEXT, fileModel.path);
                    Utils.startActivity(context, intent);
                }

            } else if (v.getId() == R.id.imageButton_more)
            {
                showMore(v, fileList.get(getAdapterPosition()));
            }
        }
    }

    /**
     * Menu items are added without ids, so the listener matches them by their localized title
     * text; if two of these strings had the same text, both items would reach the first matching
     * branch.
     */
    private void showMore(View v, FileModel fileModel)
    {
        PopupMenu popupMenu = new PopupMenu(context, v);
        popupMenu.getMenu().add(context.getString(R.string.share));
        popupMenu.getMenu().add(context.getString(R.string.copy_link));
        popupMenu.getMenu().add(context.getString(R.string.delete));
        popupMenu.setOnMenuItemClickListener(item ->
        {

            if (item.getTitle().equals(context.getString(R.string.share)))
            {
                // Only video and photo files can be shared; for sound and GIF entries the share
                // item does nothing.
                if (fileModel.type == Downloader.MEDIA_TYPE.VIDEO)
                {
                    Utils.shareVideo(context, fileModel.path);
                } else if (fileModel.type == Downloader.MEDIA_TYPE.PHOTO)
                {
                    Utils.shareImage(context, fileModel.path);
                }
            } else if (item.getTitle().equals(context.getString(R.string.copy_link)))
            {
                Utils.copyText(context, fileModel.url);
            } else if (item.getTitle().equals(context.getString(R.string.delete)))
            {
               deleteFile(fileModel);
            }

            return false;
        });
        popupMenu.show();
    }

    private void deleteFile(FileModel fileModel)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.delete));
        builder.setIcon(R.drawable.trash_can_outline);
        // delete_msg is a format string that takes the file name as its argument.
        builder.setMessage(context.getString(R.string.delete_msg, fileModel.name));
        builder.setPositiveButton(context.getString(R.string.delete), (dialog, which) ->
        {
            File file = new File(fileModel.path);
            // The database row and the list row are removed before the file is touched, so both go
            // even when the file is missing or file.delete() fails; a missing file gives no toast
            // at all.
            new SqliteMedia(context).delete(fileModel.path);
            delete(fileModel);

            if (file.exists())
            {
                if (file.delete())
                {
                    Utils.toast(context, context.getString(R.string.delete_successfully));
                } else
                {
                    Utils.toast(context, context.getString(R.string.cant_delete_file));
                }
            }
        });

        builder.setNegativeButton(context.getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    /**
     * Finds the row by matching path rather than by position, since rows may have moved while the
     * menu and dialog were open; the first match is removed and only that slot is announced. If no
     * row matches, the list stays unchanged.
     */
    private void delete(FileModel fileModel)
    {
        if(fileModel == null) return;

        if(fileList != null && fileList.size() > 0)
        {
            int position = -1;
            for(int i=0; i<fileList.size(); i++)
            {
                if(fileModel.path.equals(fileList.get(i).path))
                {
                    position = i;
                    break;
                }
            }

            if(position >= 0)
            {
                fileList.remove(position);
                notifyItemRemoved(position);
            }
        }
    }


}
