/*
 * Image helpers built on the Android graphics API. compressBywidth reads the bounds first, then
 * decodes with a sample size and scales, and can optionally round-trip the result through
 * compressToJpeg. bmpToByteArray calls compressToJpeg at falling quality and size until the bytes
 * fit. decodeFile lets both decode passes read a path through a stream that is closed each time.
 */
package com.elrevan.mcd.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap helpers: rounded clipping, saving, scaling on decode and byte encoding.
 */
public class ImgUtil {

    /**
     * Clips view to a rounded rectangle of its size. radius is in pixels (callers convert with
     * PublicUtil.dip2px).
     */
    public static void clipViewCorner(View view, final int radius) {
        if (view == null) {
            return;
        }
        // The provider reads the view's width and height whenever the outline is requested, so a
        // view that is not yet laid out still gets its corners once it has a size.
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }

    /**
     * Saves bitmap as dir/fileName, PNG when ext is ".png", otherwise JPEG at quality 100, and
     * returns the file's full path. dir is created when missing.
     */
    public static String saveMyBitmap(Bitmap bitmap, String dir, String fileName, String ext) throws IOException {
        if (bitmap == null) {
            throw new IOException("bitmap is null");
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(folder, fileName);
        // ext only picks the format and is matched case-insensitively, with or without the dot. It
        // is not appended to fileName, which must already carry its extension.
        Bitmap.CompressFormat format = ".png".equalsIgnoreCase(ext) || "png".equalsIgnoreCase(ext)
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(format, 100, out)) {
                throw new IOException("cannot encode " + file);
            }
            out.flush();
        }
        return file.getAbsolutePath();
    }

    /**
     * Decodes the image at path no wider than width, keeping its aspect ratio: a power-of-two
     * sample size first, then an exact scale. Images already narrower are not enlarged. A quality
     * below 100 re-encodes the result as JPEG at that quality. null when path cannot be decoded.
     */
    public static Bitmap compressBywidth(String path, int width, int quality) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only decode returns no bitmap but fills outWidth and outHeight; an unreadable
        // path leaves them at zero or below.
        decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // The size doubles while halving once more still leaves at least width. Example: outWidth
        // 3000 with width 1000 gives 2, because 3000/4 = 750 is too narrow; the 1500-wide decode
        // is then scaled to 1000 below. A width of 0 or less keeps sampleSize at 1.
        while (width > 0 && options.outWidth / (sampleSize * 2) >= width) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        if (width > 0 && bitmap.getWidth() > width) {
            // The height follows the same ratio and never drops below 1; for example, 1500 x 900
            // scaled to width 1000 gives 600.
            int height = Math.max(1, Math.round(bitmap.getHeight() * (float) width / bitmap.getWidth()));
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
            // createScaledBitmap can return the same instance when the size already matches, and
            // recycling it then would free the result.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        if (quality > 0 && quality < 100) {
            byte[] bytes = compressToJpeg(bitmap, quality);
            // Decoding the JPEG bytes back applies the lossy quality to the returned bitmap. If
            // the bytes cannot be decoded, the scaled bitmap is kept.
            Bitmap reencoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (reencoded != null) {
                bitmap.recycle();
                bitmap = reencoded;
            }
        }
        return bitmap;
    }

    /**
     * JPEG bytes of bmp of at most maxKb kilobytes (e.g. 32 for a WeChat thumbnail): the quality
     * is lowered first, then the picture is scaled down. needRecycle recycles bmp afterwards.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle, int maxKb) {
        // The long multiply keeps a large maxKb from overflowing. A maxKb of 0 or less means no
        // limit and a single quality-100 encoding. Example: 32 gives 32768 bytes.
        long limit = maxKb * 1024L;
        Bitmap current = bmp;
        byte[] result;
        while (true) {
            int quality = 100;
            result = compressToJpeg(current, quality);
            // Quality steps down 100, 90, and so on to 10 at the same size before any shrinking.
            while (limit > 0 && result.length > limit && quality > 10) {
                quality -= 10;
                result = compressToJpeg(current, quality);
            }
            // Stops once the bytes fit or either side is 8 pixels or fewer. In the second case the
            // last encoding is returned even if it is over the limit.
            if (limit <= 0 || result.length <= limit || current.getWidth() <= 8 || current.getHeight() <= 8) {
                break;
            }
            Bitmap smaller = Bitmap.createScaledBitmap(current,
                    Math.max(1, current.getWidth() * 7 / 10), Math.max(1, current.getHeight() * 7 / 10), true);
            if (current != bmp) {
                current.recycle();
            }
            current = smaller;
        }
        if (current != bmp) {
            current.recycle();
        }
        if (needRecycle) {
            bmp.recycle();
        }
        return result;
    }

    /**
     * Like BitmapFactory.decodeFile, with the stream opened and closed here; null when the file
     * cannot be read.
     */
    private static Bitmap decodeFile(String path, BitmapFactory.Options options) {
        if (path == null) {
            return null;
        }
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] compressToJpeg(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }
}
