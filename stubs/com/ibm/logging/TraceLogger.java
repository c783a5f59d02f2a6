package com.ibm.logging;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's logging library (stubs/): a trace logger that, while isLogging is
 * true, hands one line per call to each of its handlers.
 */
public class TraceLogger {

	public boolean isLogging = false;

	private final List<FileHandler> handlers = new ArrayList<FileHandler>();

	public TraceLogger(String name) {
	}

	public void addHandler(FileHandler handler) {
		handlers.add(handler);
	}

	public void entry(long type, Object obj, String method) {
		log(type, obj, "entry " + method);
	}

	public void exit(long type, Object obj, String method) {
		log(type, obj, "exit " + method);
	}

	public void exit(long type, Object obj, String method, boolean result) {
		log(type, obj, "exit " + method + " = " + result);
	}

	public void exception(long type, Object obj, String method, Throwable t) {
		log(type, obj, "exception " + method + ": " + t);
	}

	/**
	 * The object is either the traced instance or, from static code, its Class.
	 */
	private void log(long type, Object obj, String text) {
		if (!isLogging) {
			return;
		}
		Class<?> cls = obj instanceof Class ? (Class<?>) obj : obj.getClass();
		for (FileHandler handler : handlers) {
			handler.publish(type + " " + cls.getName() + " " + text);
		}
	}
}
