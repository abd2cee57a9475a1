/*
 * Boots the app as a launch from the home screen would. StandInServer and the navigation service
 * are made ready first, Device.launch starts the launcher and Device.follow steps to the screen it
 * starts. The test fails only if that screen is already finishing; otherwise Device.show records
 * it.
 */
package de.tormetra.navigation.ui;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import de.tormetra.standin.StandInServer;

/**
 * The README start command (mvn -B test -Dtest=StartApp): starts the stand-in server, launches
 * the app's launcher with the manifest's Application as a device does, and prints what the first
 * screen that stays open shows; a picture of it goes to target/start-screen.png. Its name keeps it
 * out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		StandInServer.start();
		Device.provideNavService();
		Activity screen = Device.follow(Device.launch());
		assertFalse("the app ended without a screen", screen.isFinishing());
		Device.show(screen, "start-screen.png");
	}
}
