/*
 * The start runs twice in child processes. The first run, fresh and with servers off, registers;
 * the second, with no options, must send that registration by itself. The printed output of each
 * run is what the assertions read.
 */
package com.selnobex.tote.ui.registration;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** A registration made while the servers can't be reached is kept, and the splash screen sends it at the next start:
 * the start run twice, each start a new process as a phone's next start is, the phone keeping its data between them. */
public class RegistrationRetryTest {
    @Test
    public void failedRegistrationIsSentAtTheNextStart() throws Exception {
        String screens = start("--fresh", "--servers-off", "check#1", "check#2", "check#3", "Continue", "First name=Ada",
                "Last name=Lovelace", "Email=ada@mail.example", "Register");
        // There is no registration line yet, because with servers off the request never reached
        // the server.
        assertTrue(screens, screens.contains("OnBoardingActivity") && !screens.contains("server stand-in, registration"));
        screens = start();
        assertTrue(screens, screens.contains("server stand-in, registration: {") && screens.contains("email=ada@mail.example"));
    }

    /** The start (stubs.Start, as ./start.sh --no-build runs it) in a process of its own; what it printed. */
    private static String start(String... options) throws Exception {
        // The child uses the same JVM and class path as this test, so it runs the same classes,
        // and both runs share the --out folder.
        List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-Xss16m",
                "--add-opens", "java.base/java.io=ALL-UNNAMED", "-Drobolectric.usePreinstrumentedJars=false",
                "-Djava.library.path=target/native", "-cp", System.getProperty("java.class.path"), "stubs.Start",
                "--out", "target/registration-retry"));
        command.addAll(List.of(options));
        // Errors are merged into the output. Reading the output to the end before waitFor keeps
        // the child from blocking on a full pipe.
        Process start = new ProcessBuilder(command).redirectErrorStream(true).start();
        String printed = new String(start.getInputStream().readAllBytes());
        start.waitFor();
        return printed;
    }
}
