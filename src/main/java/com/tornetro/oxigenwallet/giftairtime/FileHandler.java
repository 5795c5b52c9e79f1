/*
 * Receives on the main looper the picture paths read by the cursor thread and fills the grid with
 * them. Each cell loads its file through Picasso. A tap stores that path as the photo, shows the
 * preview and hides the grid. The adapter and the click listener share one paths list, so a
 * position means the same file in both.
 */
package com.tornetro.oxigenwallet.giftairtime;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import com.squareup.picasso.Picasso;
import com.tornetro.oxigenwallet.R;
import java.io.File;
import java.util.ArrayList;

/** Shows the latest pictures in the grid; a tap takes one as the photo. */
class FileHandler extends Handler {
    private final GiftUploadMetaData activity;

    FileHandler(GiftUploadMetaData activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        final ArrayList<String> paths = (ArrayList<String>) msg.obj;
        activity.gridView.setAdapter(new ArrayAdapter<String>(activity, 0, paths) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // A recycled cell is reused when it is an ImageView, and otherwise a new one is
                // made.
                ImageView image = view instanceof ImageView ? (ImageView) view : new ImageView(activity);
                // Every cell is fixed at 160 by 160 pixels and cropped to fill that square.
                image.setLayoutParams(new AbsListView.LayoutParams(160, 160));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Picasso.with(activity).load(new File(paths.get(position))).placeholder(R.drawable.white_bg).into(image);
                return image;
            }
        });
        activity.gridView.setOnItemClickListener((parent, view, position, id) -> {
            activity.photoPath = paths.get(position);
            activity.uploadContainer.setVisibility(View.VISIBLE);
            Picasso.with(activity).load(new File(activity.photoPath)).placeholder(R.drawable.white_bg).into(activity.uploadedImage);
            activity.gridView.setVisibility(View.GONE);
        });
    }
}
