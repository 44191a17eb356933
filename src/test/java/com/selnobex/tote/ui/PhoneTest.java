/*
 * Base class for the app tests driven through Start, which are run one screen tap at a time.
 * Subclasses call serve in their own @BeforeClass, so that system properties and the server are in
 * place before the app is created. Every tap's output goes to one shared buffer: boot returns
 * everything printed so far, and tap returns only what its own taps added. drawer and sorted
 * repeat the first-start taps so that each test can begin from Home.
 */
package com.selnobex.tote.ui;

import org.junit.AfterClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import stubs.ServerStandIn;
import stubs.ShadowBitmapFileDecoder;
import stubs.ShadowMediaScanner;
import stubs.Start;

/** The app on the phone stand-in as the start runs it, with the screens it has printed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi", shadows = {ShadowMediaScanner.class, ShadowBitmapFileDecoder.class, Start.SdCard.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class PhoneTest {
    // Set by serve and stopped by off, so a subclass must call serve before its class finishes.
    protected static ServerStandIn server;
    /** The copy of the sample drive that the app is given, where its changes are checked. */
    protected static final File drive = new File("target/phone-test/drive");
    /** The sample drive's PEARL/Docs/notes.txt, as the start prints what another app reads of it. */
    protected static final String NOTES = "Shopping list - bread - apples - coffee";
    // Collects everything the phone prints across boot and all taps. tap and boot read it back as
    // text.
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // Autoflush is on, so every printed line is already in the buffer when the next line reads it.
    protected final Start phone = new Start(new PrintStream(printed, true));

    /** The drive (a fresh copy of the sample) and the servers, before the app is created; options as the start's. */
    protected static void serve(String... properties) throws Exception {
        for (String property : properties) {
            // Splits at the first '=': "start.settle=1200" sets start.settle to "1200". A value
            // may itself contain '='. An entry with no '=' throws, because indexOf returns -1.
            System.setProperty(property.substring(0, property.indexOf('=')), property.substring(property.indexOf('=') + 1));
        }
        // Set after the caller's properties, so this output folder always wins over any value
        // passed in.
        System.setProperty("start.out", "target/phone-test");
        server = Start.serve(Start.sampleDrive("target/phone-test"));
    }

    @AfterClass
    public static void off() {
        server.stop();
    }

    /** The launcher's start; the screens printed. */
    protected String boot() throws Exception {
        phone.boot();
        // Returns the whole buffer, which right after a boot holds only the boot's screens.
        return printed.toString();
    }

    /** A new user's first start, through its screens to Home, with the drawer open (its tips passed the first time). */
    protected void drawer() throws Exception {
        boot();
        // The whole tap sequence of a new user's first start, ending with the drawer open.
        tap("check#1", "check#2", "check#3", "Continue", "Skip", "Done", "Get started", "Navigate up", "Next", "Navigate up");
    }

    /** After the first start, media sorting turned on in the settings and the drive's PEARL opened, which indexes it. */
    protected String sorted() throws Exception {
        drawer();
        return tap("Settings", "Media sorting", "switch_media_sorting", "button1", "back", "back", "Navigate up", "PEARL");
    }

    /** Taps in order; the screens printed meanwhile. */
    protected String tap(String... taps) {
        // Marks the buffer's length now, so only what these taps add is returned.
        int from = printed.size();
        for (String tap : taps) {
            phone.tap(tap);
        }
        return printed.toString().substring(from);
    }

    /** The last screen of those printed. */
    protected static String last(String screens) {
        // Adding 1 skips the newline, so the result begins with "== ". With no such marker, -1 + 1
        // = 0 and the whole text is returned.
        return screens.substring(screens.lastIndexOf("\n== ") + 1);
    }
}
