// Build helper, run by pom.xml in generate-sources: prepares the AAR dependencies for javac,
// Robolectric and aapt. Jetifies the support-library AARs, unpacks each AAR's classes.jar and
// libs/*.jar into the class output (test AARs into the test one), keeps its res (rewritten for
// aapt 10) and writes the res folders and packages aapt needs to target/aars/aapt.properties.
// Usage: java -cp <jetifier-processor and its deps> build/Aars.java
//            <target dir> <support-library groups, comma-separated> <main AARs> <test AARs>
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Each run can repeat cheaply, because every step checks the disk first: jetify converts only AARs
 * whose output file is missing, unpack skips any AAR whose folder already holds a .done marker,
 * and aapt.properties is rewritten only when its text changes.
 */
public class Aars {
    /**
     * Captures the value of the first package="..." attribute in a manifest; main applies it to
     * each unpacked AndroidManifest.xml that comes with resources.
     */
    static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    /**
     * Takes four arguments in order: the target dir, the comma-separated groups, and the main and
     * the test AAR lists, each split on File.pathSeparator by paths.
     */
    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]);
        Path aars = target.resolve("aars");
        List<Path> main = paths(args[2]);
        List<Path> support = new ArrayList<>();
        for (String group : args[1].split(",")) {
            // Turns a group into a path fragment that must appear in the AAR's path, so on Unix
            // "com.android.support" becomes "/com/android/support/", which matches an AAR stored
            // under that directory tree.
            String dir = File.separator + group.replace('.', File.separatorChar) + File.separator;
            main.stream().filter(aar -> aar.toString().contains(dir)).forEach(support::add);
        }
        // Jetified copies replace the originals and are appended after all other AARs, so their
        // res folders and packages come last in aapt.properties; main has to be the mutable list
        // that paths returns.
        main.removeAll(support);
        main.addAll(jetify(support, aars.resolve("jetified")));

        List<String> res = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        for (Path aar : main) {
            // The AAR's jars are merged into target/classes and the rest of the AAR goes to
            // aars/<name>, whose path is returned.
            Path out = unpack(aar, aars, target.resolve("classes"));
            Path resDir = out.resolve("res");
            // An AAR whose res folder is missing or empty adds neither an -S entry nor a package,
            // so the two lists stay the same length and in the same order.
            if (Files.isDirectory(resDir) && resDir.toFile().list().length > 0) {
                // The quotes keep a path with spaces together as one -S argument for aapt.
                res.add("-S \"" + resDir + "\"");
                Matcher m = PACKAGE.matcher(Files.readString(out.resolve("AndroidManifest.xml")));
                m.find();
                packages.add(m.group(1));
            }
        }
        // Test AARs only supply classes to target/test-classes; their resources and packages never
        // reach aapt.properties.
        for (Path aar : paths(args[3])) {
            unpack(aar, aars, target.resolve("test-classes"));
        }
        // Rewritten only on change, so that aapt runs only when needed.
        String props = "aapt.res=" + String.join(" ", res) + "\naapt.packages=" + String.join(":", packages) + "\n";
        // For example, two AARs with resources give "aapt.res=-S \"<dir>/res\" -S \"<dir2>/res\""
        // and "aapt.packages=<pkg1>:<pkg2>", each on its own line ending in a newline.
        Path file = aars.resolve("aapt.properties");
        if (!Files.exists(file) || !Files.readString(file).equals(props)) {
            write(file, props.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Returns one output path per input, in input order, named after the input file inside outDir,
     * whether or not it was converted on this run. Only inputs whose output does not exist yet are
     * queued, and all of them go through a single jetifier pass.
     */
    static List<Path> jetify(List<Path> aars, Path outDir) {
        Set<FileMapping> todo = new HashSet<>();
        List<Path> out = new ArrayList<>();
        for (Path aar : aars) {
            Path to = outDir.resolve(aar.getFileName());
            out.add(to);
            if (!Files.exists(to)) {
                todo.add(new FileMapping(aar.toFile(), to.toFile()));
            }
        }
        if (!todo.isEmpty()) {
            // The output folder must exist before the processor writes into it.
            outDir.toFile().mkdirs();
            // Builds a processor from the jetifier library's default config and transforms every
            // pending input-to-output mapping in one call.
            Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                    false, false, true, false, false, null).transform2(todo, true, false);
        }
        return out;
    }

    // The AAR into aars/<name> (less its jars), its jars' entries into classes; once.
    static Path unpack(Path aar, Path aars, Path classes) throws IOException {
        // Only a trailing ".aar" is stripped, so "foo.aar" unpacks to aars/foo.
        Path out = aars.resolve(aar.getFileName().toString().replaceFirst("\\.aar$", ""));
        // The marker is written only after every entry has been extracted, so an unpack that
        // stopped partway has none and is done again in full.
        if (Files.exists(out.resolve(".done"))) {
            return out;
        }
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                // Directory entries can be skipped because write creates each file's parent
                // folders.
                if (e.isDirectory()) {
                    continue;
                }
                try (InputStream in = zip.getInputStream(e)) {
                    // Only classes.jar and jars directly under libs/ are expanded into the class
                    // output; a jar nested deeper, such as libs/a/b.jar, does not match and is
                    // copied like any other file.
                    if (n.equals("classes.jar") || n.matches("libs/[^/]+\\.jar")) {
                        unjar(in, classes);
                    } else if (n.startsWith("res/") && n.endsWith(".xml")) {
                        // Resource XML is decoded as UTF-8, passed through fixRes and then written
                        // back as UTF-8.
                        String xml = fixRes(n, new String(in.readAllBytes(), StandardCharsets.UTF_8));
                        write(out.resolve(n), xml.getBytes(StandardCharsets.UTF_8));
                    } else {
                        // Everything else is copied byte for byte, AndroidManifest.xml included,
                        // which main then reads.
                        write(out.resolve(n), in.readAllBytes());
                    }
                }
            }
        }
        write(out.resolve(".done"), new byte[0]);
        return out;
    }

    static void unjar(InputStream in, Path classes) throws IOException {
        // The wrapper is left open; the caller's try-with-resources closes the entry stream
        // beneath it.
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            // Jar manifests are skipped. Other entries with the same name from different jars
            // overwrite one another, so the jar unpacked last wins.
            if (!e.isDirectory() && !e.getName().startsWith("META-INF/MANIFEST")) {
                // readAllBytes on a ZipInputStream reads only up to the end of the current entry.
                write(classes.resolve(e.getName()), jar.readAllBytes());
            }
        }
    }

    // Forms of newer AARs that aapt 10 rejects.
    static String fixRes(String name, String xml) {
        // In values files, `<id name="x"/>` becomes `<item type="id" name="x"/>`. `<attr
        // name="android:alpha" format="float"/>` and `<attr format="float" name="android:alpha"/>`
        // both become `<attr name="android:alpha"/>`. Attributes outside the android: namespace
        // keep their format.
        if (name.startsWith("res/values")) {
            return xml.replace("<id name=", "<item type=\"id\" name=").replace("</id>", "</item>")
                    .replaceAll("(<attr name=\"android:[^\"]*\")\\s+format=\"[^\"]*\"", "$1")
                    .replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:)", "<attr $1");
        }
        // In every other XML, such as layouts, a quoted "@id/foo" becomes "@+id/foo", so the id is
        // declared where it is used. A reference not directly after a double quote is left alone.
        return xml.replace("\"@id/", "\"@+id/");
    }

    static void write(Path file, byte[] bytes) throws IOException {
        // Creates any missing parent folders, then replaces any existing file completely.
        Files.createDirectories(file.getParent());
        Files.write(file, bytes);
    }

    static List<Path> paths(String list) {
        List<Path> paths = new ArrayList<>();
        // Empty segments are dropped, so an empty argument gives an empty list rather than a path
        // to "".
        for (String p : list.split(File.pathSeparator)) {
            if (!p.isEmpty()) {
                paths.add(Paths.get(p));
            }
        }
        return paths;
    }
}
