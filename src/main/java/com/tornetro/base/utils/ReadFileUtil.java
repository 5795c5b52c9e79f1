/*
 * Loads a whole asset into a String. Any failure, such as a missing asset or a bad read, gives an
 * empty reply instead of an exception.
 */
package com.tornetro.base.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads a canned reply for NetworkEngine's mock flows from the app's assets ("<name>.json"),
 * or "" when there is none.
 */
public class ReadFileUtil {
    public static String readFromfile(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName + ".json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies the stream in 4096-byte chunks until read returns -1 at the end of the
            // stream.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        } catch (Exception e) {
            // Every exception gives the same empty string, so a caller cannot tell an absent asset
            // from an unreadable one.
            return "";
        }
    }
}
