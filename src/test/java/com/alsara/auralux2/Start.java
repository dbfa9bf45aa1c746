/*
 * Starts au2_base under Robolectric with the media stub, prints the result of each command, then
 * backs out and tears the activity down.
 */
package com.alsara.auralux2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

// The start: each Command:Params of -Dcommands goes to the game's ServiceAppCommand.
@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Test
	public void run()
	{
		Robolectric.setupContentProvider(media.MediaProvider.class, "media");
		ActivityController<au2_base> game = Robolectric.buildActivity(au2_base.class).setup();
		for(String c : System.getProperty("commands", "").split(";"))
		{
			// The limit of 2 keeps any further colons in Params; an entry without a colon, such as
			// the empty one from an unset property, is skipped.
			String[] p = c.split(":", 2);
			if(p.length == 2)
				System.out.println(p[0] + " " + p[1] + " -> " + game.get().ServiceAppCommand(p[0], p[1]));
		}
		game.get().onBackPressed();
		game.pause().stop().destroy();
	}
}
