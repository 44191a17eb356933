package com.selnobex.tote.ui.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selnobex.tote.ui.PhoneTest;

import org.junit.BeforeClass;
import org.junit.Test;

import stubs.ServerStandIn;

/** A registration made while the servers can't be reached is kept, and the splash screen sends it at the next start. */
public class RegistrationRetryTest extends PhoneTest {
    @BeforeClass
    public static void phone() throws Exception {
        serve();
    }

    @Test
    public void failedRegistrationIsRetriedAtTheNextStart() throws Exception {
        server.stop();
        boot();
        String screens = tap("check#1", "check#2", "check#3", "Continue", "First name=Ada", "Last name=Lovelace",
                "Email=ada@mail.example", "Register", "back");
        assertTrue(screens, screens.contains("OnBoardingActivity") && screens.contains("the app has closed"));
        server = new ServerStandIn().start().pointAppHere();
        tap("launch");
        assertEquals(1, server.registrations.size());
        assertEquals("ada@mail.example", server.registrations.get(0).query.get("email"));
    }
}
