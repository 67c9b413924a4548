/*
 * Robolectric tests for how FileStorageUtil resolves image folders in external, internal and
 * fallback storage, and how it checks for files in them. Before each test, setUp marks the
 * shadowed external storage as mounted and builds the two folder paths the tests expect. Each test
 * then creates real folders and files and checks the utility's lookups against them, with
 * assertFileFound sharing those steps.
 */
package com.quavavel.media.images;

import static com.quavavel.media.images.FileStorageUtil.StorageType.*;
import static org.junit.Assert.*;

import android.os.Environment;

import com.quavavel.media.images.FileStorageUtil.StorageType;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileStorageUtilTest {

	private static final String PKG = "com.example.app";

	private File external;
	private File internal;

	@Before
	public void setUp() {
		// Each test starts with external storage mounted, and tests that need it unmounted switch
		// the state themselves.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		external = new File(Environment.getExternalStorageDirectory(), "images");
		// The internal folder expected for INTERNAL storage is the data directory plus
		// data/<package>/images.
		internal = new File(Environment.getDataDirectory(), "data/" + PKG + "/images");
		// File.mkdir makes only the last level, so the package folder must exist before
		// assertFileFound can make the internal images folder.
		internal.getParentFile().mkdirs();
	}

	@Test
	public void getOrCreateDirectoryMakesFolderInExternalStorage() {
		File directory = FileStorageUtil.getOrCreateDirectory(PKG, "images", EXTERNAL);
		assertEquals(external.getAbsolutePath(), directory.getAbsolutePath());
		assertTrue(directory.isDirectory());
		// An empty or null folder name gives null for both storage types.
		assertNull(FileStorageUtil.getOrCreateDirectory(PKG, "", EXTERNAL));
		assertNull(FileStorageUtil.getOrCreateDirectory(PKG, null, INTERNAL));
		// Once unmounted, EXTERNAL gives null instead of falling back to internal.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		assertNull(FileStorageUtil.getOrCreateDirectory(PKG, "images", EXTERNAL));
	}

	@Test
	public void getOrCreateDirectoryMakesFolderInInternalStorage() {
		File directory = FileStorageUtil.getOrCreateDirectory(PKG, "images", INTERNAL);
		assertEquals(internal.getAbsolutePath(), directory.getAbsolutePath());
		assertTrue(directory.isDirectory());
	}

	@Test
	public void externalOrInternalFallsBackToInternalWhenExternalIsNotMounted() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		File directory = FileStorageUtil.getOrCreateDirectory(PKG, "images", EXTERNAL_OR_INTERNAL);
		assertEquals(internal.getAbsolutePath(), directory.getAbsolutePath());
		// An empty package name gives null even through the fallback.
		assertNull(FileStorageUtil.getOrCreateDirectory("", "images", EXTERNAL_OR_INTERNAL));
	}

	@Test
	public void isFileExistFindsFileInExternalFolder() throws Exception {
		assertFileFound(external, EXTERNAL);
	}

	@Test
	public void isFileExistFindsFileInInternalFolder() throws Exception {
		assertFileFound(internal, INTERNAL);
		// External is still mounted here, yet the file exists only in the internal folder, so the
		// fallback must check internal too.
		assertFileFound(internal, EXTERNAL_OR_INTERNAL);
	}

	@Test
	public void getFileIfExistFromExternalStorageReturnsTheFile() throws Exception {
		external.mkdir();
		File file = new File(external, "a.png");
		file.createNewFile();
		assertEquals(file.getAbsolutePath(), FileStorageUtil
				.getFileIfExistFromExternalStorage("images", "a.png").getAbsolutePath());
		assertNull(FileStorageUtil.getFileIfExistFromExternalStorage("images", "missing.png"));
	}

	private void assertFileFound(File folder, StorageType storageType) throws Exception {
		// When assertFileFound runs twice on one folder, mkdir and createNewFile leave the
		// existing folder and file as they are.
		folder.mkdir();
		new File(folder, "a.png").createNewFile();
		assertTrue(FileStorageUtil.isFileExist(storageType, PKG, "images", "a.png"));
		assertFalse(FileStorageUtil.isFileExist(storageType, PKG, "images", "missing.png"));
	}
}
