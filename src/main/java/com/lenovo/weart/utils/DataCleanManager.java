/*
 * Empties the app's internal and external cache folders by recursive deletion, keeping the folders
 * themselves.
 */
package com.lenovo.weart.utils;

import android.content.Context;

import java.io.File;

/**
 * 清除缓存：应用内部和外部的缓存目录。
 */
public class DataCleanManager {

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    /** Deletes what the folder holds; the folder itself stays. */
    private static void deleteDir(File dir) {
        // listFiles returns null for a plain file, and getExternalCacheDir can return null, so
        // either case ends the recursion here.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteDir(child);
            // Each child is emptied first, because File.delete fails on a non-empty folder.
            child.delete();
        }
    }
}
