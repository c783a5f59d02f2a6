package com.sun.tools.javadoc;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.Doc;
import com.sun.javadoc.DocErrorReporter;
import com.sun.javadoc.PackageDoc;
import com.sun.javadoc.RootDoc;
import com.sun.javadoc.SourcePosition;
import com.sun.javadoc.Tag;
import com.sun.source.doctree.BlockTagTree;
import com.sun.source.doctree.DocCommentTree;
import com.sun.source.doctree.DocTree;
import com.sun.source.util.DocTrees;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.Charset;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.regex.MatchResult;
import java.util.regex.Pattern;

import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.PackageElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.util.ElementFilter;
import javax.tools.Diagnostic;
import javax.tools.DocumentationTool;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import jdk.javadoc.doclet.DocletEnvironment;
import jdk.javadoc.doclet.Reporter;

/**
 * Stand-in for the old javadoc tool's entry point (stubs/), gone from the JDK since version 13. It
 * does the tool's part for a doclet written against com.sun.javadoc: it reads the options, asks the
 * doclet's static hooks about them, hands the parsing of the sources on to the JDK's own javadoc
 * and wraps what that gives in the com.sun.javadoc types for the doclet's start.
 */
public class Main implements RootDoc {

	/** Options of the tool itself that take one value. */
	private static final List<String> TOOL_OPTIONS = Arrays.asList("-sourcepath", "-classpath", "-extdirs",
			"-encoding", "-locale", "-doclet", "-docletpath");

	/** Options of the tool itself that the JDK's javadoc is given too. */
	private static final List<String> HANDED_ON = Arrays.asList("-sourcepath", "-classpath", "-encoding");

	/** The run whose sources the JDK's javadoc is parsing; its doclet Bridge hands them back here. */
	private static Main current = null;

	private final String programName;
	private int errors = 0;
	private Class<?> doclet = null;
	private final Map<String, Pkg> packages = new HashMap<String, Pkg>();
	private PackageDoc[] specifiedPackages = null;
	private ClassDoc[] specifiedClasses = null;
	private ClassDoc[] classes = null;

	private Main(String programName) {
		this.programName = programName;
	}

	/**
	 * Runs javadoc with the doclet named by -doclet. Returns 0 when every hook of the doclet
	 * succeeded and no error was reported, else 1.
	 */
	public static int execute(String programName, String[] args) {
		Main run = new Main(programName);
		return run.call(() -> run.run(args)) && run.errors == 0 ? 0 : 1;
	}

	/**
	 * Runs a step of the tool or a hook of the doclet; what it throws is reported as an error.
	 */
	private boolean call(Callable<Boolean> step) {
		try {
			return step.call();
		} catch (Exception e) {
			printError((e instanceof InvocationTargetException ? e.getCause() : e).toString());
			return false;
		}
	}

	/** A word of an @file: in double or in single quotes, which it may hold spaces in, or plain. */
	private static final Pattern WORD = Pattern.compile("\"([^\"]*)\"|'([^']*)'|(\\S+)");

	/**
	 * The arguments with each @file replaced by the words of that file (see WORD).
	 */
	private static List<String> expand(String[] args) throws Exception {
		List<String> words = new ArrayList<String>();
		for (String arg : args) {
			if (arg.startsWith("@")) {
				try (Scanner in = new Scanner(Paths.get(arg.substring(1)), Charset.defaultCharset())) {
					while (in.findWithinHorizon(WORD, 0) != null) {
						MatchResult word = in.match();
						words.add(word.group(1) != null ? word.group(1) : word.group(2) != null ? word.group(2) : word.group(3));
					}
				}
			} else {
				words.add(arg);
			}
		}
		return words;
	}

