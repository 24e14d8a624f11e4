#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for here.

For each AAR that Maven copied into BUILD/aars: its classes.jar (and libs/*.jar) are unpacked
into BUILD/classes, so they sit on the compile and test class paths, and its res/ into BUILD/aar-res.
Then Debian's aapt compiles src/main/res and every AAR's res with the manifest, in one run, into
BUILD/resources.ap_ and writes the app's R class and the text symbols; each AAR's R class is written
for its package with the names of its R.txt and the values of that run. Robolectric's
test_config.properties is written so that tests load that resource apk.
"""
import os, re, subprocess, sys, zipfile

build = os.path.abspath(sys.argv[1])
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
classes = os.path.join(build, "classes")
gen = os.path.join(build, "generated-sources", "r")
os.makedirs(classes, exist_ok=True)
os.makedirs(gen, exist_ok=True)
APP_PACKAGE = "com.marwa.theme.win10.computer.theme"


def symbols(rtxt):
    return [m.groups() for m in re.finditer(r"^(int\[\]|int) (\w+) (\w+) (.*)$", rtxt, re.M)]


def write_r(package, rtxt, final):
    groups = {}
    for jtype, kind, name, value in symbols(rtxt):
        groups.setdefault(kind, []).append((jtype, name, final.get((kind, name), value)))
    out = ["package %s;" % package, "public final class R {"]
    for kind, fields in sorted(groups.items()):
        out.append("  public static final class %s {" % kind)
        for jtype, name, value in fields:
            out.append("    public static %s %s = %s;" % (jtype, name, value.replace("{", "new int[]{") if jtype == "int[]" else value))
        out.append("  }")
    out.append("}")
    d = os.path.join(gen, *package.split("."))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "R.java"), "w") as f:
        f.write("\n".join(out) + "\n")


def for_aapt(entry, text, macros):
    """Debian's aapt predates <id name="x"/> in values files and material's <macro> entries (each
    @macro/ reference gets the macro's value), a format on a platform attribute of a styleable,
    android:lStar (API 31), a <dimen> in percent, and an @id/ of an id declared further on."""
    while "@macro/" in text:
        text = re.sub(r"@macro/(\w+)", lambda m: macros[m.group(1)], text)
    if "/values" not in entry:
        return text.replace('"@id/', '"@+id/')
    text = re.sub(r'<attr format="[^"]*" (name="android:\w+")', r"<attr \1", text).replace('<attr name="android:lStar"/>', "")
    text = re.sub(r'<dimen name="(\w+)">([\d.]+%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    return re.sub(r"<macro\b.*?(/>|</macro>)", "", text, flags=re.S)


def restore_platform_attrs(final, rtxt):
    """Puts the platform attributes that Debian's framework-res lacks (android:lStar) back into
    their styleables, in id order, with the ids that the library's R.txt gives them."""
    lib = {(kind, name): value for _, kind, name, value in symbols(rtxt)}
    for (kind, name), index in lib.items():
        styleable = name.split("_android_")[0]
        if kind != "styleable" or "_android_" not in name or (kind, name) in final or (kind, styleable) not in final:
            continue
        ids = re.findall(r"0x\w+", final[(kind, styleable)])
        names = {int(v): n for (k, n), v in final.items()
                 if k == kind and n.startswith(styleable + "_") and not v.startswith("{")}
        members = [(ids[i], names[i]) for i in range(len(ids))]
        members.append((re.findall(r"0x\w+", lib[(kind, styleable)])[int(index)], name))
        members.sort(key=lambda member: int(member[0], 16))
        final[(kind, styleable)] = "{ %s }" % ", ".join(member[0] for member in members)
        for i, (_, member) in enumerate(members):
            final[(kind, member)] = str(i)


def newer_than_framework(entry):
    """Debian's framework-res is API 29: resources for later versions name what it lacks."""
    version = re.search(r"-v(\d+)/", entry)
    return version is not None and int(version.group(1)) > 29


aars = os.path.join(build, "aars")
libraries = {}
res_dirs = ["-S", os.path.join(root, "src/main/res")]
for name in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
    res = os.path.join(build, "aar-res", name, "res")
    with zipfile.ZipFile(os.path.join(aars, name)) as z:
        macros = dict(re.findall(r'<macro name="(\w+)">([^<]*)</macro>', "".join(
            z.read(e).decode() for e in z.namelist() if e.startswith("res/values/"))))
        for entry in z.namelist():
            if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                with zipfile.ZipFile(z.open(entry)) as inner:
                    for member in inner.namelist():
                        if member.endswith(".class"):
                            inner.extract(member, classes)
            elif entry.startswith("res/") and not entry.endswith("/") and not newer_than_framework(entry):
                data = z.read(entry)
                if entry.endswith(".xml"):
                    data = for_aapt(entry, data.decode(), macros).encode()
                os.makedirs(os.path.dirname(os.path.join(res, entry[4:])), exist_ok=True)
                with open(os.path.join(res, entry[4:]), "wb") as f:
                    f.write(data)
        if os.path.isdir(res):
            res_dirs += ["-S", res]
        manifest = z.read("AndroidManifest.xml").decode("utf-8", "replace")
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        if "R.txt" in z.namelist() and package != APP_PACKAGE:
            libraries.setdefault(package, "")
            libraries[package] += z.read("R.txt").decode() + "\n"

res_apk = os.path.join(build, "resources.ap_")
subprocess.run(["aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", os.path.join(root, "src/main/AndroidManifest.xml")] + res_dirs +
               ["-I", "/usr/share/android-framework-res/framework-res.apk",
                "--output-text-symbols", build, "-J", gen, "-F", res_apk], check=True)
with open(os.path.join(build, "R.txt")) as f:
    final = {(kind, name): value for _, kind, name, value in symbols(f.read())}
for rtxt in libraries.values():
    restore_platform_attrs(final, rtxt)
for package, rtxt in libraries.items():
    write_r(package, rtxt, final)

cfg = os.path.join(build, "test-classes", "com", "android", "tools")
os.makedirs(cfg, exist_ok=True)
with open(os.path.join(cfg, "test_config.properties"), "w") as f:
    f.write("android_resource_apk=%s\n" % res_apk)
    f.write("android_merged_manifest=%s\n" % os.path.join(root, "src/main/AndroidManifest.xml"))
    f.write("android_merged_assets=%s\n" % os.path.join(root, "src/main/assets"))
    f.write("android_custom_package=%s\n" % APP_PACKAGE)
