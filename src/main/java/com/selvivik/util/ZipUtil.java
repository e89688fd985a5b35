/*
 * Deletes file trees and unpacks a zip asset into a directory. Each entry's canonical path is
 * checked against the target before anything is written, and streams are closed in finally blocks.
 */
package com.selvivik.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

/**
 * Unpacking of zipped pages shipped as assets.
 */
public class ZipUtil {

    /** Deletes a file, or a directory with everything in it. */
    public static void deleteFile(File file) {
        // listFiles returns null for a plain file, so a plain file goes straight to delete.
        // Children are deleted first because a directory must be empty before it can be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // The boolean result of delete is not checked.
        file.delete();
    }

    /** Unpacks the asset zip into the directory; entries may not leave it. */
    public static void unzipAsset(Context context, String assetName, String destDir) throws IOException {
        File dest = new File(destDir);
        // The trailing separator keeps a sibling such as pages2 from passing the prefix check
        // meant for pages.
        String destPath = dest.getCanonicalPath() + File.separator;
        ZipInputStream zip = new ZipInputStream(context.getAssets().open(assetName));
        try {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(dest, entry.getName());
                // Canonical paths resolve "..", so an entry such as ../x aborts the whole unpack.
                // Files already written are left in place.
                if (!out.getCanonicalPath().startsWith(destPath)) {
                    throw new ZipException("entry outside the target: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent directories are created because an entry can list a file before its
                // directory entry.
                out.getParentFile().mkdirs();
                OutputStream os = new FileOutputStream(out);
                try {
                    int n;
                    // read returns only the current entry's data, and -1 at the end of that entry.
                    while ((n = zip.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                } finally {
                    os.close();
                }
            }
        } finally {
            // Closing the ZipInputStream also closes the asset stream it wraps.
            zip.close();
        }
    }
}
