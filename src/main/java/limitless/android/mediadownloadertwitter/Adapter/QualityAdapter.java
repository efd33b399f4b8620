/*
 * Lists the download quality options for a media item and reports the one the user taps to a
 * QualityListener. Each row shows the option's quality text, size, type icon and a second size
 * value, sizeM. When sizeM is missing, binding starts a background task that asks the media URL
 * for its content length, writes the formatted result back into the model, and shows it if the
 * holder still displays that row.
 */
package limitless.android.mediadownloadertwitter.Adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import limitless.android.mediadownloadertwitter.Downloaders.Downloader;
import limitless.android.mediadownloadertwitter.Interface.QualityListener;
import limitless.android.mediadownloadertwitter.Model.QualityModel;
import limitless.android.mediadownloadertwitter.R;
import limitless.android.mediadownloadertwitter.Tools.Utils;

public class QualityAdapter extends RecyclerView.Adapter<QualityAdapter.QualityViewHolder>
{
    private List<QualityModel> list;
    private Context context;
    private QualityListener qualityListener;

    public QualityAdapter(List<QualityModel> list, Context context, QualityListener qualityListener)
    {
        this.list = list;
        this.context = context;
        this.qualityListener = qualityListener;
    }

    @NonNull
    @Override
    public QualityViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
    {
        return new QualityViewHolder(LayoutInflater.from(context).inflate(R.layout.item_quality, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull QualityViewHolder qualityViewHolder, int i)
    {
        qualityViewHolder.bindView(list.get(i));
    }

    @Override
    public int getItemCount()
    {
        // A null list makes size() throw; the catch logs it and the adapter reports zero rows.
        try {
           return list.size();
        } catch (Exception e)
        {
            Utils.error(e);
        }
        return 0;
    }

    class QualityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private AppCompatImageView ivType;
        private MaterialTextView tvQuality, tvSize, tvSizeM;

       public QualityViewHolder(@NonNull View itemView)
       {
          super(itemView);
          itemView.setOnClickListener(this);

          ivType = itemView.findViewById(R.id.imageView_type);
          tvQuality = itemView.findViewById(R.id.textView_quality);
          tvSize = itemView.findViewById(R.id.textView_sizeWidth);
          tvSizeM = itemView.findViewById(R.id.textView_size);
       }

       void bindView(QualityModel model)
       {
           tvQuality.setText(model.quality);
           tvSize.setText(model.size);


           if(model.type == Downloader.MEDIA_TYPE.PHOTO)
           {
                ivType.setImageResource(R.drawable.ic_image_black_24dp);
           }else if(model.type == Downloader.MEDIA_TYPE.VIDEO)
           {
               ivType.setImageResource(R.drawable.ic_video_library_black_24dp);
           }else if(model.type == Downloader.MEDIA_TYPE.SOUND)
           {
               ivType.setImageResource(R.drawable.ic_audiotrack_black_24dp);
           }else if(model.type == Downloader.MEDIA_TYPE.GIF)
           {
               ivType.setImageResource(R.drawable.ic_gif_black_24dp);
           }


            // A stored size is reused on later binds, but a failed fetch stores null, so the next
            // bind of that row starts another request.
            if(model.sizeM == null)
            {
                new VideoSizeFromUrl(getAdapterPosition()).execute();
            }else
            {
                tvSizeM.setText(model.sizeM);
            }
       }

       @Override
       public void onClick(View v)
       {
           // The listener is set on the row root, so this matches only if the root carries
           // linearLayout_itemQuality; with no listener, taps do nothing.
           if(v.getId() == R.id.linearLayout_itemQuality && qualityListener != null)
           {
               qualityListener.quality(list.get(getAdapterPosition()));
           }
       }







        /**
         * The position is captured at bind time because the holder can be recycled for another row
         * before the network call returns.
         */
        private class VideoSizeFromUrl extends AsyncTask<Void, Void, String>
        {
            private int position;

            public VideoSizeFromUrl(int position)
            {
                this.position = position;
            }

            @Override
            protected String doInBackground(Void... voids)
            {
                try
                {
                    URL url = new URL(list.get(position).url);
                    URLConnection connection = url.openConnection();
                    // getContentLength() gives -1 when the server sends no length, and that value
                    // is passed to Utils.fileSize unchanged.
                    connection.connect();
                    return Utils.fileSize(connection.getContentLength());
                } catch (IOException e)
                {
                    Utils.error(e);
                }

                // Any IOException is logged and yields null, which onPostExecute then stores and
                // shows.
                return null;
            }

            @Override
            protected void onPostExecute(String s)
            {
                super.onPostExecute(s);
                // onPostExecute runs on the main thread, so writing into the shared list here does
                // not race with binding; the model keeps the size even if its row has scrolled
                // away.
                list.get(position).sizeM = s;

                // Updates the text only if this holder still shows the same row; otherwise the
                // next bind picks up the stored value.
                if (position == getAdapterPosition())
                {
                    tvSizeM.setText(s);
                }
            }
        }
    }

    /**
     * A null list is ignored and the current options stay.
     */
    public void setData(List<QualityModel> list)
    {
        if (list != null)
        {
            this.list = list;
            notifyDataSetChanged();
        }
    }

}
