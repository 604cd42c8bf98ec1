import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Android build step for Maven, run with the Java 11+ single-file launcher by
 * exec-maven-plugin in generate-sources, after maven-dependency-plugin:build-classpath
 * has written the AAR files (direct and transitive) of the build in class path order:
 *
 *  1. puts each AAR's classes.jar and libs/*.jar on the class path by extracting
 *     them into target/classes (test-scoped AARs: target/test-classes);
 *  2. unpacks each AAR's res/ and AndroidManifest.xml under unpack/, rewriting the few
 *     aapt2-only forms of library XML that aapt v1 rejects (see forAaptV1);
 *  3. runs aapt v1 on the app's res and every AAR's res, against framework-res.apk:
 *     R.java for the manifest package, for extraPackages and for each library package
 *     whose classes refer to its R class, and the resource APK Robolectric loads
 *     (resources.arsc, compiled XML, assets).
 *
 * Arguments are key=value pairs; see the pom for the list.
 */
public class AndroidResources {

  public static void main(String[] args) throws Exception {
    Map<String, String> a = new LinkedHashMap<>();
    for (String arg : args) {
      int eq = arg.indexOf('=');
      if (eq < 0) throw new IllegalArgumentException("expected key=value: " + arg);
      a.put(arg.substring(0, eq), arg.substring(eq + 1));
    }
    List<Path> aars = readPathFile(Paths.get(req(a, "aars")));
    List<Path> testAars = a.containsKey("testAars") ? readPathFile(Paths.get(a.get("testAars"))) : List.of();
    Path classes = Paths.get(req(a, "classes"));
    Path unpack = Paths.get(req(a, "unpack"));  // a folder of its own: emptied on each run
    Path gen = Paths.get(req(a, "gen"));
    Path apk = Paths.get(req(a, "apk"));
    Path appManifest = Paths.get(req(a, "manifest"));
    String max = a.getOrDefault("maxResApi", "").trim();
    maxResApi = max.isEmpty() ? 0 : Integer.parseInt(max);
    lStarPlaceholder = Boolean.parseBoolean(a.getOrDefault("lStarPlaceholder", "false").trim());

    List<String> cmd = new ArrayList<>(Arrays.asList(
        req(a, "aapt"), "package", "-f", "-m", "--auto-add-overlay",
        "-M", appManifest.toString(),
        "-I", req(a, "framework"),
        "-J", genTmp(gen).toString(),
        "-F", apk.toString()));
    String extraArgs = a.getOrDefault("aaptArgs", "").trim();
    if (!extraArgs.isEmpty()) cmd.addAll(Arrays.asList(extraArgs.split("\\s+")));
    // the app's res first: with several -S, the first one that defines a resource wins
    Path appRes = Paths.get(req(a, "res"));
    deleteTree(unpack);  // rebuilt each run: no stale res from other versions or options
    if (Boolean.parseBoolean(a.getOrDefault("rewriteAppRes", "false").trim())) {
      // compile a rewritten copy of the app's res (aapt's messages then name the copy)
      appRes = copyRewritten(appRes, unpack.resolve("app-res"));
    }
    cmd.add("-S");
    cmd.add(appRes.toString());

    Set<String> packages = new LinkedHashSet<>();
    for (String p : a.getOrDefault("extraPackages", "").split("[:,\\s]+")) {
      if (!p.isEmpty()) packages.add(p);
    }
    int jars = 0;
    int resDirs = 0;
    for (Path aar : aars) {
      Path dir = unpack.resolve(dirName(aar));
      jars += unpackAar(aar, classes, dir);
      Path res = dir.resolve("res");
      boolean hasRes = Files.isDirectory(res);
      if (hasRes) {
        cmd.add("-S");
        cmd.add(res.toString());
        resDirs++;
      }
    }
    // an R class for each library package whose classes use one (non-final fields, read at run time)
    for (String rPackage : R_REFERENCES) {
      if (!rPackage.equals("android")) packages.add(rPackage.replace('/', '.'));
    }
    if (!testAars.isEmpty()) {
      Path testClasses = Paths.get(req(a, "testClasses"));
      for (Path aar : testAars) {
        jars += unpackAar(aar, testClasses, null);
      }
    }
    String assets = a.get("assets");
    if (assets != null && Files.isDirectory(Paths.get(assets))) {
      cmd.add("-A");
      cmd.add(assets);
    }
    packages.remove(manifestPackage(appManifest));
    if (!packages.isEmpty()) {
      cmd.add("--extra-packages");
      cmd.add(String.join(":", packages));
    }

    deleteTree(genTmp(gen));
    Files.createDirectories(genTmp(gen));
    Files.createDirectories(apk.toAbsolutePath().getParent());
    if (Boolean.parseBoolean(a.getOrDefault("verbose", "false"))) {
      System.out.println(String.join(" ", cmd));
    }
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    int rc = p.waitFor();
    if (rc != 0) {
      System.err.println("aapt failed (exit " + rc + ")");
      System.exit(rc);
    }
    syncTree(genTmp(gen), gen);
    System.out.println("[android] " + (aars.size() + testAars.size()) + " AARs (" + jars
        + " jars onto the class path); aapt: app res + " + resDirs + " AAR res dirs, R for "
        + (packages.size() + 1) + " packages -> " + apk);
  }

