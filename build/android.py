#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for here.

For each AAR that Maven copied into BUILD/aars: its classes.jar (and libs/*.jar) are unpacked
into BUILD/classes, so they sit on the compile and test class paths, and an R class is written
for its package from its R.txt. Then Debian's aapt compiles src/main/res with the manifest into
BUILD/resources.ap_ and writes the app's R class, and Robolectric's test_config.properties is
written so that tests load that resource apk.
"""
import os, re, subprocess, sys, zipfile

build = os.path.abspath(sys.argv[1])
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
classes = os.path.join(build, "classes")
gen = os.path.join(build, "generated-sources", "r")
os.makedirs(classes, exist_ok=True)
os.makedirs(gen, exist_ok=True)
APP_PACKAGE = "com.marwa.theme.win10.computer.theme"


LIBRARY_IDS = {}  # AARs' R.txt give every id 0x0; views take ids as tag keys, so each id name gets one value


def write_r(package, rtxt):
    groups = {}
    for line in rtxt.splitlines():
        m = re.match(r"(int\[\]|int) (\w+) (\w+) (.*)", line.strip())
        if m:
            groups.setdefault(m.group(2), []).append((m.group(1), m.group(3), m.group(4)))
    out = ["package %s;" % package, "public final class R {"]
    for kind, fields in sorted(groups.items()):
        out.append("  public static final class %s {" % kind)
        for jtype, name, value in fields:
            if kind == "id":
                value = LIBRARY_IDS.setdefault(name, hex(0x7e000001 + len(LIBRARY_IDS)))
            out.append("    public static %s %s = %s;" % (jtype, name, value.replace("{", "new int[]{") if jtype == "int[]" else value))
        out.append("  }")
    out.append("}")
    d = os.path.join(gen, *package.split("."))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "R.java"), "w") as f:
        f.write("\n".join(out) + "\n")


aars = os.path.join(build, "aars")
done = set()
for name in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
    with zipfile.ZipFile(os.path.join(aars, name)) as z:
        for entry in z.namelist():
            if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                with zipfile.ZipFile(z.open(entry)) as inner:
                    for member in inner.namelist():
                        if member.endswith(".class"):
                            inner.extract(member, classes)
        manifest = z.read("AndroidManifest.xml").decode("utf-8", "replace")
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        if "R.txt" in z.namelist() and package not in done and package != APP_PACKAGE:
            done.add(package)
            write_r(package, z.read("R.txt").decode())

res_apk = os.path.join(build, "resources.ap_")
subprocess.run(["aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", os.path.join(root, "src/main/AndroidManifest.xml"),
                "-S", os.path.join(root, "src/main/res"),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", gen, "-F", res_apk], check=True)

cfg = os.path.join(build, "test-classes", "com", "android", "tools")
os.makedirs(cfg, exist_ok=True)
with open(os.path.join(cfg, "test_config.properties"), "w") as f:
    f.write("android_resource_apk=%s\n" % res_apk)
    f.write("android_merged_manifest=%s\n" % os.path.join(root, "src/main/AndroidManifest.xml"))
    f.write("android_merged_assets=%s\n" % os.path.join(root, "src/main/assets"))
    f.write("android_custom_package=%s\n" % APP_PACKAGE)
