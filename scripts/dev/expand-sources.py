#!/usr/bin/env python3
"""Drop sources with compile errors (and the listed sources that use their classes) until the build compiles.
Usage: scripts/dev/expand-sources.py <repo root> [file of a compiling sources.txt, whose files are never dropped]
(list candidate files in sources.txt first; the injection gate is re-run after each drop)."""
import os, re, subprocess, sys
ROOT = sys.argv[1]; SRC = ROOT + '/src/main/java'
def listed():
    return [l.strip() for l in open(ROOT + '/sources.txt') if l.strip() and not l.startswith('#')]
def write(files):
    head = open(ROOT + '/sources.txt').readline()
    open(ROOT + '/sources.txt', 'w').write(head + ''.join(f + '\n' for f in sorted(set(files))))
info = {}
def decl(f):
    if f not in info:
        try: s = open(os.path.join(SRC, f), encoding='utf-8').read()
        except FileNotFoundError: s = ''
        pkg = (re.search(r'^package\s+([\w.]+)', s, re.M) or [None, ''])[1]
        names = set(re.findall(r'^\s*(?:public |internal |private |abstract |open |data |sealed |enum |final |inline |annotation )*(?:class|interface|object)\s+(\w+)', s, re.M))
        funs = set(re.findall(r'^fun\s+(?:<[^>]*>\s*)?(?:[\w.<>?]+\.)?(\w+)\s*\(', s, re.M))
        imports = set(re.findall(r'^import\s+([\w.]+)', s, re.M))
        tokens = set(re.findall(r'\b[A-Za-z_]\w*\b', s))
        info[f] = (pkg, names, funs, imports, tokens)
    return info[f]
KEEP = {'vn/lordarel/cashiers/injection/component/DaggerConfigPersistentComponent.java',
        'vn/lordarel/cashiers/injection/component/ActivityComponent.kt'}
if len(sys.argv) > 2:  # the files of a build that compiled: never dropped
    KEEP |= {l.strip() for l in open(sys.argv[2]) if l.strip() and not l.startswith('#')}
def gate():
    subprocess.run(['python3', ROOT + '/scripts/gate-injection.py', '--add-generated', ROOT], cwd=ROOT, capture_output=True)
gate()
for it in range(60):
    r = subprocess.run(['mvn', '-B', '-o', 'compile', '-Dkotlin.compiler.xmx=4g'], cwd=ROOT, capture_output=True, text=True)
    log = r.stdout + r.stderr
    open('/tmp/fix2.log', 'w').write(log)
    if 'BUILD SUCCESS' in log: print('OK after', it + 1); sys.exit(0)
    bad = set(m.group(1) for m in re.finditer(r'target/src-subset/([\w/$.-]+\.(?:kt|java))', log))
    files = listed()
    bad &= set(files)
    kept_bad = bad & KEEP
    bad -= KEEP
    # an error in a file of the compiling build comes from a new file beside it (a name declared twice)
    for k in kept_bad:
        kd = os.path.dirname(k)
        bad |= {f for f in files if f not in KEEP and os.path.dirname(f) == kd}
    if not bad:
        print('no file named in errors'); print('\n'.join(l for l in log.splitlines() if 'ERROR' in l)[:3000]); sys.exit(1)
    # the listed files that use a class or top-level function of a dropped file go too
    gone = set(bad)
    frontier = set(bad)
    while frontier:
        new = set()
        for b in frontier:
            pkg, names, funs, _, _ = decl(b)
            fq = {pkg + '.' + n for n in names | funs}
            for f in files:
                if f in gone or f in KEEP: continue
                fpkg, _, _, imps, toks = decl(f)
                if imps & fq or (fpkg == pkg and (names | funs) & toks):
                    new.add(f)
        gone |= new; frontier = new
    print(f'iter {it + 1}: {len(bad)} with errors, {len(gone)} dropped', flush=True)
    write([f for f in files if f not in gone])
    gate()
print('gave up'); sys.exit(1)
