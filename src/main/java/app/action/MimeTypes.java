/*
 * Maps a file to a MIME type by its extension through Android's MimeTypeMap, and falls back to the
 * wildcard type when no type can be found.
 */
package app.action;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * MIME types of downloaded files, from their extension.
 */
public final class MimeTypes {
    public static int code = 0;
    public static int defaultCode = 0;

    public static String getMimeType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String type = dot < 0 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        return type != null ? type : "*/*";
    }
}
