#!/usr/bin/env python3
"""Gate the injection component for the bring-up.

The joined DaggerConfigPersistentComponent.java and the cashiers ActivityComponent.kt name every screen of the app, and
most screens are not in the build yet. This script reads the set of classes in the build (the files that sources.txt
lists, plus everything under stubs/java) and wraps each import, member and initialize statement of the Java component,
and each import and `fun inject(...)` line of ActivityComponent.kt, whose project classes (vn.lordarel.*) are not all
in the build, inside a block comment:

    /* not in the build yet: <what is missing>
    ...the lines, unchanged...
    */

Every run first removes the marker lines it wrote before, then gates again, so after a part lands (its files added to
sources.txt) a re-run restores what now compiles. Only the two marker lines are ever added; the lines between them keep
their exact text. Comments that lead a member stay outside the block.

A member is also held back when it uses another member that is held back (a getter, a provider field, an injectXxx
helper), or calls a helper that the component does not have yet (an injectXxx for a class that was missing when the
component was written; `scripts/gendagger.py <root> --helpers <component>` writes it once the class is in the tree).
An X_Factory / X_MembersInjector counts as in the build only when its file is listed in sources.txt: with
--add-generated the script lists those whose target class is in the build (and whose file exists) in sources.txt.

Usage: scripts/gate-injection.py [--add-generated] [--check] [repo root]
  --check  only report what would change (exit 1 if a file would change)."""
import os, re, sys

