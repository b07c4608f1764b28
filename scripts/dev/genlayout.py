#!/usr/bin/env python3
"""Write a layout holding just the views that the code looks up or binds (findViewById<T>(R.id.x) and the
Kotlin synthetic properties of `kotlinx.android.synthetic.main.<layout>`), with types from the lookups or
guessed from how each view is used. Usage: genlayout.py <repo root> <layout> [--force] [--only FILE...]
Prints the (id, type, source) list; review it, and fix types by hand where the compiler says so."""
import os, re, sys
ROOT, LAYOUT = sys.argv[1], sys.argv[2]
FORCE = '--force' in sys.argv
SRC = ROOT + '/src/main/java'
OUT = f'{ROOT}/src/main/res/layout/{LAYOUT}.xml'
if os.path.exists(OUT) and not FORCE: print('exists', OUT); sys.exit(0)
ANDROID = {'View': 'View', 'TextView': 'TextView', 'EditText': 'EditText', 'Button': 'Button', 'ImageView': 'ImageView',
           'ImageButton': 'ImageButton', 'CheckBox': 'CheckBox', 'RadioButton': 'RadioButton', 'RadioGroup': 'RadioGroup',
           'LinearLayout': 'LinearLayout', 'FrameLayout': 'FrameLayout', 'RelativeLayout': 'RelativeLayout', 'ScrollView': 'ScrollView',
           'WebView': 'WebView', 'ProgressBar': 'ProgressBar', 'Spinner': 'Spinner', 'Switch': 'Switch', 'SeekBar': 'SeekBar',
           'ListView': 'ListView', 'ViewGroup': 'FrameLayout', 'CompoundButton': 'CheckBox', 'AutoCompleteTextView': 'AutoCompleteTextView',
           'HorizontalScrollView': 'HorizontalScrollView', 'NestedScrollView': 'androidx.core.widget.NestedScrollView', 'TableLayout': 'TableLayout',
           'Toolbar': 'androidx.appcompat.widget.Toolbar', 'RecyclerView': 'androidx.recyclerview.widget.RecyclerView',
           'ViewPager': 'androidx.viewpager.widget.ViewPager', 'CardView': 'androidx.cardview.widget.CardView',
           'ConstraintLayout': 'androidx.constraintlayout.widget.ConstraintLayout', 'SwipeRefreshLayout': 'androidx.swiperefreshlayout.widget.SwipeRefreshLayout',
           'TabLayout': 'com.google.android.material.tabs.TabLayout', 'FloatingActionButton': 'com.google.android.material.floatingactionbutton.FloatingActionButton',
           'SwitchCompat': 'androidx.appcompat.widget.SwitchCompat', 'AppCompatEditText': 'androidx.appcompat.widget.AppCompatEditText',
           'AppCompatTextView': 'androidx.appcompat.widget.AppCompatTextView', 'AppCompatImageView': 'androidx.appcompat.widget.AppCompatImageView',
           'AppCompatButton': 'androidx.appcompat.widget.AppCompatButton', 'AppCompatCheckBox': 'androidx.appcompat.widget.AppCompatCheckBox',
           'LottieAnimationView': 'com.airbnb.lottie.LottieAnimationView', 'CircleImageView': 'de.hdodenhof.circleimageview.CircleImageView',
           'FlexboxLayout': 'com.google.android.flexbox.FlexboxLayout', 'DrawerLayout': 'androidx.drawerlayout.widget.DrawerLayout',
           'CoordinatorLayout': 'androidx.coordinatorlayout.widget.CoordinatorLayout', 'AppBarLayout': 'com.google.android.material.appbar.AppBarLayout',
           'BottomNavigationView': 'com.google.android.material.bottomnavigation.BottomNavigationView', 'TextInputEditText': 'com.google.android.material.textfield.TextInputEditText',
           'TextInputLayout': 'com.google.android.material.textfield.TextInputLayout', 'SearchView': 'androidx.appcompat.widget.SearchView',
           'CompoundBarcodeView': 'com.journeyapps.barcodescanner.CompoundBarcodeView', 'DecoratedBarcodeView': 'com.journeyapps.barcodescanner.DecoratedBarcodeView'}
KW = set('it this super null true false return if else when for while val var fun class object in is as do try catch finally throw break continue view context activity presenter dataManager preferencesHelper bus eventBus baseActivity mView printService webPrint printWaitingAdapter mQuickNoteAdapter activityComponent applicationComponent parent arguments resources supportFragmentManager childFragmentManager fragmentManager intent window application list adapter layoutManager mContext handler mDisposables disposable field value'.split())
files = []
for r, d, fs in os.walk(SRC):
    for f in fs:
        if f.endswith(('.kt', '.java')):
            p = os.path.join(r, f); s = open(p, encoding='utf-8').read()
            if re.search(r'R\.layout\.' + LAYOUT + r'\b', s) or re.search(r'synthetic\.main\.' + LAYOUT + r'(\.view)?\.\*', s):
                files.append((p, s))
