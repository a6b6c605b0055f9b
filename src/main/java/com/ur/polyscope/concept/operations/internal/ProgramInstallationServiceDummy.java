/*
 * Supplies program and installation resources built only from locations, without touching storage.
 * getProgram wraps the given location in a program resource that derives an installation location
 * with the same name and path, and that installation derives a variable location the same way.
 * Every resource reports that it does not exist, and the program setters ignore their argument.
 */
package com.ur.polyscope.concept.operations.internal;

import com.ur.polyscope.concept.operations.ProgramInstallationService;
import com.ur.polyscope.concept.operations.location.ConceptLocation;
import com.ur.polyscope.concept.operations.location.ConceptLocationFactory;
import com.ur.polyscope.concept.operations.location.Types;
import com.ur.polyscope.concept.operations.resource.InstallationResource;
import com.ur.polyscope.concept.operations.resource.ProgramResource;
import com.ur.polyscope.concept.operations.resource.VariableResource;

import javax.inject.Inject;

public class ProgramInstallationServiceDummy implements ProgramInstallationService {
    private final ConceptLocationFactory conceptLocationFactory;

    @Inject
    public ProgramInstallationServiceDummy(ConceptLocationFactory conceptLocationFactory) {
        this.conceptLocationFactory = conceptLocationFactory;
    }

    @Override
    public ProgramResource getProgram(ConceptLocation source) {
        // A new resource is built on each call and nothing is cached, so two calls for one
        // location give two separate objects.
        return new DummyProgramResource(source);
    }

    @Override
    public InstallationResource getInstallation(ConceptLocation source) {
        return new DummyInstallationResource(source);
    }

    private class DummyProgramResource implements ProgramResource {

        private final ConceptLocation location;
        private final InstallationResource installation;

        public DummyProgramResource(ConceptLocation source) {
            location = source;
            // Only the type changes, so a program named X in directory /p yields an installation
            // named X in /p.
            ConceptLocation installationLocation = conceptLocationFactory.get(location.getName(), location.getPath(), Types.getInstallation());
            installation = new DummyInstallationResource(installationLocation);
        }

        @Override
        public InstallationResource getInstallation() {
            return installation;
        }

        @Override
        public boolean setInstallation(InstallationResource installation) {
            // The argument is ignored and success is reported, so getInstallation still returns
            // the installation derived in the constructor.
            return true;
        }

        @Override
        public boolean setInstallation(ConceptLocation installationLocation) {
            return true;
        }

        @Override
        public ConceptLocation getLocation() {
            return location;
        }

        @Override
        public boolean exists() {
            // Always false, so ProgramOperationBuilder.renameOperation treats every destination as
            // free when given this service.
            return false;
        }
    }

    private class DummyInstallationResource implements InstallationResource {

        private final ConceptLocation location;
        private final VariableResource variables;

        public DummyInstallationResource(ConceptLocation location) {
            this.location = location;
            // The variables share the installation's name and path and differ only in type.
            ConceptLocation variableLocation = conceptLocationFactory.get(location.getName(), location.getPath(), Types.getVariable());
            variables = new VariableResource(variableLocation, false);
        }

        @Override
        public VariableResource getVariables() {
            return variables;
        }

        @Override
        public ConceptLocation getLocation() {
            return location;
        }

        @Override
        public boolean exists() {
            return false;
        }
    }
}
