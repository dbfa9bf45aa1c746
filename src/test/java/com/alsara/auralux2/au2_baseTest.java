/*
 * Robolectric tests of au2_base, each run on a freshly set-up activity with the stub media
 * provider registered. They check orientation and back handling, and analytics read back from the
 * FlurryAgent log. They also check controller detection through shadowed input devices, file
 * copying, and ringtone state taken from the media table.
 */
package com.alsara.auralux2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.hardware.input.InputManager;
import android.provider.MediaStore;
import android.view.InputDevice;
import java.io.File;
import java.nio.file.Files;
import java.util.stream.Collectors;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.InputDeviceBuilder;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class au2_baseTest
{
	ActivityController<au2_base> controller;
	au2_base game;
	String TONE = "ringtone.mp3";

	@Before
	public void start()
	{
		Robolectric.setupContentProvider(media.MediaProvider.class, "media");
		controller = Robolectric.buildActivity(au2_base.class).setup();
		game = controller.get();
	}

	String reports()
	{
		// Joins the Flurry stub's log messages in logged order with "; ", so that a whole report
		// can be compared as one string.
		return ShadowLog.getLogsForTag("FlurryAgent").stream().map(l -> l.msg).collect(Collectors.joining("; "));
	}

	@Test
	public void startsLandscapeInSessionAndBackFinishes()
	{
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.getRequestedOrientation());
		game.onBackPressed();
		assertTrue(game.isFinishing());
		controller.pause().stop();
		// Setup logged the start; pausing and stopping after back adds the end, both carrying the
		// key given to init.
		assertEquals("session start YOUR_FLURRY_API_KEY; session end YOUR_FLURRY_API_KEY", reports());
	}

	@Test
	public void reportsStatEvents()
	{
		game.SendStatEvent("Win", false);
		game.SendStatEvent("Level", "id", "3", true);
		game.SendTimedStatEventEnd("Level");
		// endsWith skips the session start logged during setup; the null is the missing parameter
		// map of the untimed call.
		assertTrue(reports().endsWith("; event Win null; event Level {id=3} timed; end Level"));
	}

	void addDevice(int id, int sources)
	{
		shadowOf(game.getSystemService(InputManager.class)).addInputDevice(InputDeviceBuilder.newBuilder().setId(id).setSources(sources).build());
	}

	@Test
	public void findsGamepadOrJoystick()
	{
		addDevice(1, InputDevice.SOURCE_KEYBOARD);
		assertFalse(game.ServiceAppCommand("HasController", ""));
		addDevice(2, InputDevice.SOURCE_GAMEPAD);
		assertTrue(game.ServiceAppCommand("HasController", ""));
		// The lowercase name must fail, so HasController needs its exact case, while the ringtone
		// commands below are expected to ignore case.
		assertFalse(game.ServiceAppCommand("hascontroller", ""));
		// With the gamepad removed, the next true can come only from the joystick.
		shadowOf(game.getSystemService(InputManager.class)).removeInputDevice(2);
		addDevice(3, InputDevice.SOURCE_JOYSTICK);
		assertTrue(game.ServiceAppCommand("HasController", ""));
	}

	@Test
	public void refusesUnknownCommand()
	{
		assertFalse(game.ServiceAppCommand("Foo", "bar"));
	}

	@Test
	public void copiesFile() throws Exception
	{
		File src = new File(game.getFilesDir(), "src"), dst = new File(game.getFilesDir(), "dst");
		byte[] bytes = new byte[3000];
		// A nonzero last byte in 3000 bytes catches a copy that drops or zero-fills its tail.
		bytes[2999] = 7;
		Files.write(src.toPath(), bytes);
		game.copyFile(src, dst);
		assertArrayEquals(bytes, Files.readAllBytes(dst.toPath()));
	}

	int rows(String name)
	{
		String path = game.getExternalFilesDir(null) + "/ringtones/" + name;
		// Counts rows whose _data is the file in the external ringtones folder and whose
		// is_ringtone is set.
		Cursor c = game.getContentResolver().query(MediaStore.Audio.Media.getContentUriForPath(path), null, "_data=? AND is_ringtone", new String[] { path }, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void installsAndUninstallsRingtone() throws Exception
	{
		// A missing asset still gives true but adds no row.
		assertTrue(game.ServiceAppCommand("InstallRingtone", "none.mp3"));
		assertEquals(0, rows("none.mp3"));
		assertFalse(game.ServiceAppCommand("HasRingtone", TONE));
		assertTrue(game.ServiceAppCommand("InstallRingtone", TONE));
		// Installing again with a different case must succeed without adding a second row, as the
		// count of 1 shows.
		assertTrue(game.ServiceAppCommand("installringtone", TONE));
		assertEquals(1, rows(TONE));
		assertTrue(game.ServiceAppCommand("HASRINGTONE", TONE));
		new File(game.getExternalFilesDir(null), "ringtones/a").createNewFile();
		// A file in the folder with no ringtone row must not count as installed.
		assertFalse(game.ServiceAppCommand("HasRingtone", "a"));
		assertTrue(game.ServiceAppCommand("uninstallRingtone", TONE));
		// Uninstalling leaves the file on disk.
		assertTrue(new File(game.getExternalFilesDir(null), "ringtones/" + TONE).exists());
		assertFalse(game.ServiceAppCommand("HasRingtone", TONE));
	}
}
