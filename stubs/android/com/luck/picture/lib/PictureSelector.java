// Stand-in for PictureSelector 2.x (com.luck.picture.lib.PictureSelector): picks photos or videos through
// Android's own picker and camera intents and turns the result Intent into LocalMedia.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, which opens its own in-app gallery and crops in its own editing screen, this
 * class hands the pick to the system picker or camera and crops the image itself, taking the
 * centre square without asking the user.
 */
public class PictureSelector {
    private static Context appContext;
    /** Whether the last pick asked for cropping. */
    static boolean crop;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** mimeType: PictureConfig.TYPE_IMAGE or TYPE_VIDEO. */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, true);
    }

    /** The media in a picker's or camera's result: its data Uri or clip Uris, or the camera's "data" bitmap. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        List<String> paths = new ArrayList<>();
        // The library reads the chosen list back from an extra that its own activity put in the
        // result. Here the list is rebuilt from the Intent's Uris, and content with no file path
        // is copied into the app cache.
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                paths.add(pathOf(clip.getItemAt(i).getUri()));
            }
        } else if (data.getData() != null) {
            paths.add(pathOf(data.getData()));
        } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            File file = newCacheFile(".jpg");
            save((Bitmap) data.getExtras().get("data"), file);
            paths.add(file.getPath());
        }
        for (String path : paths) {
            // crop is the static flag left by the last forResult, so it applies to whatever result
            // is read next.
            result.add(new LocalMedia(path, crop ? cropSquare(path) : null));
        }
        return result;
    }

    private static String pathOf(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] column = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = appContext.getContentResolver().query(uri, column, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getColumnIndex(column[0]) >= 0
                    && cursor.getString(cursor.getColumnIndex(column[0])) != null) {
                return cursor.getString(cursor.getColumnIndex(column[0]));
            }
        } catch (RuntimeException ignored) {
            // no DATA column: copied below
        }
        File file = newCacheFile("");
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file.getPath();
    }

    private static String cropSquare(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        File file = newCacheFile("_crop.jpg");
        save(square, file);
        return file.getPath();
    }

    private static File newCacheFile(String suffix) {
        File dir = new File(appContext.getCacheDir(), "picture_selector");
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + "_" + System.nanoTime() + suffix);
    }

    private static void save(Bitmap bitmap, File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
