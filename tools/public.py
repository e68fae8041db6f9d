#!/usr/bin/env python3
"""Writes values/public.xml pinning each app resource that src/main/res defines to its id in the shipped R.java
files, and declares every R.java id. Anim is pinned to type 0x02 (aapt v1 wants attr at 0x01); swap-types.py swaps
the two back after aapt.  usage: public.py SRC_JAVA RES_DIR OUT_VALUES_DIR"""
import os, re, sys
sys.path.insert(0, os.path.dirname(__file__))
from rtable import table
src, res, out = sys.argv[1:]
R = table(src)
defined = set()
for d in os.listdir(res):
    t = d.split('-')[0]
    for f in os.listdir(os.path.join(res, d)):
        p = os.path.join(res, d, f)
        if t == 'values':
            s = open(p, encoding='utf-8').read()
            for m in re.finditer(r'<(string|color|dimen|style|integer|bool|array|string-array|integer-array|plurals|declare-styleable|attr)\s[^>]*name="([^"]+)"', s):
                k = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': 'styleable'}.get(m.group(1), m.group(1))
                defined.add((k, m.group(2).replace('.', '_')))
            for m in re.finditer(r'<item\s[^>]*?(?:type="(\w+)"[^>]*name="([^"]+)"|name="([^"]+)"[^>]*type="(\w+)")', s):
                defined.add((m.group(1) or m.group(4), (m.group(2) or m.group(3)).replace('.', '_')))
        else:
            defined.add((t, f.split('.')[0]))
rows = []
for t, names in sorted(R.items()):
    for n, v in sorted(names.items()):
        if t == 'id' or (t, n) in defined:
            if t == 'anim': v = (v & 0xff00ffff) | 0x00020000
            rows.append('    <public type="%s" name="%s" id="0x%08x"/>' % (t, n, v))
ids = ['    <item type="id" name="%s"/>' % n for n in sorted(R.get('id', {}))]
os.makedirs(out, exist_ok=True)
open(os.path.join(out, 'public.xml'), 'w').write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n'
    + '\n'.join(ids + rows) + '\n</resources>\n')
print('public.xml: %d pinned' % len(rows))
