#!/usr/bin/env python3
"""Adds to build/excluded.txt each Java file that names a left-out class (by import, or by its simple
name within the same package), until none does. kotlinc reads Java sources without reporting their
errors, so a Java class whose supertype is left out would otherwise reach code generation unresolved."""
import os, re, sys

base = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')
src = os.path.join(base, 'src/main/java')
listfile = os.path.join(base, 'build/excluded.txt')
lines = open(listfile).read().splitlines()
excluded = set(l.strip() for l in lines if l.strip() and not l.startswith('#'))
files = []
for d, _, fs in os.walk(src):
    for f in fs:
        files.append(os.path.relpath(os.path.join(d, f), src))
def cls(p):
    return os.path.basename(p).split('.')[0]
leftout = set(l.strip() for l in open(os.path.join(base, 'build/left-out.txt')) if l.strip() and not l.startswith('#'))
text = {p: re.sub(r'//[^\n]*|/\*.*?\*/|"(?:\\.|[^"\\])*"', '', open(os.path.join(src, p), encoding='utf-8', errors='replace').read(), flags=re.S)
        for p in files if p.endswith('.java') and p not in leftout}
added = []
changed = True
while changed:
    changed = False
    byname = {}
    for p in excluded:
        byname.setdefault((os.path.dirname(p), cls(p)), True)
    for p, s in text.items():
        if p in excluded:
            continue
        pkg = os.path.dirname(p)
        bad = any((os.path.dirname(m.replace('.', '/') + '.x'), m.rsplit('.', 1)[1]) in byname
                  for m in re.findall(r'^\s*import\s+(?:static\s+)?([\w.]+)\s*;', s, re.M)) or \
              any(re.search(r'\b' + re.escape(n) + r'\b', s) for (d, n) in byname if d == pkg)
        if bad:
            excluded.add(p); added.append(p); changed = True
if added:
    head = [l for l in lines if l.startswith('#')]
    open(listfile, 'w').write('\n'.join(head + sorted(excluded)) + '\n')
print(f"java-closure: {len(added)} Java files left out", file=sys.stderr)