if '--only' in sys.argv:
    only = sys.argv[sys.argv.index('--only') + 1:]
    files = [(p, s) for p, s in files if any(p.endswith(o) for o in only)]
all_ids = set()
for r, d, fs in os.walk(SRC):
    for f in fs:
        if f.endswith(('.kt', '.java')):
            all_ids |= set(re.findall(r'R\.id\.(\w+)', open(os.path.join(r, f), encoding='utf-8').read()))
views = {}
def resolve(t, s):
    t = t.strip().rstrip('?').split('<')[0]
    if t in ANDROID: return ANDROID[t]
    m = re.search(r'^import\s+([\w.]+\.' + t + r')\s*$', s, re.M)
    return m.group(1) if m else t
def guess(name, s):
    uses = set(re.findall(r'(?<![\w.])' + name + r'\s*(?:\?|!!)?\.(\w+)', s))
    assign = re.search(r'(?<![\w.])' + name + r'\s*(?:\?|!!)?\.text\s*=', s)
    if uses & {'adapter', 'layoutManager', 'addItemDecoration', 'scrollToPosition', 'smoothScrollToPosition', 'setHasFixedSize', 'addOnScrollListener', 'itemAnimator'}:
        return 'ViewPager' if uses & {'currentItem', 'offscreenPageLimit', 'setPageTransformer', 'addOnPageChangeListener'} else 'RecyclerView'
    if uses & {'currentItem', 'offscreenPageLimit', 'addOnPageChangeListener'}: return 'ViewPager'
    if uses & {'settings', 'loadUrl', 'webViewClient', 'webChromeClient', 'loadDataWithBaseURL', 'evaluateJavascript'}: return 'WebView'
    if uses & {'isRefreshing', 'setOnRefreshListener'}: return 'SwipeRefreshLayout'
    if uses & {'checkedRadioButtonId', 'check', 'clearCheck'}: return 'RadioGroup'
    if uses & {'isChecked', 'setOnCheckedChangeListener', 'toggle'}:
        return 'RadioButton' if name.startswith(('rb', 'radio')) else ('SwitchCompat' if name.startswith(('sw', 'switch')) else 'CheckBox')
    if uses & {'addTextChangedListener', 'setSelection', 'error', 'setError', 'inputType', 'hint', 'selectAll', 'imeOptions', 'setOnEditorActionListener', 'requestFocus'} \
            or re.search(r'(?<![\w.])' + name + r'\s*(?:\?|!!)?\.text\.(?:toString|trim|isEmpty|isNotEmpty|isBlank|clear|length)', s) or name.startswith(('edt', 'et', 'edit', 'input')):
        return 'EditText'
    if uses & {'setImageResource', 'setImageDrawable', 'setImageBitmap', 'setColorFilter', 'imageTintList', 'setImageURI', 'scaleType'}:
        return 'ImageButton' if name.startswith(('btn', 'ib')) else 'ImageView'
    if uses & {'playAnimation', 'setAnimation', 'cancelAnimation'}: return 'LottieAnimationView'
    if uses & {'progress', 'max', 'isIndeterminate'}: return 'ProgressBar'
    if uses & {'addTab', 'newTab', 'setupWithViewPager', 'selectedTabPosition', 'getTabAt', 'tabCount'}: return 'TabLayout'
    if uses & {'addView', 'removeAllViews', 'childCount', 'getChildAt', 'removeView'}: return 'LinearLayout'
    if uses & {'fullScroll', 'smoothScrollTo', 'scrollTo'}: return 'ScrollView'
    if uses & {'title', 'setNavigationOnClickListener', 'menu', 'inflateMenu', 'setTitle', 'subtitle'} and name.startswith('toolbar'): return 'Toolbar'
    if assign or uses & {'text', 'setText', 'setTextColor', 'textSize', 'typeface', 'paintFlags', 'setTextSize', 'gravity', 'append', 'movementMethod', 'setCompoundDrawablesWithIntrinsicBounds', 'setTypeface'}:
        return 'Button' if name.startswith('btn') else 'TextView'
    if re.match(r'til[A-Z]', name): return 'TextInputLayout'
    if name.startswith(('img', 'iv', 'image', 'ic')): return 'ImageView'
    if name.startswith(('btn', 'button')): return 'Button'
    if name.startswith(('tv', 'txt', 'text', 'lbl', 'label')): return 'TextView'
    if name.startswith(('rv', 'recycler', 'list')): return 'RecyclerView'
    if name.startswith(('layout', 'll', 'lnl', 'rl', 'cl', 'fl', 'container', 'frame', 'ln', 'content')): return 'LinearLayout'
    return 'View'
