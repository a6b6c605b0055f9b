/*
 * Wraps one copy or move of a concept file in a ConceptOperation that checks the destination first
 * and then makes the file system call. Both factory methods build the same private operation type
 * and differ only in the move flag. The operation keeps its last error text, so callers ask
 * canExecute, then execute, and read getError after a false result.
 */
package com.ur.polyscope.concept.operations;

import com.ur.polyscope.concept.operations.location.ConceptLocation;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import javax.inject.Inject;

/** Makes the operations that copy or move one concept file onto another. */
public class ConceptOperationFactory {

    @Inject
    public ConceptOperationFactory() {
    }

    public ConceptOperation getCopy(ConceptLocation source, ConceptLocation dest, UserInputResource input) {
        // Passing false makes execute use Files.copy, so the source file stays in place.
        return new FileOperation(source, dest, input, false);
    }

    public ConceptOperation getMove(ConceptLocation source, ConceptLocation dest, UserInputResource input) {
        return new FileOperation(source, dest, input, true);
    }

    private static class FileOperation implements ConceptOperation {
        private final ConceptLocation source;
        private final ConceptLocation dest;
        private final UserInputResource input;
        private final boolean move;
        /**
         * Stays "" until canExecute refuses or execute fails.
         */
        private String error = "";

        FileOperation(ConceptLocation source, ConceptLocation dest, UserInputResource input, boolean move) {
            this.source = source;
            this.dest = dest;
            this.input = input;
            this.move = move;
        }

        @Override
        public boolean canExecute() {
            // A file standing at the destination is replaced only when the user allows it.
            if (Files.exists(Paths.get(dest.getFullPath())) && !input.canOverwriteFileName(dest)) {
                error = "Destination already exists: " + dest.getFullPath();
                return false;
            }
            return true;
        }

        @Override
        public boolean execute() {
            Path from = Paths.get(source.getFullPath());
            Path to = Paths.get(dest.getFullPath());
            try {
                if (move) {
                    // REPLACE_EXISTING lets the step overwrite a file that canExecute already
                    // cleared with the user; without it the call would throw
                    // FileAlreadyExistsException, which lands in the catch below.
                    Files.move(from, to, StandardCopyOption.REPLACE_EXISTING);
                }
                else {
                    Files.copy(from, to, StandardCopyOption.REPLACE_EXISTING);
                }
                return true;
            }
            catch (IOException e) {
                // Example: "Could not copy /a/main.urp to /b/main.urp: " followed by the
                // exception's text.
                error = "Could not " + (move ? "move " : "copy ") + from + " to " + to + ": " + e;
                return false;
            }
        }

        @Override
        public String getError() {
            return error;
        }
    }
}
