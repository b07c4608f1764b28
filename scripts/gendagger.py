#!/usr/bin/env python3
"""Write the Dagger 2.25-style generated classes (X_Factory, X_MembersInjector, Module_ProvideYFactory) in the form of
the tree's existing ones (e.g. ui/activelicense/ActiveLicensePresenter_Factory.java, ActiveLicenseActivity_MembersInjector.java),
from the classes' own @Inject constructors/fields and @Provides methods.

Usage: gendagger.py <repo root> <FQN of generated class>...        (writes next to the class's source; skips existing files)
       gendagger.py <repo root> --helpers <path of DaggerConfigPersistentComponent.java>
           writes into the component the injectXxx helpers that its inject overrides call but it lacks (a screen that
           was missing when the component was joined), with the getters and presenter providers they need; run it
           when such a screen lands, then --component (for the factories it now calls), then gate-injection.py.
       gendagger.py <repo root> --component <path of a Dagger component .java>
           writes every X_Factory / X_MembersInjector / module factory that the component calls and the tree lacks,
           and lists those it cannot write yet (target class missing, or a superclass missing with no injector).

Factories: create(...) takes one Provider per constructor parameter, then one per @Inject field (superclass first);
get() builds the object and fills its fields. Classes with @Inject fields also get new<Name>(...), which the component
calls before its own inject<Name>(...). MembersInjectors: one Provider per field, injectMembers() (inherited fields through
the superclass's injector), and a static inject<Field>() per own field."""
import os, re, sys

QUALS = ('ApplicationContext', 'ActivityContext')
KT = {'String': 'String', 'Int': 'Integer', 'Long': 'Long', 'Boolean': 'Boolean', 'Double': 'Double', 'Float': 'Float',
      'Any': 'Object', 'List': 'java.util.List', 'MutableList': 'java.util.List', 'ArrayList': 'java.util.ArrayList'}
KNOWN = {'Context': 'android.content.Context', 'Activity': 'android.app.Activity', 'Application': 'android.app.Application',
         'WebView': 'android.webkit.WebView', 'EventBus': 'org.greenrobot.eventbus.EventBus', 'Gson': 'com.google.gson.Gson'}


def strip_comments(s):
    s = re.sub(r'/\*.*?\*/', lambda m: re.sub(r'[^\n]', ' ', m.group(0)), s, flags=re.S)
    return re.sub(r'//[^\n]*', '', s)


def split_top(g):
    out, d, cur = [], 0, ''
    for c in g:
        if c in '<([': d += 1
        if c in '>)]': d -= 1
        if c == ',' and d == 0:
            out.append(cur); cur = ''
        else:
            cur += c
    out.append(cur)
    return [x.strip() for x in out if x.strip()]


def match_paren(s, i):
    d = 0
    for j in range(i, len(s)):
        if s[j] == '(': d += 1
        elif s[j] == ')':
            d -= 1
            if d == 0: return j
    return -1


