/*
 * Injectable maker that builds a new ConceptLocation from a name, a folder and a type on every
 * call, without checking any of them.
 */
package com.ur.polyscope.concept.operations.location;

import javax.inject.Inject;

/** Makes concept locations. */
public class ConceptLocationFactory {

    @Inject
    public ConceptLocationFactory() {
    }

    public ConceptLocation get(String name, String path, LocationType type) {
        return new ConceptLocation(name, path, type);
    }
}
