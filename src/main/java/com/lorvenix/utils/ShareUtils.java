package com.lorvenix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

/**
 * Sharing through the system chooser.
 */
public class ShareUtils {

    /**
     * Opens the share chooser. The shared text is title, text and url, each on its own line when
     * not empty. A picture at imagePath goes along as an image (it is first added to the media
     * store, which gives other apps a content Uri to read). titleUrl, comment, site and siteUrl
     * have no place in a plain share and are not sent.
     */
    public static void showShare(Context context, String title, String titleUrl, String text, String imagePath,
                                 String url, String comment, String site, String siteUrl) {
        StringBuilder content = new StringBuilder();
        // Null or empty parts are skipped without leaving blank lines: title "A", a null text and
        // url "u" give "A\nu".
        for (String part : new String[]{title, text, url}) {
            if (!TextUtils.isEmpty(part)) {
                if (content.length() > 0) {
                    content.append("\n");
                }
                content.append(part);
            }
        }
        Uri imageUri = null;
        if (!TextUtils.isEmpty(imagePath) && new File(imagePath).exists()) {
            try {
                // insertImage adds the picture to the media store and returns its content URI as a
                // string, or null when it fails; the file name becomes the stored title.
                String inserted = MediaStore.Images.Media.insertImage(context.getContentResolver(), imagePath,
                        new File(imagePath).getName(), null);
                if (inserted != null) {
                    imageUri = Uri.parse(inserted);
                }
            } catch (Exception e) {
                // the picture cannot be shared; the text still is
            }
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        // The read grant goes with the stream, so the chosen app can open the content Uri.
        if (imageUri != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
        }
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        if (content.length() > 0) {
            intent.putExtra(Intent.EXTRA_TEXT, content.toString());
        }
        Intent chooser = Intent.createChooser(intent, "分享");
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