class Tree:
    def __init__(self, root):
        self.src = root + '/src/main/java'
        self.cache = {}
        self.news = set()     # X_Factory.new<X>(...) calls in the components
        for c in (root + '/src/main/java/vn/lordarel/cashiers/injection/component/DaggerConfigPersistentComponent.java',):
            if os.path.exists(c): self.news |= set(re.findall(r'_Factory\.(new\w+)\(', open(c).read()))
        self.needed = set()   # injectors a component calls (a missing superclass among them can't be skipped)

    def path(self, fqn, ext=('.kt', '.java')):
        p = self.src + '/' + fqn.replace('.', '/')
        for e in ext:
            if os.path.exists(p + e): return p + e
        return None

    def cls(self, fqn):
        """parsed info of a top-level class: imports, pkg, java?, ctor params, @Inject fields, superclass"""
        if fqn in self.cache: return self.cache[fqn]
        f = self.path(fqn)
        info = None
        if f is None and '.' in fqn and fqn.rsplit('.', 2)[1][:1].isupper():
            f = None   # nested class (Outer.Inner): not parsed
        if f:
            raw = open(f, errors='ignore').read(); s = strip_comments(raw)
            pkg = re.search(r'^\s*package\s+([\w.]+)', s, re.M).group(1)
            name = fqn.rsplit('.', 1)[1]
            imps = {m.group(2) or m.group(1).rsplit('.', 1)[1]: m.group(1)
                    for m in re.finditer(r'^\s*import\s+([\w.]+)(?:\s+as\s+(\w+))?\s*;?\s*$', s, re.M)}
            cm = re.search(r'(?:class|interface|object)\s+' + name + r'\b', s)
            info = dict(fqn=fqn, pkg=pkg, java=f.endswith('.java'), imports=imps, ctor=None, fields=[], sup=None, file=f, scope=None)
            if cm:
                back = s[max(0, cm.start() - 300):cm.start()]
                back = back[back.rfind('\n\n') + 1:] if '\n\n' in back else back
                info['scope'] = next((sc for sc in ('ConfigPersistent', 'PerActivity', 'Singleton') if '@' + sc in back), None)
                rest = s[cm.end():]
                if info['java']:
                    mm = re.match(r'[^{]*?extends\s+([\w.]+)', rest)
                    if mm: info['sup'] = mm.group(1)
                    c = re.search(r'@Inject\s+(?:public\s+|protected\s+)?' + name + r'\s*\(', rest)
                    if c:
                        i = cm.end() + c.end() - 1
                        info['ctor'] = self.jparams(s[i + 1:match_paren(s, i)])
                    for fm in re.finditer(r'@Inject\s+((?:@\w+\s+)*)(?:(?:public|protected)\s+)?([\w.<>, ]+?)\s+(\w+)\s*;', rest):
                        q = next((x for x in QUALS if x in fm.group(1)), None)
                        info['fields'].append((fm.group(3), fm.group(2).strip(), q))
                else:
                    hm = re.match(r'\s*(?:<[^>]*>)?\s*((?:@[\w:]+(?:\([^)]*\))?\s*)*)(?:(?:public|private|internal|protected)\s+)?(constructor)?\s*', rest)
                    k = cm.end() + hm.end()
                    if s[k:k + 1] == '(':
                        j = match_paren(s, k)
                        if '@Inject' in (hm.group(1) or ''): info['ctor'] = self.kparams(s[k + 1:j])
                        after = s[j + 1:]
                    else:
                        after = s[k:]
                    sm = re.match(r'\s*:\s*([\w.]+)\s*(?:<[^{]*?>)?\s*\(', after)
                    if sm: info['sup'] = sm.group(1)
                    if info['ctor'] is None:
                        sc = re.search(r'@Inject\s+constructor\s*\(', rest)
                        if sc:
                            i = cm.end() + sc.end() - 1
                            info['ctor'] = self.kparams(s[i + 1:match_paren(s, i)])
                    for fm in re.finditer(r'@(?:field:)?(?:Inject|\[Inject[^\]]*\])\s+((?:@[\w:]+\s+)*)(?:(?:lateinit|internal|public|protected|open|override)\s+)*var\s+(\w+)\s*:\s*([\w.<>, ?]+?)\s*(?:\n|=|$)', rest):
                        q = next((x for x in QUALS if x in fm.group(0)), None)
                        info['fields'].append((fm.group(2), fm.group(3).strip(), q))
        self.cache[fqn] = info
        return info

    @staticmethod
    def jparams(p):
        out = []
        for x in split_top(p):
            q = next((y for y in QUALS if y in x), None)
            x = re.sub(r'@\w+(\([^)]*\))?\s*', '', x).replace('final ', '').strip()
            t, n = x.rsplit(' ', 1); out.append((n, t, q))
        return out

    @staticmethod
    def kparams(p):
        out = []
        for x in split_top(p):
            q = next((y for y in QUALS if y in x), None)
            x = re.sub(r'@[\w:]+(\([^)]*\))?\s*', '', x)
            x = re.sub(r'^\s*((private|internal|public|protected|val|var|override|open)\s+)*', '', x).strip()
            n, t = x.split(':', 1)
            out.append((n.strip(), t.split('=')[0].strip(), q))
        return out

    def resolve(self, t, info):
        t = t.strip().rstrip('?')
        if '<' in t:
            base, g = t.split('<', 1); g = g.rsplit('>', 1)[0]
            return self.resolve(base, info) + '<' + ', '.join(self.resolve(a, info) for a in split_top(g)) + '>'
        if not info['java'] and t in KT: return KT[t]
        outer = t.split('.')[0]
        if outer in info['imports']: return info['imports'][outer] + t[len(outer):]
        if '.' in t and t[0].islower(): return t
        if self.path(info['pkg'] + '.' + outer): return info['pkg'] + '.' + t
        if outer in KNOWN: return KNOWN[outer] + t[len(outer):]
        if outer in ('String', 'Integer', 'Long', 'Boolean', 'Object'): return t
        return info['pkg'] + '.' + t

    def injector_fields(self, fqn):
        """[(owner fqn, field, type)] read from an existing X_MembersInjector.java (for classes not in the tree)"""
        p = self.path(fqn + '_MembersInjector', ('.java',))
        if not p: return None
        s = open(p).read(); pkg = fqn.rsplit('.', 1)[0]
        imps = {m.group(1).rsplit('.', 1)[1]: m.group(1) for m in re.finditer(r'^import ([\w.]+);', s, re.M)}
        pt = {m.group(2): m.group(1) for m in re.finditer(r'private final Provider<([\w.<>]+)> (\w+);', s)}
        body = s[s.index('injectMembers('):]; body = body[:body.index('\n  }')]
        out = []
        for m in re.finditer(r'(?:(?:(\w+)_MembersInjector\.)?inject(\w+)\(instance,\s*(\w+)\.get\(\)\)|instance\.(\w+)\s*=\s*(\w+)\.get\(\))', body):
            if m.group(4):
                owner, name, prov = fqn, m.group(4), m.group(5)
            else:
                owner = m.group(1)
                owner = imps.get(owner + '_MembersInjector', pkg + '.' + owner + '_MembersInjector')[:-len('_MembersInjector')] if owner else fqn
                name, prov = m.group(2)[0].lower() + m.group(2)[1:], m.group(3)
            t = pt[prov]; t = imps.get(t, t if '.' in t else pkg + '.' + t)
            out.append((owner, name, t))
        return out

    def fields(self, fqn):
        """all @Inject fields [(owner fqn, name, java type)], superclass first; None if unknown"""
        info = self.cls(fqn)
        if info is None: return self.injector_fields(fqn)
        if info.get('java') and not info['fields'] and self.injector_fields(fqn):
            return self.injector_fields(fqn)   # Java @Inject fields: read from the class's injector
        res = []
        if info['sup']:
            sup = self.resolve(info['sup'], info)
            if sup.startswith('vn.lordarel.'):
                sf = self.fields(sup)
                if sf is None and sup + '_MembersInjector' in self.needed:
                    raise LookupError('superclass %s of %s is missing and has no injector' % (sup, fqn))
                res = sf or []   # a missing superclass that nothing injects is taken to have no @Inject fields
        return res + [(fqn, n, self.resolve(t, info)) for n, t, q in info['fields']]

    def ctor(self, fqn, quals=False):
        info = self.cls(fqn)
        if info is None or info['ctor'] is None: return None
        return [(n, self.resolve(t, info)) + ((q,) if quals else ()) for n, t, q in info['ctor']]

    def field_quals(self, fqn):
        """{field: qualifier} over the class and its superclasses in the tree"""
        out, c = {}, fqn
        while c:
            info = self.cls(c)
            if not info: break
            for n, t, q in info['fields']: out.setdefault(n, q)
            c = self.resolve(info['sup'], info) if info['sup'] else None
        return out