  private static String req(Map<String, String> a, String key) {
    String v = a.get(key);
    if (v == null) throw new IllegalArgumentException("missing " + key + "=...");
    return v;
  }

  /** Optional: stand-in for android:lStar (API 31) in library styleables, see the notes. */
  static boolean lStarPlaceholder;

  /** Optional: leave out AAR res folders qualified -vNN with NN above this (0: keep all). */
  static int maxResApi;

  /** res/values-night-v31/x.xml gives 31; no -vNN qualifier gives 0. */
  static int apiQualifier(String name) {
    String[] parts = name.split("/");
    if (parts.length < 3) return 0;
    for (String q : parts[1].split("-")) {
      if (q.matches("v\\d+")) return Integer.parseInt(q.substring(1));
    }
    return 0;
  }

  /** The file written by dependency:build-classpath: paths joined by the path separator. */
  private static List<Path> readPathFile(Path file) throws IOException {
    List<Path> out = new ArrayList<>();
    if (!Files.isRegularFile(file)) return out;
    for (String s : Files.readString(file).trim().split(File.pathSeparator)) {
      if (!s.isBlank()) out.add(Paths.get(s.trim()));
    }
    return out;
  }

  /** .../androidx/appcompat/appcompat/1.3.1/appcompat-1.3.1.aar becomes appcompat-appcompat-1.3.1 */
  private static String dirName(Path aar) {
    String file = aar.getFileName().toString().replaceFirst("\\.aar$", "");
    Path group = aar.getParent() == null || aar.getParent().getParent() == null
        ? null : aar.getParent().getParent().getParent();
    return group == null || group.getFileName() == null ? file : group.getFileName() + "-" + file;
  }

  private static String manifestPackage(Path manifest) throws Exception {
    return DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(manifest.toFile()).getDocumentElement().getAttribute("package");
  }

