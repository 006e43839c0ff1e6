/*
 * File helpers built on ensureDirectory and ensureFile. moveFile copies through copyStreamToFile
 * and then deletes the source. copyStreamToFile creates its target with ensureFile, and ensureFile
 * creates missing parents with ensureDirectory. deleteRecursively removes a directory tree depth
 * first, and fileExists checks a file path or, on API 29 and up, a content Uri.
 */
package app.util2;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import db.CursorUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtils {

    public static void moveFile(File file1, File file2) {
        // Nothing happens when source and target are the same, when the source is not an existing
        // regular file, or when the target's parent directory cannot be created. The method
        // reports no result in any case.
        if (!file1.equals(file2) && file1.exists() && file1.isFile() && ensureDirectory(file2.getParentFile())) {
            if (file2.exists()) {
                file2.delete();
            }
            try {
                // The source is deleted only after a successful copy, so a failed copy keeps the
                // source and may leave a partial target.
                if (copyStreamToFile(new FileInputStream(file1), file2.getAbsolutePath()) && file1.exists() && file1.isFile()) {
                    file1.delete();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean copyStreamToFile(FileInputStream inputStream, String file1Link) {
        // A blank path becomes a null file, which ensureFile rejects.
        File file = StringUtils.isBlank(file1Link) ? null : new File(file1Link);
        boolean isSuccess = false;
        boolean isEnsureFile = FileUtils.ensureFile(file);
        if (!isEnsureFile) {
            Log.e("FileUtil", "create file <" + file + "> failed.");
            // The input stream is closed on every path, including this early return, so callers
            // must not reuse it.
            CursorUtils.closeQuietly(inputStream);
            return false;
        } else {
            BufferedOutputStream bufferedOutputStream = null;
            try {
                try {
                    // Opened with append false, so an existing file is overwritten from the start.
                    // The output buffer and the read buffer are both 512 KiB.
                    bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file, false), 512 * 1024);

                    byte[] buffer = new byte[1024 * 512];
                    int readLength;
                    while ((readLength = inputStream.read(buffer)) != -1) {
                        bufferedOutputStream.write(buffer, 0, readLength);
                    }
                    bufferedOutputStream.flush();
                    isSuccess = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Only a full copy and flush set true, and an IOException is printed and gives
                // false. The finally block closes both streams after the return value is chosen.
                return isSuccess;
            } finally {
                CursorUtils.closeQuietly(inputStream);
                CursorUtils.closeQuietly(bufferedOutputStream);
            }

        }
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static boolean ensureDirectory(File file) {
        boolean z = true;
        if (file != null) {
            if (file.exists()) {
                // An existing path counts only if it is a directory, so a regular file with that
                // name gives false.
                z = file.isDirectory();
            } else if (!file.mkdirs()) {
                return false;
            }
            return z;
        }
        return false;
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static boolean ensureFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            // An existing path is accepted only if it is a regular file, and it is not truncated
            // here.
            return file.isFile();
        }
        File parentFile = file.getParentFile();
        if (!ensureDirectory(parentFile)) {
            return false;
        }
        try {
            // createNewFile returns false if the file appeared after the exists check.
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static boolean deleteRecursively(File file) {

        boolean isSuccess = false;

        // A missing path counts as deleted. A path that exists but is not a directory gives false
        // and is left in place.
        if (!file.exists()) {
            isSuccess = true;
        } else if (!file.isDirectory()) {
            isSuccess = false;
        } else {
            File[] listFiles = file.listFiles();
            // listFiles returns null on an I/O error, which is treated like an empty directory, so
            // only the final delete decides the result.
            if (listFiles != null && listFiles.length > 0) {
                for (File listFile : listFiles) {
                    if (listFile.isFile()) {
                        if (!listFile.delete()) {
                            // The walk stops at the first failure: entries already deleted stay
                            // gone and the rest remain.
                            return false;
                        }
                    } else if (listFile.isDirectory()) {
                        if (!deleteRecursively(listFile)) {
                            return false;
                        }
                    }
                }
            }
            isSuccess = file.delete();
        }
        return isSuccess;
    }

    public static boolean fileExists(String path) {
        File file = null;
        boolean isSuccess = false;
        if (!StringUtils.isBlank(path)) {
            file = new File(path);
        }
        // A blank path gives false without touching the disk.
        if (file == null) {
            return false;
        } else if (file.exists()) {
            return true;
        } else {
            // On newer Android versions the path may be a content uri
            if (Build.VERSION.SDK_INT >= 29) {
                AssetFileDescriptor inputStream;
                try {
                    // Here the string is parsed as a Uri and opened read-only through the
                    // ContentResolver, and a FileNotFoundException means it does not exist. Below
                    // API 29 the result stays false.
                    Uri uri = Uri.parse(path);
                    Context application = AppHolder.getApplication();
                    inputStream = application.getContentResolver().openAssetFileDescriptor(uri, "r");
                    if (inputStream == null) {
                        return false;
                    }
                } catch (FileNotFoundException e) {
                    return false;
                }

                try {
                    // Opening the descriptor is the test, so it is closed right away and a failure
                    // to close is ignored.
                    inputStream.close();
                } catch (IOException e) {
                }
                isSuccess = true;
            }
            return isSuccess;
        }
    }
}
