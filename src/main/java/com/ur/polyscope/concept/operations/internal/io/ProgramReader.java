package com.ur.polyscope.concept.operations.internal.io;

import com.ur.util.logging.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.zip.GZIPInputStream;

public final class ProgramReader {

	private ProgramReader() {
	}

	public static String getRelativePath(final String rootProgramFolder, String targetFilePath) {
		Path rootFolderPath = Paths.get(rootProgramFolder);

		// A root that is not a directory, e.g. "/p/main.urp", falls back to its parent, so target
		// "/p/sub/x.urp" yields "sub/x".
		if (!rootFolderPath.toFile().isDirectory()) {
			rootFolderPath = rootFolderPath.getParent();
		}

		Path targetPath = Paths.get(targetFilePath);
		Path relativePath = rootFolderPath.relativize(targetPath);

		return removeExtension(relativePath);
	}

	private static String removeExtension(Path fileName) {
		String fileString = fileName.toString();
		int pos = fileString.lastIndexOf(".");
		int nameStart = fileString.lastIndexOf(File.separator) + 1;

		// Only a dot inside the last name counts; requiring pos > nameStart leaves a name starting
		// with a dot, like ".urp", and a folder's dot, like "v1.2/x" or "../x", unchanged.
		if (pos > nameStart) {
			return fileString.substring(0, pos);
		}
		return fileString;
	}

	public static boolean isGZipFile(File file) {
		// Stays 0 when reading fails, which never equals GZIP_MAGIC, so an unreadable file reports
		// false.
		int magic = 0;
		try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
			// First two bytes, little-endian
			magic = raf.read() & 0xff | ((raf.read() << 8) & 0xff00);
		} catch (IOException ex) {
			Log.error("Could not determine if file is GZIP", ex);
		}
		return magic == GZIPInputStream.GZIP_MAGIC;
	}
}