  /**
   * Extracts classes.jar and libs/*.jar of the AAR into classesDir and, when resDir is
   * given, res/ and AndroidManifest.xml into resDir. Returns the number of jars.
   */
  private static int unpackAar(Path aar, Path classesDir, Path resDir) throws IOException {
    int jars = 0;
    try (ZipFile zip = new ZipFile(aar.toFile())) {
      // aapt2 <macro>s (material 1.9+): collected first, then inlined where they are used
      Map<String, String> macros = new LinkedHashMap<>();
      if (resDir != null) {
        Enumeration<? extends ZipEntry> all = zip.entries();
        while (all.hasMoreElements()) {
          ZipEntry e = all.nextElement();
          if (e.getName().matches("res/values[^/]*/[^/]*\\.xml")) {
            try (InputStream in = zip.getInputStream(e)) {
              Matcher m = MACRO.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
              while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
          }
        }
      }
      Enumeration<? extends ZipEntry> entries = zip.entries();
      while (entries.hasMoreElements()) {
        ZipEntry e = entries.nextElement();
        String name = e.getName();
        if (e.isDirectory()) continue;
        if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
          try (InputStream in = zip.getInputStream(e)) {
            unzip(in, classesDir);
          }
          jars++;
        } else if (resDir != null
            && (name.startsWith("res/") || name.equals("AndroidManifest.xml"))) {
          if (maxResApi > 0 && name.startsWith("res/") && apiQualifier(name) > maxResApi) continue;
          Path out = safeResolve(resDir, name);
          Files.createDirectories(out.getParent());
          try (InputStream in = zip.getInputStream(e)) {
            if (name.matches("res/values[^/]*/[^/]*\\.xml")) {
              String xml = inlineMacros(new String(in.readAllBytes(), StandardCharsets.UTF_8), macros);
              Files.writeString(out, forAaptV1(MACRO.matcher(xml).replaceAll("")));
            } else if (name.endsWith(".xml")) {
              // aapt v1 wants @+id/ where an id is used before the file declares it
              String xml = inlineMacros(new String(in.readAllBytes(), StandardCharsets.UTF_8), macros);
              Files.writeString(out, xml.replace("=\"@id/", "=\"@+id/"));
            } else {
              Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
          }
        }
      }
    }
    return jars;
  }

  private static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
  private static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>([^<]*)</macro>");
  private static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");

  static String inlineMacros(String xml, Map<String, String> macros) {
    if (macros.isEmpty() || !xml.contains("@macro/")) return xml;
    for (int depth = 0; depth < 10 && xml.contains("@macro/"); depth++) {
      Matcher m = MACRO_REF.matcher(xml);
      StringBuilder sb = new StringBuilder();
      while (m.find()) {
        String v = macros.get(m.group(1));
        m.appendReplacement(sb, Matcher.quoteReplacement(v == null ? m.group() : v));
      }
      m.appendTail(sb);
      xml = sb.toString();
    }
    return xml;
  }

  private static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9.]+%p?)\\s*</dimen>");
  private static final Pattern ATTR_TAG = Pattern.compile("<attr\\s[^>]*>");
  private static final Pattern FORMAT = Pattern.compile("\\s+format=\"[^\"]*\"");

  /**
   * Rewrites what aapt2 accepts in library values XML and aapt v1 does not, without
   * changing meaning: {@code <id name="x"/>} becomes {@code <item type="id" name="x"/>};
   * a format on a framework attribute used in a declare-styleable is dropped
   * (aapt v1 reads it as a second definition of android:attr/x); a percentage in a
   * {@code <dimen>} becomes an item of format fraction. (Macros are inlined before.)
   * Only with lStarPlaceholder: android:lStar (API 31) in a styleable becomes a local
   * attribute named android_lStar, so that R.styleable.X_android_lStar still exists.
   */
  static String forAaptV1(String xml) {
    xml = ID_TAG.matcher(xml).replaceAll("<item type=\"id\" name=\"$1\"/>");
    if (lStarPlaceholder) xml = xml.replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>");
    xml = FRACTION_DIMEN.matcher(xml).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
    Matcher m = ATTR_TAG.matcher(xml);
    StringBuilder sb = new StringBuilder();
    while (m.find()) {
      String tag = m.group();
      if (tag.contains("name=\"android:")) tag = FORMAT.matcher(tag).replaceAll("");
      m.appendReplacement(sb, Matcher.quoteReplacement(tag));
    }
    m.appendTail(sb);
    return sb.toString();
  }

  /** Packages whose R class the extracted library classes refer to, e.g. androidx/appcompat. */
  private static final Set<String> R_REFERENCES = new TreeSet<>();
  private static final Pattern R_CLASS = Pattern.compile("([a-z][A-Za-z0-9_]*(?:/[A-Za-z0-9_]+)*)/R\\$[a-z]+");

  /** Extracts a jar; keeps the entries' own times so incremental compiles see nothing new. */
  private static void unzip(InputStream jar, Path dest) throws IOException {
    try (ZipInputStream z = new ZipInputStream(jar)) {
      ZipEntry e;
      while ((e = z.getNextEntry()) != null) {
        String name = e.getName();
        if (e.isDirectory() || name.equals("module-info.class") || name.startsWith("META-INF/versions/")
            || name.equals("META-INF/MANIFEST.MF")) {
          continue;
        }
        Path out = safeResolve(dest, name);
        Files.createDirectories(out.getParent());
        byte[] bytes = z.readAllBytes();
        if (name.endsWith(".class")) {
          Matcher m = R_CLASS.matcher(new String(bytes, StandardCharsets.ISO_8859_1));
          while (m.find()) R_REFERENCES.add(m.group(1));
        }
        Files.write(out, bytes);
        if (e.getTime() > 0) Files.setLastModifiedTime(out, FileTime.fromMillis(e.getTime()));
      }
    }
  }

  /** Copies a res folder, applying to its XML the same rewrites as to library res. */
  private static Path copyRewritten(Path res, Path dest) throws IOException {
    try (Stream<Path> s = Files.walk(res)) {
      for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
        String rel = res.relativize(f).toString().replace(File.separatorChar, '/');
        Path out = dest.resolve(rel);
        Files.createDirectories(out.getParent());
        if (rel.matches("values[^/]*/[^/]*\\.xml")) {
          Files.writeString(out, forAaptV1(Files.readString(f)));
        } else if (rel.endsWith(".xml")) {
          Files.writeString(out, Files.readString(f).replace("=\"@id/", "=\"@+id/"));
        } else {
          Files.copy(f, out);
        }
      }
    }
    return dest;
  }

  private static Path genTmp(Path gen) {
    return gen.resolveSibling(gen.getFileName() + ".tmp");
  }

  /** Makes dest hold what src holds, touching only files whose content changed (keeps incremental compiles). */
  private static void syncTree(Path src, Path dest) throws IOException {
    Files.createDirectories(dest);
    try (Stream<Path> s = Files.walk(src)) {
      for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
        Path d = dest.resolve(src.relativize(f).toString());
        if (Files.isRegularFile(d) && Arrays.equals(Files.readAllBytes(f), Files.readAllBytes(d))) continue;
        Files.createDirectories(d.getParent());
        Files.copy(f, d, StandardCopyOption.REPLACE_EXISTING);
      }
    }
    try (Stream<Path> s = Files.walk(dest)) {
      for (Path d : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
        if (!Files.exists(src.resolve(dest.relativize(d).toString()))) Files.delete(d);
      }
    }
    deleteTree(src);
  }

  private static void deleteTree(Path dir) throws IOException {
    if (!Files.isDirectory(dir)) return;
    try (Stream<Path> s = Files.walk(dir)) {
      for (Path p : (Iterable<Path>) s.sorted((x, y) -> y.getNameCount() - x.getNameCount())::iterator) {
        Files.delete(p);
      }
    }
  }

  private static Path safeResolve(Path dir, String name) throws IOException {
    Path out = dir.resolve(name).normalize();
    if (!out.startsWith(dir.normalize())) throw new IOException("bad zip entry " + name);
    return out;
  }
}
