/*
 * Checks that UpdateInstallationProgramLocation rewrites a program file so its directory and
 * installationRelativePath attributes match where the program and its installation lie. update()
 * always places the program at dir/sub/main.urp and the installation at dir/default.installation,
 * so the expected relative path is "../default". The tests cover a plain file, a gzip-compressed
 * file and a missing file.
 */
package com.ur.polyscope.concept.operations.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ur.polyscope.concept.operations.location.ConceptLocation;
import com.ur.polyscope.concept.operations.location.ConceptLocationFactory;
import com.ur.polyscope.concept.operations.location.Types;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UpdateInstallationProgramLocationTest {

    private static final String PROGRAM = "<URProgram directory=\"/old\" installationRelativePath=\"old\"/>";

    @TempDir
    Path dir;

    private final ConceptLocationFactory locations = new ConceptLocationFactory();

    private boolean update() {
        ConceptLocation program = locations.get("main", dir.resolve("sub").toString(), Types.getProgram());
        ConceptLocation installation = locations.get("default", dir.toString(), Types.getInstallation());
        return new UpdateInstallationProgramLocation(program, installation).execute();
    }

    private String expected() {
        return "<URProgram directory=\"" + dir.resolve("sub") + "\" installationRelativePath=\"../default\"/>";
    }

    @Test
    void rewritesPlainProgram() throws IOException {
        Path file = Files.createDirectory(dir.resolve("sub")).resolve("main.urp");
        Files.writeString(file, PROGRAM);
        assertTrue(update());
        assertEquals(expected(), Files.readString(file));
    }

    @Test
    void rewritesGzipProgramAndKeepsItGzip() throws IOException {
        Path file = Files.createDirectory(dir.resolve("sub")).resolve("main.urp");
        // The program is written gzip-compressed; the test expects the rewritten file to still
        // read as gzip and to carry the updated text.
        try (OutputStream out = new GZIPOutputStream(Files.newOutputStream(file))) {
            out.write(PROGRAM.getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(update());
        try (InputStream in = new GZIPInputStream(Files.newInputStream(file))) {
            assertEquals(expected(), new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    void failsForMissingProgram() {
        // No sub folder or program file is created here, and execute is expected to return false
        // rather than throw.
        assertFalse(update());
    }
}
