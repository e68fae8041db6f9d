#!/usr/bin/env python3
"""Reads the three shipped R.java files into one table {type: {name: id}} (they agree on every shared name)."""
import re, os
FILES = ['com/zenbenex/qqyybfq/R.java', 'com/fentetix/common/R.java', 'com/fenlemex/barrage_demo/R.java']
def table(src):
    res = {}
    for f in FILES:
        t = None
        for line in open(os.path.join(src, f)):
            m = re.search(r'class (\w+)\s*\{', line)
            if m: t = m.group(1); continue
            m = re.search(r'int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);', line)
            if m: res.setdefault(t, {})[m.group(1)] = int(m.group(2), 0)
    return res
if __name__ == '__main__':
    import sys
    for t, d in sorted(table(sys.argv[1]).items()):
        print(t, len(d), ' '.join(sorted(d)))
