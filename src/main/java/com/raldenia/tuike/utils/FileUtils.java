/*
 * Returns a file name's extension, the text after its last dot, or the whole name when there is no
 * dot.
 */
package com.raldenia.tuike.utils;

import com.raldenia.common.utils.StringUtils;

public class FileUtils {
    public static String getFileFormat(String fileName) {
        if (StringUtils.isEmpty(fileName))
            return "";

        int point = fileName.lastIndexOf('.');
        return fileName.substring(point + 1);
    }
}
