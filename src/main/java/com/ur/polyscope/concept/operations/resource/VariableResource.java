/*
 * Immutable holder for a variables file's location and an existence flag, both fixed at
 * construction; getLocation returns the location passed to the constructor.
 */
package com.ur.polyscope.concept.operations.resource;

import com.ur.polyscope.concept.operations.location.ConceptLocation;

/** The variables file of an installation. */
public class VariableResource {

    private final ConceptLocation location;
    private final boolean exists;

    public VariableResource(ConceptLocation location, boolean exists) {
        this.location = location;
        this.exists = exists;
    }

    public ConceptLocation getLocation() {
        return location;
    }
}
