/*
 * The same pattern for moving: isSupported picks the source and destination pairs this
 * contribution handles, buildMove takes an input resource for overwrite questions, and buildRename
 * takes none.
 */
package com.ur.polyscope.concept.operations.internal;

import com.ur.polyscope.concept.operations.ConceptOperation;
import com.ur.polyscope.concept.operations.UserInputResource;
import com.ur.polyscope.concept.operations.location.ConceptLocation;

import java.util.List;

/** Builds the operations that move or rename one kind of concept. */
public interface MoveBuilderContribution {

    boolean isSupported(ConceptLocation source, ConceptLocation dest);

    List<ConceptOperation> buildMove(ConceptLocation source, ConceptLocation dest, UserInputResource input);

    List<ConceptOperation> buildRename(ConceptLocation source, ConceptLocation dest);
}
