/*
 * Empties the image cache folder portals_package3941/image on external storage.
 */
package com.zalrorix.portals_package3941.utils.image;

import android.os.Environment;

import java.io.File;

/**
 * 图片缓存
 */
public class AsyncImageLoader {

	/** 删除图片缓存文件夹下的全部文件 */
	public static void deleteAllImageFile() {
		File[] files = new File(Environment.getExternalStorageDirectory(), "portals_package3941/image").listFiles();
		// listFiles gives null when the folder is missing, and then nothing happens; only direct
		// entries are deleted, so a non-empty subfolder stays.
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}
}
