package com.selnobex.tote.ui.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selnobex.tote.ui.Phone;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.ServerStandIn;

/** A registration made while the servers can't be reached is kept, and the splash screen sends it at the next start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegistrationRetryTest {
    private static ServerStandIn server;

    @BeforeClass
    public static void phone() throws Exception {
        Phone.serve().stop();
    }

    @AfterClass
    public static void off() {
        server.stop();
    }

    @Test
    public void failedRegistrationIsRetriedAtTheNextStart() throws Exception {
        Phone phone = new Phone();
        phone.boot();
        String screens = phone.tap("check#1", "check#2", "check#3", "Continue", "First name=Ada", "Last name=Lovelace",
                "Email=ada@mail.example", "Register", "back");
        assertTrue(screens, screens.contains("OnBoardingActivity") && screens.contains("the app has closed"));
        server = new ServerStandIn().start().pointAppHere();
        phone.tap("launch");
        assertEquals(1, server.registrations.size());
        assertEquals("ada@mail.example", server.registrations.get(0).query.get("email"));
    }
}
