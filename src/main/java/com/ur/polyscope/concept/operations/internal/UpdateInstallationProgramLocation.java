/*
 * Rewrites a program file on disk so it refers to new locations. The directory attribute gets the
 * program's path, and installationRelativePath gets the path from the program to the installation.
 * execute reads the whole file, decompressing it when ProgramReader detects gzip, applies both
 * regex replacements, and writes the result over the same file in the format it was read in. An
 * IOException is logged and becomes a false result. canExecute always returns true and getError
 * always returns an empty string.
 */
package com.ur.polyscope.concept.operations.internal;

import com.ur.polyscope.concept.operations.ConceptOperation;
import com.ur.polyscope.concept.operations.internal.io.ProgramReader;
import com.ur.polyscope.concept.operations.location.ConceptLocation;
import com.ur.util.logging.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** Operation for updating the installation file's location in a program. */
public class UpdateInstallationProgramLocation implements ConceptOperation {

    /** Regex for matching the relative path of the installation file in a program file. */
    private static final String INSTALLATION_RELATIVE_PATH_REGEX =
            "(installationRelativePath=\")([^\"]*)(\")";

    /** Regex for matching the program directory in a program file. */
    private static final String DIRECTORY_REGEX =
            "(directory=\")([^\"]*)(\")";

    private final ConceptLocation programLoc;
    /**
     * programLoc is both the file that is rewritten and the source of the directory value written
     * into it.
     */
    private final ConceptLocation installationLocation;

    public UpdateInstallationProgramLocation(ConceptLocation programLoc, ConceptLocation installationLoc) {
        this.programLoc = programLoc;
        this.installationLocation = installationLoc;
    }

    @Override
    public boolean canExecute() {
        return true;
    }

    @Override
    public boolean execute() {
        try {
            updateProgramDirectory();
            return true;
        }
        catch (IOException e) {
            Log.error("Could not update program directory", e);
            return false;
        }
    }

    @Override
    public String getError() {
        return "";
    }

    private void updateProgramDirectory() throws IOException {
        File file = new File(programLoc.getFullPath());
        // The compression flag is read before rewriting so the file is written back in its
        // original format.
        boolean isGZipFile = ProgramReader.isGZipFile(file);
        String programContent = readProgramFile(file);

        programContent = updateDirectories(programContent);

        if (isGZipFile) {
            writeCompressedProgramFile(file, programContent);
        }
        else {
            writeProgramFile(file, programContent);
        }
    }

    /**
     * For example, with program path /progs/b, directory="/progs/a" becomes directory="/progs/b".
     * The relative-path value is whatever ProgramReader.getRelativePath returns for the two full
     * paths.
     */
    private String updateDirectories(String programContent) {
        // Replace the program directory
        programContent = replaceRegex(DIRECTORY_REGEX, programContent, programLoc.getPath());

        // Now do the same for the installation relative path
        String installationRelativePath = ProgramReader.getRelativePath(
                programLoc.getFullPath(), installationLocation.getFullPath());
        return replaceRegex(INSTALLATION_RELATIVE_PATH_REGEX, programContent, installationRelativePath);
    }

    /**
     * Group 2 stops at the first double quote, so only a value without quotes is matched in full.
     */
    private String replaceRegex(String regex, String xmlContent, String newValue) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(xmlContent);

        // Replace the old value with the new one, preserving the quotes
        if (matcher.find()) {
            // Only the first match changes. $1 and $3 keep the attribute name and quotes, and
            // quoteReplacement makes any $ or \ in the value literal. If the attribute is absent,
            // the content is returned unchanged.
            xmlContent = matcher.replaceFirst("$1" + Matcher.quoteReplacement(newValue) + "$3");
        }
        return xmlContent;
    }

    private String readProgramFile(File file) throws IOException {
        // Wrapping in GZIPInputStream only for gzip files lets one method read both formats.
        try (InputStream stream = Files.newInputStream(file.toPath())) {
            InputStream inputStream = stream;
            if (ProgramReader.isGZipFile(file)) {
                inputStream = new GZIPInputStream(stream);
            }
            String programContent = readInputStreamToString(inputStream);
            inputStream.close();
            return programContent;
        }
    }

    private String readInputStreamToString(InputStream inputStream) {
        Scanner scanner = new Scanner(inputStream, StandardCharsets.UTF_8.name());
        // \A matches only at the start of input, so the single token spans the whole stream. An
        // empty file gives an empty string.
        scanner.useDelimiter("\\A");
        return scanner.hasNext() ?  scanner.next() : "";
    }

    private void writeCompressedProgramFile(File file, String programContent) throws IOException {
        try (OutputStream stream = Files.newOutputStream(file.toPath())) {
            OutputStream gzipOutputStream = new GZIPOutputStream(stream);
            writeProgramToOutputStream(gzipOutputStream, programContent);
        }
    }

    private void writeProgramFile(File file, String programContent) throws IOException {
        try (OutputStream outputStream = Files.newOutputStream(file.toPath())) {
            writeProgramToOutputStream(outputStream, programContent);
        }
    }

    private void writeProgramToOutputStream(OutputStream outputStream, String programContent) throws IOException {
        // UTF-8 matches the charset used when reading, so non-ASCII text keeps its bytes across
        // the round trip.
        outputStream.write(programContent.getBytes(StandardCharsets.UTF_8));
        outputStream.flush();
        // For compressed files this close finishes the GZIPOutputStream and writes its trailer,
        // which the outer try alone would not do because it only holds the file stream.
        outputStream.close();
    }
}
