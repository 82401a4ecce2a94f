#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied every AAR to
# target/aar/main/*.aar (compile+runtime scope) and target/aar/test/*.aar.
# 1) The compile set: src/main/java less the files named in build/not-in-build.txt, plus the
#    stand-ins under stubs/java, laid out in target/sources (the pom's source directory).
# 2) AAR classes.jar (+ libs/*.jar) -> target/classes (main) / target/test-classes (test).
# 3) aapt2: R.java for the app package and every library package (--extra-packages), ids pinned by
#    build/stable-ids.txt (the numeric ids written in the code), plus the binary resource apk.
# 4) com/android/tools/test_config.properties tells Robolectric where the manifest and apk are.
set -euo pipefail
BASE=${1:?basedir}; OUT=${2:?target dir}
FW=${ANDROID_FRAMEWORK_RES:-$OUT/framework/android-framework.jar}  # android-all 14 (resources.arsc inside)
command -v aapt2 >/dev/null || { echo "aapt2 missing: apt-get install -y aapt" >&2; exit 1; }
MANIFEST="$BASE/src/main/AndroidManifest.xml"
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)

rm -rf "$OUT/sources" "$OUT/generated-sources/r"
mkdir -p "$OUT/sources" "$OUT/classes" "$OUT/test-classes/com/android/tools" "$OUT/generated-sources/r"
(cd "$BASE/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' \
  | grep -vxFf <(grep -v '^#' "$BASE/build/not-in-build.txt" | sed 's|^src/main/java/||') \
  | xargs -d "\n" cp --parents -t "$OUT/sources")
[ -d "$BASE/stubs/java" ] && cp -r "$BASE/stubs/java/." "$OUT/sources/"

res=() pkgs=()
unpack() {  # $1 = aar file, $2 = class output dir; leaves res/ + manifest in target/aar/x/<name>/
  local d="${1%.aar}"; rm -rf "$d"; mkdir -p "$d"
  unzip -qo "$1" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' -d "$d" 2>/dev/null || true
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -x META-INF/MANIFEST.MF -d "$2" 2>/dev/null; done
  return 0
}
for a in "$OUT"/aar/main/*.aar; do
  unpack "$a" "$OUT/classes"; d="${a%.aar}"
  if [ -d "$d/res" ]; then python3 "$BASE/build/expand-macros.py" "$d/res"; aapt2 compile --dir "$d/res" -o "$d/res.zip"; res+=(-R "$d/res.zip"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && pkgs+=("$p")
done
for a in "$OUT"/aar/test/*.aar; do [ -f "$a" ] && unpack "$a" "$OUT/test-classes"; done
# the project's own packages that read R fields of their own
while read -r p; do [ -n "$p" ] && pkgs+=("$p"); done < <(grep -v '^#' "$BASE/build/r-packages.txt")
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
aapt2 compile --dir "$BASE/src/main/res" -o "$OUT/app-res.zip"
# overlays: libraries first, the app last, so the app wins on conflicts (like Gradle's merge)
aapt2 link --auto-add-overlay --no-version-vectors -I "$FW" --manifest "$MANIFEST" \
  --stable-ids "$BASE/build/stable-ids.txt" \
  "${res[@]}" -R "$OUT/app-res.zip" "${assets[@]}" \
  --java "$OUT/generated-sources/r" --extra-packages "$extra" -o "$OUT/app-resources.apk"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/app-resources.apk
android_custom_package=$APP_PKG
PROPS
