/*
 * Both methods start from getDownloadFolder, so getDownloadedFiles lists exactly where saveImage
 * writes.
 */
package com.garritec.yuukiasuna.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's download folder, a folder of its own under the public Pictures directory.
 */
public class ImageUtils {
    private static final String DOWNLOAD_FOLDER = "yuukiasuna";

    private static File getDownloadFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), DOWNLOAD_FOLDER);
    }

    /**
     * The paths of the downloaded files, sorted by name so that every call gives the same order.
     */
    public static List<String> getDownloadedFiles() {
        List<String> paths = new ArrayList<>();
        // Only regular files are kept; subfolders are skipped.
        File[] files = getDownloadFolder().listFiles(File::isFile);
        // listFiles gives null when the folder does not exist yet, as before the first save, and
        // the result is then an empty list.
        if (files != null) {
            // Files compare by their path names, so this is alphabetical order within the folder.
            Arrays.sort(files);
            for (File file : files) {
                paths.add(file.getAbsolutePath());
            }
        }
        return paths;
    }

    /**
     * Writes the bitmap as a PNG file of the given name into the download folder.
     */
    public static boolean saveImage(Bitmap bitmap, String name) {
        File folder = getDownloadFolder();
        // The result is ignored: if the folder cannot be made, opening the stream throws and the
        // method returns false.
        folder.mkdirs();
        // An existing file of the same name is overwritten.
        try (OutputStream out = new FileOutputStream(new File(folder, name))) {
            // PNG is lossless, so the quality of 100 has no effect. The stream is closed on the
            // way out, and an error while closing also lands in the catch.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e("ImageUtils", "Could not save " + name, e);
            return false;
        }
    }
}
