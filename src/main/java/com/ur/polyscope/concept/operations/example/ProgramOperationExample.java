/*
 * Command-line driver that turns "copy", "move" or "rename" and two .urp paths into a list of
 * operations from ProgramOperationBuilder, then runs them in two passes: every canExecute first,
 * then every execute. Locations are built from the given file names by splitting off the folder
 * and the extension. A console prompt answers overwrite questions for copy and move, while rename
 * gets no input resource. Exit code 2 means bad arguments, and 1 means a refused or failed
 * operation.
 */
package com.ur.polyscope.concept.operations.example;

import com.ur.polyscope.concept.operations.ConceptOperation;
import com.ur.polyscope.concept.operations.ConceptOperationFactory;
import com.ur.polyscope.concept.operations.UserInputResource;
import com.ur.polyscope.concept.operations.internal.ProgramInstallationServiceDummy;
import com.ur.polyscope.concept.operations.internal.ProgramOperationBuilder;
import com.ur.polyscope.concept.operations.location.ConceptLocation;
import com.ur.polyscope.concept.operations.location.ConceptLocationFactory;
import com.ur.polyscope.concept.operations.location.Types;

import java.io.File;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Pattern;

/** Copies, moves or renames a program file with its installation, as a program manager would. */
public final class ProgramOperationExample {

    private static final String USAGE = "Usage: java -cp target/classes "
            + ProgramOperationExample.class.getName() + " copy|move|rename SOURCE.urp DEST.urp";

    private ProgramOperationExample() {
    }

    public static void main(String[] args) {
        // System.exit does not return, so args[1] and args[2] are read only when exactly three
        // arguments were given.
        if (args.length != 3 || !List.of("copy", "move", "rename").contains(args[0])) {
            System.err.println(USAGE);
            System.exit(2);
        }
        ConceptLocationFactory locationFactory = new ConceptLocationFactory();
        ProgramOperationBuilder builder = new ProgramOperationBuilder(new ConceptOperationFactory(),
                new ProgramInstallationServiceDummy(locationFactory), locationFactory);
        ConceptLocation source = program(locationFactory, args[1]);
        ConceptLocation dest = program(locationFactory, args[2]);
        UserInputResource input = new ConsoleInput();

        List<ConceptOperation> operations;
        if (args[0].equals("copy")) {
            operations = builder.buildCopy(source, dest, input);
        }
        else if (args[0].equals("move")) {
            operations = builder.buildMove(source, dest, input);
        }
        else {
            operations = builder.buildRename(source, dest);
        }

        // Every operation is asked first, so a refusal leaves all files unchanged.
        for (ConceptOperation operation : operations) {
            if (!operation.canExecute()) {
                fail(operation);
            }
        }
        // Reached only when every check passed; the first false result ends the program with exit
        // code 1.
        for (ConceptOperation operation : operations) {
            if (!operation.execute()) {
                fail(operation);
            }
        }
        System.out.println(operations.size() + " operations ran");
    }

    private static ConceptLocation program(ConceptLocationFactory locationFactory, String fileName) {
        File file = new File(fileName).getAbsoluteFile();
        // Only a trailing ".urp" is cut off, and Pattern.quote keeps its dot literal:
        // "/home/a/main.urp" gives the name "main" in the folder "/home/a", while "main.txt" keeps
        // its whole name and later resolves to "main.txt.urp".
        String name = file.getName().replaceFirst(Pattern.quote(Types.getProgram().getExtension()) + "$", "");
        return locationFactory.get(name, file.getParent(), Types.getProgram());
    }

    private static void fail(ConceptOperation operation) {
        System.err.println("Failed: " + operation.getError());
        System.exit(1);
    }

    /** Asks on the console, as the controller's screen would show a dialog. */
    private static class ConsoleInput implements UserInputResource {
        private final Scanner console = new Scanner(System.in);

        @Override
        public boolean canOverwriteFileName(ConceptLocation destination) {
            System.out.print("Overwrite " + destination.getFullPath() + "? [y/N] ");
            // Only an exact "y" after trimming counts as consent; any other answer, or end of
            // input, refuses.
            return console.hasNextLine() && console.nextLine().trim().equals("y");
        }
    }
}
