#!/usr/bin/env python3
"""Does, for the Maven build, what Android's own build tools would: unpacks the AARs that
maven-dependency-plugin copied to target/aars (their classes into target/classes), links the app's
and the AARs' resources with Debian's aapt into R classes and a resource package, and writes the
test_config.properties through which Robolectric finds them."""
import glob, os, re, subprocess, zipfile

TARGET = 'target'
AARS = f'{TARGET}/aars'
GENERATED = f'{TARGET}/generated-sources/r'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.pl.icc.integrity'
# What aapt 1, linking against the API 29 framework, can't read in the AARs, and what it reads instead.
FIXES = [(r'<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>'),
         (r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>'),
         (r'<attr format="dimension" name="(android:translation[XYZ])"/>', r'<attr name="\1"/>')]


def unpack(aar):
    out = aar[:-4]
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    for jar in [f'{out}/classes.jar'] + glob.glob(f'{out}/libs/*.jar'):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(f'{TARGET}/classes', [n for n in z.namelist() if n != 'META-INF/MANIFEST.MF'])
    for values in glob.glob(f'{out}/res/values*/*.xml'):
        text = original = open(values, encoding='utf-8').read()
        for pattern, replacement in FIXES:
            text = re.sub(pattern, replacement, text)
        if text != original:
            open(values, 'w', encoding='utf-8').write(text)
    return out


def symbols(path):
    """(type, name) -> (java type, value) of an R.txt."""
    table = {}
    for line in open(path, encoding='utf-8'):
        java_type, kind, name, value = line.rstrip('\n').split(' ', 3)
        table[(kind, name)] = (java_type, value)
    return table


def write_library_r(package, wanted, app):
    """An R for a library package: the symbols its AARs name, with the app's values."""
    kinds = {}
    for key in sorted(wanted):
        if key in app:
            kinds.setdefault(key[0], []).append((key[1],) + app[key])
    lines = [f'package {package};', '', 'public final class R {']
    for kind, entries in kinds.items():
        lines.append(f'  public static final class {kind} {{')
        lines += [f'    public static {java_type} {name} = {value};' for name, java_type, value in entries]
        lines.append('  }')
    lines.append('}')
    folder = f'{GENERATED}/{package.replace(".", "/")}'
    os.makedirs(folder, exist_ok=True)
    open(f'{folder}/R.java', 'w', encoding='utf-8').write('\n'.join(lines) + '\n')


def main():
    libraries = [unpack(aar) for aar in sorted(glob.glob(f'{AARS}/*.aar'))]
    with_res = [lib for lib in libraries if os.path.isdir(f'{lib}/res')]
    os.makedirs(GENERATED, exist_ok=True)
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', 'src/main/AndroidManifest.xml',
               '-S', 'src/main/res']
    for lib in with_res:
        command += ['-S', f'{lib}/res']
    command += ['-I', FRAMEWORK, '-J', GENERATED, '--output-text-symbols', TARGET, '-F', f'{TARGET}/app.ap_']
    subprocess.run(command, check=True)
    app = symbols(f'{TARGET}/R.txt')
    packages = {}
    for lib in libraries:
        if os.path.exists(f'{lib}/R.txt') and os.path.getsize(f'{lib}/R.txt'):
            package = re.search(r'package="([^"]+)"', open(f'{lib}/AndroidManifest.xml', encoding='utf-8').read()).group(1)
            if package != APP_PACKAGE:
                packages.setdefault(package, set()).update(symbols(f'{lib}/R.txt'))
    for package, wanted in packages.items():
        write_library_r(package, wanted, app)
    tools = f'{TARGET}/test-classes/com/android/tools'
    os.makedirs(tools, exist_ok=True)
    root = os.getcwd()
    open(f'{tools}/test_config.properties', 'w').write(
        f'android_merged_manifest={root}/src/main/AndroidManifest.xml\n'
        f'android_resource_apk={root}/{TARGET}/app.ap_\n'
        f'android_custom_package={APP_PACKAGE}\n')


main()
