/*
 * Works the phone that serve() sets up once for the class: after sorted(), a tap through the
 * Documents tab must end in an "Open with" chooser and another app reading all of NOTES.
 */
package app.documents.list;

import static org.junit.Assert.assertTrue;

import com.selnobex.tote.ui.PhoneTest;

import org.junit.BeforeClass;
import org.junit.Test;

/** A drive document tapped in the Documents tab opens in another app, which reads it from the drive. */
public class DocumentsTest extends PhoneTest {
    @BeforeClass
    public static void phone() throws Exception {
        serve();
    }

    @Test
    public void driveDocumentOpensInAnotherApp() throws Exception {
        sorted();
        String screens = tap("action_documents", "notes.txt", "Notes");
        // The screens text doubles as the failure message, so a failed check shows everything that
        // was on screen.
        assertTrue(screens, screens.contains("\"Open with\"") && screens.contains("it reads 40 bytes: \"" + NOTES + "\""));
    }
}
