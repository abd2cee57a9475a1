/*
 * Walks the app from launch to the SmartWay main menu, then opens MainMenuActivity from there with
 * an explicit intent. Device.behindExpiryGate(null) brings the launcher past the expiry gate and
 * chooseFirstRegion picks a region. The positive button of the dialog shown next must be pressed
 * before Device.next can reach SmartWayMainMenu. The test fails if the menu is already finishing;
 * otherwise Device.show records it.
 */
package de.tormetra.navigation.ui;

import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import de.ixrolor.ui.MainMenuActivity;
import de.tormetra.standin.StandInServer;

/**
 * The README's example of the ixrolor main menu (mvn -B test -Dtest=StartMenu): starts the
 * stand-in server, goes through the app's start behind the expiry gate (region choice, station
 * package) to the SmartWay main menu, then opens de.ixrolor.ui.MainMenuActivity as a caller does,
 * with an explicit intent, and prints what it shows; a picture of it goes to
 * target/menu-screen.png. Its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartMenu {

	@Test
	public void start() throws Exception {
		StandInServer.start();
		Device.provideNavService();
		SmartWayMainActivity launcher = Device.behindExpiryGate(null);
		Device.chooseFirstRegion(launcher);
		((AlertDialog) Device.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		SmartWayMainMenu caller = Device.next(launcher);

		caller.startActivity(new Intent(caller, MainMenuActivity.class));
		MainMenuActivity menu = Device.next(caller);
		assertFalse("the menu closed", menu.isFinishing());
		Device.show(menu, "menu-screen.png");
	}
}
