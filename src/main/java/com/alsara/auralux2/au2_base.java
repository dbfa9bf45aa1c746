/*
 * Android activity built on WarEngine that fixes landscape layout and a 24-bit depth buffer,
 * forwards analytics events to Flurry, and answers string commands from the engine through
 * ServiceAppCommand. Commands lead either to a scan of input devices for a controller, or to
 * ringtone helpers. These copy an asset into the app's external "ringtones" folder and add or
 * remove its MediaStore row, or check whether such a row exists. The Flurry session opens in
 * onStart and closes in onStop.
 */
package com.alsara.auralux2;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.InputDevice;

import com.flurry.android.FlurryAgent;
import com.alsara.WarEngine;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class au2_base extends WarEngine 
{
   
	/**
	 * Copies src to dst in 1024-byte chunks until read reports no more bytes. An existing dst is
	 * overwritten from the start.
	 */
	public void copyFile(File src, File dst) throws IOException 
	{
	    InputStream in = new FileInputStream(src);
	    OutputStream out = new FileOutputStream(dst);

	    byte[] buf = new byte[1024];
	    int len;
	    while ((len = in.read(buf)) > 0) 
	    {
	        out.write(buf, 0, len);
	    }
	    in.close();
	    out.close();
	}
   
	/**
	 * Returns true only when the file exists in the ringtones folder and MediaStore holds a row
	 * whose DATA column equals its absolute path. A file on disk without a row, or a null cursor,
	 * gives false.
	 */
	boolean HasRingtone(String fName)
	{
		File RingTone = new File(getExternalFilesDir(null) + "/ringtones", fName);
		if(RingTone.exists())
		{
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(RingTone.getAbsolutePath());
            Cursor q = getContentResolver().query(uri, null, MediaStore.MediaColumns.DATA + "=?", new String[] { RingTone.getAbsolutePath() }, null);
            if(q != null)
            {
            	// A row for this path counts as found. The cursor is closed before returning.
            	boolean found = q.getCount() > 0;
            	q.close();
            	if(found)
            		return true;
            }
		}
		return false;
	}

	/**
	 * Copies the asset named fName into the ringtones folder, then either registers it in
	 * MediaStore (install) or deletes its row. If no file exists after the copy, MediaStore is
	 * left untouched. Any exception is printed and swallowed, so callers never see a failure.
	 */
	void RingtoneCommand(String fName, boolean install)
	{
		try 
		{
 	        System.out.println("Checking " + getExternalFilesDir(null) + "/ringtones/" + fName);
			CopyFileFromAssets(fName, getExternalFilesDir(null) + "/ringtones/" + fName, false);
			File RingTone = new File(getExternalFilesDir(null) + "/ringtones", fName);
			System.out.println("ringtone exists " + RingTone.exists() + " size " + RingTone.length());
			if(RingTone.exists())
			{
				if(install)
				{
		             ContentValues values = new ContentValues();
		             values.put(MediaStore.MediaColumns.DATA, RingTone.getAbsolutePath());
		             values.put(MediaStore.MediaColumns.TITLE, "Auralux");
		             values.put(MediaStore.MediaColumns.SIZE, RingTone.length());
		             values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
		             values.put(MediaStore.Audio.Media.ARTIST, "Auralux");
		             // Only the ringtone flag is set, so the sound is offered as a ringtone but
		             // not as a notification, alarm or music track.
		             values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
		             values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
		             values.put(MediaStore.Audio.Media.IS_ALARM, false);
		             values.put(MediaStore.Audio.Media.IS_MUSIC, false);
		
		             Uri uri = MediaStore.Audio.Media.getContentUriForPath(RingTone.getAbsolutePath());		
		             // Delete the media from database if it exist
		             getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[] { RingTone.getAbsolutePath() });
		             // The delete above runs first, so repeated installs leave a single row for
		             // this path.
		             getContentResolver().insert(uri, values);
		             System.out.println("Install ringtone");
				}
				else
				{
		             Uri uri = MediaStore.Audio.Media.getContentUriForPath(RingTone.getAbsolutePath());		
		             // Delete the media from database if it exist
		             getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[] { RingTone.getAbsolutePath() });
		             System.out.println("Uninstall ringtone");
				}
			}
		}catch(Exception ex)
		{
	        System.out.println("Failed ringtone " + ex.getMessage());
		}
	}

	
	
	@Override
	public boolean IsPortrait()
	{
		return false;
	}

	@Override
	public int GetDepthBits()
	{
		return 24;
	}

	@Override
	protected void onStart()
	{
	    super.onStart();
	    // The session started here is ended in onStop, pairing analytics with the activity's
	    // visible lifetime.
	    FlurryAgent.setLogEnabled(false);
	    FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
	    FlurryAgent.onStartSession(this);
	}
	
	@Override
	public void onResume() 
	{
	    super.onResume();
	}
	@Override
	public void onPause() 
	{
    	super.onPause();
	}
	@Override
	protected void onStop()
	{
	   super.onStop();
	   FlurryAgent.onEndSession(this);

	}
    @Override
    public void onDestroy() 
    {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() 
    {

        super.onBackPressed();
    }

    @Override
    public void SendStatEvent(String EV, boolean optionalTimed)
    {
	    // When optionalTimed is true, the event stays open until SendTimedStatEventEnd is called
	    // with the same name.
	    FlurryAgent.logEvent(EV, optionalTimed);
    }
    @Override
    public void SendTimedStatEventEnd(String EV)
    {
    	FlurryAgent.endTimedEvent(EV);
    }

    @Override
    public void SendStatEvent(String EV, String Key, String Value, boolean optionalTimed)
    {
	    // The single Key/Value pair becomes the event's only parameter.
	    Map<String, String> eventParams = new HashMap<String, String>();
	    eventParams.put(Key, Value);
	    FlurryAgent.logEvent(EV, eventParams, optionalTimed);
    }	
	
	/**
	 * HasController matches case-sensitively, while the ringtone commands ignore case. Install and
	 * uninstall return true whatever the outcome. HasController, with no controller found, and
	 * unknown commands return false.
	 */
	@Override
	public boolean ServiceAppCommand(String Command, String Params)
	{
		if(Command.equals("HasController"))
		{
			int[] ids=InputDevice.getDeviceIds();
			for(int i:ids)
			{
				InputDevice dev=InputDevice.getDevice(i);
				int sources=dev.getSources();
				// The masked value must equal the whole constant, so every bit of SOURCE_GAMEPAD
				// or SOURCE_JOYSTICK has to be present. The first matching device ends the scan.
				if(((sources&InputDevice.SOURCE_GAMEPAD)==InputDevice.SOURCE_GAMEPAD)||((sources&InputDevice.SOURCE_JOYSTICK)==InputDevice.SOURCE_JOYSTICK)) 
				{
					return true;
				}

			}
		}
		else if(Command.equalsIgnoreCase("InstallRingtone"))
		{
			RingtoneCommand(Params, true);
			return true;
		}
		else if(Command.equalsIgnoreCase("UninstallRingtone"))
		{
			RingtoneCommand(Params, false);
			return true;
		}
		else if(Command.equalsIgnoreCase("HasRingtone"))
		{
			return HasRingtone(Params);
		}
		return false;
	}		
	
}
