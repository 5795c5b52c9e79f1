/*
 * Shows an info dialog holding an image that is cached in the app's private storage and fetched
 * from the network when missing. One shared instance, bound to the browser fragment given on first
 * use, owns the dialog and a flag marking a download in progress. showInfoDialog reads the cached
 * image off the UI thread; if it is absent it starts ImageDownloader on the main thread and shows
 * nothing, so the image appears only on a later call after the download has saved it. Showing and
 * dismissing are reported as UI tracking events.
 */
package in.dortarix.godel.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.tornetro.oxigenwallet.R;
import in.dortarix.godel.analytics.Event;
import in.dortarix.godel.analytics.GodelTracker;
import in.dortarix.godel.ui.DortarixBrowserFragment;
import in.dortarix.godel.util.FileUtil;
import in.dortarix.godel.util.DortarixLogger;
import in.dortarix.godel.core.RestClient;
import in.dortarix.godel.util.SessionInfo;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DortarixSafeDialogManager {

    static final String TAG = DortarixSafeDialogManager.class.getName();

    /**
     * Process-wide; getInstance creates it once, and resetInstance or clearInstance drop it so the
     * next getInstance binds a new fragment.
     */
    private static DortarixSafeDialogManager instance;
    final DortarixBrowserFragment fragment;
    /**
     * Written by ImageDownloader on its worker thread, cleared on the UI thread when it finishes,
     * and read before starting another download.
     */
    boolean imageDownloading = false;
    Dialog dialog;

    private DortarixSafeDialogManager(DortarixBrowserFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns null when the file gives no bytes, when the bytes do not decode as an image, or when
     * reading throws, so callers only need a null check.
     */
    final Bitmap loadBitmap(Context context, String path, boolean isFromDortarixFolder) {
        Bitmap bitmap = null;
        try {
            byte[] bitmapData=null;
            if(isFromDortarixFolder)
                bitmapData = FileUtil.readFromDortarixFolder(path, context);
            else
                bitmapData = FileUtil.readFile(path, context);
            if(bitmapData != null)
                bitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length);
        } catch (RuntimeException e) {
            DortarixLogger.logException(TAG, "Exception while loading bitmap file", e);
        } catch (Exception e) {
            DortarixLogger.logException(TAG, "Exception while loading bitmap file", e);
        }
        return bitmap;
    }

    private View inflateView(int resourceID) {

        View baseView;
        LayoutInflater inflator = LayoutInflater.from( fragment.getCurrentContext() );
        baseView = inflator.inflate(resourceID, null);

        return baseView;
    }

    /**
     * The dialog and its content view are built only when none exists, so while one is kept a
     * newly passed view is not shown; the cancel listener clears the field so the next call builds
     * a fresh dialog.
     */
    private void showDialog(View view) {
        if(dialog == null) {
            dialog = new Dialog(fragment.getCurrentContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(view);

            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    dialog = null;
                }
            });
        }

        // The dialog is shown only when it is not already showing and the fragment reports a
        // visible fragment; otherwise it is kept unshown and the skip is logged.
        if(dialog != null && ! dialog.isShowing() && fragment.getVisibleFragment() != null) {
            logEvent("showing_at_" + fragment.getVisibleFragment().getClass().getSimpleName());
            dialog.show();
        } else
            logEvent("No fragment visible. Not showing dialog");
    }

    /**
     * Drops the old instance and creates one bound to this fragment, since getInstance ignores its
     * argument once an instance exists.
     */
    public static void resetInstance(DortarixBrowserFragment fragment) {
        instance = null;
        getInstance(fragment);
    }

    /**
     * Tracking failures are logged and swallowed so they do not stop the dialog flow.
     */
    void logEvent(String message) {
        try {
            Event e = new Event().setLabel("dortarix_secure_logo_dialog").setValue(message).setCategory(Event.Category.UI);
            GodelTracker.getInstance().track(e);
        } catch (Exception e) {
            DortarixLogger.logException(TAG, "Exception while sending dortarix safe dialog event", e);
        }
    }

    /**
     * Locking on the class makes the null check and creation atomic, so two threads cannot create
     * separate instances.
     */
    public static DortarixSafeDialogManager getInstance(DortarixBrowserFragment fragment) {
        synchronized (DortarixSafeDialogManager.class) {
            if(instance == null) {
                instance = new DortarixSafeDialogManager(fragment);
            }
            return instance;
        }
    }

    public void clearInstance() {
        instance = null;
    }

    public void showInfoDialog() {

        final ImageView imageView = (ImageView) inflateView(R.layout.dortarix_secure_info);
        new AsyncTask<Void, Void, Bitmap>(){

            @Override
            protected Bitmap doInBackground(Void... noargs) {
                // Runs on a worker thread; the file name matches the one ImageDownloader saves
                // under.
                Bitmap bm = loadBitmap(fragment.getCurrentContext(), "dortarix_info_dialog.png", true);
                if(bm == null) {
                    // check if we are already downloading the file
                    if(! imageDownloading) {

                        // runnable goes on the handler associated with the UI thread
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        // The downloader is an AsyncTask, so it is created and executed from the
                        // main thread; the two nulls fill params slots that are never read, as
                        // only params[0] is used.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {

                                ImageDownloader downloader =
                                        new ImageDownloader(DortarixSafeDialogManager.this, fragment.getCurrentContext());
                                downloader.execute(
                                        "https://assets.example/image-resources/info/info_dialog.png",
                                        null,
                                        null);

                            }});

                    }
                }
                return bm;
            }

            @Override
            protected void onPostExecute(Bitmap bm) {
                try {
                    // A null bitmap means the image is missing or its download was only just
                    // started, and no dialog is shown on this call.
                    if(bm != null && imageView != null && fragment.getCurrentContext() != null) {
                        imageView.setImageBitmap(bm);
                        showDialog(imageView);
                    }
                } catch (WindowManager.BadTokenException e) {
                    DortarixLogger.logException(TAG, "Activity was killed while showing Dialog", e);
                } catch (Exception e) {
                    DortarixLogger.logException(TAG, "Exception while showing Dortarix secure Dialog", e);
                }
            }

        }.execute();
    }


    /**
     * cancel is used rather than dismiss so the cancel listener runs and clears the dialog field
     * for the next show.
     */
    public void dismissDialog(){

        if(dialog != null) {     // check if anything is displayed already

            // Looks like this is the same dialog as what we might have
            // showed. So dismiss it and unset state.

            if(dialog.isShowing()) {
                dialog.cancel();
                DortarixLogger.log(TAG, "Dismissing dortarix safe dialog");
                logEvent("dismiss");
            }
        }

    }

    /**
     * Downloads the info-dialog image on Wi-Fi only and saves it as a PNG in the app's private
     * "dortarix" directory.
     */
    static class ImageDownloader extends AsyncTask<String, Integer, Void> {

        private final String TAG = ImageDownloader.class.getName();
        private Context context;
        final DortarixSafeDialogManager manager ;

        ImageDownloader(DortarixSafeDialogManager manager, Context context) {
          this.manager = manager;
          this.context = context;
        }

        private void saveBitmap(Context context, Bitmap bm, String path) {
          try {
            File dir = context.getDir("dortarix", Context.MODE_PRIVATE);
            File destination = new File(dir, path);

            FileOutputStream fos = new FileOutputStream(destination);
            // PNG is lossless, so the quality value of 100 does not change the output.
            bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            manager.logEvent("saved_image");
          } catch(FileNotFoundException e) {
            DortarixLogger.logException(TAG, "File not found ", e);
          } catch(IOException e) {
            DortarixLogger.logException(TAG, "IO exception ", e);
          }
        }

        @Override
        protected Void doInBackground(String... params) {

          try {
            String connectionType = SessionInfo.getInstance().getNetworkType(context);

            // Any other network type returns without downloading or setting the flag, so a later
            // showInfoDialog will try again.
            if(connectionType.equals("wifi")) {     // only download if connected to wifi

              manager.logEvent("downloading_image");
              manager.imageDownloading = true;
              // A null or failed download surfaces as a RuntimeException here or in decoding,
              // which is logged below and ends the task normally.
              byte[] bytes = RestClient.downloadBytes(params[0]);
              Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
              manager.logEvent("downloaded_image");
              saveBitmap(context, bitmap, "dortarix_info_dialog.png");
            }

          } catch (RuntimeException e) {
            DortarixLogger.logException(TAG, "Error Downloading Image ", e);
          }

          return null;
        }

        @Override
        protected void onPostExecute(Void result) {
          // Runs on the UI thread whether or not a download took place, so the next attempt is not
          // blocked.
          manager.imageDownloading = false;
        }
    }
}