def prov(n): return n + 'Provider'
def cap(n): return n[0].upper() + n[1:]


def uniq_names(names):
    seen, out = {}, []
    for n in names:
        if n in seen:
            seen[n] += 1; out.append(n + str(seen[n]))
        else:
            seen[n] = 1; out.append(n)
    return out


def wrap_params(ps, lead):
    return lead + ', '.join(ps) + ') {'


def wrap_line(lead, ps):
    """parameter list laid out like the tree's generated classes (continuation lines indented by 6)"""
    one = lead + ', '.join(ps) + ') {'
    if len(one) <= 100: return one
    out, line = [], lead
    for i, p in enumerate(ps):
        piece = p + (', ' if i < len(ps) - 1 else ') {')
        if len(line) + len(piece.rstrip()) > 100 and line.strip():
            out.append(line.rstrip()); line = '      '
        line += piece
    out.append(line)
    return '\n'.join(out)


def gen_injector(tree, fqn):
    pkg, name = fqn.rsplit('.', 1)
    fs = tree.fields(fqn)
    if fs is None: raise LookupError('class %s is not in the tree' % fqn)
    pn = uniq_names([prov(n) for _, n, _ in fs])
    decl = ['Provider<%s> %s' % (t, p) for (_, _, t), p in zip(fs, pn)]
    out = ['public final class %s_MembersInjector implements MembersInjector<%s> {\n' % (name, name)]
    out += ['  private final Provider<%s> %s;\n\n' % (t, p) for (_, _, t), p in zip(fs, pn)]
    out.append(wrap_params(decl, '  public %s_MembersInjector(' % name) + '\n')
    out += ['    this.%s = %s;\n' % (p, p) for p in pn]
    out.append('  }\n\n')
    out.append(wrap_params(decl, '  public static MembersInjector<%s> create(' % name) + '\n')
    out.append('    return new %s_MembersInjector(%s);\n  }\n\n' % (name, ', '.join(pn)))
    out.append('  @Override\n  public void injectMembers(%s instance) {\n' % name)
    for (owner, n, t), p in zip(fs, pn):
        pre = '' if owner == fqn else owner + '_MembersInjector.'
        out.append('    %sinject%s(instance, %s.get());\n' % (pre, cap(n), p))
    out.append('  }\n')
    for owner, n, t in fs:
        if owner == fqn:
            out.append('\n  public static void inject%s(%s instance, %s %s) {\n    instance.%s = %s;\n  }\n' % (cap(n), name, t, n, n, n))
    out.append('}\n')
    return ''.join(out)


