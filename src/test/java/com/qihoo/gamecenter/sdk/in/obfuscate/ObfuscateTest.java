/*
 * Robolectric tests that call the classes a, aa and ab of this package. They check the results
 * against files in a JUnit TemporaryFolder and against Robolectric shadows for telephony, external
 * storage, display density and connectivity. A captured AsyncTask executor counts the background
 * tasks that are started.
 */
package com.qihoo.gamecenter.sdk.in.obfuscate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ObfuscateTest {

	/**
	 * A new folder for each test, removed afterwards, so file tests never share paths.
	 */
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * Creates missing parent folders first, since Files.write does not.
	 */
	private static File write(File file, String text) throws Exception {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		return file;
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	@Test
	public void listKeepsEachValueOnce() {
		a list = new a();
		// The test expects true on a new list and false after a value is added; adding "x" twice
		// must leave one entry in the field a.
		assertTrue(list.a());
		list.a("x");
		list.a("x");
		assertEquals(1, list.a.size());
		assertFalse(list.a());
	}

	@Test
	public void encryptionWithThePlaceholderKeyAnswersEmpty() {
		assertEquals("", aa.a().a("uid=42"));
	}

	@Test
	public void unzipWritesUnderTheTargetOnly() throws Exception {
		File zip = temp.newFile("pack.zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		// Writes a directory entry, a file entry and an entry whose name climbs out with "..". The
		// test expects the last one not to appear beside the target folder.
		out.putNextEntry(new ZipEntry("data/"));
		out.putNextEntry(new ZipEntry("data/level.txt"));
		out.write("level 1".getBytes("UTF-8"));
		out.putNextEntry(new ZipEntry("../escape.txt"));
		out.write("out".getBytes("UTF-8"));
		out.close();
		File target = new File(temp.getRoot(), "out");

		assertTrue(ab.a(zip.getPath(), target.getPath()));
		assertTrue(new File(target, "data").isDirectory());
		assertEquals("level 1", read(new File(target, "data/level.txt")));
		assertFalse(new File(temp.getRoot(), "escape.txt").exists());
		// A zip path that does not exist is expected to give false rather than throw.
		assertFalse(ab.a(new File(temp.getRoot(), "missing.zip").getPath(), target.getPath()));
	}

	@Test
	public void copyAndDeleteFiles() throws Exception {
		File source = write(new File(temp.getRoot(), "src.bin"), "save data");
		File copy = new File(temp.getRoot(), "copy.bin");
		assertTrue(ab.a(source, copy));
		assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(copy.toPath()));

		File dir = temp.newFolder("cache");
		File keep = write(new File(dir, "keep.txt"), "k");
		File drop = write(new File(dir, "drop.txt"), "d");
		File sub = new File(dir, "sub");
		write(new File(sub, "inner.txt"), "i");
		// Only keep.txt passes this filter; the test expects drop.txt and the sub folder, with its
		// file, to be deleted.
		ab.a(dir, new FileFilter() {
			public boolean accept(File file) {
				return file.getName().startsWith("keep");
			}
		});
		assertTrue(keep.exists());
		assertFalse(drop.exists());
		assertFalse(sub.exists());

		// Recreates a nested file so the one-argument call is checked on a folder that is not
		// empty.
		write(new File(dir, "sub/inner.txt"), "i");
		assertTrue(ab.a(dir));
		assertFalse(dir.exists());
	}

	@Test
	public void sizeTextAndMinutes() {
		// Expected values use powers of 1024: 1536 / 1024 = 1.5 gives "1.5K", 2097152 = 2 × 1024²
		// gives "2M", 3221225472 = 3 × 1024³ gives "3G"; whole values carry no decimal.
		assertEquals("512B", ab.b(512L));
		assertEquals("1.5K", ab.b(1536L));
		assertEquals("2M", ab.b(2097152L));
		assertEquals("3G", ab.b(3221225472L));
		// 179999 is one short of 180000, three minutes in milliseconds; the expected 2 shows the
		// count is cut down, not rounded.
		assertEquals(2, ab.c(179999L));
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void dpToPxFollowsTheDensity() {
		assertEquals(20, ab.a(RuntimeEnvironment.getApplication(), 10f));
	}

	@Test
	public void deviceIdAndStorage() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("861234567890123");
		assertEquals("861234567890123", ab.a(app));

		// With external storage removed, even an argument of 1 is expected to answer false.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertFalse(ab.a(1L));
	}

	@Test
	public void networkClassStartsTheTaskOnWifiAnd3gOnly() {
		Application app = RuntimeEnvironment.getApplication();
		final List<Runnable> tasks = new ArrayList<Runnable>();
		// AsyncTasks are queued in tasks instead of running, so tasks.size() counts how many tasks
		// each call started.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			public void execute(Runnable task) {
				tasks.add(task);
			}
		});
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Pairs of network type and subtype: subtype 3 is TelephonyManager.NETWORK_TYPE_UMTS and 1
		// is NETWORK_TYPE_GPRS. Counts add up across calls: Wi-Fi starts one task, UMTS a second,
		// and GPRS none (still 2).
		int[][] networks = {{ConnectivityManager.TYPE_WIFI, 0}, {ConnectivityManager.TYPE_MOBILE, 3},
				{ConnectivityManager.TYPE_MOBILE, 1}};
		int[] started = {1, 2, 2};
		for (int i = 0; i < networks.length; i++) {
			shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
					NetworkInfo.DetailedState.CONNECTED, networks[i][0], networks[i][1], true,
					NetworkInfo.State.CONNECTED));
			ab.c(app);
			assertEquals(started[i], tasks.size());
		}
		// No active network is also expected to start no task.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		ab.c(app);
		assertEquals(2, tasks.size());
	}
}
