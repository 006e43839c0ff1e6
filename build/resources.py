#!/usr/bin/env python3
"""Build step run by Maven at generate-sources: usage resources.py TARGET_DIR ANDROID_ALL_JAR

1. Unpacks the AARs that Maven copied to TARGET/aars/{main,test}: their classes (classes.jar,
   libs/*.jar, Kotlin module files) go to TARGET/classes or TARGET/test-classes, their res/ to
   TARGET/aars/res/NAME, rewritten where Debian's aapt (v1) can't read them as shipped.
2. Builds once a framework stand-in package with the android.R names of android-all that
   framework-res.apk (API 29) lacks, under their real ids, so library resources that use them link.
3. Runs aapt: every R.java (the app's packages and each library's) into TARGET/generated-sources/r
   and the resource package TARGET/resources.ap_ that Robolectric loads, and writes
   com/android/tools/test_config.properties to the test class path.
"""
import os
import re
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.android.calendar'
# Other packages whose R the code imports: the app's modules and the vendor widget libraries, whose resources the
# app's res/ provides.
APP_R_PACKAGES = ['com.transsion.calendar', 'com.transsion.calendar.common', 'com.transsion.calendar.core',
                  'com.transsion.calendar.widgets', 'com.transsion.exposure', 'com.transsion.transsion_gdpr',
                  'com.transsion.widgetPerGuide', 'com.transsion.widgetslib', 'com.transsion.widgetslistitemlayout']
# Library resources go first in this order (earlier wins), the rest after them.
LIBRARY_ORDER = ['com.google.android.material', 'androidx.appcompat.appcompat-1']


def newer(target, sources):
    if not os.path.exists(target):
        return True
    t = os.path.getmtime(target)
    for src in filter(os.path.exists, sources):
        for dirpath, _, files in os.walk(src) if os.path.isdir(src) else [('', [], [src])]:
            for f in files:
                if os.path.getmtime(os.path.join(dirpath, f)) > t:
                    return True
    return False


