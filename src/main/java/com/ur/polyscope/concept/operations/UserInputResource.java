package com.ur.polyscope.concept.operations;

import com.ur.polyscope.concept.operations.location.ConceptLocation;

/** The user's answers to questions an operation asks. */
public interface UserInputResource {

    /** Whether a file already standing at the destination may be overwritten. */
    boolean canOverwriteFileName(ConceptLocation destination);
}
