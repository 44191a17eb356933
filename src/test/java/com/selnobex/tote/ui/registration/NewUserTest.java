/*
 * One test walks a fresh install from boot to Home and back into the registration form. Along the
 * way it checks the screens and, through server, the registration and offer requests the app sent.
 */
package com.selnobex.tote.ui.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selnobex.tote.ui.PhoneTest;

import org.junit.BeforeClass;
import org.junit.Test;

/** A new user with the drive plugged in: terms, product registration, onboarding and the telemetry consent, then Home. */
public class NewUserTest extends PhoneTest {
    @BeforeClass
    public static void phone() throws Exception {
        serve();
    }

    @Test
    public void termsRegistrationOnboardingThenHome() throws Exception {
        boot();
        String screens = last(tap("check#1", "check#2"));
        // With only two of the three boxes ticked, Continue stays disabled, so the third box is
        // required.
        assertTrue(screens, screens.contains("PermissionsActivity") && screens.contains("\"Continue\"  #btn_continue  (disabled)"));
        // Without last, the result holds every screen passed through, which is why both activities
        // can be checked.
        screens = tap("check#3", "Continue", "First name=Ada", "Last name=Lovelace", "Email=ada@mail.example", "Register");
        assertTrue(screens, screens.contains("RegistrationActivity") && screens.contains("OnBoardingActivity"));
        assertEquals("ada@mail.example", server.registrations.get(0).query.get("email"));
        // The first request also carries the drive's serial number as sn.
        assertEquals("NA7H2Q4K", server.registrations.get(0).query.get("sn"));
        assertEquals(1, server.offers.size());
        screens = tap("Done", "Get started");
        assertTrue(screens, screens.contains("OnBoardingTelemetryActivity") && screens.contains("HomeActivity"));
        screens = last(tap("Navigate up", "Next", "Navigate up", "Settings", "Device registration")); // the update form
        assertTrue(screens, screens.contains("\"Update the registration of your Pearl drive.\"") && screens.contains("[Navigate up]"));
        screens = last(tap("First name=Grace", "Last name=Hopper", "Email=grace@mail.example", "Register"));
        assertTrue(screens, screens.contains("SettingsActivity"));
        // Index 1 shows the update sends a second request instead of reusing the first.
        assertEquals("grace@mail.example", server.registrations.get(1).query.get("email"));
    }
}
