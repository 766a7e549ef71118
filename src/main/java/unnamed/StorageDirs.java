/*
 * Creates the four app directories once when the class is first loaded; createAppDirs can be run
 * again to recreate any that were removed. deleteFile accepts null or missing files, and mkdirs
 * and delete results are ignored.
 */
package unnamed;

import java.io.File;

public final class StorageDirs {
	static {
		createAppDirs();
	}

	public static void createAppDirs() {
		File dir = new File(StoragePaths.imgDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		dir = new File(StoragePaths.tmpDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		dir = new File(StoragePaths.picturesDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		dir = new File(StoragePaths.fenriTraPicturesDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	/**
	 * 删除文件，检查是否存在
	 */
	public static void deleteFile(File file) {
		if (file == null) {
			return;
		}
		if (file.exists()) {
			file.delete();
		}
	}
}
