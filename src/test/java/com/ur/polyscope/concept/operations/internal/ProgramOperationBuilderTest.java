/*
 * Exercises ProgramOperationBuilder on real files in a JUnit temporary folder: each test starts
 * with main.urp, main.installation and main.variables side by side, plus an empty sub folder. The
 * builder is wired with the real operation factory and a dummy program and installation service.
 * The tests check operation counts, refusals and the resulting file contents, above all how the
 * program's directory and installationRelativePath attributes read after a copy, move or rename.
 */
package com.ur.polyscope.concept.operations.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ur.polyscope.concept.operations.ConceptOperation;
import com.ur.polyscope.concept.operations.ConceptOperationFactory;
import com.ur.polyscope.concept.operations.location.ConceptLocation;
import com.ur.polyscope.concept.operations.location.ConceptLocationFactory;
import com.ur.polyscope.concept.operations.location.Types;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProgramOperationBuilderTest {

    /**
     * The relative path "main" names the installation beside the program, without its extension.
     */
    private static final String PROGRAM = "<URProgram directory=\"/old\" installationRelativePath=\"main\"/>";

    @TempDir
    Path dir;

    private final ConceptLocationFactory locations = new ConceptLocationFactory();
    private final ProgramOperationBuilder builder = new ProgramOperationBuilder(new ConceptOperationFactory(),
            new ProgramInstallationServiceDummy(locations), locations);
    private Path sub;

    @BeforeEach
    void writeProgram() throws IOException {
        Files.writeString(dir.resolve("main.urp"), PROGRAM);
        Files.writeString(dir.resolve("main.installation"), "installation");
        Files.writeString(dir.resolve("main.variables"), "variables");
        sub = Files.createDirectory(dir.resolve("sub"));
    }

    private ConceptLocation program(String name, Path folder) {
        return locations.get(name, folder.toString(), Types.getProgram());
    }

    private static void run(List<ConceptOperation> operations) {
        // Mirrors a real run, with every canExecute before any execute, and uses getError as the
        // failure message.
        operations.forEach(operation -> assertTrue(operation.canExecute(), operation.getError()));
        operations.forEach(operation -> assertTrue(operation.execute(), operation.getError()));
    }

    @Test
    void copyOnSameDriveRepointsTheCopy() throws IOException {
        // The lambda is the UserInputResource; answering false refuses any destination file that
        // already exists.
        List<ConceptOperation> operations = builder.buildCopy(program("main", dir), program("main", sub), d -> false);
        assertEquals(2, operations.size());
        run(operations);

        // Worked example: the copy lands one folder down in dir/sub while the installation stays
        // at dir/main.installation, so directory becomes sub and the relative path becomes
        // "../main"; the source keeps its original text.
        assertEquals("<URProgram directory=\"" + sub + "\" installationRelativePath=\"../main\"/>",
                Files.readString(sub.resolve("main.urp")));
        assertEquals(PROGRAM, Files.readString(dir.resolve("main.urp")));
    }

    @Test
    void copyWithoutInstallationCopiesOnlyTheProgram() throws IOException {
        Files.delete(dir.resolve("main.installation"));
        List<ConceptOperation> operations = builder.buildCopy(program("main", dir), program("main", sub), d -> false);
        // With no installation file there is a single operation, and the copied text is not
        // rewritten.
        assertEquals(1, operations.size());
        run(operations);
        assertEquals(PROGRAM, Files.readString(sub.resolve("main.urp")));
    }

    @Test
    void moveToAnotherDriveTakesInstallationAndVariables() throws IOException {
        // On Linux /dev/shm is usually a separate memory-backed file system, so this folder
        // normally lies on another file store than dir.
        Path usb = Files.createTempDirectory(Paths.get("/dev/shm"), "usb");
        try {
            List<ConceptOperation> operations = builder.buildMove(program("main", dir), program("main", usb),
                    d -> false);
            // Across drives, the installation and variables are expected to travel with the
            // program, and the relative path stays "main".
            assertEquals(4, operations.size());
            run(operations);

            assertFalse(Files.exists(dir.resolve("main.urp")));
            assertEquals("<URProgram directory=\"" + usb + "\" installationRelativePath=\"main\"/>",
                    Files.readString(usb.resolve("main.urp")));
            assertEquals("installation", Files.readString(usb.resolve("main.installation")));
            assertEquals("variables", Files.readString(usb.resolve("main.variables")));
        }
        finally {
            // Files.walk lists a folder before its contents, so reverse order deletes the files
            // before their folder.
            try (Stream<Path> files = Files.walk(usb)) {
                files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
    }

    @Test
    void renameMovesToAFreeNameAndRefusesAnExistingProgram() throws IOException {
        run(builder.buildRename(program("main", dir), program("other", dir)));
        assertFalse(Files.exists(dir.resolve("main.urp")));
        assertEquals("<URProgram directory=\"" + dir + "\" installationRelativePath=\"main\"/>",
                Files.readString(dir.resolve("other.urp")));

        Files.writeString(dir.resolve("taken.urp"), PROGRAM);
        // buildRename takes no input resource, so an existing taken.urp is refused and both files
        // keep their content.
        List<ConceptOperation> operations = builder.buildRename(program("other", dir), program("taken", dir));
        assertFalse(operations.get(0).canExecute());
        assertTrue(Files.exists(dir.resolve("other.urp")));
        assertEquals(PROGRAM, Files.readString(dir.resolve("taken.urp")));
    }

    @Test
    void supportsOnlyProgramToProgram() {
        ConceptLocation installation = locations.get("main", dir.toString(), Types.getInstallation());
        assertTrue(builder.isSupported(program("main", dir), program("main", sub)));
        assertFalse(builder.isSupported(program("main", dir), installation));
        assertFalse(builder.isSupported(installation, program("main", dir)));
    }

    @Test
    void copyOntoExistingFileAsksTheInput() throws IOException {
        Files.writeString(sub.resolve("main.urp"), "old");
        ConceptOperation refused = builder.buildCopy(program("main", dir), program("main", sub), d -> false).get(0);
        assertFalse(refused.canExecute());
        // The text comes from the destination check, "Destination already exists: ...".
        assertTrue(refused.getError().contains("exists"));
        assertEquals("old", Files.readString(sub.resolve("main.urp")));

        run(builder.buildCopy(program("main", dir), program("main", sub), d -> true));
        assertTrue(Files.readString(sub.resolve("main.urp")).contains("installationRelativePath=\"../main\""));
    }
}