def gen_factory(tree, fqn):
    pkg, name = fqn.rsplit('.', 1)
    cps = tree.ctor(fqn)
    if cps is None: raise LookupError('class %s is not in the tree or has no @Inject constructor' % fqn)
    fs = tree.fields(fqn) or []
    allp = cps + [(n, t) for _, n, t in fs]
    pn = uniq_names([prov(n) for n, _ in allp])
    decl = ['Provider<%s> %s' % (t, p) for (_, t), p in zip(allp, pn)]
    out = ['public final class %s_Factory implements Factory<%s> {\n' % (name, name)]
    out += ['  private final Provider<%s> %s;\n\n' % (t, p) for (_, t), p in zip(allp, pn)]
    out.append(wrap_params(decl, '  public %s_Factory(' % name) + '\n')
    out += ['    this.%s = %s;\n' % (p, p) for p in pn]
    out.append('  }\n\n')
    call = 'new %s(%s)' % (name, ', '.join(p + '.get()' for p in pn[:len(cps)]))
    out.append('  @Override\n  public %s get() {\n' % name)
    if fs:
        out.append('    %s instance = %s;\n' % (name, call))
        for (owner, n, t), p in zip(fs, pn[len(cps):]):
            out.append('    %s_MembersInjector.inject%s(instance, %s.get());\n' % (owner, cap(n), p))
        out.append('    return instance;\n  }\n\n')
    else:
        out.append('    return %s;\n  }\n\n' % call)
    out.append(wrap_params(decl, '  public static %s_Factory create(' % name) + '\n')
    out.append('    return new %s_Factory(%s);\n  }\n' % (name, ', '.join(pn)))
    if 'new' + name in tree.news:   # the component builds it with new<Name>(...) and then fills the fields itself
        out.append('\n' + wrap_params(['%s %s' % (t, n) for n, t in cps], '  public static %s new%s(' % (name, name)) + '\n')
        out.append('    return new %s(%s);\n  }\n' % (name, ', '.join(n for n, _ in cps)))
    out.append('}\n')
    return ''.join(out)


