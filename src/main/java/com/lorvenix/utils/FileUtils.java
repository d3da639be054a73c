/*
 * Resolves and creates folders under the app's cache, chooses unused file names, maps picked-photo
 * URIs to paths, saves pictures as JPEG files, and measures or empties the caches. The
 * asynchronous savePhoto loads through Universal Image Loader, then calls the synchronous
 * savePhoto, which hands the bitmap to PicturesUtils.createFile in the "/photo" folder. The size
 * and clear methods cover both the internal and the external cache, skipping the external one when
 * it is null.
 */
package com.lorvenix.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

/**
 * Files of the app's own cache folders, and picked photos.
 */
public class FileUtils {

	/**
	 * The app's cache folder, on external storage when there is one.
	 */
	public static String getAppCacheDir(Context context) {
		File dir = context.getExternalCacheDir();
		if (dir == null) {
			// getExternalCacheDir returns null when external storage is unavailable, so the
			// internal cache folder is used instead.
			dir = context.getCacheDir();
		}
		return dir.getAbsolutePath();
	}

	/**
	 * The folder child (such as "/temp") under the app's cache folder, created when missing.
	 */
	public static String getFilePath(Context context, String child) {
		// child is appended as plain text, so it must start with a separator, as "/temp" does.
		File dir = new File(getAppCacheDir(context) + child);
		if (!dir.exists()) {
			// The path is returned whether or not mkdirs succeeds.
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	/**
	 * A path for name in folder that no file has yet: "(n)" goes before the extension while taken.
	 */
	public static String getUniqueFileName(String folder, String name) {
		File file = new File(folder, name);
		// The split is at the last dot, so "a.tar.gz" keeps ".gz" and tries "a.tar(1).gz". A name
		// without a dot gets "(n)" at the end.
		int dot = name.lastIndexOf('.');
		String base = dot < 0 ? name : name.substring(0, dot);
		String ext = dot < 0 ? "" : name.substring(dot);
		// Counts up from 1 until a name is free. With "p.jpg" and "p(1).jpg" present, it returns
		// "p(2).jpg".
		for (int i = 1; file.exists(); i++) {
			file = new File(folder, base + "(" + i + ")" + ext);
		}
		return file.getAbsolutePath();
	}

	/**
	 * The file at path, or null when there is none.
	 */
	public static File getFileByPath(String path) {
		if (path == null) {
			return null;
		}
		File file = new File(path);
		return file.exists() ? file : null;
	}

	/**
	 * The file path behind a file: or content: uri, or null.
	 */
	public static String uriToFilePath(Context context, Uri uri) {
		// A file: URI already holds the path. Any other URI is resolved through the content
		// resolver's DATA column.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			// Closed on both the found and the empty path. A null cursor or no row leaves the path
			// null.
			cursor.close();
		}
		return path;
	}

	/**
	 * Writes bitmap as a JPEG under the "/photo" cache folder, named after url; null when it fails.
	 */
	public static File savePhoto(Context context, String url, Bitmap bitmap) {
		if (bitmap == null || url == null) {
			return null;
		}
		return PicturesUtils.createFile(context, getFilePath(context, "/photo"),
				Math.abs(url.hashCode()) + ".jpg", bitmap);
	}

	/** Answer of the loading savePhoto: the saved file, or null when nothing could be saved. */
	public interface OnPhotoSaved {
		void onSaved(File file);
	}

	/**
	 * Loads the picture at url off the UI thread, then saves it as savePhoto above does and hands
	 * the file to saved on the UI thread. A failed load saves nothing. The load has a target of its
	 * own: loadImage's target is known by the url, so a screen still loading the same url for
	 * display would cancel it, and nothing would be saved or said.
	 */
	public static void savePhoto(final Context context, final String url, final OnPhotoSaved saved) {
		NonViewAware target = new NonViewAware(new ImageSize(0, 0), ViewScaleType.CROP);
		ImageLoader.getInstance().displayImage(url, target, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				saved.onSaved(savePhoto(context, url, loadedImage));
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				// A failure reuses the success path with a null bitmap, so savePhoto returns null
				// and the callback still fires exactly once.
				onLoadingComplete(imageUri, view, null);
			}
		});
	}

	/**
	 * Size of the app's caches, such as "12.5kb".
	 */
	public static String getCacheSize(Context context) {
		long size = getFolderSize(context.getCacheDir());
		if (context.getExternalCacheDir() != null) {
			size += getFolderSize(context.getExternalCacheDir());
		}
		// Below 1 MiB the size is shown in kb with one decimal: 12800 bytes gives 12.5kb and
		// 3145728 bytes gives 3.0M. String.format uses the default locale, so the decimal mark may
		// be a comma.
		if (size < 1024 * 1024) {
			return String.format("%.1fkb", size / 1024.0);
		}
		return String.format("%.1fM", size / 1024.0 / 1024.0);
	}

	/**
	 * Only the contents are removed. The two cache folders themselves are kept.
	 */
	public static void clearAllCache(Context context) {
		deleteDir(context.getCacheDir());
		if (context.getExternalCacheDir() != null) {
			deleteDir(context.getExternalCacheDir());
		}
	}

	public static void clearWebViewCache(Context context) {
		// Both names are deleted if present. A missing database is skipped without error.
		context.deleteDatabase("webview.db");
		context.deleteDatabase("webviewCache.db");
		deleteDir(context.getDir("webview", Context.MODE_PRIVATE));
	}

	private static long getFolderSize(File file) {
		long size = 0;
		File[] files = file.listFiles();
		if (files == null) {
			// listFiles returns null for a plain file, so that file counts by its length. Folders
			// are summed recursively.
			return file.length();
		}
		for (File f : files) {
			size += f.isDirectory() ? getFolderSize(f) : f.length();
		}
		return size;
	}

	private static void deleteDir(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				// A folder's children are deleted before the folder itself, so its delete finds it
				// empty. Failed deletes are ignored.
				deleteDir(f);
			}
			f.delete();
		}
	}
}
