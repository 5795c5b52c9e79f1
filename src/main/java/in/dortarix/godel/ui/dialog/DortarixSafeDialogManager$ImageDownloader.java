package in.dortarix.godel.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import in.dortarix.godel.core.RestClient;
import in.dortarix.godel.util.DortarixLogger;
import in.dortarix.godel.util.SessionInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Downloads the info-dialog image on Wi-Fi only and saves it as a PNG in the app's private
 * "dortarix" directory.
 */
class DortarixSafeDialogManager$ImageDownloader extends AsyncTask<String, Integer, Void> {

  private final String TAG = DortarixSafeDialogManager$ImageDownloader.class.getName();
  private Context context;
  final DortarixSafeDialogManager manager ;

  DortarixSafeDialogManager$ImageDownloader(DortarixSafeDialogManager manager, Context context) {
    this.manager = manager;
    this.context = context;
  }

  private void saveBitmap(Context context, Bitmap bm, String path) {
    try {
      // getDir creates the directory if it is missing.
      File dir = context.getDir("dortarix", Context.MODE_PRIVATE);
      File destination = new File(dir, path);

      FileOutputStream fos = new FileOutputStream(destination);
      // PNG is lossless, so the quality value 100 has no effect.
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

      // On any other network the task does nothing, and the image stays absent until a later
      // attempt.
      if(connectionType.equals("wifi")) {     // only download if connected to wifi

        manager.logEvent("downloading_image");
        // This flag is cleared in onPostExecute, which runs on the main thread even when the body
        // caught a RuntimeException.
        manager.imageDownloading = true;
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
    manager.imageDownloading = false;
  }
}
