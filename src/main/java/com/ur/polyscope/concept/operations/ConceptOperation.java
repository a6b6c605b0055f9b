package com.ur.polyscope.concept.operations;

/** One step of a file operation on concept files. */
public interface ConceptOperation {

    /** Whether the operation may run; asked of every operation in a list before any executes. */
    boolean canExecute();

    /** Carries out the operation; false when it failed. */
    boolean execute();

    String getError();
}
