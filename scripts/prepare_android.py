#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for here, run in generate-sources.

1. Unpacks the classes of each AAR (classes.jar and libs/*.jar) that dependency:copy-dependencies put under
   target/aars/main into target/classes, and of the test-only AARs under target/aars/test into
   target/test-classes. Every META-INF/*.kotlin_module gets a name of its own so none overwrites another.
2. Copies each AAR's res/ under target/aar-res/ with the rewrites that Debian's aapt 1 needs.
3. Runs aapt over src/main/res and those copies: R.java for the app package, every library package and the
   app's other R packages into target/generated-sources/r, and the resources apk that Robolectric loads.
4. Writes Robolectric's test_config.properties.
usage: prepare_android.py BASEDIR
"""
import glob, os, re, shutil, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
target = os.path.join(base, "target")
APP_PACKAGE = "com.alrofen.barcelona.metrobusrodaliesbicing"
# Other R packages that the app's sources import; they share the app's resources.
APP_R_PACKAGES = [
    "app", "app.lorlazo", "app.metro", "lorlazo",
    "com.alrofen.transit.lorlazo.lib", "com.alrofen.transit.metro.lib", "com.alrofen.transit.shared.lib",
    "com.torravel.purchases.lib", "com.torravel.univ", "com.torravel.weathersubmodule",
]
FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk"


def unpack_classes(aar, name, dest):
    with zipfile.ZipFile(aar) as z:
        jars = [n for n in z.namelist() if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar"))]
        for j in jars:
            tmp = os.path.join(target, "aar-jars", name + "-" + os.path.basename(j))
            os.makedirs(os.path.dirname(tmp), exist_ok=True)
            with open(tmp, "wb") as f:
                f.write(z.read(j))
            with zipfile.ZipFile(tmp) as jz:
                for entry in jz.namelist():
                    if entry.endswith("/"):
                        continue
                    out = entry
                    if entry.startswith("META-INF/") and entry.endswith(".kotlin_module"):
                        out = "META-INF/" + name + "-" + os.path.basename(entry)
                    elif entry.startswith("META-INF/") and not entry.startswith("META-INF/services/"):
                        continue
                    path = os.path.join(dest, out)
                    os.makedirs(os.path.dirname(path), exist_ok=True)
                    with open(path, "wb") as f:
                        f.write(jz.read(entry))


def rewrite_res(res_dir):
    for d in os.listdir(res_dir):
        m = re.search(r"-v(\d+)(-|$)", d)
        if m and int(m.group(1)) > 29:
            shutil.rmtree(os.path.join(res_dir, d))
    for path in glob.glob(os.path.join(res_dir, "*", "*.xml")):
        with open(path, encoding="utf-8") as f:
            text = f.read()
        folder = os.path.basename(os.path.dirname(path))
        if folder.startswith("values"):
            text = re.sub(r"<id\s+name=(\"[^\"]*\")\s*/>", r'<item type="id" name=\1/>', text)
            text = re.sub(r"<id\s+name=(\"[^\"]*\")\s*>\s*</id>", r'<item type="id" name=\1/>', text)
            text = re.sub(r"<dimen\s+name=(\"[^\"]*\")>([^<]*%)</dimen>",
                          r'<item type="dimen" format="fraction" name=\1>\2</item>', text)

            def styleable(m):
                return re.sub(r'<attr\b[^>]*name="android:[^"]*"[^>]*>',
                              lambda a: re.sub(r'\s+format="[^"]*"', "", a.group(0)), m.group(0))
            text = re.sub(r"<declare-styleable.*?</declare-styleable>", styleable, text, flags=re.S)
        else:
            text = text.replace('="@id/', '="@+id/')
        with open(path, "w", encoding="utf-8") as f:
            f.write(text)


def unpack_aars(folder, dest, res_dirs, packages, skip=()):
    for aar in sorted(glob.glob(os.path.join(folder, "*.aar"))):
        name = os.path.basename(aar)[:-4]
        if name in skip:
            continue
        unpack_classes(aar, name, dest)
        with zipfile.ZipFile(aar) as z:
            names = z.namelist()
            manifest = z.read("AndroidManifest.xml").decode("utf-8") if "AndroidManifest.xml" in names else ""
            m = re.search(r'package="([^"]+)"', manifest)
            r_txt = z.read("R.txt").decode("utf-8").strip() if "R.txt" in names else ""
            res = [n for n in names if n.startswith("res/") and not n.endswith("/")]
            if m and r_txt:
                packages.append(m.group(1))
            if res:
                out = os.path.join(target, "aar-res", name)
                shutil.rmtree(out, ignore_errors=True)
                for n in res:
                    path = os.path.join(out, n)
                    os.makedirs(os.path.dirname(path), exist_ok=True)
                    with open(path, "wb") as f:
                        f.write(z.read(n))
                rewrite_res(os.path.join(out, "res"))
                res_dirs.append(os.path.join(out, "res"))


def main():
    classes = os.path.join(target, "classes")
    test_classes = os.path.join(target, "test-classes")
    res_dirs, packages = [], []
    main_aars = os.path.join(target, "aars", "main")
    unpack_aars(main_aars, classes, res_dirs, packages)
    main_names = {os.path.basename(a)[:-4] for a in glob.glob(os.path.join(main_aars, "*.aar"))}
    unpack_aars(os.path.join(target, "aars", "test"), test_classes, [], [], skip=main_names)

    r_out = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(r_out, ignore_errors=True)
    os.makedirs(r_out)
    assets = os.path.join(base, "src", "main", "assets")
    merged_assets = assets if os.path.isdir(assets) else os.path.join(target, "assets")
    os.makedirs(merged_assets, exist_ok=True)
    apk = os.path.join(target, "res", "resources.ap_")
    os.makedirs(os.path.dirname(apk), exist_ok=True)
    manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
    extra = sorted(set(p for p in packages + APP_R_PACKAGES if p != APP_PACKAGE))
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "--min-sdk-version", "21", "--target-sdk-version", "29", "-M", manifest,
           "-S", os.path.join(base, "src", "main", "res")]
    for d in res_dirs:
        cmd += ["-S", d]
    cmd += ["-A", merged_assets, "-I", FRAMEWORK_RES, "-J", r_out,
            "--extra-packages", ":".join(extra), "-F", apk]
    subprocess.run(cmd, check=True)

    config_dir = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(config_dir, exist_ok=True)
    with open(os.path.join(config_dir, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\n"
                "android_custom_package=%s\n" % (apk, manifest, merged_assets, APP_PACKAGE))


main()
