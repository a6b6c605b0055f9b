/*
 * Turns a copy, move or rename of a program into an ordered list of concept operations that also
 * keeps the program's installation consistent. Copy and move share relocateOperation, which is
 * handed a small strategy object that picks the factory's copy or move. Rename reuses the move
 * path with an input that refuses overwrites. After the program operation, the installation found
 * through the injected ProgramInstallationService is either copied next to the destination along
 * with its variables, or left in place while UpdateInstallationProgramLocation rewrites the
 * destination program to point at it.
 */
package com.ur.polyscope.concept.operations.internal;

import com.ur.polyscope.concept.operations.ConceptOperation;
import com.ur.polyscope.concept.operations.ConceptOperationFactory;
import com.ur.polyscope.concept.operations.ProgramInstallationService;
import com.ur.polyscope.concept.operations.UserInputResource;
import com.ur.polyscope.concept.operations.location.ConceptLocation;
import com.ur.polyscope.concept.operations.location.ConceptLocationFactory;
import com.ur.polyscope.concept.operations.location.LocationType;
import com.ur.polyscope.concept.operations.location.Types;
import com.ur.polyscope.concept.operations.resource.InstallationResource;
import com.ur.polyscope.concept.operations.resource.ProgramResource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ProgramOperationBuilder implements CopyBuilderContribution, MoveBuilderContribution {

    private final ConceptOperationFactory conceptOperationFactory;
    private final ProgramInstallationService programInstallationService;
    private final ConceptLocationFactory conceptLocationFactory;

    @Inject
    public ProgramOperationBuilder(ConceptOperationFactory conceptOperationFactory,
                                   ProgramInstallationService programInstallationService,
                                   ConceptLocationFactory conceptLocationFactory) {
        this.conceptOperationFactory = conceptOperationFactory;
        this.programInstallationService = programInstallationService;
        this.conceptLocationFactory = conceptLocationFactory;
    }

    @Override
    public boolean isSupported(ConceptLocation source, ConceptLocation dest) {
        // Returns false for any pair with a non-program end.
        return source.getType().isConcept(LocationType.Concepts.PROGRAM) &&
                dest.getType().isConcept(LocationType.Concepts.PROGRAM);
    }

    @Override
    public List<ConceptOperation> buildCopy(ConceptLocation source,
                                            ConceptLocation dest,
                                            UserInputResource input) {
        return relocateOperation(source, dest, new CopyConceptOperation(), input);
    }

    @Override
    public List<ConceptOperation> buildMove(ConceptLocation source,
                                            ConceptLocation dest,
                                            UserInputResource input) {
        return relocateOperation(source, dest, new MoveConceptOperation(), input);
    }

    @Override
    public List<ConceptOperation> buildRename(ConceptLocation source, ConceptLocation dest) {
        return renameOperation(source, dest);
    }

    /**
     * A rename goes ahead only when nothing exists at the destination program. Otherwise the list
     * holds one placeholder operation whose canExecute and execute return false and whose error
     * text is empty, so the rename is blocked without a message.
     */
    private List<ConceptOperation> renameOperation(ConceptLocation source, ConceptLocation dest) {
        List<ConceptOperation> operations = new ArrayList<>();
        ProgramResource destProgram = programInstallationService.getProgram(dest);

        if (!destProgram.exists()) {
            // NoOverwriteInput answers no to every overwrite question, so this move cannot replace
            // a file at dest.
            operations = relocateOperation(source, dest,
                    new MoveConceptOperation(), new NoOverwriteInput());
        }
        else {
            operations.add(new ConceptOperation() {
                @Override
                public boolean canExecute() {
                    return false;
                }

                @Override
                public boolean execute() {
                    return false;
                }

                @Override
                public String getError() {
                    return "";
                }
            });
        }
        return operations;
    }

    /**
     * The program operation is always first and the installation steps follow. If the list runs in
     * order, the program is already at dest when its installation reference is rewritten.
     */
    private List<ConceptOperation> relocateOperation(ConceptLocation source,
                                                     ConceptLocation dest,
                                                     RelocateConceptOperation relocate,
                                                     UserInputResource input) {
        // First copy/move the actual program.
        List<ConceptOperation> operations = new ArrayList<>();
        operations.add(relocate.get(source, dest, input));

        // The installation is read from the source program because nothing has been relocated
        // while the list is being built.
        ProgramResource sourceProgram = programInstallationService.getProgram(source);
        InstallationResource installation = sourceProgram.getInstallation();
        ConceptLocation installationLocation = installation.getLocation();
        // Existence is checked on the file system, not through the resource's exists(). If there
        // is no installation file on disk, the result is just the single program operation.
        if (!isConceptLocationExist(installationLocation)) return operations;

        // Now determine whether to copy the installation or only update its location.
        if (dest.isExternalTo(source) || source.isExternalTo(dest)) {
            // Source and destination are external to each other,
            // so the installation is copied along with the program.
            operations.addAll(copyInstallation(installation, dest, input));
        }
        else {
            // Source and destination are not external to each other,
            // so the program only gets the installation location updated.
            operations.add(new UpdateInstallationProgramLocation(dest, installation.getLocation()));
        }
        // Either branch adds operations after the program operation and never removes it.
        return operations;
    }

    /**
     * Checks the location's full path on the file system; because it is protected, a subclass can
     * replace this check.
     */
    protected boolean isConceptLocationExist(ConceptLocation conceptLocation) {
        return new File(conceptLocation.getFullPath()).exists();
    }

    private List<ConceptOperation> copyInstallation(InstallationResource sourceInstallation,
                                                    ConceptLocation programDest,
                                                    UserInputResource input) {
        // Copy installation into the destination program's directory
        ConceptLocation installationSourceLoc = sourceInstallation.getLocation();
        // The copy keeps the source installation's name and takes the destination program's path.
        // For example, installation inst belonging to a program going to /b becomes inst in /b.
        ConceptLocation installationDestLoc = conceptLocationFactory.get(installationSourceLoc.getName(),
                programDest.getPath(), Types.getInstallation());
        ConceptOperation copyInstallation = conceptOperationFactory.
                getCopy(installationSourceLoc, installationDestLoc, input);

        List<ConceptOperation> operations = new ArrayList<>();
        // The order is: copy the installation, point the program at the copy, then copy the
        // variables.
        operations.add(copyInstallation);

        // Set new installation to program.
        operations.add(new UpdateInstallationProgramLocation(programDest, installationDestLoc));

        // Copy variables from installation to match the destination installation.
        ConceptLocation variableSourceLoc = sourceInstallation.getVariables().getLocation();
        // The variable file is named after the destination installation, which has the source
        // installation's name, and is placed in the program's new directory.
        ConceptLocation variableDestLoc = conceptLocationFactory.get(installationDestLoc.getName(),
                programDest.getPath(), Types.getVariable());
        operations.add(conceptOperationFactory.getCopy(variableSourceLoc, variableDestLoc, input));
        return operations;
    }

    /**
     * This strategy is used by buildCopy. MoveConceptOperation below is used by buildMove and
     * renameOperation.
     */
    private class CopyConceptOperation implements RelocateConceptOperation {
        @Override
        public ConceptOperation get(ConceptLocation source, ConceptLocation dest, UserInputResource input) {
            return conceptOperationFactory.getCopy(source, dest, input);
        }
    }

    private class MoveConceptOperation implements RelocateConceptOperation {

        @Override
        public ConceptOperation get(ConceptLocation source, ConceptLocation dest, UserInputResource input) {
            return conceptOperationFactory.getMove(source, dest, input);
        }
    }

    private static class NoOverwriteInput implements UserInputResource {
        @Override
        public boolean canOverwriteFileName(ConceptLocation destination) {
            return false;
        }
    }

    private interface RelocateConceptOperation {
        ConceptOperation get(ConceptLocation source, ConceptLocation dest, UserInputResource input);
    }
}
