/*
 * Turns a Bitmap into zxing's LuminanceSource: the constructor reads every pixel once into a
 * row-major byte array, and getRow and getMatrix serve one row or the whole of it.
 */
package luminance;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * The luminance of an android Bitmap's pixels, one byte a pixel, for zxing.
 */
public final class ScanSource extends LuminanceSource {
    public final byte[] luminances;

    public ScanSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        luminances = new byte[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            int red = (pixel >> 16) & 0xff;
            int green = (pixel >> 8) & 0xff;
            int blue = pixel & 0xff;
            // Green is weighted twice and the sum quartered, alpha ignored: white gives
            // (255+510+255)/4 = 255, stored as byte -1.
            luminances[i] = (byte) ((red + 2 * green + blue) / 4);
        }
    }

    @Override
    public final byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= getHeight()) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        int width = getWidth();
        // The caller's buffer is reused when it holds at least one row; otherwise a row-sized
        // array is made.
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        System.arraycopy(luminances, y * width, row, 0, width);
        return row;
    }

    @Override
    public final byte[] getMatrix() {
        // The stored array itself, not a copy, so a caller writing into it changes this source.
        return luminances;
    }
}
