/*
 * Builds folder paths either under the external storage root or under "/data/data/<packageName>",
 * creates them when absent, and checks whether a file exists in them. The public entry points
 * switch on StorageType and delegate to the per-location helpers. External locations are used only
 * when storage is mounted and its root is writable. Null or empty names yield null or false
 * instead of an exception.
 */
package com.quavavel.media.images;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class FileStorageUtil {

	/**
	 * Log tag for the errors caught below.
	 */
	public static final String TAG = FileStorageUtil.class.getName();

	/**
	 * A read-only mount reports a different state, so this is true only for a read-write mount.
	 */
	private static boolean isExternalStorageAvaliable() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * Tests the external storage root itself, not the target folder.
	 */
	private static boolean isExternalStorageWritable() {
		return Environment.getExternalStorageDirectory().canWrite();
	}

	/**
	 * Returns null for a null or empty folderName. EXTERNAL_OR_INTERNAL tries internal storage
	 * only when external storage is unusable, and only if packageName is non-empty.
	 */
	public static File getOrCreateDirectory(final String packageName,
			final String folderName, StorageType storageType) {
		File directory = null;
		if (folderName != null && folderName.length() > 0) {

			switch (storageType) {
			case EXTERNAL:
				directory = getOrCreateDirectoryInExternalStorage(folderName);
				break;
			case INTERNAL:
				directory = getOrCreateDirectoryInInternalStorage(packageName,
						folderName);
				break;
			case EXTERNAL_OR_INTERNAL:
				if (isExternalStorageAvaliable() && isExternalStorageWritable()) {
					directory = getOrCreateDirectoryInExternalStorage(folderName);
				} else if (packageName != null && packageName.length() > 0) {
					directory = getOrCreateDirectoryInInternalStorage(
							packageName, folderName);
				}
				break;
			}
		}
		return directory;
	}

	public static File getOrCreateDirectoryInExternalStorage(String folderName) {
		File directory = null;
		try {
			if (isExternalStorageAvaliable() && isExternalStorageWritable()) {
				if (folderName != null && folderName.length() > 0) {
					directory = new File(
							Environment.getExternalStorageDirectory()
									+ File.separator + folderName);
					// mkdir creates only the final segment, and the File is returned whether or
					// not it succeeded.
					if (!directory.exists())
						directory.mkdir();
				}
			}
		} catch (Exception e) {
			// The directory assigned before the failure, if any, is still returned.
			Log.e(TAG, "Error in creating Directory in Excernal Storage", e);
		}
		return directory;

	}

	public static File getOrCreateDirectoryInInternalStorage(
			final String packageName, final String folderName) {
		File directory = null;
		if (packageName != null && packageName.length() > 0) {
			if (folderName != null && folderName.length() > 0) {
				// For packageName "com.example" and folderName "images" this gives
				// "/data//data//com.example//images", which File collapses to
				// "/data/data/com.example/images".
				directory = new File(Environment.getDataDirectory() + "//data//"
						+ packageName + "//" + folderName);

				if (!directory.exists())
					directory.mkdir();

			}
		}
		return directory;
	}
	
	/**
	 * fileName is not checked here; the helpers return false when it is null.
	 */
	public static boolean isFileExist( final StorageType storageType,final String packageName,
			final String folderName, final String fileName) {
		if (folderName != null && folderName.length() > 0) {

			switch (storageType) {
			case EXTERNAL:
				return isFileExistInExternalStorage(folderName,fileName);
			case INTERNAL:
				return isFileExistInInternalStorage(packageName, folderName, fileName);
			case EXTERNAL_OR_INTERNAL:
				// In mixed mode a file found externally wins, and internal storage is consulted
				// only as a fallback.
				if(isFileExistInExternalStorage(folderName,fileName)){
					return true;
				}else{
					return isFileExistInInternalStorage(packageName, folderName, fileName);
				}
			}
		}
		return false;
	}

	public static boolean isFileExistInExternalStorage(final String folderName,
			final String fileName) {
		try {
			// Only nulls are rejected, so an empty folderName resolves to a file directly under
			// the storage root.
			if (folderName != null && fileName != null) {
				if (isExternalStorageAvaliable() && isExternalStorageWritable()) {
					File file = new File(
							Environment.getExternalStorageDirectory() + "//"
									+ folderName, fileName);
					if (file.exists())
						return true;
				}
			}
		} catch (Exception e) {
			Log.e(TAG,
					"Error in Checking File Exist or not in External Storage", e);
		}
		return false;
	}

	/**
	 * Uses the same path rules as isFileExistInExternalStorage but returns the File, or null when
	 * it is absent or an error occurs.
	 */
	public static File getFileIfExistFromExternalStorage(final String folderName,
			final String fileName) {
		try {
			if (folderName != null && fileName != null) {
				if (isExternalStorageAvaliable() && isExternalStorageWritable()) {
					File file = new File(
							Environment.getExternalStorageDirectory() + "//"
									+ folderName, fileName);
					if (file.exists())
						return file;
				}
			}
		} catch (Exception e) {
			Log.e(TAG,"Error in getting file from  External Storage", e);
		}
		return null;
	}

	public static boolean isFileExistInInternalStorage(final String packageName,
			final String folderName, final String fileName) {
		try {
			// Unlike the external checks, there is no mount or writability test here.
			if (packageName != null && folderName != null && fileName != null) {
				File file = new File(Environment.getDataDirectory()+ "//data//"
						 + packageName
						+ "//" + folderName + "//" + fileName);
				if (file.exists())
					return true;
			}
		} catch (Exception e) {
			Log.e(TAG,
					"Error in Checking File Exist or not in Internal Storage", e);
		}
		return false;
	}

	public enum StorageType {
		EXTERNAL, INTERNAL, EXTERNAL_OR_INTERNAL
	}
}
