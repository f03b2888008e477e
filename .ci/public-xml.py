#!/usr/bin/env python3
"""Writes res/values/public.xml: pins every resource that res/ defines to the id R.java gives it.
Run from the project root after adding or removing a resource. Fails on a resource R.java lacks
and on an @+id that res/values/ids.xml does not declare."""
import glob, os, re, sys
import xml.etree.ElementTree as ET

rjava = open("src/main/java/com/draneza/ecommunity/R.java", encoding="utf-8").read()
ids = {}
for cls, body in re.findall(r"public static final class (\w+) \{(.*?)\n    \}", rjava, re.S):
    for name, value in re.findall(r"int (\w+) = (\d+);", body):
        ids[(cls, name)] = int(value)

defined, plus_ids, errors = set(), set(), []
for path in glob.glob("res/*/*"):
    folder, filename = path.split(os.sep)[-2:]
    kind = folder.split("-")[0]
    if kind != "values":
        defined.add((kind, filename.split(".")[0]))
        if filename.endswith(".xml"):
            plus_ids.update(re.findall(r"@\+id/(\w+)", open(path, encoding="utf-8").read()))
        continue
    if filename == "public.xml":
        continue
    for node in ET.parse(path).getroot():
        tag, name = node.tag, node.get("name")
        if tag == "declare-styleable":
            defined.update(("attr", a.get("name")) for a in node if ":" not in a.get("name"))
        elif tag == "item":
            defined.add((node.get("type"), name))
        else:
            defined.add(({"string-array": "array", "integer-array": "array"}.get(tag, tag), name))

declared_ids = {n for k, n in defined if k == "id"}
errors += ["@+id/%s is not declared in res/values/ids.xml" % n for n in sorted(plus_ids - declared_ids)]
lines = []
for kind, name in sorted(defined):
    key = (kind, name.replace(".", "_"))
    if key not in ids:
        errors.append("R.java has no %s.%s" % key)
        continue
    lines.append('    <public type="%s" name="%s" id="0x%08x" />' % (kind, name, ids[key]))
if errors:
    sys.exit("\n".join(errors))
with open("res/values/public.xml", "w", encoding="utf-8") as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n' % "\n".join(lines))
print("public.xml: %d resources" % len(lines))
