package com.ur.polyscope.concept.operations.location;

/** The kind of a concept file and the extension its files carry. */
public class LocationType {

    public enum Concepts { PROGRAM, INSTALLATION, VARIABLE }

    private final Concepts concept;
    private final String extension;

    LocationType(Concepts concept, String extension) {
        this.concept = concept;
        this.extension = extension;
    }

    public boolean isConcept(Concepts concept) {
        return this.concept == concept;
    }

    /** The file extension, dot included. */
    public String getExtension() {
        return extension;
    }
}