	private boolean run(String[] args) throws Exception {
		List<String> words = expand(args);
		// The doclet is needed to measure the other options, wherever -doclet stands.
		String docletName = null;
		String docletPath = "";
		for (int i = 0; i + 1 < words.size(); i++) {
			if (words.get(i).equals("-doclet")) {
				docletName = words.get(i + 1);
			} else if (words.get(i).equals("-docletpath")) {
				docletPath = words.get(i + 1);
			}
		}
		if (docletName == null) {
			printError("no doclet given: -doclet NAME");
			return false;
		}
		List<URL> urls = new ArrayList<URL>();
		for (String entry : docletPath.split(File.pathSeparator)) {
			urls.add(new File(entry).toURI().toURL());
		}
		doclet = new URLClassLoader(urls.toArray(new URL[0]), Main.class.getClassLoader()).loadClass(docletName);

		List<String[]> options = new ArrayList<String[]>();
		List<String> jdkOptions = new ArrayList<String>();
		List<File> files = new ArrayList<File>();
		for (int i = 0; i < words.size();) {
			String word = words.get(i);
			if (!word.startsWith("-")) {
				if (word.endsWith(".java")) {
					files.add(new File(word));
				} else {
					jdkOptions.add(word); // a package name
				}
				i++;
				continue;
			}
			// Only these tool options and -verbose are known here. Any other option, such as
			// -private or -quiet, goes to the doclet's optionLength, unlike the old javadoc tool,
			// which handled those itself.
			int length = TOOL_OPTIONS.contains(word) ? 2 : word.equals("-verbose") ? 1
					: (Integer) doclet.getMethod("optionLength", String.class).invoke(null, word);
			if (length == 0) {
				printError("invalid flag: " + word);
			}
			if (length <= 0) {
				return false;
			}
			String[] option = words.subList(i, i + length).toArray(new String[0]);
			options.add(option);
			if (HANDED_ON.contains(word)) {
				jdkOptions.addAll(Arrays.asList(option));
			}
			i += length;
		}
		if (!(Boolean) doclet.getMethod("validOptions", String[][].class, DocErrorReporter.class).invoke(null,
				options.toArray(new String[0][]), this)) {
			return false;
		}

		DocumentationTool tool = ToolProvider.getSystemDocumentationTool();
		StandardJavaFileManager fileManager = tool.getStandardFileManager(null, null, null);
		current = this;
		return tool.getTask(null, fileManager, this::report, Bridge.class, jdkOptions,
				fileManager.getJavaFileObjectsFromFiles(files)).call();
	}

	/**
	 * Wraps the elements the JDK's javadoc included and calls the doclet's start with them.
	 */
	private boolean start(DocletEnvironment env) throws Exception {
		DocTrees trees = env.getDocTrees();
		Map<TypeElement, ClassDoc> included = new LinkedHashMap<TypeElement, ClassDoc>();
		for (TypeElement type : ElementFilter.typesIn(env.getIncludedElements())) {
			included.put(type, new Cls(type, pkg(env.getElementUtils().getPackageOf(type), trees), trees));
		}
		classes = included.values().toArray(new ClassDoc[0]);
		specifiedClasses = ElementFilter.typesIn(env.getSpecifiedElements()).stream().map(included::get)
				.toArray(ClassDoc[]::new);
		specifiedPackages = ElementFilter.packagesIn(env.getSpecifiedElements()).stream().map(p -> pkg(p, trees))
				.toArray(PackageDoc[]::new);
		return (Boolean) doclet.getMethod("start", RootDoc.class).invoke(null, this);
	}

	/** One PackageDoc per package, since doclets compare them with ==. */
	private Pkg pkg(PackageElement element, DocTrees trees) {
		return packages.computeIfAbsent(element.getQualifiedName().toString(), name -> new Pkg(name, element, trees));
	}

	private void report(Diagnostic<? extends JavaFileObject> diagnostic) {
		String msg = diagnostic.getMessage(null);
		if (diagnostic.getSource() != null) {
			msg = diagnostic.getSource().getName() + ":" + diagnostic.getLineNumber() + ": " + msg;
		}
		if (diagnostic.getKind() == Diagnostic.Kind.ERROR) {
			printError(msg);
		} else if (diagnostic.getKind() == Diagnostic.Kind.NOTE || diagnostic.getKind() == Diagnostic.Kind.OTHER) {
			printNotice(msg);
		} else {
			printWarning(msg);
		}
	}

