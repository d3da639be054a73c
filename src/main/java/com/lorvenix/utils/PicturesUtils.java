/*
 * Groups picture helpers that share no state: a box blur over a bitmap's ARGB pixels, an intent
 * for the system crop screen, an extension check, writing a bitmap to a file, and swapping size
 * markers inside picture URLs. doBlur reads the pixels into an int array, runs three pairs of
 * horizontal and vertical passes through boxBlur, and writes the pixels back. getThumbUrl and
 * getLargeUrl both go through swapMarker, which keeps the marker's letter case.
 */
package com.lorvenix.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * Picture helpers: blurring, cropping, picture files and the thumbnail / large forms of picture
 * URLs.
 */
public class PicturesUtils {

    /**
     * These are compared against a lower-cased path, so every entry must stay lower case.
     */
    private static final String[] PHOTO_EXTENSIONS = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};
    private static final String SMALL = "small";
    private static final String LARGE = "large";

    /**
     * Blurs the bitmap with three box blur passes of the given radius each way, which comes close
     * to a gaussian blur. The given bitmap is changed in place only when canReuseInBitmap is true
     * and it is mutable; otherwise a blurred copy is returned. A radius below 1 gives an unblurred
     * bitmap.
     */
    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap;
        if (canReuseInBitmap && sentBitmap.isMutable()) {
            bitmap = sentBitmap;
        } else {
            // A copy is always a mutable ARGB_8888 bitmap, which setPixels below needs; the
            // caller's bitmap is left unchanged.
            bitmap = sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // There are two full-size buffers because a pass cannot overwrite pixels it still has to
        // read: each pass reads one buffer and writes the other.
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, temp, w, h, radius, true);
            // After each horizontal and vertical pair the result is back in pixels, which is why
            // setPixels reads pixels and not temp.
            boxBlur(temp, pixels, w, h, radius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Averages each pixel with the radius pixels on either side along rows (horizontal) or
     * columns; pixels past the edge repeat the edge pixel.
     */
    private static void boxBlur(int[] src, int[] dst, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        // Rows are contiguous (step 1, starting at line * w); columns jump a whole row width (step
        // w, starting at the column index).
        int step = horizontal ? 1 : w;
        int div = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * w : line;
            int sa = 0, sr = 0, sg = 0, sb = 0;
            // This seeds the running sums for the line's first pixel with the edge-clamped window
            // from -radius to radius.
            for (int k = -radius; k <= radius; k++) {
                int p = src[start + clamp(k, length) * step];
                // The unsigned shift keeps alpha in 0..255; a signed shift would give negative
                // values for alpha above 127.
                sa += p >>> 24;
                sr += (p >> 16) & 0xff;
                sg += (p >> 8) & 0xff;
                sb += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                // Each channel is divided separately, and integer division rounds down. Worked for
                // radius 1 (div 3) on the row 0, 30, 60: the seed sum 0+0+30 gives 10; sliding
                // drops 0 and adds 60, so the sum 90 gives 30; dropping 0 and adding the repeated
                // edge 60 gives 150 and then 50.
                dst[start + i * step] = ((sa / div) << 24) | ((sr / div) << 16) | ((sg / div) << 8) | (sb / div);
                // This slides the window one step: the pixel leaving at i - radius is subtracted
                // and the one entering at i + radius + 1 is added, so each line costs time in
                // proportion to its length whatever the radius.
                int out = src[start + clamp(i - radius, length) * step];
                int in = src[start + clamp(i + radius + 1, length) * step];
                sa += (in >>> 24) - (out >>> 24);
                sr += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                sg += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                sb += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        // Indices outside 0..length-1 take the nearest edge pixel.
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    /**
     * An intent for the system crop screen: a square crop of inputuri written as JPEG to
     * outputuri, not returned as data.
     */
    public static Intent gotoCropPhotoIntent(Uri inputuri, Uri outputuri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(inputuri, "image/*");
        // This flag lets the crop app read inputuri when it is a content Uri that this app can
        // grant.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        // With return-data false, the crop is only written to outputuri, and the result intent
        // carries no bitmap.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputuri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        return intent;
    }

    /**
     * True when the path ends with a picture extension (jpg, jpeg, png, gif, bmp or webp, in any
     * case). A null path gives false.
     */
    public static boolean isPhotoFile(String path) {
        if (path == null) {
            return false;
        }
        // Locale.US keeps lower-casing independent of the device language; under a Turkish locale,
        // "GIF" would lower to a dotless ı and miss ".gif".
        String lower = path.toLowerCase(Locale.US);
        for (String extension : PHOTO_EXTENSIONS) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes the bitmap to the file name in folder dir, or in the app's "/temp" cache folder when
     * dir is null: PNG for a ".png" name, JPEG otherwise. Returns null when it cannot be written.
     */
    public static File createFile(Context context, String dir, String name, Bitmap bitmap) {
        if (dir == null) {
            dir = FileUtils.getFilePath(context, "/temp");
        }
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, name);
        // The format follows only the name: "a.PNG" is written as PNG, while "a.webp" or a name
        // with no extension becomes JPEG.
        Bitmap.CompressFormat format = name.toLowerCase(Locale.US).endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting; PNG is lossless and ignores it.
            bitmap.compress(format, 100, out);
            out.flush();
            return file;
        } catch (IOException e) {
            // An IOException, for example when the file cannot be opened, gives null instead of a
            // file.
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // already written or failed above
                }
            }
        }
    }

    /**
     * The thumbnail form of a picture URL: its last "large" marker (any case) becomes "small".
     * A URL without the marker, or null, is returned as it is.
     */
    public static String getThumbUrl(String url) {
        return swapMarker(url, LARGE, SMALL);
    }

    /**
     * The large form of a picture URL: its last "small" marker (any case) becomes "large". A URL
     * without the marker, or null, is returned as it is.
     */
    public static String getLargeUrl(String url) {
        return swapMarker(url, SMALL, LARGE);
    }

    /**
     * Replaces the last from (matched in any case) with to, keeping the case of its first letter:
     * "Small" gives "Large", "SMALL" gives "LARGE".
     */
    private static String swapMarker(String url, String from, String to) {
        if (url == null) {
            return null;
        }
        // Searching a lower-cased copy finds the marker in any case, and lastIndexOf takes the
        // last one, so in "/large/a_large.jpg" only the marker in the file name changes.
        int index = url.toLowerCase(Locale.US).lastIndexOf(from);
        if (index < 0) {
            return url;
        }
        String found = url.substring(index, index + from.length());
        String replacement;
        // The case rules are tried in order: "SMALL" (all upper) gives "LARGE", "Small" gives
        // "Large", and anything else, such as "small" or "sMALL", gives lower-case "large".
        if (found.equals(found.toUpperCase(Locale.US))) {
            replacement = to.toUpperCase(Locale.US);
        } else if (Character.isUpperCase(found.charAt(0))) {
            replacement = Character.toUpperCase(to.charAt(0)) + to.substring(1);
        } else {
            replacement = to;
        }
        return url.substring(0, index) + replacement + url.substring(index + from.length());
    }
}
