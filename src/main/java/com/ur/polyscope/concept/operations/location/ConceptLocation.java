package com.ur.polyscope.concept.operations.location;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.FileStore;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** A concept file on disk: its folder, its name without extension, and its type. */
public class ConceptLocation {

    private final String name;
    private final String path;
    private final LocationType type;

    public ConceptLocation(String name, String path, LocationType type) {
        this.name = name;
        this.path = path;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    /** The folder holding the file. */
    public String getPath() {
        return path;
    }

    public LocationType getType() {
        return type;
    }

    public String getFullPath() {
        return path + File.separator + name + type.getExtension();
    }

    /** True when this location lies on another drive (file store) than the other location. */
    public boolean isExternalTo(ConceptLocation other) {
        try {
            return !fileStore().equals(other.fileStore());
        }
        catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private FileStore fileStore() throws IOException {
        // A folder that does not exist yet is judged by its nearest existing parent.
        Path folder = Paths.get(path).toAbsolutePath();
        while (!Files.exists(folder)) {
            folder = folder.getParent();
        }
        return Files.getFileStore(folder);
    }
}