	public PackageDoc[] specifiedPackages() {
		return specifiedPackages;
	}

	public ClassDoc[] specifiedClasses() {
		return specifiedClasses;
	}

	public ClassDoc[] classes() {
		return classes;
	}

	public void printError(String msg) {
		printError(null, msg);
	}

	public void printError(SourcePosition pos, String msg) {
		errors++;
		print(pos, programName + ": error - " + msg);
	}

	public void printWarning(String msg) {
		printWarning(null, msg);
	}

	public void printWarning(SourcePosition pos, String msg) {
		print(pos, programName + ": warning - " + msg);
	}

	public void printNotice(String msg) {
		printNotice(null, msg);
	}

	public void printNotice(SourcePosition pos, String msg) {
		print(pos, msg);
	}

	private void print(SourcePosition pos, String line) {
		System.err.println(pos == null ? line : pos + ": " + line);
	}

	/**
	 * The doclet the JDK's javadoc runs: it hands the parsed sources back to the current run.
	 */
	public static class Bridge implements jdk.javadoc.doclet.Doclet {

		public void init(Locale locale, Reporter reporter) {
		}

		public String getName() {
			return "Bridge";
		}

		public Set<? extends Option> getSupportedOptions() {
			return Set.of();
		}

		public SourceVersion getSupportedSourceVersion() {
			return SourceVersion.latest();
		}

		public boolean run(DocletEnvironment env) {
			return current.call(() -> current.start(env));
		}
	}

	/**
	 * A documented item: its name, the names of its doc comment's block tags, ordered by name.
	 */
	private abstract static class Item implements Doc {

		private final String name;
		private final List<String> tagNames = new ArrayList<String>();

		Item(String name, Element element, DocTrees trees) {
			this.name = name;
			DocCommentTree comment = trees.getDocCommentTree(element);
			if (comment != null) {
				for (DocTree tag : comment.getBlockTags()) {
					if (tag instanceof BlockTagTree) {
						tagNames.add(((BlockTagTree) tag).getTagName());
					}
				}
			}
		}

		public String name() {
			return name;
		}

		public Tag[] tags(String tagname) {
			// Each tag is an empty object that only gets the count right, unlike the old javadoc's
			// tags, which give their name and text.
			return tagNames.stream().filter(tagname::equals).map(t -> new Tag() {
			}).toArray(Tag[]::new);
		}

		public int compareTo(Object other) {
			return name.compareTo(((Doc) other).name());
		}
	}

	private static class Pkg extends Item implements PackageDoc {

		private final List<ClassDoc> classes = new ArrayList<ClassDoc>();

		Pkg(String name, PackageElement element, DocTrees trees) {
			super(name, element, trees);
		}

		public ClassDoc[] allClasses() {
			return classes.toArray(new ClassDoc[0]);
		}

		public ClassDoc findClass(String className) {
			for (ClassDoc cd : classes) {
				if (cd.name().equals(className)) {
					return cd;
				}
			}
			return null;
		}
	}

	private static class Cls extends Item implements ClassDoc {

		private final String qualifiedName;
		private final Pkg pkg;

		Cls(TypeElement type, Pkg pkg, DocTrees trees) {
			// The name keeps the outer classes: "Outer.Inner" in a.b for a.b.Outer.Inner.
			super(pkg.name().isEmpty() ? type.getQualifiedName().toString()
					: type.getQualifiedName().toString().substring(pkg.name().length() + 1), type, trees);
			this.qualifiedName = type.getQualifiedName().toString();
			this.pkg = pkg;
			pkg.classes.add(this);
		}

		public String qualifiedTypeName() {
			return qualifiedName;
		}

		public String typeName() {
			return name();
		}

		public PackageDoc containingPackage() {
			return pkg;
		}
	}
}
