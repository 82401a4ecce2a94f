"""Debian's aapt2 predates <macro> resources: replace each @macro/name in a library's res/ by the
macro's value and drop the <macro> entries, as the newer aapt2 does when it compiles them."""
import pathlib, re, sys
res = pathlib.Path(sys.argv[1])
files = list(res.rglob('*.xml'))
macros = {}
for f in files:
    for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', f.read_text(encoding='utf-8')):
        macros[m.group(1)] = m.group(2).strip()
if macros:
    for f in files:
        t = f.read_text(encoding='utf-8')
        n = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', t)
        for _ in range(3):  # a macro may name another macro
            n = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], n)
        if n != t:
            f.write_text(n, encoding='utf-8')
