# Writes the compiler's <excludes> in pom.xml: the parts of src/main/java that the build's roots don't reach.
# Usage (from the project root, after `mvn -q generate-sources dependency:build-classpath -Dmdep.outputFile=target/cp.txt`):
#   python3 .ci/excludes.py $(cat .ci/roots)
# It compiles the roots with javac -verbose and takes every source javac parsed as "in the build".
import os, re, subprocess, sys
roots = sys.argv[1:]
cp = open('target/cp.txt').read().strip().split(os.pathsep)
out = subprocess.run(['javac', '-verbose', '-encoding', 'UTF-8', '-nowarn', '-proc:none', '-d', 'target/excludes-check', '-cp', ':'.join(c for c in cp if c),
                      '-sourcepath', 'src/main/java:stubs:target/generated-sources/r'] + roots, capture_output=True, text=True)
errs = [l for l in out.stderr.split('\n') if ': error:' in l]
if errs:
    print('\n'.join(errs[:30])); sys.exit(1)
parsed = set(os.path.relpath(m, os.getcwd()) for m in re.findall(r'\[parsing started SimpleFileObject\[(.*?\.java)\]\]', out.stderr))
parsed |= set(a + '/' + b for a, b in re.findall(r'\[parsing started DirectoryFileObject\[(.*?):(.*?\.java)\]\]', out.stderr))
parsed |= set(os.path.relpath(os.path.abspath(r)) for r in roots)
inb = set(p[len('src/main/java/'):] for p in parsed if p.startswith('src/main/java/'))
stubfiles = set()
for d, _, fs in os.walk('stubs'):
    for f in fs: stubfiles.add(os.path.relpath(os.path.join(d, f), 'stubs'))
allf = []
for d, _, fs in os.walk('src/main/java'):
    for f in fs:
        if f.endswith('.java'): allf.append(os.path.relpath(os.path.join(d, f), 'src/main/java'))
keep = inb | stubfiles
def pats(d):
    files = [f for f in allf if os.path.dirname(f) == d]
    subs = sorted(set(f[len(d) + 1 if d else 0:].split('/')[0] for f in allf + list(stubfiles) if (f.startswith(d + '/') if d else True) and '/' in f[len(d) + 1 if d else 0:]))
    under = [f for f in allf + list(stubfiles) if (f.startswith(d + '/') if d else True)]
    if d and not any(f in keep for f in under):
        return [d + '/**']
    r = [f for f in sorted(files) if f not in keep]
    for s in subs:
        r += pats((d + '/' if d else '') + s)
    return r
ex = pats('')
pom = open('pom.xml').read()
block = '<excludes>\n' + ''.join('            <exclude>%s</exclude>\n' % e for e in ex) + '          </excludes>'
pom = re.sub(r'<excludes>.*?</excludes>', block, pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print('in build:', len(inb), 'excluded patterns:', len(ex))
