package com.selnobex.tote.ui.splash;

import static org.junit.Assert.assertTrue;

import com.selnobex.tote.ui.welcome.WelcomeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import stubs.ServerStandIn;
import stubs.Start;

/** The app started as the start starts it: the launcher's splash hands over to the Welcome screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    private static ServerStandIn server;

    @BeforeClass
    public static void phone() throws Exception {
        System.setProperty("start.out", "target/start-test");
        server = Start.serve(Start.sampleDrive("target/start-test"));
    }

    @AfterClass
    public static void off() {
        server.stop();
    }

    @Test
    public void splashOpensWelcome() throws Exception {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        Start phone = new Start(new PrintStream(printed, true));
        phone.boot();
        String screens = printed.toString();
        assertTrue(screens, screens.contains(": SplashActivity") && screens.contains(": WelcomeActivity"));
        assertTrue(phone.top() instanceof WelcomeActivity);
    }
}
