/*
 * Setup serves the drive. The test boots the app and checks the order of the screens shown.
 */
package com.selnobex.tote.ui.splash;

import static org.junit.Assert.assertTrue;

import com.selnobex.tote.ui.PhoneTest;

import org.junit.BeforeClass;
import org.junit.Test;

/** The app started as the start starts it: the launcher's splash hands over to the Welcome screen. */
public class StartTest extends PhoneTest {
    @BeforeClass
    public static void phone() throws Exception {
        serve();
    }

    @Test
    public void splashOpensWelcome() throws Exception {
        String screens = boot();
        // If Welcome never shows, its index is -1, which is never above Splash's, so the check
        // fails.
        assertTrue(screens, screens.indexOf("== 1: SplashActivity") >= 0
                && screens.indexOf("== 2: WelcomeActivity") > screens.indexOf("== 1: SplashActivity"));
    }
}
