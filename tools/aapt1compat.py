#!/usr/bin/env python3
"""Make AAR resources digestible for Debian's aapt v1 (framework-res of API 29), and repair R.java after.

  aapt1compat.py prep  OUT_JSON FRAMEWORK_APK RES_DIR...   (edits the unpacked res dirs in place)
  aapt1compat.py fix-r OUT_JSON ANDROID_ALL_JAR SRC_DIR      (patches every generated R.java)

prep: <id name=x/> -> <item type="id" name=x/>; drops <macro>; drops android:X attrs that
      API-29 framework-res lacks (e.g. android:lStar) from declare-styleables and XML files,
      remembering which styleables lost which attr.
fix-r: puts those framework attrs back into R.styleable arrays (ids read from android.R$attr
      of the android-all jar with javap), re-sorts them and renumbers the index fields, so
      library code like R.styleable.ColorStateListItem_android_lStar links and works.
"""
import json, os, re, shutil, subprocess, sys

def fw_attrs(apk):
    out = subprocess.run(["aapt", "dump", "resources", apk], capture_output=True, text=True).stdout
    return set(re.findall(r"spec resource 0x0101\w+ android:attr/(\w+)", out))

def prep(out_json, apk, *res_dirs):
    known, removed = fw_attrs(apk), {}
    for rd in res_dirs:
        for d in os.listdir(rd):   # resources for API 30+ may name framework resources newer than the API-29 framework-res
            if re.search(r"-v(3\d|[4-9]\d)$", d): shutil.rmtree(os.path.join(rd, d))
        macros = {}   # aapt v1 has no <macro>: put each macro's value where it is used
        for dp, _, fs in os.walk(rd):
            for f in fs:
                if f.endswith(".xml") and os.path.basename(dp).startswith("values"):
                    for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', open(os.path.join(dp, f), encoding="utf-8").read(), re.S):
                        macros[m.group(1)] = m.group(2).strip()
        unmacro = lambda t: re.sub(r"@macro/(\w+)", lambda m: unmacro(macros[m.group(1)]) if m.group(1) in macros else m.group(0), t)
        for dp, _, fs in os.walk(rd):
            for f in fs:
                if not f.endswith(".xml"): continue
                p = os.path.join(dp, f); t = open(p, encoding="utf-8").read(); o = t
                t = unmacro(t)
                if os.path.basename(dp).startswith("values"):
                    t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
                    t = re.sub(r'<macro\b.*?</macro>|<macro\b[^>]*/>', '', t, flags=re.S)
                    def styleable(m):
                        body = m.group(2)
                        for a in re.findall(r'<attr name="android:(\w+)"\s*/>', body):
                            if a not in known:
                                removed.setdefault(m.group(1), []).append(a)
                                body = re.sub(r'\s*<attr name="android:%s"\s*/>' % a, '', body)
                        return m.group(0).replace(m.group(2), body)
                    t = re.sub(r'<declare-styleable name="([^"]+)">(.*?)</declare-styleable>', styleable, t, flags=re.S)
                    # aapt v1 takes a dimen only with a unit: a bare number or a percentage becomes a typed item
                    t = re.sub(r'<dimen name="([^"]+)">\s*(-?[\d.]+)\s*</dimen>', r'<item name="\1" type="dimen" format="float">\2</item>', t)
                    t = re.sub(r'<dimen name="([^"]+)">\s*(-?[\d.]+%)\s*</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', t)
                    # an android: attr may not be given a format again (aapt v1: "already been defined")
                    t = re.sub(r'<attr format="[^"]*" name="(android:\w+)"', r'<attr name="\1"', t)
                else:
                    t = t.replace('"@id/', '"@+id/')   # aapt v1 wants an id declared before it is referenced
                    t = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: m.group(0) if m.group(1) in known else '', t)
                if t != o: open(p, "w", encoding="utf-8").write(t)
    json.dump({k: sorted(set(v)) for k, v in removed.items()}, open(out_json, "w"))

def fix_r(out_json, android_all, src):
    removed = json.load(open(out_json))
    if not removed: return
    jp = subprocess.run(["javap", "-cp", android_all, "-constants", "android.R$attr"], capture_output=True, text=True).stdout
    ids = {n: int(v) for n, v in re.findall(r"int (\w+) = (-?\d+);", jp)}
    for dp, _, fs in os.walk(src):
        if "R.java" not in fs: continue
        p = os.path.join(dp, "R.java"); t = open(p).read(); o = t
        for s, attrs in removed.items():
            m = re.search(r"(public static (?:final )?int\[\] %s = \{)([^}]*)(\};)" % re.escape(s), t)
            if not m: continue
            old = [int(x, 16) for x in re.findall(r"0x[0-9a-fA-F]+", m.group(2))]
            new = sorted(old + [ids[a] for a in attrs if a in ids])
            pos = {v: i for i, v in enumerate(new)}
            t = t[:m.start(2)] + "\n            " + ", ".join("0x%08x" % v for v in new) + "\n        " + t[m.end(2):]
            t = re.sub(r"(public static (?:final )?int %s_(\w+) = )(\d+);" % re.escape(s),
                       lambda f: f.group(1) + str(pos[old[int(f.group(3))]]) + ";", t)
            extra = "".join("        public static final int %s_android_%s = %d;\n" % (s, a, pos[ids[a]]) for a in attrs if a in ids)
            t = t.replace(m.group(1), extra + "        " + m.group(1).lstrip(), 1)
        if t != o: open(p, "w").write(t)

{"prep": prep, "fix-r": fix_r}[sys.argv[1]](*sys.argv[2:])
