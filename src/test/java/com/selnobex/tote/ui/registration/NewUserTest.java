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

/** A new user with the drive plugged in: terms, product registration, onboarding and the telemetry consent, then Home. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewUserTest {
    private static ServerStandIn server;

    @BeforeClass
    public static void phone() throws Exception {
        server = Phone.serve();
    }

    @AfterClass
    public static void off() {
        server.stop();
    }

    @Test
    public void termsRegistrationOnboardingThenHome() throws Exception {
        Phone phone = new Phone();
        String screens = phone.boot() + phone.tap("check#1", "check#2");
        assertTrue(screens, Phone.last(screens).contains("PermissionsActivity")
                && Phone.last(screens).contains("\"Continue\"  #btn_continue  (disabled)"));
        screens = phone.tap("check#3", "Continue", "First name=Ada", "Last name=Lovelace", "Email=ada@mail.example", "Register");
        assertTrue(screens, screens.contains("RegistrationActivity") && screens.contains("OnBoardingActivity"));
        assertEquals("ada@mail.example", server.registrations.get(0).query.get("email"));
        assertEquals("NA7H2Q4K", server.registrations.get(0).query.get("sn"));
        assertEquals(1, server.offers.size());
        screens = phone.tap("Done", "Get started");
        assertTrue(screens, screens.contains("OnBoardingTelemetryActivity") && screens.contains("HomeActivity"));
    }
}