def gen_module(tree, fqn):
    pkg, cname = fqn.rsplit('.', 1)
    mod, rest = cname.split('_', 1)
    meth = rest[:-len('Factory')]
    mangled = '$' in meth
    meth0 = meth.split('$')[0]; meth0 = meth0[0].lower() + meth0[1:]
    info = tree.cls(pkg + '.' + mod)
    if info is None: raise LookupError('module %s.%s is not in the tree' % (pkg, mod))
    s = strip_comments(open(info['file']).read())
    m = re.search(r'fun\s+' + meth0 + r'\s*\(([^)]*)\)\s*:\s*([\w.<>, ?]+)', s)
    ps = [(n, tree.resolve(t, info)) for n, t, q in tree.kparams(m.group(1))] if m.group(1).strip() else []
    rt = tree.resolve(m.group(2).strip(), info)
    jm = meth0 + ('$' + meth.split('$', 1)[1] if mangled else '')
    allp = ['%s module' % mod] + ['Provider<%s> %s' % (t, prov(n)) for n, t in ps]
    out = ['public final class %s implements Factory<%s> {\n  private final %s module;\n\n' % (cname, rt, mod)]
    out += ['  private final Provider<%s> %s;\n\n' % (t, prov(n)) for n, t in ps]
    out.append('  public %s(%s) {\n    this.module = module;\n' % (cname, ', '.join(allp)))
    out += ['    this.%s = %s;\n' % (prov(n), prov(n)) for n, t in ps]
    out.append('  }\n\n')
    out.append('  @Override\n  public %s get() {\n    return %s(module%s);\n  }\n\n' % (rt, jm, ''.join(', ' + prov(n) + '.get()' for n, t in ps)))
    out.append('  public static %s create(%s) {\n    return new %s(module%s);\n  }\n\n' % (cname, ', '.join(allp), cname, ''.join(', ' + prov(n) for n, t in ps)))
    out.append('  public static %s %s(%s) {\n' % (rt, jm, ', '.join(['%s instance' % mod] + ['%s %s' % (t, n) for n, t in ps])))
    out.append('    return Preconditions.checkNotNull(instance.%s(%s), "Cannot return null from a non-@Nullable @Provides method");\n  }\n}\n'
               % (jm, ', '.join(n for n, t in ps)))
    return ''.join(out)


def with_imports(body, pkg, base):
    """shorten fully qualified names that are unambiguous and write the import block grouped like the tree's files"""
    fq = set(re.findall(r'(?<![\w.$])((?:[a-z_]\w*\.)(?:[A-Za-z_]\w*\.)*[A-Z][\w$]*)', body))
    by = {}
    for f in fq: by.setdefault(f.rsplit('.', 1)[1], set()).add(f)
    imps = set(base)
    for simple, fs in by.items():
        if len(fs) != 1: continue
        f = next(iter(fs))
        if f.rsplit('.', 1)[0] != pkg and re.search(r'(?<![\w.$])' + re.escape(simple) + r'(?![\w$])', body): continue
        body = re.sub(r'(?<![\w.])' + re.escape(f) + r'(?![\w$])', simple, body)
        if f.rsplit('.', 1)[0] not in (pkg, 'java.lang'): imps.add(f)
    lines = []
    for l in body.split('\n'):
        m = re.match(r'^(\s*(?:public|private)[^(=]*\()(.*)\) \{$', l)
        lines.append(wrap_line(m.group(1), split_top(m.group(2))) if m and len(l) > 100 else l)
    body = '\n'.join(lines)
    groups = {}
    for i in sorted(imps): groups.setdefault(i.split('.')[0], []).append(i)
    block = '\n'.join(''.join('import %s;\n' % i for i in g) for _, g in sorted(groups.items()))
    return 'package %s;\n\n%s\n%s' % (pkg, block, body)


