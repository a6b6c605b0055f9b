/*
 * A program's location and existence, plus its installation link, which can be set from a resource
 * or from a bare location, with success reported as a boolean.
 */
package com.ur.polyscope.concept.operations.resource;

import com.ur.polyscope.concept.operations.location.ConceptLocation;

/** A program and the installation it uses. */
public interface ProgramResource {

    InstallationResource getInstallation();

    boolean setInstallation(InstallationResource installation);

    boolean setInstallation(ConceptLocation installationLocation);

    ConceptLocation getLocation();

    boolean exists();
}
