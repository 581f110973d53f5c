import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Android resource step for a plain-Maven build (run with the JDK's source launcher from exec-maven-plugin).
 *
 * 1. unpacks every AAR listed in the files written by dependency:build-classpath:
 *      classes.jar + libs/*.jar -> target/classes (main AARs) or target/test-classes (test-only AARs)
 *      res/, AndroidManifest.xml, R.txt -> target/aar/NNN-name/
 * 2. runs aapt (v1) over src/main/res + every AAR res/ (in Maven's dependency order, app first = highest priority)
 *    -> target/resources.ap_ and R.java for every library package (--extra-packages)
 * 3. keeps the aapt-generated R of the app package out of the compile (the committed R.java is compiled instead)
 *    and fails the build if any id in the committed R.java differs from what aapt assigned.
 *
 * Arguments are key=value; see the exec-maven-plugin configuration in pom.xml.
 */
public class AndroidResources {
  static Map<String, String> opts = new LinkedHashMap<>();

  public static void main(String[] args) throws Exception {
    for (String a : args) { int i = a.indexOf('='); opts.put(a.substring(0, i), a.substring(i + 1)); }
    long t0 = System.nanoTime();
    Path target = Paths.get(opt("target"));
    Path aarDir = target.resolve("aar");
    Path classes = Paths.get(opt("classes"));
    Path testClasses = Paths.get(opt("testClasses"));
    Path genDir = Paths.get(opt("genDir"));

    // up-to-date check: same inputs (arguments, AAR lists, app res + manifest, committed R, this file) and outputs present
    String stamp = inputsStamp(args);
    Path stampFile = aarDir.resolve(".stamp");
    if (Files.exists(stampFile) && Files.exists(Paths.get(opt("apk"))) && Files.isDirectory(genDir)) {
      List<String> lines = Files.readAllLines(stampFile);
      if (!lines.isEmpty() && lines.get(0).equals(stamp) && lines.stream().skip(1).allMatch(f -> Files.exists(Paths.get(f)))) {
        System.out.println("[android-resources] up to date");
        return;
      }
    }
    deleteTree(aarDir); deleteTree(genDir);
    Files.createDirectories(aarDir); Files.createDirectories(classes); Files.createDirectories(testClasses);

    List<Path> mainAars = readList(opt("mainAars"));
    List<Path> allAars = readList(opt("allAars"));
    List<Path> testOnly = new ArrayList<>(allAars); testOnly.removeAll(mainAars);
    // optional: AARs whose path contains one of these strings go first (= win resource clashes)
    List<String> firstOnes = Arrays.stream(opt("resPriority", "").split(",")).filter(x -> !x.isBlank()).collect(Collectors.toList());
    if (!firstOnes.isEmpty()) {
      List<Path> first = mainAars.stream().filter(a -> firstOnes.stream().anyMatch(f -> a.toString().contains(f))).collect(Collectors.toList());
      List<Path> rest = new ArrayList<>(mainAars); rest.removeAll(first);
      mainAars = new ArrayList<>(first); mainAars.addAll(rest);
    }
    // extra AARs: classes only, unpacked FIRST so that the graph's AARs overwrite any same-named class
    for (String extra : opt("extraAars", "").split("[,:]")) {
      if (!extra.isBlank()) unpackClasses(Paths.get(extra), classes);
    }
    List<Path> resDirs = new ArrayList<>();
    Set<String> packages = new LinkedHashSet<>();
    int n = 0;
    for (Path aar : mainAars) {
      String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
      Path dir = aarDir.resolve(String.format("%03d-%s", n++, name));
      unpack(aar, dir, classes);
      Path res = dir.resolve("res");
      Path rtxt = dir.resolve("R.txt");
      boolean hasRes = Files.isDirectory(res) && hasFiles(res);
      if (hasRes) resDirs.add(res);
      if (hasRes || (Files.exists(rtxt) && Files.size(rtxt) > 0)) {
        String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
        if (pkg != null) packages.add(pkg);
      }
    }
    for (Path aar : testOnly) unpackClasses(aar, testClasses);
    String appPackage = manifestPackage(Paths.get(opt("manifest")));
    for (String e : opt("extraPackages", "").split(":")) if (!e.isBlank()) packages.add(e);
    packages.remove(appPackage);

    // library resources are built for aapt2: rewrite the few constructs aapt v1 rejects (see normalizeLibraryRes)
    int stripped = normalizeLibraryRes(Paths.get(opt("res")), resDirs);

    // ---- aapt ----
    Files.createDirectories(genDir);
    List<String> cmd = new ArrayList<>(List.of(opt("aapt", "aapt"), "package", "-f", "-m", "--auto-add-overlay",
        "-M", opt("manifest"), "-I", opt("androidJar"), "-S", opt("res")));
    for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
    if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
    cmd.addAll(List.of("-J", genDir.toString(), "-F", opt("apk")));
    for (String extra : opt("aaptExtraArgs", "").split(" ")) if (!extra.isBlank()) cmd.add(extra);
    Files.writeString(target.resolve("aapt-command.txt"), String.join(" \\\n  ", cmd) + "\n");
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    int rc = p.waitFor();
    if (rc != 0 || Boolean.parseBoolean(opt("verbose", "false"))) System.out.println(out);
    if (rc != 0) throw new RuntimeException("aapt failed with exit code " + rc + " (command in " + target.resolve("aapt-command.txt") + ")");

    // ---- the app's own R: not compiled from aapt's output; compare with the committed one ----
    Path appR = genDir.resolve(appPackage.replace('.', '/')).resolve("R.java");
    Path keptR = target.resolve("aapt/" + appPackage.replace('.', '/') + "/R.java");
    Files.createDirectories(keptR.getParent());
    Files.move(appR, keptR, StandardCopyOption.REPLACE_EXISTING);
    deleteEmptyDirs(genDir);
    // aapt v1 writes the attrs' documentation into every R.java (~1.3 MB each): drop the comments, javac is ~2x faster
    try (Stream<Path> rs = Files.walk(genDir)) {
      for (Path r : rs.filter(f -> f.getFileName().toString().equals("R.java")).collect(Collectors.toList())) {
        Files.writeString(r, Files.readString(r).replaceAll("(?s)/\\*.*?\\*/", "").replaceAll("\n\\s*\n", "\n"));
      }
    }
    String committed = opt("committedR", "");
    int checked = 0;
    if (!committed.isEmpty()) checked = compareR(Paths.get(committed), keptR);
    // sentinels: one class per unpacked AAR, so that a deleted target/classes re-triggers the unpacking
    List<String> stampLines = new ArrayList<>(List.of(stamp));
    stampLines.addAll(sentinels);
    Files.write(stampFile, stampLines);
    System.out.printf("[android-resources] %d AARs (%d with res), %d test-only AARs, %d R packages, %d aapt1 fixes in library res, %d committed R ids checked, %.1fs%n",
        mainAars.size(), resDirs.size(), testOnly.size(), packages.size(), stripped, checked, (System.nanoTime() - t0) / 1e9);
  }

  /**
   * Makes library resources (compiled by Google with aapt2) acceptable to aapt v1, in place under target/aar:
   *  - an attr *defined* (format= or enum/flag children) by an earlier -S set is turned into a plain reference
   *    (aapt v1: "Attribute X already defined with incompatible format", even for identical definitions);
   *  - the same attr listed twice in one declare-styleable is listed once ("Attribute X has already been defined");
   *  - a framework attr given a format inside a declare-styleable (<attr format="float" name="android:alpha"/>)
   *    loses the format ("Attribute android:alpha has already been defined");
   *  - <id name="x"/> becomes <item type="id" name="x"/> (aapt2-only shorthand; "Found tag id where item is expected");
   *  - every @+id/x used in the library's XML files is declared in values/aapt1-ids.xml, because aapt v1 does not
   *    know an id created in one file when another file of the set says @id/x ("No resource found ... @id/x").
   * Returns the number of changes.
   */
  static int normalizeLibraryRes(Path appRes, List<Path> libResDirs) throws Exception {
    Set<String> defined = new HashSet<>();
    javax.xml.parsers.DocumentBuilderFactory dbf = javax.xml.parsers.DocumentBuilderFactory.newInstance();
    int changes = 0;
    List<Path> all = new ArrayList<>(); all.add(appRes); all.addAll(libResDirs);
    Pattern plusId = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");
    for (Path res : all) {
      boolean readOnly = res.equals(appRes);
      List<Path> valueFiles = new ArrayList<>(), otherXml = new ArrayList<>();
      try (Stream<Path> s = Files.walk(res, 2)) {
        for (Path f : s.filter(Files::isRegularFile).filter(f -> f.toString().endsWith(".xml")).sorted().collect(Collectors.toList())) {
          (f.getParent().getFileName().toString().startsWith("values") ? valueFiles : otherXml).add(f);
        }
      }
      Set<String> definedHere = new HashSet<>();
      Set<String> declaredIds = new HashSet<>();
      for (Path f : valueFiles) {
        org.w3c.dom.Document doc = dbf.newDocumentBuilder().parse(f.toFile());
        boolean changed = false;
        if (!readOnly) {
          org.w3c.dom.NodeList idTags = doc.getElementsByTagName("id");
          for (int i = idTags.getLength() - 1; i >= 0; i--) {
            org.w3c.dom.Element id = (org.w3c.dom.Element) idTags.item(i);
            if (!id.getParentNode().getNodeName().equals("resources")) continue;
            org.w3c.dom.Element item = doc.createElement("item");
            item.setAttribute("type", "id");
            item.setAttribute("name", id.getAttribute("name"));
            id.getParentNode().replaceChild(item, id);
            changed = true; changes++;
          }
          org.w3c.dom.NodeList styleables = doc.getElementsByTagName("declare-styleable");
          for (int i = 0; i < styleables.getLength(); i++) {
            Set<String> seen = new HashSet<>();
            org.w3c.dom.Node c = styleables.item(i).getFirstChild();
            while (c != null) {
              org.w3c.dom.Node next = c.getNextSibling();
              if (c.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE && c.getNodeName().equals("attr")
                  && !seen.add(((org.w3c.dom.Element) c).getAttribute("name"))) {
                c.getParentNode().removeChild(c); changed = true; changes++;
              }
              c = next;
            }
          }
        }
        org.w3c.dom.NodeList items = doc.getElementsByTagName("item");
        for (int i = 0; i < items.getLength(); i++) {
          org.w3c.dom.Element it = (org.w3c.dom.Element) items.item(i);
          if (it.getAttribute("type").equals("id")) declaredIds.add(it.getAttribute("name"));
        }
        org.w3c.dom.NodeList attrs = doc.getElementsByTagName("attr");
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
          org.w3c.dom.Element a = (org.w3c.dom.Element) attrs.item(i);
          String name = a.getAttribute("name");
          String parent = a.getParentNode().getNodeName();
          if (!(parent.equals("resources") || parent.equals("declare-styleable"))) continue;
          boolean isDefinition = a.hasAttribute("format") || hasElementChild(a);
          if (!isDefinition) continue;
          if (name.startsWith("android:")) {
            // a framework attr "re-defined" with a format (constraintlayout 2.x): aapt v1 says "already been defined"
            if (!readOnly) { a.removeAttribute("format"); while (a.getFirstChild() != null) a.removeChild(a.getFirstChild()); changed = true; changes++; }
            continue;
          }
          if (defined.contains(name) && !readOnly) {
            if (parent.equals("resources")) a.getParentNode().removeChild(a);
            else { a.removeAttribute("format"); while (a.getFirstChild() != null) a.removeChild(a.getFirstChild()); }
            changed = true; changes++;
          } else {
            definedHere.add(name);
          }
        }
        if (changed) {
          javax.xml.transform.Transformer t = javax.xml.transform.TransformerFactory.newInstance().newTransformer();
          t.transform(new javax.xml.transform.dom.DOMSource(doc), new javax.xml.transform.stream.StreamResult(f.toFile()));
        }
      }
      defined.addAll(definedHere);
      if (!readOnly) {
        Set<String> ids = new TreeSet<>();
        for (Path f : otherXml) {
          Matcher m = plusId.matcher(Files.readString(f));
          while (m.find()) if (!declaredIds.contains(m.group(1))) ids.add(m.group(1));
        }
        if (!ids.isEmpty()) {
          Files.createDirectories(res.resolve("values"));
          Files.writeString(res.resolve("values/aapt1-ids.xml"), "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n"
              + ids.stream().map(id -> "  <item type=\"id\" name=\"" + id + "\"/>\n").collect(Collectors.joining()) + "</resources>\n");
          changes += ids.size();
        }
      }
    }
    return changes;
  }

  static boolean hasElementChild(org.w3c.dom.Element e) {
    for (org.w3c.dom.Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) if (c.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) return true;
    return false;
  }

  static String opt(String k) { String v = opts.get(k); if (v == null) throw new IllegalArgumentException("missing " + k + "="); return v; }
  static String opt(String k, String d) { return opts.getOrDefault(k, d); }

  static List<Path> readList(String file) throws IOException {
    String s = Files.readString(Paths.get(file)).trim();
    if (s.isEmpty()) return new ArrayList<>();
    return Arrays.stream(s.split(File.pathSeparator)).map(String::trim).filter(x -> !x.isEmpty()).map(Paths::get).collect(Collectors.toList());
  }

  static void unpack(Path aar, Path dir, Path classes) throws IOException {
    try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(aar))) {
      for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
        String n = e.getName();
        if (e.isDirectory()) continue;
        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
          unpackJar(new ZipInputStream(new NonClosing(zin)), classes);
        } else if (n.startsWith("res/") || n.equals("AndroidManifest.xml") || n.equals("R.txt") || n.startsWith("assets/")) {
          Path f = safe(dir, n);
          Files.createDirectories(f.getParent());
          Files.copy(zin, f, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
  }

  static void unpackClasses(Path aar, Path classes) throws IOException {
    try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(aar))) {
      for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
        String n = e.getName();
        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) unpackJar(new ZipInputStream(new NonClosing(zin)), classes);
      }
    }
  }

  static final List<String> sentinels = new ArrayList<>();

  static void unpackJar(ZipInputStream jar, Path classes) throws IOException {
    boolean first = true;
    for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
      String n = e.getName();
      if (e.isDirectory() || n.startsWith("META-INF/")) continue;
      Path f = safe(classes, n);
      Files.createDirectories(f.getParent());
      Files.copy(jar, f, StandardCopyOption.REPLACE_EXISTING);
      if (first && n.endsWith(".class")) { sentinels.add(f.toString()); first = false; }
    }
  }

  static String inputsStamp(String[] args) throws Exception {
    java.security.MessageDigest md = java.security.MessageDigest.getInstance("SHA-256");
    for (String a : args) md.update((a + "\n").getBytes(StandardCharsets.UTF_8));
    List<Path> files = new ArrayList<>();
    for (String k : List.of("mainAars", "allAars", "manifest", "committedR", "self")) if (!opt(k, "").isEmpty()) files.add(Paths.get(opt(k)));
    for (String e : opt("extraAars", "").split("[,:]")) if (!e.isBlank()) files.add(Paths.get(e));
    try (Stream<Path> s = Files.walk(Paths.get(opt("res")))) { files.addAll(s.filter(Files::isRegularFile).sorted().collect(Collectors.toList())); }
    for (Path f : files) {
      if (!Files.isRegularFile(f)) continue;
      md.update(f.toString().getBytes(StandardCharsets.UTF_8));
      md.update(Files.readAllBytes(f));
    }
    StringBuilder sb = new StringBuilder();
    for (byte b : md.digest()) sb.append(String.format("%02x", b));
    return sb.toString();
  }

  static Path safe(Path dir, String name) {
    Path f = dir.resolve(name).normalize();
    if (!f.startsWith(dir.normalize())) throw new IllegalArgumentException("bad zip entry " + name);
    return f;
  }

  static boolean hasFiles(Path dir) throws IOException {
    try (Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
  }

  static final Pattern PKG = Pattern.compile("<manifest[^>]*?\\spackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL);
  static String manifestPackage(Path manifest) throws IOException {
    if (!Files.exists(manifest)) return null;
    Matcher m = PKG.matcher(Files.readString(manifest));
    return m.find() ? m.group(1) : null;
  }

  // ---- R comparison ----
  static final Pattern CLASS = Pattern.compile("(?:public\\s+)?(?:static\\s+)?(?:final\\s+)?class\\s+(\\w+)\\s*\\{");
  static final Pattern FIELD = Pattern.compile("public\\s+static\\s+(?:final\\s+)?(int(?:\\[\\])?)\\s+(\\w+)\\s*=\\s*([^;]+);", Pattern.DOTALL);

  static Map<String, String> parseR(Path f) throws IOException {
    String s = Files.readString(f).replaceAll("(?s)/\\*.*?\\*/", "").replaceAll("//[^\n]*", "");
    Map<String, String> out = new LinkedHashMap<>();
    Matcher c = CLASS.matcher(s);
    List<int[]> spans = new ArrayList<>(); List<String> names = new ArrayList<>();
    while (c.find()) { spans.add(new int[]{c.end()}); names.add(c.group(1)); }
    for (int i = 0; i < names.size(); i++) {
      if (names.get(i).equals("R")) continue;
      int start = spans.get(i)[0];
      int end = i + 1 < spans.size() ? spans.get(i + 1)[0] : s.length();
      Matcher m = FIELD.matcher(s.substring(start, end));
      while (m.find()) out.put(names.get(i) + "." + m.group(2), normalize(m.group(3)));
    }
    return out;
  }

  /** styleable arrays may name attrs (R.attr.x, android.R.attr.x); framework ids compare as "fw", in order */
  static String normalize(String v) {
    v = v.trim();
    if (v.startsWith("{")) {
      String inner = v.substring(1, v.lastIndexOf('}')).trim();
      if (inner.isEmpty()) return "{}";
      return Arrays.stream(inner.split(",")).map(String::trim).filter(x -> !x.isEmpty()).map(AndroidResources::normalize).collect(Collectors.joining(",", "{", "}"));
    }
    if (v.startsWith("android.R.")) return "fw";
    if (v.startsWith("R.")) return v.substring(2);
    int id = v.startsWith("0x") || v.startsWith("0X") ? Long.decode(v).intValue() : Integer.parseInt(v);
    return Integer.toUnsignedLong(id) < 0x7f000000L ? "fw" : String.valueOf(id);
  }

  /** replaces the attr names left by normalize with their values */
  static Map<String, String> resolve(Map<String, String> r) {
    Map<String, String> out = new LinkedHashMap<>();
    Pattern ref = Pattern.compile("[a-z]+\\.\\w+");
    r.forEach((k, v) -> out.put(k, ref.matcher(v).replaceAll(m -> r.getOrDefault(m.group(), m.group()))));
    return out;
  }

  static int compareR(Path committed, Path generated) throws IOException {
    Map<String, String> want = resolve(parseR(committed)), got = parseR(generated);
    List<String> bad = new ArrayList<>();
    for (Map.Entry<String, String> e : want.entrySet()) {
      String g = got.get(e.getKey());
      if (!e.getValue().equals(g)) bad.add("  R." + e.getKey() + ": committed " + e.getValue() + " but aapt assigned " + g);
    }
    if (!bad.isEmpty()) {
      throw new RuntimeException("committed " + committed + " disagrees with aapt (" + generated + "):\n" + String.join("\n", bad)
          + "\nfix res/values/public.xml (or the committed R.java)");
    }
    return want.size();
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) { for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x); }
  }

  static void deleteEmptyDirs(Path p) throws IOException {
    try (Stream<Path> s = Files.walk(p)) {
      for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList()))
        if (Files.isDirectory(x) && !x.equals(p)) try (Stream<Path> l = Files.list(x)) { if (l.findAny().isEmpty()) Files.delete(x); }
    }
  }

  /** lets a nested ZipInputStream read one entry without closing the outer stream */
  static class NonClosing extends FilterInputStream {
    NonClosing(InputStream in) { super(in); }
    @Override public void close() {}
  }
}
