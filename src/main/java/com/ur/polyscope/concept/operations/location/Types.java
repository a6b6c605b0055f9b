/*
 * Holds one shared LocationType per concept kind, each with its extension including the leading
 * dot, such as ".urp". LocationType's constructor is package-private, so only code in this package
 * can make types.
 */
package com.ur.polyscope.concept.operations.location;

/** The location types of the concept files. */
public final class Types {

    private static final LocationType PROGRAM = new LocationType(LocationType.Concepts.PROGRAM, ".urp");
    private static final LocationType INSTALLATION =
            new LocationType(LocationType.Concepts.INSTALLATION, ".installation");
    private static final LocationType VARIABLE = new LocationType(LocationType.Concepts.VARIABLE, ".variables");

    private Types() {
    }

    public static LocationType getProgram() {
        return PROGRAM;
    }

    public static LocationType getInstallation() {
        return INSTALLATION;
    }

    public static LocationType getVariable() {
        return VARIABLE;
    }
}
