/*
 * Contract for one kind of concept copy: isSupported says whether a source and destination pair
 * belongs to this contribution, and buildCopy returns the operations to run for that pair.
 */
package com.ur.polyscope.concept.operations.internal;

import com.ur.polyscope.concept.operations.ConceptOperation;
import com.ur.polyscope.concept.operations.UserInputResource;
import com.ur.polyscope.concept.operations.location.ConceptLocation;

import java.util.List;

/** Builds the operations that copy one kind of concept. */
public interface CopyBuilderContribution {

    boolean isSupported(ConceptLocation source, ConceptLocation dest);

    List<ConceptOperation> buildCopy(ConceptLocation source, ConceptLocation dest, UserInputResource input);
}
