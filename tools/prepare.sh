#!/usr/bin/env bash
# Maven runs this in generate-sources from the project root; $1 = project packages that import R (a:b:c).
# Unpacks AARs (classes into target/classes, test AARs into target/test-classes), makes R.java and
# resources.ap_ with aapt v1, compiles R into target/classes, writes Robolectric's test_config.properties
# and remaps the parcelize compiler plugin for the unshaded compiler. See shared/BUILD-NOTES.md.
set -euo pipefail
shopt -s nullglob
T=$PWD/target X=$PWD/target/aar/x M=$PWD/src/main/AndroidManifest.xml
if [ ! -f "$T/tools/parcelize.jar" ]; then
  java -cp "$T/tools/asm.jar:$T/tools/asm-commons.jar" tools/Remap.java \
    "$T/tools/kotlin-parcelize-compiler.jar" "$T/tools/parcelize.jar"
fi
# Skip the rest when nothing it reads changed since the last run.
if [ -f "$T/prepared" ] && [ -z "$(find pom.xml "$M" src/main/res src/main/assets -newer "$T/prepared" 2>/dev/null | head -1)" ]; then exit 0; fi
rm -rf "$X" "$T/gen"
mkdir -p "$T/gen" "$T/classes" "$T/test-classes/com/android/tools" "$X/main" "$X/test" "$X/lstar/res/values"
for s in main:classes test:test-classes; do
  for a in "$T/aar/${s%:*}"/*.aar; do
    d=$X/${s%:*}/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes*.jar "$d"/libs/*.jar; do unzip -qo "$j" -d "$T/${s#*:}"; done
  done
done

# aapt v1 fixes: <id> in values, android: attrs redefined with a format, android:lStar (API 31 > 29).
S=() P=$1
for d in "$X"/main/*/; do
  if [ ! -d "$d/res" ]; then continue; fi
  find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id (name="[^"]*")[[:space:]]*/>#<item type="id" \1/>#g' \
    -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*"[[:space:]]+(name="android:)#<attr \1#g' {} +
  S+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then P+=:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2); fi
done
echo '<manifest package="android"/>' > "$X/lstar/AndroidManifest.xml"
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' \
  > "$X/lstar/res/values/values.xml"
aapt package -f -x -M "$X/lstar/AndroidManifest.xml" -S "$X/lstar/res" -F "$X/lstar.apk"
A=(); if [ -d src/main/assets ]; then A=(-A src/main/assets); fi
R=(); if [ -d src/main/res ]; then R=(-S src/main/res); fi
aapt package -f -m --auto-add-overlay --no-crunch -M "$M" "${R[@]}" "${S[@]}" "${A[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -I "$X/lstar.apk" \
  --extra-packages "$(tr : '\n' <<<"$P" | sort -u | paste -sd:)" -J "$T/gen" -F "$T/resources.ap_" \
  > "$T/aapt.log" 2>&1 || { cat "$T/aapt.log"; exit 1; }
grep -v 'beyond type entryCount' "$T/aapt.log" || true
find "$T/gen" -name R.java > "$T/gen/files"
javac --release 8 -nowarn -Xlint:-options -d "$T/classes" @"$T/gen/files"

pkg=$(grep -o 'package="[^"]*"' "$M" | head -1 | cut -d'"' -f2)
{ echo "android_merged_manifest=$M"; echo "android_resource_apk=$T/resources.ap_"; echo "android_custom_package=$pkg"
  if [ -d src/main/assets ]; then echo "android_merged_assets=$PWD/src/main/assets"; fi
} > "$T/test-classes/com/android/tools/test_config.properties"
touch "$T/prepared"
