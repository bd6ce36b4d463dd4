/*
 * Lets an exception escape a plain background thread and checks that the app's uncaught-exception
 * handling reports it to the test server as feedback and writes the same report text to a single
 * file under the storage crash directory.
 */
package com.gartavex.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gartavex.AppTest;
import com.gartavex.ui.App;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrashTest extends AppTest {

    @Test
    public void aCrashIsWrittenToAFileAndReported() throws Exception {
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("刷新失败");
        });
        worker.start();
        // Feedback arrives later, so wait for it before joining the thread whose death triggered
        // it.
        waitFor(() -> !server.feedback().isEmpty());
        worker.join();

        String[] report = server.feedback().get(0);
        assertEquals("40012580", report[0]);
        assertEquals("Exception", report[1]);
        assertTrue(report[2].contains("MODEL: ") && report[2].contains("刷新失败")
                && report[2].contains(getClass().getName()));
        File[] files = new File(App.getStorageDir() + "/crash").listFiles();
        assertEquals(1, files.length);
        // The name is crash_ with a year and five two-digit date and time groups, then an optional
        // dash and digits, and .txt.
        assertTrue(files[0].getName().matches("crash_\\d{4}(_\\d\\d){5}-?\\d+\\.txt"));
        String written = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(written.endsWith(report[2]));
    }
}