def write(tree, g, force=False):
    pkg, cname = g.rsplit('.', 1)
    path = tree.src + '/' + pkg.replace('.', '/') + '/' + cname + '.java'
    if os.path.exists(path) and not force: return 'exists', path
    if cname.endswith('_MembersInjector'):
        body, base = gen_injector(tree, pkg + '.' + cname[:-len('_MembersInjector')]), ['dagger.MembersInjector', 'javax.inject.Provider']
    elif re.match(r'\w+Module_', cname):
        body, base = gen_module(tree, g), ['dagger.internal.Factory', 'dagger.internal.Preconditions']
        if 'Provider<' in body: base.append('javax.inject.Provider')
    else:
        body, base = gen_factory(tree, pkg + '.' + cname[:-len('_Factory')]), ['dagger.internal.Factory', 'javax.inject.Provider']
    open(path, 'w').write(with_imports(body, pkg, base))
    # a factory fills @Inject fields through the injectors of the classes that declare them
    for owner in sorted(set(re.findall(r'([\w.$]+)_MembersInjector\.inject', body))):
        if '.' in owner and tree.cls(owner):
            st, p = write(tree, owner + '_MembersInjector')
            if st == 'wrote': print(st, p)
    return 'wrote', path


def component_needs(path):
    """generated classes that a component's source calls: {fqn}"""
    s = open(path).read()
    pkg = re.search(r'^package ([\w.]+);', s, re.M).group(1)
    imps = {m.group(1).rsplit('.', 1)[1]: m.group(1) for m in re.finditer(r'^import ([\w.$]+);', s, re.M)}
    need = set()
    for m in re.finditer(r'([\w.$]+?(?:_Factory|_MembersInjector|\$app_pos365ReleaseFactory|Module_\w+Factory))\.\w+\(', s):
        n = m.group(1); need.add(n if '.' in n else imps.get(n, pkg + '.' + n))
    return need


# ---------- injectXxx helpers inside a component (--helpers) ----------
APP = {('android.content.Context', 'ApplicationContext'): 'context', 'android.app.Application': 'application',
       'vn.lordarel.cashiers.data.remote.Pos365Service': 'ribotsService', 'vn.lordarel.cashiers.data.remote.Pos365ServicePer2': 'ribotsServicePer2',
       'vn.lordarel.cashiers.data.remote.GoogleDriverService': 'googleDriverService', 'vn.lordarel.cashiers.data.remote.ImgBBService': 'imgBBService',
       'vn.lordarel.cashiers.data.local.DatabaseHelper': 'databaseHelper', 'org.greenrobot.eventbus.EventBus': 'eventBus',
       'vn.lordarel.cashiers.print.EscPosManager': 'escPosManager', 'vn.lordarel.cashiers.data.DataManager': 'dataManager',
       'vn.lordarel.cashiers.data.local.PreferencesHelper': 'preferencesHelper', 'vn.lordarel.cashiers.data.local.BluetoothHelper': 'bluetoothHelper',
       'retrofit2.Retrofit.Builder': 'retrofitBuilder', 'vn.lordarel.cashiers.data.local.USBHelper': 'usbHelper',
       'vn.lordarel.cashiers.data.PrintService': 'printService', 'android.webkit.WebView': 'webPrint'}
NN = '"Cannot return null from a non-@Nullable component method"'


