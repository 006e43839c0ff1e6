#!/usr/bin/env python3
"""Recomputes build/files.txt and build/stubs.txt: the largest set of the tree's files (src/main/java and stubs/,
without the decompiled R$ classes) that compile together. Run from the project root after `mvn -B generate-sources`
and `mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/classpath.txt`. Each round compiles the
candidates with kotlinc, then javac, and drops every file with an error, until no file fails (a few minutes).
With --lists it starts from the files the two lists hold now instead of the whole tree."""
import collections, glob, os, re, shutil, subprocess, sys

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import resources

M2 = os.path.expanduser('~/.m2/repository/org/jetbrains')
KOTLINC = ':'.join(M2 + p for p in [
    '/kotlin/kotlin-compiler/2.1.0/kotlin-compiler-2.1.0.jar', '/kotlin/kotlin-stdlib/2.1.0/kotlin-stdlib-2.1.0.jar',
    '/kotlin/kotlin-script-runtime/2.1.0/kotlin-script-runtime-2.1.0.jar', '/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar',
    '/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar', '/annotations/13.0/annotations-13.0.jar',
    '/kotlinx/kotlinx-coroutines-core-jvm/1.7.3/kotlinx-coroutines-core-jvm-1.7.3.jar'])
WORK = 'target/probe'
GEN = 'target/generated-sources/r'


def package_path(f):
    return f.split('/', 1)[1] if f.startswith('stubs/') else f[len('src/main/java/'):]


def errors(pattern, text):
    return {os.path.relpath(os.path.realpath(m.group(1))) for m in re.finditer(pattern, text, re.M)}


def failing(files, classpath):
    for d in ('/src', '/kotlin', '/java'):
        shutil.rmtree(WORK + d, ignore_errors=True)
    for f in files:
        link = os.path.join(WORK, 'src', package_path(f))
        os.makedirs(os.path.dirname(link), exist_ok=True)
        os.symlink(os.path.abspath(f), link)
    kotlin = [os.path.join(WORK, 'src', package_path(f)) for f in files if f.endswith('.kt')]
    p = subprocess.run(['java', '-Xmx6g', '-cp', KOTLINC, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-nowarn',
                        '-jvm-target', '17', '-no-stdlib', '-no-reflect', '-Xnullability-annotations=@android.annotation:warn',
                        '-cp', classpath, '-d', WORK + '/kotlin'] + kotlin + [WORK + '/src', GEN], capture_output=True, text=True)
    bad = errors(r'^(\S+?\.kt):\d+:\d+: error:', p.stderr)
    if bad or p.returncode:
        return bad or sys.exit(p.stderr[-3000:])
    java = [os.path.join(WORK, 'src', package_path(f)) for f in files if f.endswith('.java')] + glob.glob(GEN + '/**/*.java', recursive=True)
    with open(WORK + '/java-files', 'w') as out:
        out.write('\n'.join(java))
    p = subprocess.run(['javac', '-J-Xmx6g', '-d', WORK + '/java', '-cp', WORK + '/kotlin:' + classpath, '-nowarn', '-proc:none',
                        '-encoding', 'UTF-8', '-Xmaxerrs', '100000', '-XDshould-stop.ifError=FLOW', '@' + WORK + '/java-files'],
                       capture_output=True, text=True)
    bad = errors(r'^(\S+?\.java):\d+: error:', p.stderr)
    return bad if bad or not p.returncode else sys.exit(p.stderr[-3000:])


def main():
    os.makedirs(WORK, exist_ok=True)
    for aar in glob.glob('target/aars/main/*.aar'):
        resources.unpack_classes(aar, WORK + '/aar-classes')
    classpath = WORK + '/aar-classes:' + open('target/classpath.txt').read().strip()
    files = sorted(f for root in ('src/main/java', 'stubs') for f in glob.glob(root + '/**/*.*', recursive=True)
                   if f.endswith(('.java', '.kt')) and 'R$' not in f)
    if sys.argv[1:] == ['--lists']:  # start from the files the lists hold now
        listed = {root + line.strip() for name, root in (('files.txt', 'src/main/java/'), ('stubs.txt', 'stubs/'))
                  for line in open('build/' + name)}
        files = [f for f in files if f in listed]
    while True:
        bad = failing(files, classpath)
        print('%d files, %d fail' % (len(files), len(bad)))
        if not bad:
            break
        files = [f for f in files if f not in bad]
    for name, root in (('files.txt', 'src/main/java/'), ('stubs.txt', 'stubs/')):
        with open('build/' + name, 'w') as out:
            out.write(''.join(f[len(root):] + '\n' for f in files if f.startswith(root)))


if __name__ == '__main__':
    main()
