package com.huawei.acceptance.util.zip;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

/**
 * Accepts the zip files (by their ".zip" ending, in any case) that may hold exported projects.
 */
public class ZipFileFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return file.isFile() && file.getName().toLowerCase(Locale.ENGLISH).endsWith(".zip");
    }
}
