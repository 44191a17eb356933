package com.selnobex.tote.ui;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import stubs.ServerStandIn;
import stubs.Start;

/** The app on the phone stand-in, as the start runs it, with what it has shown so far. */
public final class Phone {
    public final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    public final Start start = new Start(new PrintStream(printed, true));

    /** The drive (a fresh copy of the sample) and the servers, before the app is created; options as the start's. */
    public static ServerStandIn serve(String... properties) throws Exception {
        for (String property : properties) {
            System.setProperty(property.substring(0, property.indexOf('=')), property.substring(property.indexOf('=') + 1));
        }
        System.setProperty("start.out", "target/phone-test");
        return Start.serve(Start.sampleDrive("target/phone-test"));
    }

    /** Taps in order; then the screens printed since the last call. */
    public String tap(String... taps) {
        int from = printed.size();
        for (String tap : taps) {
            start.tap(tap);
        }
        return printed.toString().substring(from);
    }

    /** The last screen of those printed. */
    public static String last(String screens) {
        return screens.substring(screens.lastIndexOf("\n== ") + 1);
    }

    public String boot() throws Exception {
        start.boot();
        return printed.toString();
    }
}
