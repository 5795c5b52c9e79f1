/*
 * Reads and writes per-number avatar PNGs in internal storage, and writes taken pictures as JPEGs
 * to the cache. All methods are static, and write errors are swallowed.
 */
package com.tornetro.oxigenwallet.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/** The user's profile picture, kept as a PNG in the app's files under the mobile number. */
public class AvatarLoader {

    /**
     * One file per number, "avatar_" + mdn + ".png", so a new save for the same number replaces
     * the old picture.
     */
    private static File file(Context context, String mdn) {
        return new File(context.getFilesDir(), "avatar_" + mdn + ".png");
    }

    /** The saved picture of this number, or null when none was saved. */
    public static Bitmap loadAvatar(Context context, String mdn) {
        File f = file(context, mdn);
        return f.exists() ? BitmapFactory.decodeFile(f.getAbsolutePath()) : null;
    }

    public static void saveAvatar(Context context, Bitmap bitmap, String mdn) {
        // Write failures are printed and swallowed; the caller gets no signal.
        try (FileOutputStream out = new FileOutputStream(file(context, mdn))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A taken picture saved as a JPEG in the app's cache; its path. */
    public static String saveBitmap(Bitmap bitmap) {
        // The millisecond timestamp gives each call a new file name; the path is returned whether
        // or not the write succeeded.
        File f = new File(com.tornetro.oxigenwallet.ApplicationClass.getInstance().getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return f.getAbsolutePath();
    }
}
