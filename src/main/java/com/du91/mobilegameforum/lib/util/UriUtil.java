package com.du91.mobilegameforum.lib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Image bytes and image files: recognising formats, saving, and copying picked images.
 */
public final class UriUtil {

    /** Longest side of an image copied by copyImage. */
    private static final int MAX_SIDE = 1280;

    private UriUtil() {
    }

    /**
     * True for JPEG, PNG, GIF, BMP and WebP data.
     */
    public static boolean isImageData(byte[] data) {
        return getExtension(data) != null;
    }

    public static boolean isGif(byte[] data) {
        return data != null && data.length >= 4 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F'
                && data[3] == '8';
    }

    /**
     * Writes image bytes as they are to the save directory, named after the address they came from
     * and their format. Returns the file's path, or null.
     */
    public static String saveImage(Context context, String url, byte[] data) {
        if (data == null) {
            return null;
        }
        String extension = getExtension(data);
        File file = new File(FileUtils.getSaveDir(context), HashUtils.hash(url) + (extension == null ? ".jpg" : extension));
        return write(file, data) ? file.getAbsolutePath() : null;
    }

    /**
     * Decodes data of a format not told by its header and saves it as a JPEG named after the
     * time. Returns the file's path, or null when the data does not decode.
     */
    public static String saveImage(Context context, byte[] data) {
        if (data == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        File file = new File(FileUtils.getSaveDir(context), System.currentTimeMillis() + ".jpg");
        return write(file, out.toByteArray()) ? file.getAbsolutePath() : null;
    }

    /**
     * Copies a picked or captured image (file or content address) into the image cache directory
     * as a JPEG whose longest side is at most 1280 pixels. Returns the copy's file address, or null
     * when the source can't be read as an image.
     */
    public static Uri copyImage(Context context, Uri source) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(context, source, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }
            int sampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
                sampleSize *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            Bitmap bitmap = decode(context, source, options);
            if (bitmap == null) {
                return null;
            }
            File file = File.createTempFile("image", ".jpg", FileUtils.getImageCacheDir(context));
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            } finally {
                out.close();
            }
            bitmap.recycle();
            return Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * PNG bytes of the bitmap.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static Bitmap decode(Context context, Uri source, BitmapFactory.Options options) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(source);
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    private static String getExtension(byte[] data) {
        if (data == null || data.length < 4) {
            return null;
        }
        if ((data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8) {
            return ".jpg";
        }
        if ((data[0] & 0xff) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G') {
            return ".png";
        }
        if (isGif(data)) {
            return ".gif";
        }
        if (data[0] == 'B' && data[1] == 'M') {
            return ".bmp";
        }
        if (data.length >= 12 && data[0] == 'R' && data[1] == 'I' && data[2] == 'F' && data[3] == 'F'
                && data[8] == 'W' && data[9] == 'E' && data[10] == 'B' && data[11] == 'P') {
            return ".webp";
        }
        return null;
    }

    private static boolean write(File file, byte[] data) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
