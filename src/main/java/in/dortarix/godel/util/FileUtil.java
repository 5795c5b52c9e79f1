/*
 * Reads whole files into byte arrays, first from the app's bundled assets and otherwise from a
 * private directory named dortarix. Context.getDir creates that directory if it is missing.
 */
package in.dortarix.godel.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** The secure browser's files: those it saved in the app's "dortarix" folder, and those the app ships. */
public class FileUtil {

    public static byte[] readFromDortarixFolder(String path, Context context) throws IOException {
        File file = new File(context.getDir("dortarix", Context.MODE_PRIVATE), path);
        // A missing file yields null rather than an exception, so callers must check for null.
        if (!file.exists()) return null;
        try (InputStream in = new FileInputStream(file)) {
            return read(in);
        }
    }

    /** A file the app ships (its assets), else one the browser saved. */
    public static byte[] readFile(String path, Context context) throws IOException {
        try (InputStream in = context.getAssets().open(path)) {
            return read(in);
        } catch (IOException notShipped) {
            return readFromDortarixFolder(path, context);
        }
    }

    /**
     * Copies the stream in 8 KB chunks until read returns -1. The caller closes the stream.
     */
    private static byte[] read(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
