import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step run by Maven before compiling: puts the classes of the AAR libraries on the class
 * path (target/classes, or target/test-classes for test AARs) and compiles and links the
 * resources of the libraries and of the app with aapt2 into target/resources.ap_ and R.java.
 * Arguments: project base directory, build directory.
 */
public class ResPrep {
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]);
        target = Paths.get(args[1]);
        Path flat = target.resolve("aar-flat");
        Files.createDirectories(flat);
        List<String> packages = new ArrayList<>();
        List<String> overlays = new ArrayList<>();
        for (Path aar : list(target.resolve("aars"))) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path res = target.resolve("aar-res").resolve(name);
            String pkg = unpack(aar, target.resolve("classes"), res);
            if (pkg != null) packages.add(pkg);
            if (Files.isDirectory(res.resolve("res"))) {
                Path zip = flat.resolve(name + ".zip");
                run("aapt2", "compile", "--dir", res.resolve("res").toString(), "-o", zip.toString());
                overlays.add(zip.toString());
            }
        }
        for (Path aar : list(target.resolve("test-aars"))) {
            unpack(aar, target.resolve("test-classes"), null);
        }
        Path appZip = target.resolve("app-res.zip");
        run("aapt2", "compile", "--dir", base.resolve("src/main/res").toString(), "-o", appZip.toString());
        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        packages.add("com.umeng.umzid");
        packages.add("com.zj.synchronization.main");
        List<String> cmd = new ArrayList<>(List.of("aapt2", "link", "-o", target.resolve("resources.ap_").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "--manifest", base.resolve("src/main/AndroidManifest.xml").toString(),
                "--java", gen.toString(), "--auto-add-overlay",
                "--extra-packages", String.join(":", new LinkedHashSet<>(packages))));
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.add("-A");
            cmd.add(base.resolve("src/main/assets").toString());
        }
        for (String o : overlays) {
            cmd.add("-R");
            cmd.add(o);
        }
        cmd.add("-R");
        cmd.add(appZip.toString());
        run(cmd.toArray(new String[0]));
    }

    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (var s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(".aar")).sorted().toList();
        }
    }

    /** Extracts an AAR's jars into classesDir and its res/ into resDir; returns its package. */
    static String unpack(Path aar, Path classesDir, Path resDir) throws IOException {
        String pkg = null;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    extractJar(zip.getInputStream(e), classesDir);
                } else if (resDir != null && n.startsWith("res/")) {
                    Path out = resDir.resolve(n);
                    Files.createDirectories(out.getParent());
                    try (InputStream in = zip.getInputStream(e)) {
                        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                    }
                } else if (n.equals("AndroidManifest.xml")) {
                    String xml = new String(zip.getInputStream(e).readAllBytes(), "UTF-8");
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(xml);
                    if (m.find()) pkg = m.group(1);
                }
            }
        }
        return pkg;
    }

    static void extractJar(InputStream jar, Path dir) throws IOException {
        ZipInputStream in = new ZipInputStream(jar);
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.endsWith(".SF") || n.endsWith(".RSA") || n.equals("META-INF/MANIFEST.MF")) continue;
            Path out = dir.resolve(n).normalize();
            if (!out.startsWith(dir)) continue;
            Files.createDirectories(out.getParent());
            Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static void run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("failed: " + String.join(" ", cmd));
    }
}