ROOT = next((a for a in sys.argv[1:] if not a.startswith('--') and os.path.isdir(a)), os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
SRC = ROOT + '/src/main/java'
STUBS = ROOT + '/stubs/java'
JAVA = SRC + '/vn/lordarel/cashiers/injection/component/DaggerConfigPersistentComponent.java'
KOTLIN = SRC + '/vn/lordarel/cashiers/injection/component/ActivityComponent.kt'
OPEN = 'not in the build yet:'
PROJECT = 'vn.lordarel.'


# ---------- the build: which classes it has ----------
def ant_regex(p):
    r = ''
    i = 0
    while i < len(p):
        if p.startswith('**/', i): r += '(?:.*/)?'; i += 3
        elif p.startswith('**', i): r += '.*'; i += 2
        elif p[i] == '*': r += '[^/]*'; i += 1
        elif p[i] == '?': r += '[^/]'; i += 1
        else: r += re.escape(p[i]); i += 1
    return re.compile(r + '$')


def source_patterns():
    out = []
    for l in open(ROOT + '/sources.txt'):
        l = l.strip()
        if l and not l.startswith('#'): out.append(l)
    return out


def all_files(base):
    for root, ds, fs in os.walk(base):
        for f in fs:
            if f.endswith(('.kt', '.java')):
                yield os.path.relpath(os.path.join(root, f), base)


def declared(path):
    """FQNs of the classes a source file declares (top level and nested, nested as Outer.Inner)"""
    s = strip_comments(open(path, errors='ignore').read())
    m = re.search(r'^\s*package\s+([\w.]+)', s, re.M)
    pkg = m.group(1) if m else ''
    out = set()
    name = os.path.basename(path).rsplit('.', 1)[0]
    if path.endswith('.java'): out.add(pkg + '.' + name)
    # depth-aware scan for class/interface/object names
    depth, stack = 0, []
    for t in re.finditer(r'[{}]|\b(?:class|interface|object|enum\s+class|annotation\s+class)\s+([\w$]+)', s):
        if t.group(0) == '{': depth += 1
        elif t.group(0) == '}':
            depth -= 1
            while stack and stack[-1][1] > depth: stack.pop()
        else:
            outer = '.'.join(n for n, d in stack)
            fq = pkg + '.' + (outer + '.' if outer else '') + t.group(1)
            out.add(fq)
            stack.append((t.group(1), depth + 1))
    return out


def build_classes(patterns):
    regs = [ant_regex(p) for p in patterns]
    files = [f for f in all_files(SRC) if any(r.match(f) for r in regs)]
    have = set()
    for f in files: have |= declared(SRC + '/' + f)
    if os.path.isdir(STUBS):
        for f in all_files(STUBS): have |= declared(STUBS + '/' + f)
    return have, set(files)


# ---------- Java text helpers ----------
def strip_comments(s):
    """blank out comments and string literals, keeping offsets"""
    out, i, n = [], 0, len(s)
    while i < n:
        if s.startswith('//', i):
            j = s.find('\n', i); j = n if j < 0 else j
            out.append(' ' * (j - i)); i = j
        elif s.startswith('/*', i):
            j = s.find('*/', i + 2); j = n if j < 0 else j + 2
            out.append(re.sub(r'[^\n]', ' ', s[i:j])); i = j
        elif s[i] == "'" and re.match(r"'(?:\\.|[^'\\])'", s[i:i + 4]):
            m = re.match(r"'(?:\\.|[^'\\])'", s[i:i + 4]); out.append("'" + ' ' * (m.end() - 2) + "'"); i += m.end()
        elif s[i] == '"':
            j = i + 1
            while j < n and s[j] != '"':
                j += 2 if s[j] == '\\' else 1
            out.append('"' + ' ' * (j - i - 1) + '"'); i = j + 1
        else:
            out.append(s[i]); i += 1
    return ''.join(out)


def units(code, start, end):
    """split code[start:end] (comment-stripped text) into (decl_start, decl_end) at depth 0: a ';'-terminated piece or a
    piece ending with its first top-level '{...}' block"""
    res, i = [], start
    while True:
        while i < end and code[i] in ' \t\r\n': i += 1
        if i >= end: return res
        j, depth, paren = i, 0, 0
        while j < end:
            c = code[j]
            if c == '(': paren += 1
            elif c == ')': paren -= 1
            elif c == '{': depth += 1
            elif c == '}':
                depth -= 1
                if depth == 0 and paren == 0:
                    j += 1; break
            elif c == ';' and depth == 0 and paren == 0:
                j += 1; break
            j += 1
        # a ';' right after a block (e.g. "= new X() {...};") belongs to it
        k = j
        while k < end and code[k] in ' \t': k += 1
        if k < end and code[k] == ';': j = k + 1
        res.append((i, j)); i = j


def block_body(code, i):
    """index after the '{' at/after i, and index of its matching '}'"""
    o = code.index('{', i); d = 0
    for j in range(o, len(code)):
        if code[j] == '{': d += 1
        elif code[j] == '}':
            d -= 1
            if d == 0: return o + 1, j
    raise ValueError('unbalanced braces')


def unwrap(text):
    """remove the marker lines of an earlier run"""
    lines = text.split('\n'); out = []; inside = False
    for l in lines:
        if not inside and re.match(r'^\s*/\* ' + re.escape(OPEN), l):
            inside = True; continue
        if inside and re.match(r'^\s*\*/\s*$', l):
            inside = False; continue
        out.append(l)
    if inside: raise SystemExit('unterminated gate block')
    return '\n'.join(out)


# ---------- the Java component ----------
class Unit:
    def __init__(self, start, end, key, kind):
        self.start, self.end, self.key, self.kind = start, end, key, kind   # span in the text (whole lines)
        self.classes, self.members, self.missing = set(), set(), set()


def line_span(text, a, b):
    """widen [a, b) to whole lines"""
    a = text.rfind('\n', 0, a) + 1
    e = text.find('\n', b); e = len(text) if e < 0 else e
    return a, e


def member_name(decl):
    head = re.sub(r'@[\w.]+\s*(?:\([^)]*\))?', ' ', decl).split('{')[0].split('=')[0]
    m = re.search(r'\b(?:class|interface)\s+([\w$]+)', head)
    if m: return 'class', m.group(1)
    if '(' in head:
        m = re.search(r'([\w$]+)\s*\(', head)
        if m.group(1) == 'inject':
            p = re.search(r'\(\s*([\w.$]+)', head); return 'override', 'inject(' + p.group(1) + ')'
        return 'method', m.group(1)
    m = re.search(r'([\w$]+)\s*;?\s*$', head.strip())
    return 'field', m.group(1)


CONTAINERS = {'initialize', 'initialize2'}            # methods whose statements are gated one by one
KEEP = {'DaggerConfigPersistentComponent', 'builder', 'activityComponent', 'ActivityComponentImpl', 'Builder',
        'applicationComponent', 'activityModule'}


def java_units(text):
    code = strip_comments(text)
    out = []
    for m in re.finditer(r'^import\s+(?:static\s+)?([\w.$]+)\s*;', code, re.M):
        u = Unit(*line_span(text, m.start(), m.end()), ('import', m.group(1)), 'import'); out.append(u)
    cm = re.search(r'public final class DaggerConfigPersistentComponent\b', code)
    a, b = block_body(code, cm.end())

    def walk(a, b, inner):
        for s, e in units(code, a, b):
            kind, name = member_name(code[s:e])
            if name == 'ActivityComponentImpl' and kind == 'class':
                ia, ib = block_body(code, s); walk(ia, ib, True); continue
            if name in CONTAINERS or (inner and name == 'initialize' and kind == 'method'):
                ia, ib = block_body(code, s)
                for ss, se in units(code, ia, ib):
                    st = code[ss:se]
                    m = re.match(r'\s*this\.([\w$]+)\s*=', st)
                    out.append(Unit(*line_span(text, ss, se), ('stmt', m.group(1) if m else st.strip()[:40]), 'stmt'))
                continue
            if name in KEEP or (kind == 'method' and name.startswith('ActivityComponentImpl')): continue
            out.append(Unit(*line_span(text, s, e), (kind, name), kind))
    walk(a, b, False)
    return out, code


def refs(text, code, u, imports, pkg, local_classes):
    """project classes and members a unit uses"""
    c = code[u.start:u.end]
    if u.kind == 'import':
        return {u.key[1]}, set()
    classes = set()
    for m in re.finditer(r'(?<![\w.$])(vn\.lordarel\.[\w.$]+)', c):
        parts = m.group(1).split('.')
        while len(parts) > 3 and parts[-1][:1].islower() and any(x[:1].isupper() for x in parts[:-1]): parts.pop()
        classes.add('.'.join(parts))
    for m in re.finditer(r'(?<![\w.$])([A-Z][\w$]*)', c):
        n = m.group(1)
        if n in imports: classes.add(imports[n])
        elif n in local_classes: classes.add(pkg + '.' + n)
    members = set(re.findall(r'(?:(?<=this\.)|(?<![\w.$]))([a-z][\w$]*)\s*(?=\(|\.get\(\)|[,;)\s])', c))
    members |= set(re.findall(r'(?<![\w.$])(vn_lordarel_[\w$]+)', c))
    return classes, members


def resolve_class(fq, have):
    """is a referenced FQN (maybe Outer.Inner, maybe a method chain) in the build?"""
    parts = fq.split('.')
    for k in range(len(parts), 1, -1):
        cand = '.'.join(parts[:k])
        if cand in have: return True
    return False


def gate_java(text, have):
    code0 = strip_comments(text)
    units_, code = java_units(text)
    pkg = re.search(r'^package\s+([\w.]+);', code, re.M).group(1)
    imports = {m.group(1).rsplit('.', 1)[1]: m.group(1) for m in re.finditer(r'^import\s+([\w.$]+)\s*;', code, re.M)}
    local = {'ApplicationComponent', 'ConfigPersistentComponent', 'ActivityComponent'}
    byname = {}
    for u in units_:
        if u.kind in ('field', 'method', 'class'): byname.setdefault(u.key[1], []).append(u)
    defined = set(byname) | KEEP | {'initialize', 'initialize2'}
    for u in units_:
        cls, mem = refs(text, code, u, imports, pkg, local)
        u.missing = {c for c in cls if c.startswith(PROJECT) and not resolve_class(c, have)}
        own = u.key[1]
        u.members = {m for m in mem if m in byname and m != own}
        # a call to a helper/getter that the component does not have yet
        for m in re.findall(r'(?:(?<=this\.)|(?<![\w.$]))((?:inject|get)[A-Z][\w$]*)\s*\(', code[u.start:u.end]):
            if m not in defined: u.missing.add(m + '() not written yet')
    # statements that assign a gated field go with it
    changed = True
    while changed:
        changed = False
        for u in units_:
            if u.missing: continue
            deps = [v for m in u.members for v in byname[m]]
            if u.kind == 'stmt' and u.key[1] in byname: deps += byname[u.key[1]]
            if u.kind == 'field': deps += [v for v in units_ if v.kind == 'stmt' and v.key[1] == u.key[1]]
            bad = [v for v in deps if v.missing]
            if bad:
                u.missing = {'uses ' + v.key[1] for v in bad}; changed = True
    return units_


def short(m):
    return m.rsplit('.', 1)[1] if m.startswith(PROJECT) else m


def wrap(text, gated):
    """wrap the gated spans (merging neighbours separated by blank space only) in marker blocks"""
    spans = sorted((u.start, u.end, u.missing) for u in gated)
    merged = []
    for s, e, miss in spans:
        if merged and text[merged[-1][1]:s].strip() == '':
            merged[-1][1] = e; merged[-1][2] |= miss
        else:
            merged.append([s, e, set(miss)])
    out, pos = [], 0
    for s, e, miss in merged:
        seg = text[s:e]
        if '*/' in seg: raise SystemExit('cannot gate a span that holds "*/":\n' + seg[:300])
        ind = re.match(r'[ \t]*', seg).group(0)
        names = {short(m) for m in miss if not m.startswith('uses ')} or set(miss)
        out.append(text[pos:s])
        out.append('%s/* %s %s\n%s\n%s*/' % (ind, OPEN, listing(names), seg, ind))
        pos = e
    out.append(text[pos:])
    return ''.join(out)


# ---------- ActivityComponent.kt ----------
def gate_kotlin(text, have, java_gated_types):
    lines = text.split('\n')
    imports = {}
    for l in lines:
        m = re.match(r'^import\s+([\w.]+)(?:\s+as\s+(\w+))?\s*$', l)
        if m: imports[m.group(2) or m.group(1).rsplit('.', 1)[1]] = m.group(1)
    pkg = re.search(r'^package\s+([\w.]+)', text, re.M).group(1)
    miss = []
    for l in lines:
        ms = set()
        m = re.match(r'^import\s+([\w.]+)', l)
        f = re.match(r'^\s*fun\s+inject\s*\(\s*\w+\s*:\s*([\w.]+)\s*\)', l)
        if m and m.group(1).startswith(PROJECT) and not resolve_class(m.group(1), have):
            ms.add(m.group(1))
        elif f:
            t = f.group(1)
            fq = t if '.' in t and t[0].islower() else imports.get(t.split('.')[0], pkg + '.' + t.split('.')[0]) + ('.' + t.split('.', 1)[1] if '.' in t else '')
            if not resolve_class(fq, have): ms.add(fq)
            elif fq in java_gated_types: ms.add('the component\'s inject(' + short(fq) + ')')
        miss.append(ms)
    # one block per run of held-back lines (blank lines between them join the run)
    out, i = [], 0
    while i < len(lines):
        if not miss[i]:
            out.append(lines[i]); i += 1; continue
        j, last, names = i, i, set()
        while j < len(lines) and (miss[j] or not lines[j].strip()):
            if miss[j]: last = j; names |= miss[j]
            j += 1
        ind = re.match(r'[ \t]*', lines[i]).group(0)
        out.append('%s/* %s %s' % (ind, OPEN, listing({short(x) for x in names})))
        out += lines[i:last + 1]
        out.append(ind + '*/')
        i = last + 1
    return '\n'.join(out)


def listing(names, n=8):
    names = sorted(names)
    return ', '.join(names[:n]) + (' and %d more' % (len(names) - n) if len(names) > n else '')


def java_override_types(text, gated):
    code = strip_comments(text)
    imports = {m.group(1).rsplit('.', 1)[1]: m.group(1) for m in re.finditer(r'^import\s+([\w.$]+)\s*;', code, re.M)}
    res = set()
    for u in gated:
        if u.kind == 'override':
            t = u.key[1][7:-1]
            res.add(t if '.' in t else imports.get(t, t))
    return res


def companions(have, files):
    """generated X_Factory / X_MembersInjector / module factories whose target is in the build but whose file is not"""
    add = []
    for f in all_files(SRC):
        if not f.endswith('.java') or f in files: continue
        b = os.path.basename(f)[:-5]
        m = re.match(r'(.+?)(_Factory|_MembersInjector)$', b) or re.match(r"(\w+Module)_[\w$]+Factory$", b)
        if not m: continue
        target = os.path.dirname(f).replace('/', '.') + '.' + m.group(1)
        if target in have: add.append(f)
    return sorted(add)


def visible(text):
    """the text with the held-back blocks taken out"""
    out, inside = [], False
    for l in text.split('\n'):
        if not inside and re.match(r'^\s*/\* ' + re.escape(OPEN), l): inside = True; continue
        if inside:
            if re.match(r'^\s*\*/\s*$', l): inside = False
            continue
        out.append(l)
    return '\n'.join(out)


def verify(jnew, knew, have):
    """what stays visible must name only classes in the build and members that stay visible"""
    problems = []
    vj = strip_comments(visible(jnew))
    pkg = re.search(r'^package\s+([\w.]+);', vj, re.M).group(1)
    imports = {m.group(1).rsplit('.', 1)[1]: m.group(1) for m in re.finditer(r'^import\s+([\w.$]+)\s*;', vj, re.M)}
    for q in imports.values():
        if q.startswith(PROJECT) and not resolve_class(q, have): problems.append('import ' + q)
    body = vj[vj.index('public final class'):]
    for m in re.finditer(r'(?<![\w.$])([A-Z][\w$]*)', body):
        n = m.group(1)
        if n in imports or n in ('DaggerConfigPersistentComponent', 'Builder', 'ActivityComponentImpl') or n.startswith('vn_'): continue
        if os.path.exists(SRC + '/' + pkg.replace('.', '/') + '/' + n + '.kt') and not resolve_class(pkg + '.' + n, have):
            problems.append('class ' + n)
    for m in re.finditer(r'(?<![\w.$])(vn\.lordarel\.[\w.$]+)', body):
        if not resolve_class(m.group(1), have): problems.append('class ' + m.group(1))
    declared_m = set(re.findall(r'\b(?:private|public)\s+(?:static\s+)?(?:final\s+)?[\w.<>$,\s]+?\s([\w$]+)\s*[(;]', body))
    declared_m |= set(re.findall(r'\b(?:class)\s+([\w$]+)', body))
    for m in set(re.findall(r'(?:(?<=this\.)|(?<![\w.$]))((?:inject|get)[A-Z][\w$]*|[a-z][\w$]*Provider\d*)\b', body)):
        if m not in declared_m: problems.append('member ' + m)
    vk = visible(knew)
    kimports = {}
    for m in re.finditer(r'^import\s+([\w.]+)\s*$', vk, re.M):
        kimports[m.group(1).rsplit('.', 1)[1]] = m.group(1)
        if m.group(1).startswith(PROJECT) and not resolve_class(m.group(1), have): problems.append('kt import ' + m.group(1))
    for m in re.finditer(r'^\s*fun\s+inject\s*\(\s*\w+\s*:\s*([\w.]+)\s*\)', vk, re.M):
        t = m.group(1)
        if '.' not in t and t not in kimports: problems.append('kt inject(' + t + ') without import')
    return sorted(set(problems))


def main():
    check = '--check' in sys.argv
    patterns = source_patterns()
    have, files = build_classes(patterns)
    if '--add-generated' in sys.argv:
        while True:   # a companion may itself be the target's only missing piece for another companion
            add = companions(have, files)
            if not add: break
            lines = [l.rstrip('\n') for l in open(ROOT + '/sources.txt')]
            head = [l for l in lines if l.startswith('#')]
            body = sorted(set(l for l in lines if l and not l.startswith('#')) | set(add))
            if not check: open(ROOT + '/sources.txt', 'w').write('\n'.join(head + body) + '\n')
            for a in add: print('sources.txt +', a)
            have, files = build_classes(body)
            if check: break
    changed = False
    jt = unwrap(open(JAVA).read())
    gated = [u for u in gate_java(jt, have) if u.missing]
    jnew = wrap(jt, gated)
    kt = unwrap(open(KOTLIN).read())
    knew = gate_kotlin(kt, have, java_override_types(jt, gated))
    for path, new in ((JAVA, jnew), (KOTLIN, knew)):
        if open(path).read() != new:
            changed = True
            if not check: open(path, 'w').write(new)
    frame = {'class ' + n for n in ('ApplicationComponent', 'ConfigPersistentComponent', 'ActivityComponent')}
    probs = verify(jnew, knew, have)
    need = sorted(p.split()[1] for p in probs if p in frame)
    if need: print('the component compiles once these are in the build too:', ', '.join(need))
    for p in probs:
        if p not in frame: print('CHECK: still visible but not in the build:', p)
    n_inject = len([u for u in gated if u.kind == 'override'])
    print('%s: %d pieces held back (%d of its inject overrides); ActivityComponent.kt: %d blocks held back'
          % (os.path.basename(JAVA), len(gated), n_inject, knew.count('/* ' + OPEN)))
    if check and changed: sys.exit(1)


if __name__ == '__main__':
    main()
