/*
 * The read side of an installation: its location, whether it exists, and the VariableResource for
 * its variables file.
 */
package com.ur.polyscope.concept.operations.resource;

import com.ur.polyscope.concept.operations.location.ConceptLocation;

/** An installation and its variables. */
public interface InstallationResource {

    VariableResource getVariables();

    ConceptLocation getLocation();

    boolean exists();
}