for p, s in files:
    for m in re.finditer(r'findViewById\s*<\s*([\w.]+)\s*>\s*\(\s*(?:[\w.]*\.)?R\.id\.(\w+)', s):
        views.setdefault(m.group(2), (resolve(m.group(1), s), os.path.basename(p)))
    for m in re.finditer(r'findViewById\s*\(\s*(?:[\w.]*\.)?R\.id\.(\w+)\s*\)\s*(?:as\??\s*([\w.]+))?', s):
        if m.group(2): views.setdefault(m.group(1), (resolve(m.group(2), s), os.path.basename(p)))
        else: views.setdefault(m.group(1), (resolve(guess(m.group(1), s), s), os.path.basename(p)))
    for m in re.finditer(r'(\w+)\s*=\s*(?:\w+\.)?findViewById\s*\(\s*(?:[\w.]*\.)?R\.id\.(\w+)\s*\)\s*$', s, re.M):
        d = re.search(r'\b' + m.group(1) + r'\s*:\s*([\w.]+)', s)
        if d: views[m.group(2)] = (resolve(d.group(1), s), os.path.basename(p))
    for m in re.finditer(r'(?:displayFragment|replace|add)\s*\(\s*(?:[\w.]*\.)?R\.id\.(\w+)', s):
        views.setdefault(m.group(1), ('FrameLayout', os.path.basename(p)))
    if re.search(r'synthetic\.main\.' + LAYOUT + r'(\.view)?\.\*', s):
        declared = set(re.findall(r'\b(?:val|var|fun|class|object)\s+(\w+)', s)) | set(re.findall(r'(\w+)\s*->', s)) | set(re.findall(r'[(,]\s*(\w+)\s*:', s))
        for name in set(re.findall(r'(?<![\w.$"])([a-z][A-Za-z0-9_]*)\s*(?:\?|!!)?\.\w', s)) | set(re.findall(r'(?<![\w.$"])([a-z][A-Za-z0-9_]*)\s*(?:\?|!!)?\.\w+\s*=', s)):
            if name in KW or name in declared or len(name) < 3: continue
            uses = set(re.findall(r'(?<![\w.])' + name + r'\s*(?:\?|!!)?\.(\w+)', s))
            strong = uses & {'visibility', 'setOnClickListener', 'isEnabled', 'startAnimation', 'setBackgroundResource', 'setBackgroundColor', 'isSelected', 'setOnLongClickListener', 'isClickable', 'alpha', 'post', 'isActivated'}
            if name in all_ids or strong or re.search(r'(View|Layout)$', name) or re.match(r'til[A-Z]', name) or re.match(r'(btn|tv|txt|edt|et|img|iv|rv|recycler|layout|ll|lnl|rl|cl|fl|sw|cb|rb|rg|sp|pb|web|toolbar|tab|vp|card|fab|view|progress|lottie|scroll|swipe|edit|text|image|button|container|frame|ln|radio|check|switch|spinner|search|input)[A-Z_0-9]', name):
                views.setdefault(name, (resolve(guess(name, s), s), os.path.basename(p)))
for n, (t, f) in sorted(views.items()): print(f'{n:40} {t:60} {f}')
def words(n):
    w = re.sub(r'^(btn|button)', '', n); w = re.sub(r'([a-z])([A-Z])', r'\1 \2', w)
    return (w or n).strip().capitalize()
lines = ['<?xml version="1.0" encoding="utf-8"?>',
         '<LinearLayout xmlns:android="http://schemas.android.com/apk/res/android"',
         '    android:layout_width="match_parent"', '    android:layout_height="match_parent"', '    android:orientation="vertical">', '']
for n, (t, f) in sorted(views.items()):
    extra = ''
    if t.endswith(('Button', 'CheckBox', 'RadioButton', 'SwitchCompat', 'Switch')) and 'Image' not in t and 'Floating' not in t: extra = f'\n        android:text="{words(n)}"'
    h = 'match_parent' if t.endswith(('RecyclerView', 'WebView', 'ViewPager')) else 'wrap_content'
    w = 'wrap_content' if t.endswith(('ImageView', 'ImageButton', 'ProgressBar', 'LottieAnimationView')) else 'match_parent'
    lines.append(f'    <{t}\n        android:id="@+id/{n}"\n        android:layout_width="{w}"\n        android:layout_height="{h}"{extra} />\n')
lines.append('</LinearLayout>')
os.makedirs(os.path.dirname(OUT), exist_ok=True)
open(OUT, 'w').write('\n'.join(lines) + '\n')
print('wrote', OUT)
