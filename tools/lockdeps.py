#!/usr/bin/env python3
"""Flatten Android (AAR) dependencies into pom.xml, Gradle-style (highest version wins).

Why: Gradle-published androidx POMs often name AAR dependencies without <type>aar</type>
(Maven then looks for a .jar that does not exist) and pin exact ranges like [2.9.2]
that Maven refuses to reconcile. So Maven is not allowed to resolve them transitively:
this script walks the POMs itself and writes every artifact of the closure into pom.xml
between the markers, with its real type (aar/jar) and an exclusion of *:*.

Usage: python3 tools/lockdeps.py            (reads android-deps.txt, rewrites pom.xml)
POMs are fetched with Maven itself (dependency:get of the .pom, one mvn call per BFS level).
"""
import os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
REPO = os.path.expanduser(os.environ.get("M2_REPO", "~/.m2/repository"))
BEGIN, END = "<!-- BEGIN lockdeps -->", "<!-- END lockdeps -->"

def vkey(v):
    out = []
    for t in re.split(r"[.\-+]", v):
        if t.isdigit(): out.append((2, int(t), ""))
        else:
            q = {"alpha": 0, "beta": 1, "rc": 2}.get(re.sub(r"\d+", "", t.lower()), -1)
            n = re.sub(r"\D", "", t)
            out.append((0 if q >= 0 else 1, q, int(n) if n else 0) if q >= 0 else (1, 0, t))
    return out

def pom_path(g, a, v):
    return os.path.join(REPO, *g.split("."), a, v, f"{a}-{v}.pom")

def fetch(coords):
    """Download many POMs with one mvn call (a throwaway pom listing them as type=pom)."""
    deps = "".join(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
                   f"<type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
                   f"</exclusion></exclusions></dependency>" for g, a, v in coords)
    with tempfile.TemporaryDirectory() as d:
        open(os.path.join(d, "pom.xml"), "w").write(
            f"<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId>"
            f"<version>0</version><dependencies>{deps}</dependencies></project>")
        r = subprocess.run(["mvn", "-q", "-B", "dependency:resolve"], cwd=d, capture_output=True, text=True)
        if r.returncode: print(r.stdout[-3000:], file=sys.stderr)

def strip(root):
    for e in root.iter():
        if "}" in e.tag: e.tag = e.tag.split("}", 1)[1]
    return root

def read_pom(g, a, v):
    root = strip(ET.parse(pom_path(g, a, v)).getroot())
    props = {"project.version": v, "version": v, "project.groupId": g}
    par = root.find("parent")
    if par is not None:
        props["project.parent.version"] = par.findtext("version")
        pp = pom_path(par.findtext("groupId"), par.findtext("artifactId"), par.findtext("version"))
        if os.path.exists(pp):
            for p in strip(ET.parse(pp).getroot()).findall("properties/*"): props[p.tag] = (p.text or "").strip()
    for p in root.findall("properties/*"): props[p.tag] = (p.text or "").strip()
    sub = lambda s: re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s or "")
    deps = []
    for d in root.findall("dependencies/dependency"):
        scope = d.findtext("scope") or "compile"
        if scope not in ("compile", "runtime") or (d.findtext("optional") or "").strip() == "true": continue
        dv = sub(d.findtext("version")).strip().strip("[]()").split(",")[0]
        if not dv or "$" in dv or dv == "unspecified": continue
        deps.append((sub(d.findtext("groupId")), sub(d.findtext("artifactId")), dv))
    cons = []   # Gradle constraints are published as dependencyManagement: align versions (e.g. all lifecycle-*)
    for d in root.findall("dependencyManagement/dependencies/dependency"):
        dv = sub(d.findtext("version")).strip().strip("[]()").split(",")[0]
        if dv and "$" not in dv: cons.append((sub(d.findtext("groupId")), sub(d.findtext("artifactId")), dv))
    return (root.findtext("packaging") or "jar").strip(), deps, cons

def main():
    tops = [l.split()[0] for l in open(os.path.join(ROOT, "android-deps.txt")) if l.strip() and not l.startswith("#")]
    best = {}        # g:a -> version (highest seen)
    info = {}        # g:a:v -> (packaging, deps, constraints)
    todo = [tuple(t.split(":")) for t in tops]
    while True:
        while todo:
            missing = [c for c in todo if c not in info and not os.path.exists(pom_path(*c))]
            if missing: fetch(missing)
            nxt = []
            for g, a, v in todo:
                if (g, a, v) in info: continue
                if not os.path.exists(pom_path(g, a, v)):
                    print(f"warning: no pom for {g}:{a}:{v}", file=sys.stderr); info[(g, a, v)] = ("jar", [], []); continue
                info[(g, a, v)] = read_pom(g, a, v)
                cur = best.get((g, a))
                if cur is None or vkey(v) > vkey(cur): best[(g, a)] = v
                nxt += [d for d in info[(g, a, v)][1] if d not in info]
            todo = list(dict.fromkeys(nxt))
        # keep only the winners reachable from the tops through winners
        keep, stack = {}, [tuple(t.split(":")) for t in tops]
        while stack:
            g, a, _ = stack.pop()
            if (g, a) in keep or (g, a) not in best: continue   # no POM served for any version
            keep[(g, a)] = v = best[(g, a)]
            stack += info[(g, a, v)][1]
        # constraints of kept POMs raise versions of kept artifacts (Gradle alignment)
        for (g, a), v in keep.items():
            for cg, ca, cv in info[(g, a, v)][2]:
                if (cg, ca) in keep and vkey(cv) > vkey(best[(cg, ca)]):
                    best[(cg, ca)] = cv; todo.append((cg, ca, cv))
        if not todo: break
    # KMP root artifacts (x when x-android / x-jvm is present) are only pointers: leave them out
    keep = {k: v for k, v in keep.items() if (k[0], k[1] + "-android") not in keep and (k[0], k[1] + "-jvm") not in keep}
    lines = []
    for (g, a), v in sorted(keep.items()):
        pk = info[(g, a, v)][0]
        if pk == "pom": continue          # a POM-only artifact has no jar to put on a class path
        typ = "<type>aar</type>" if pk == "aar" else ""
        lines.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{typ}"
                     f"<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>")
    pom = open(os.path.join(ROOT, "pom.xml")).read()
    i, j = pom.index(BEGIN) + len(BEGIN), pom.index(END)
    open(os.path.join(ROOT, "pom.xml"), "w").write(pom[:i] + "\n" + "\n".join(lines) + "\n    " + pom[j:])
    print(f"{len(lines)} artifacts ({sum(1 for l in lines if 'aar' in l)} aar) written to pom.xml")

main()