class Helpers:
    """writes, inside the ConfigPersistent component, the injectXxx helpers that its inject overrides call but that it
    lacks (classes that were missing when it was joined), with the getters and presenter providers they need, in the
    form of the helpers already there"""
    def __init__(self, tree, text):
        self.tree, self.text = tree, text
        code = re.sub(r'/\*.*?\*/|//[^\n]*', ' ', text, flags=re.S)
        self.imports = {m.group(1).rsplit('.', 1)[1]: m.group(1) for m in re.finditer(r'^import ([\w.$]+);', code, re.M)}
        self.new_imports = []
        fq = lambda t: t if '.' in t else self.imports.get(t, t)
        self.prov = {fq(re.sub(r'\s+', '', m.group(1))): m.group(2) for m in re.finditer(r'private Provider<([\w.<>\s]+?)>\s+(\w+);', code)}
        self.get = {fq(m.group(1)): m.group(2) for m in re.finditer(r'private ([\w.<>]+) (get\w+)\(\) \{', code)}
        self.help = {fq(m.group(1)): m.group(2) for m in re.finditer(r'private ([\w.<>]+) (inject\w+)\(\s*[\w.<>]+ instance\)', code)}
        self.adapters = {m.group(2): m.group(1) for m in re.finditer(r'ApplicationComponent_(\w+)\s+(\w+Provider);', code)}
        self.adapters = {v: k for k, v in self.adapters.items()}   # app method -> provider field
        self.overrides = [(fq(m.group(1)), m.group(2)) for m in re.finditer(r'public void inject\(\s*([\w.]+)\s+\w+\s*\)\s*\{\s*(?:this\.)?(inject\w+)\(', code)]
        self.out_getters, self.out_helpers, self.out_fields, self.out_stmts, self.problems = [], [], [], [], []

    def jt(self, t):
        s = t.rsplit('.', 1)[1]
        if self.imports.get(s) == t: return s
        if s not in self.imports:
            self.imports[s] = t; self.new_imports.append(t); return s
        return t

    def app(self, t, q):
        if t == 'android.content.Context': return APP.get((t, q)) if q == 'ApplicationContext' else None
        return APP.get(t)

    def expr(self, t, q):
        m = self.app(t, q)
        if m: return 'Preconditions.checkNotNull(applicationComponent.%s(), %s)' % (m, NN)
        if t == 'android.content.Context':
            if q == 'ActivityContext': return 'providesContext$app_pos365ReleaseProvider.get()'
            raise LookupError('a Context without qualifier')
        if t == 'android.app.Activity': return 'provideActivity$app_pos365ReleaseProvider.get()'
        if t in self.prov: return self.prov[t] + '.get()'
        if t in self.get: return self.get[t] + '()'
        info = self.tree.cls(t)
        if info and info.get('scope') == 'ConfigPersistent': return self.provider(t) + '.get()'
        c = self.tree.ctor(t, quals=True)
        if c is None: raise LookupError('%s is not in the tree or has no @Inject constructor' % t)
        return self.getter(t, c) + '()'

    def uniq(self, name, used):
        if name not in used: return name
        i = 2
        while name + str(i) in used: i += 1
        return name + str(i)

    def getter(self, t, c):
        args = ', '.join(self.expr(pt, pq) for n, pt, pq in c)
        name = self.uniq('get' + t.rsplit('.', 1)[1], set(self.get.values()))
        self.get[t] = name
        if self.tree.fields(t):
            body = 'return %s(%s.new%s(%s));' % (self.helper(t), self.jt(t + '_Factory'), t.rsplit('.', 1)[1], args)
        else:
            body = 'return new %s(%s);' % (self.jt(t), args)
        self.out_getters.append('    private %s %s() {\n      %s\n    }\n' % (self.jt(t), name, body))
        return name

    def helper(self, t, name=None):
        if t in self.help and name is None: return self.help[t]
        name = name or self.uniq('inject' + t.rsplit('.', 1)[1], set(self.help.values()))
        self.help[t] = name
        fs = self.tree.fields(t)
        if fs is None: raise LookupError('class %s is not in the tree' % t)
        qs = self.tree.field_quals(t)
        lines = ['      %s.inject%s(instance, %s);\n' % (self.jt(o + '_MembersInjector'), cap(n), self.expr(ft, qs.get(n))) for o, n, ft in fs]
        self.out_helpers.append('    private %s %s(%s instance) {\n%s      return instance;\n    }\n' % (self.jt(t), name, self.jt(t), ''.join(lines)))
        return name

    def pexpr(self, t, q):
        m = self.app(t, q)
        if m:
            if m not in self.adapters: raise LookupError('no provider adapter for ApplicationComponent.%s() yet' % m)
            return self.adapters[m]
        if t in self.prov: return self.prov[t]
        info = self.tree.cls(t)
        if info and info.get('scope') == 'ConfigPersistent': return self.provider(t)
        c = self.tree.ctor(t, quals=True)
        if c is None: raise LookupError('%s is not in the tree or has no @Inject constructor' % t)
        return '%s.create(%s)' % (self.jt(t + '_Factory'), ', '.join(self.pexpr(pt, pq) for n, pt, pq in c))

    def provider(self, t):
        c = self.tree.ctor(t, quals=True)
        if c is None: raise LookupError('%s has no @Inject constructor' % t)
        s = t.rsplit('.', 1)[1]
        f = self.uniq(s[0].lower() + s[1:] + 'Provider', set(self.prov.values()))
        args = [self.pexpr(pt, pq) for n, pt, pq in c] + [self.pexpr(ft, self.tree.field_quals(t).get(n)) for o, n, ft in (self.tree.fields(t) or [])]
        self.prov[t] = f
        self.out_fields.append('  private Provider<%s> %s;\n\n' % (self.jt(t), f))
        self.out_stmts.append('\n    this.%s = DoubleCheck.provider(%s.create(%s));\n' % (f, self.jt(t + '_Factory'), ', '.join(args)))
        return f

    def run(self):
        defined = set(re.findall(r'private [\w.<>]+ (inject\w+)\(', self.text))
        for t, h in self.overrides:
            if h in defined: continue
            saved = (dict(self.prov), dict(self.get), dict(self.help), list(self.out_getters), list(self.out_helpers),
                     list(self.out_fields), list(self.out_stmts), list(self.new_imports), dict(self.imports))
            try:
                self.helper(t, h); defined.add(h); print('helper', h)
            except LookupError as e:
                (self.prov, self.get, self.help, self.out_getters, self.out_helpers, self.out_fields, self.out_stmts,
                 self.new_imports, self.imports) = saved
                self.problems.append('%s: %s' % (h, e))
        return self


