#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

1. Unpacks every AAR of the class path (target/aars.txt) into target/aars/, puts its classes into target/classes
   and patches its res/ for Debian's aapt 1.
2. Runs aapt on src/main/res and the AARs' res: target/resources.ap_ (read by Robolectric) and the app's R.
3. Writes one R class per AAR package holding that AAR's symbols, with the app's final ids.
"""
import os
import re
import shutil
import subprocess
import zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, "target")
AARS = os.path.join(TARGET, "aars")
CLASSES = os.path.join(TARGET, "classes")
GEN = os.path.join(TARGET, "generated-sources", "r")
RTXT = os.path.join(TARGET, "r-txt")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unpack_aars():
    paths = [p for p in open(os.path.join(TARGET, "aars.txt")).read().strip().split(":") if p]
    stamp = os.path.join(AARS, ".stamp")
    fresh = os.path.exists(stamp) and open(stamp).read() == "\n".join(paths)
    dirs = []
    for path in paths:
        name = os.path.basename(path)[:-len(".aar")]
        out = os.path.join(AARS, name)
        dirs.append(out)
        if fresh:
            continue
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(path) as z:
            z.extractall(out)
        jars = [os.path.join(out, "classes.jar")]
        libs = os.path.join(out, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(CLASSES, [n for n in z.namelist() if n.endswith(".class")])
        patch_res(os.path.join(out, "res"))
    if not fresh:
        os.makedirs(AARS, exist_ok=True)
        open(stamp, "w").write("\n".join(paths))
    return dirs


def patch_res(res):
    """aapt 1 doesn't read some aapt2 syntax."""
    if not os.path.isdir(res):
        return
    for folder in os.listdir(res):
        for f in os.listdir(os.path.join(res, folder)):
            p = os.path.join(res, folder, f)
            if not f.endswith(".xml"):
                continue
            text = open(p, encoding="utf-8").read()
            if "<aapt:attr" in text:
                # Inline aapt:attr is aapt2's; the drawable becomes a plain empty shape.
                text = '<shape xmlns:android="http://schemas.android.com/apk/res/android"/>\n'
                open(p, "w", encoding="utf-8").write(text)
                continue
            if folder.startswith("values"):
                new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", new)
                new = re.sub(r'<attr format="[^"]*" (name="android:)', r"<attr \1", new)
            else:
                new = text.replace('"@id/', '"@+id/')
            if new != text:
                open(p, "w", encoding="utf-8").write(new)


def run_aapt(aar_dirs):
    os.makedirs(GEN, exist_ok=True)
    os.makedirs(RTXT, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(BASE, "src", "main", "AndroidManifest.xml"), "-I", FRAMEWORK,
           "-S", os.path.join(BASE, "src", "main", "res")]
    for d in aar_dirs:
        if os.path.isdir(os.path.join(d, "res")):
            cmd += ["-S", os.path.join(d, "res")]
    assets = os.path.join(BASE, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["--min-sdk-version", "21", "--target-sdk-version", "29", "-J", GEN,
            "--output-text-symbols", RTXT, "-F", os.path.join(TARGET, "resources.ap_")]
    subprocess.run(cmd, check=True)


def library_r_classes(aar_dirs):
    ids = {}
    for line in open(os.path.join(RTXT, "R.txt")):
        kind, typ, name, value = line.rstrip("\n").split(" ", 3)
        ids[(typ, name)] = (kind, value)
    done = set()
    for d in aar_dirs:
        rtxt = os.path.join(d, "R.txt")
        manifest = os.path.join(d, "AndroidManifest.xml")
        if not os.path.exists(rtxt) or not os.path.exists(manifest):
            continue
        package = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read()).group(1)
        if package in done or package == "com.jaldalio.cleanuser":
            continue
        done.add(package)
        types = {}
        for line in open(rtxt):
            parts = line.rstrip("\n").split(" ", 3)
            if len(parts) < 4:
                continue
            typ, name = parts[1], parts[2]
            if (typ, name) in ids:
                kind, value = ids[(typ, name)]
                types.setdefault(typ, []).append("        public static %s %s = %s;" % (
                    kind, name, value.replace("{", "new int[] {") if kind == "int[]" else value))
        out = os.path.join(GEN, *package.split("."))
        os.makedirs(out, exist_ok=True)
        with open(os.path.join(out, "R.java"), "w") as f:
            f.write("package %s;\n\npublic final class R {\n" % package)
            for typ, lines in sorted(types.items()):
                f.write("    public static final class %s {\n%s\n    }\n" % (typ, "\n".join(lines)))
            f.write("}\n")


if __name__ == "__main__":
    os.makedirs(CLASSES, exist_ok=True)
    aar_dirs = unpack_aars()
    run_aapt(aar_dirs)
    library_r_classes(aar_dirs)
