/*
 * Helpers for storing, reading and deleting JPEG images, plus a check on a view's scrolling
 * parent. Cache images are named by the caller plus a fixed ".jpeg" suffix, so the write, read,
 * URI and delete methods all find the same file when given the same name. writeBitmapToCache
 * downscales the bitmap before saving, and getCircularBitmapFromCacheByName decodes the stored
 * file and passes it to BitmapUtil for circular cropping. saveBitmap writes separately to a folder
 * under external storage. Failures are printed and turned into null, false or an empty string
 * rather than thrown.
 */
package com.tornetro.oxigenwallet.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    /**
     * Appended to every cache file name, so callers pass the name without an extension.
     */
    private static final String PROFILE_NAME_EXT = ".jpeg";
    /**
     * Subfolder under the external storage root that saveBitmap writes into.
     */
    private static final String FOLDER_NAME = "Oxigen";
    /**
     * Save the bitmap to a file in the cache directory
     */
    public static File writeBitmapToCache(Context context, Bitmap bitmap, String fileName) {
        // The downscaled result replaces the argument, so the JPEG is written from the smaller
        // bitmap; a null result ends the method before any file is created.
        bitmap = BitmapUtil.getDownscaledBitmap(context, bitmap);
        if (bitmap == null) {
            return null;
        }

        File f = null;
        try {
            f = new File(context.getCacheDir().getAbsolutePath(), fileName + PROFILE_NAME_EXT);
            FileOutputStream fos = new FileOutputStream(f);
            // Quality 100 keeps the most detail; the cache file is overwritten if a file with the
            // same name already exists.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Exceptions are only printed, so a caller gets the File object even if writing failed
        // partway.
        return f;
    }


    /**
     * Returns null for a null or empty name, a missing file, or any exception while decoding or
     * cropping.
     */
    public static Bitmap getCircularBitmapFromCacheByName(Context context, String imageName) {
        if (TextUtils.isEmpty(imageName)) {
            return null;
        }

        try {
            File f = new File(context.getCacheDir().getAbsolutePath(), imageName + PROFILE_NAME_EXT);

            if (f.exists()) {
                Bitmap bmp = BitmapFactory.decodeFile(f.getAbsolutePath());
                return BitmapUtil.getCircularBitmap(context, bmp);
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Unlike the bitmap reader, this does not check the name for emptiness and only returns a URI
     * if the file exists.
     */
    public static Uri getProfileUriFromCacheByName(Context context, String imageName) {
        try {
            File f = new File(context.getCacheDir().getAbsolutePath(), imageName + PROFILE_NAME_EXT);
            if (f.exists()) {
                return Uri.fromFile(f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Remove the file from the cache directory
     */

    public static boolean deleteFileFromCache(Context context, String imageName) {
        try {
            File f = new File(context.getCacheDir().getAbsolutePath(), imageName + PROFILE_NAME_EXT);

            if (f.exists()) {
                return f.delete();
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }



    /**
     * Returns the absolute path of the written file, or an empty string if anything in creating
     * the folder or writing fails.
     */
    public static String saveBitmap(Bitmap bmp) {
        String filepath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+FOLDER_NAME;
        String filename = "";
        try {
            File file = new File(filepath);
            if (!file.exists()) {
                file.mkdirs();
            }
            // A millisecond timestamp gives each saved image a new name, e.g. 1700000000000.JPEG,
            // so earlier saves are not overwritten.
            file = new File(file, System.currentTimeMillis() + ".JPEG");
            filename = file.getAbsolutePath();
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            return "";
        }
        return filename;
    }


    /**
     * Throws IllegalStateException when the view sits directly in a NestedScrollView, or a
     * ScrollView on Lollipop and later, that has nested scrolling turned off.
     */
    static void checkParent(ViewGroup view, TypedArray array){

        // the check is skipped when attribute index 5 is present and set to false
        boolean skipCheck = array.hasValue(5) ?
                !array.getBoolean(5, false) : false;

        if (skipCheck) return;

        if (view.getParent() instanceof NestedScrollView) {

            if (!((NestedScrollView) view.getParent()).isNestedScrollingEnabled()) {

                throw new IllegalStateException("You need to set nestedScrollingEnabled on the NestedScrollView");

            }

        } else if (view.getParent() instanceof ScrollView) {

            // View.isNestedScrollingEnabled exists only from Lollipop, so on older versions a
            // ScrollView parent passes unchecked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                if (!((ScrollView) view.getParent()).isNestedScrollingEnabled()) {

                    throw new IllegalStateException("You need to set nestedScrollingEnabled on the ScrollView");

                }
            }
        }


    }
}
