#!/bin/bash
# Compiles src/main/res + the res/ of every unpacked AAR with Debian's aapt (v1) into one resource apk
# for Robolectric, and writes the R.java of each library package as generated sources.
# usage: aapt-build.sh BASEDIR BUILD_DIR   (run by exec-maven-plugin in generate-sources)
# Input: BUILD_DIR/aar-files/*.aar (maven-dependency-plugin copy-dependencies, includeTypes=aar).
set -euo pipefail
base=$1; out=$2
aars=$out/aars; work=$out/aapt; gen=$out/generated-sources/r

# Unzip each AAR to aars/<artifactId>-<version>/ and its classes.jar + libs/*.jar into target/classes
# (Maven never puts an .aar on a class path; target/classes is on both compile and test class paths).
python3 - "$out/aar-files" "$aars" "$out/classes" <<'PY'
import sys, os, zipfile, io, shutil
src, dst, classes = sys.argv[1:]
shutil.rmtree(dst, ignore_errors=True); os.makedirs(classes, exist_ok=True)
for f in sorted(os.listdir(src)):
    if not f.endswith('.aar'): continue
    d = os.path.join(dst, f[:-4]); z = zipfile.ZipFile(os.path.join(src, f)); z.extractall(d)
    for j in [n for n in z.namelist() if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar'))]:
        with zipfile.ZipFile(io.BytesIO(z.read(j))) as cj:
            for e in cj.namelist():
                if e.endswith('/') or e.startswith('META-INF/'): continue
                t = os.path.join(classes, e)
                if not os.path.exists(t): cj.extract(e, classes)
PY

FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f $FW ] || { echo "$FW missing: apt-get install android-framework-res" >&2; exit 1; }
rm -rf "$work" "$gen"; mkdir -p "$work/libres" "$work/gen" "$work/assets" "$gen"

# Library res dirs, copied so the sanitizer can rewrite them (aapt2-only syntax -> aapt v1).
S=(); P=()
for d in $(ls "$aars" | sort); do
  [ -d "$aars/$d/res" ] && [ -n "$(ls -A "$aars/$d/res")" ] || continue
  P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aars/$d/AndroidManifest.xml" | head -1)")
  # android.support.* res are older copies of androidx core's (same names, clashing attr formats): its R only
  [[ ${P[-1]} == android.support.* ]] && continue
  cp -r "$aars/$d/res" "$work/libres/$d"
  S+=(-S "$work/libres/$d")
done
# Public framework attrs this framework-res (API 29) knows; sanitize.py drops newer ones (android:lStar...).
aapt dump resources $FW | sed -n 's/.*spec resource 0x0101[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\): flags=0x40000000.*/\1/p' > "$work/fw-attrs.txt"
python3 "$base/tools/sanitize.py" "$work/fw-attrs.txt" "$work"/libres/*

# Extra R packages: every library package, plus the app's own secondary packages (EXTRA_APP_PACKAGES).
extra=$(IFS=:; echo "${P[*]}")${EXTRA_APP_PACKAGES:+:$EXTRA_APP_PACKAGES}
# Pins each resource that src/main/res defines to its id in the shipped R.java files.
mkdir -p "$base/src/main/res"; cp -r "$base/src/main/res" "$work/appres"
python3 "$base/tools/public.py" "$base/src/main/java" "$work/appres" "$work/appres/values"
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$work/assets/"
aapt package -f --auto-add-overlay --no-version-vectors -m \
  -M "$base/src/main/AndroidManifest.xml" -I $FW \
  -S "$work/appres" "${S[@]}" -A "$work/assets" \
  --extra-packages "$extra" -J "$work/gen" -F "$work/resources.ap_"

# aapt v1 forces attr to type 0x01; an app whose R.java wants another type there (anim) pins it to 0x02 and swaps.
python3 "$base/tools/swap-types.py" 1 2 "$work/resources.ap_" "$work/gen"

# R.java: keep aapt's for the libraries; packages that ship their own R.java in src/main/java keep theirs.
(cd "$work/gen" && find . -name R.java) | while read -r f; do
  if [ -f "$base/src/main/java/$f" ]; then continue; fi
  mkdir -p "$gen/$(dirname "$f")"; cp "$work/gen/$f" "$gen/$f"
done
echo "aapt: $(ls "$work/resources.ap_") with ${#P[@]} libraries; $(find "$gen" -name R.java | wc -l) library R.java"
