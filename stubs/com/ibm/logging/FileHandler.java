package com.ibm.logging;

import java.io.FileWriter;
import java.io.IOException;

/**
 * Stand-in for the maker's logging library (stubs/): a handler that appends each record as one
 * line to a file, creating the file at its first record.
 */
public class FileHandler {

	private final String fileName;

	public FileHandler(String name, String description, String fileName) {
		this.fileName = fileName;
	}

	void publish(String record) {
		try (FileWriter out = new FileWriter(fileName, true)) {
			out.write(record + System.lineSeparator());
		} catch (IOException e) {
			System.err.println("Unable to write trace file " + fileName + ": " + e.getMessage());
		}
	}
}