def add_helpers(tree, path):
    import importlib.util
    spec = importlib.util.spec_from_file_location('gate', os.path.join(os.path.dirname(os.path.abspath(__file__)), 'gate-injection.py'))
    gate = importlib.util.module_from_spec(spec); spec.loader.exec_module(gate)
    text = gate.unwrap(open(path).read())
    h = Helpers(tree, text).run()
    if h.out_helpers or h.out_getters:
        code = gate.strip_comments(text)
        ia, ib = gate.block_body(code, code.index('private final class ActivityComponentImpl'))
        i2a, i2b = gate.block_body(code, code.index('private void initialize2('))
        ctor = re.search(r'\n(?:[ \t]*/\*\*(?:(?!\*/).)*\*/\s*)?[ \t]*private DaggerConfigPersistentComponent\(Builder', text, re.S).start() + 1
        lastimp = max(m.end() for m in re.finditer(r'^import [\w.$]+;\n', text, re.M))
        ib, i2b = text.rfind('\n', 0, ib) + 1, text.rfind('\n', 0, i2b) + 1   # the lines of the closing braces
        ins = sorted([(ib, ''.join('\n' + x for x in h.out_getters + h.out_helpers)),
                      (i2b, ''.join(h.out_stmts)), (ctor, ''.join(h.out_fields)),
                      (lastimp, ''.join('import %s;\n' % i for i in sorted(h.new_imports)))], reverse=True)
        for pos, piece in ins:
            text = text[:pos] + piece + text[pos:]
        open(path, 'w').write(text)
    for p in h.problems: print('not written yet:', p)
    return h


if __name__ == '__main__':
    tree = Tree(sys.argv[1])
    args = sys.argv[2:]
    if args and args[0] == '--helpers':
        add_helpers(tree, args[1]); sys.exit(0)
    if args and args[0] == '--component':
        args = sorted(component_needs(args[1]))
        tree.needed = set(args)
    skipped = []
    for g in args:
        try:
            st, p = write(tree, g)
            if st == 'wrote': print(st, p)
            elif g.endswith('_Factory'):   # the injectors an existing factory calls
                pkg = g.rsplit('.', 1)[0]
                for owner in sorted(set(re.findall(r'([\w.$]+)_MembersInjector\.inject', open(p).read()))):
                    owner = owner if '.' in owner else pkg + '.' + owner
                    if tree.cls(owner):
                        st2, p2 = write(tree, owner + '_MembersInjector')
                        if st2 == 'wrote': print(st2, p2)
        except LookupError as e:
            skipped.append((g, str(e)))
    for g, why in skipped: print('skipped', g, '--', why)
