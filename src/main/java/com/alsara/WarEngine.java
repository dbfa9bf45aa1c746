/*
 * A base Activity for a game to subclass. onCreate asks the subclass for the orientation and depth
 * bits, then shows a GLSurfaceView drawn by WarRenderer. Pause and resume are passed on to that
 * view, and CopyFileFromAssets unpacks a packaged asset to a file path.
 */
package com.alsara;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

// The engine's Java side: the game gives its settings and services, the engine draws in a GL view.
public abstract class WarEngine extends Activity
{
	GLSurfaceView GameView;

	public abstract boolean IsPortrait();
	public abstract int GetDepthBits();
	public abstract void SendStatEvent(String EV, boolean optionalTimed);
	public abstract void SendStatEvent(String EV, String Key, String Value, boolean optionalTimed);
	public abstract void SendTimedStatEventEnd(String EV);
	public abstract boolean ServiceAppCommand(String Command, String Params);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setRequestedOrientation(IsPortrait() ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		GameView = new GLSurfaceView(this);
		// Red, green, blue and alpha get 8 bits each, depth gets what the subclass asks for, and
		// there is no stencil buffer.
		GameView.setEGLConfigChooser(8, 8, 8, 8, GetDepthBits(), 0);
		GameView.setRenderer(new WarRenderer());
		setContentView(GameView);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		GameView.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// GLSurfaceView needs the activity's pause and resume passed on so it can stop and restart
		// its render thread.
		GameView.onPause();
	}

	public void CopyFileFromAssets(String asset, String path, boolean overwrite) throws IOException
	{
		File file = new File(path);
		// An existing file is kept unless overwrite is set; otherwise REPLACE_EXISTING lets
		// Files.copy write over it.
		if(file.exists() && !overwrite)
			return;
		// Parent folders are made first, because Files.copy does not create them.
		file.getParentFile().mkdirs();
		try(InputStream in = getAssets().open(asset))
		{
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}
}