def unpack_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        jars = [n for n in z.namelist() if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar'))]
        for jar in jars:
            with z.open(jar) as f, zipfile.ZipFile(f) as inner:
                for entry in inner.infolist():
                    if entry.is_dir():
                        continue
                    name = entry.filename
                    if name.endswith('.kotlin_module'):  # module files share names across AARs
                        name = 'META-INF/%s.%s' % (os.path.basename(aar)[:-4], os.path.basename(name))
                    elif not name.endswith('.class'):
                        continue
                    path = os.path.join(dest, name)
                    os.makedirs(os.path.dirname(path), exist_ok=True)
                    with open(path, 'wb') as out:
                        out.write(inner.read(entry))


def rewrite_res(src, dest):
    """Copies a library's res/ with the few changes aapt v1 needs."""
    macros = {}
    texts = {}
    for dirpath, _, files in os.walk(src):
        for f in files:
            path = os.path.join(dirpath, f)
            rel = os.path.relpath(path, src)
            if not f.endswith('.xml'):
                texts[rel] = None
                continue
            text = open(path, encoding='utf-8').read()
            for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                macros[m.group(1)] = m.group(2).strip()
            texts[rel] = text
    for rel, text in texts.items():
        out = os.path.join(dest, rel)
        os.makedirs(os.path.dirname(out), exist_ok=True)
        if text is None:
            with open(os.path.join(src, rel), 'rb') as f, open(out, 'wb') as o:
                o.write(f.read())
            continue
        folder = rel.split(os.sep)[0]
        text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
        for _ in range(5):
            text = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
        if folder.startswith('values'):
            text = re.sub(r'<id name=("[^"]+")\s*/>', r'<item type="id" name=\1/>', text)
            text = re.sub(r'<dimen name=("[^"]+")>(-?[\d.]+%)</dimen>',
                          r'<item type="dimen" format="fraction" name=\1>\2</item>', text)
            text = re.sub(r'<declare-styleable.*?</declare-styleable>', fix_styleable, text, flags=re.S)
        elif folder.startswith('layout'):
            text = text.replace('"@id/', '"@+id/')
        with open(out, 'w', encoding='utf-8') as o:
            o.write(text)


def fix_styleable(match):
    seen = set()
    lines = []
    for line in match.group(0).split('\n'):
        m = re.match(r'\s*<attr\b[^>]*?\bname="([^"]+)"', line)
        if m:
            if m.group(1) in seen:
                continue
            seen.add(m.group(1))
            if m.group(1).startswith('android:'):
                line = re.sub(r'\s+format="[^"]*"', '', line)
        lines.append(line)
    return '\n'.join(lines)


def framework_stand_in(target, android_all):
    """A package 'android' with the android.R names that framework-res.apk lacks, under their real ids."""
    apk = os.path.join(target, 'framework-extra.apk')
    if os.path.exists(apk):
        return apk
    have = set(re.findall(r'android:(\w+/\w+):', subprocess.run(
        ['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout))
    kinds = ['attr', 'color', 'bool', 'dimen', 'drawable', 'id', 'integer', 'string']
    javap = subprocess.run(['javap', '-constants', '-cp', android_all] + ['android.R$' + k for k in kinds],
                           capture_output=True, text=True, check=True).stdout
    values, public = [], []
    kind = None
    for line in javap.split('\n'):
        m = re.match(r'public final class android\.R\$(\w+)', line)
        if m:
            kind = m.group(1)
            continue
        m = re.match(r'\s*public static final int (\w+) = (-?\d+);', line)
        if not m or kind + '/' + m.group(1) in have:
            continue
        name, rid = m.group(1), int(m.group(2)) & 0xffffffff
        public.append('<public type="%s" name="%s" id="0x%08x"/>' % (kind, name, rid))
        values.append({
            'attr': '<attr name="%s" format="reference|string|color|dimension|boolean|integer|float|fraction"/>',
            'color': '<color name="%s">#00000000</color>',
            'bool': '<bool name="%s">false</bool>',
            'dimen': '<dimen name="%s">0dp</dimen>',
            'drawable': '<drawable name="%s">#00000000</drawable>',
            'id': '<item type="id" name="%s"/>',
            'integer': '<integer name="%s">0</integer>',
            'string': '<string name="%s"></string>',
        }[kind] % name)
    work = os.path.join(target, 'framework-extra')
    os.makedirs(os.path.join(work, 'res', 'values'), exist_ok=True)
    with open(os.path.join(work, 'AndroidManifest.xml'), 'w') as f:
        f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    with open(os.path.join(work, 'res', 'values', 'values.xml'), 'w') as f:
        f.write('<resources>\n%s\n%s\n</resources>\n' % ('\n'.join(values), '\n'.join(public)))
    run_aapt(['aapt', 'package', '-f', '-x', '-M', os.path.join(work, 'AndroidManifest.xml'),
              '-S', os.path.join(work, 'res'), '-F', apk])
    return apk


def run_aapt(cmd):
    p = subprocess.run(cmd, capture_output=True, text=True)
    noise = re.compile(r'inconsistent|beyond type entryCount|^ResourceType W|^\s*$|^W/|^Warning|warning:', re.I)
    for line in p.stderr.split('\n'):
        if not noise.search(line):
            print(line, file=sys.stderr)
    if p.returncode:
        sys.exit('aapt failed: ' + ' '.join(cmd))


def main():
    target, android_all = sys.argv[1], sys.argv[2]
    aars = os.path.join(target, 'aars')
    res_root = os.path.join(aars, 'res')
    libraries = []
    for scope, dest in (('main', 'classes'), ('test', 'test-classes')):
        folder = os.path.join(aars, scope)
        for f in sorted(os.listdir(folder)) if os.path.isdir(folder) else []:
            aar = os.path.join(folder, f)
            name = f[:-4]
            stamp = os.path.join(aars, 'stamps', name)
            if newer(stamp, [aar]):
                unpack_classes(aar, os.path.join(target, dest))
                with zipfile.ZipFile(aar) as z:
                    manifest = z.read('AndroidManifest.xml').decode()
                    res = [n for n in z.namelist() if n.startswith('res/') and not n.endswith('/')]
                    if res and scope == 'main':
                        z.extractall(os.path.join(aars, 'x', name), res)
                        rewrite_res(os.path.join(aars, 'x', name, 'res'), os.path.join(res_root, name))
                os.makedirs(os.path.dirname(stamp), exist_ok=True)
                with open(stamp, 'w') as s:
                    s.write(re.search(r'package="([^"]+)"', manifest).group(1))
            if scope == 'main':
                libraries.append((name, open(stamp).read()))

    manifest = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
    res = os.path.join(ROOT, 'src', 'main', 'res')
    assets = os.path.join(ROOT, 'src', 'main', 'assets')
    package = os.path.join(target, 'resources.ap_')
    gen = os.path.join(target, 'generated-sources', 'r')
    if newer(package, [manifest, res, assets, os.path.join(aars, 'stamps'), __file__]):
        extra = framework_stand_in(target, android_all)
        rank = lambda lib: next((i for i, p in enumerate(LIBRARY_ORDER) if lib[0].startswith(p)), len(LIBRARY_ORDER))
        dirs = [os.path.join(res_root, n) for n, _ in sorted(libraries, key=rank)
                if os.path.isdir(os.path.join(res_root, n))]
        packages = sorted(set(p for _, p in libraries) | set(APP_R_PACKAGES))
        cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-J', gen, '-F', package, '-M', manifest,
               '-I', FRAMEWORK, '-I', extra, '--extra-packages', ':'.join(packages), '-S', res]
        for d in dirs:
            cmd += ['-S', d]
        if os.path.isdir(assets):
            cmd += ['-A', assets]
        os.makedirs(gen, exist_ok=True)
        run_aapt(cmd)

    config = os.path.join(target, 'test-classes', 'com', 'android', 'tools', 'test_config.properties')
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
                % (manifest, package, APP_PACKAGE))


if __name__ == '__main__':
    main()
