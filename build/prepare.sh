#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml): unpacks the AAR libraries that
# maven-dependency-plugin copied to target/aar, puts their classes on the class path
# (target/classes), makes R for the app and for each library package with aapt, and writes
# Robolectric's test_config.properties.
set -euo pipefail
T=$1
BASE=$(cd "$(dirname "$0")/.." && pwd)
FW=/usr/share/android-framework-res/framework-res.apk
X=$T/aar-x GEN=$T/generated-sources/r CLS=$T/classes
mkdir -p "$X" "$GEN" "$CLS" "$T/test-classes/com/android/tools"
RES=() PKGS=()
for a in "$T"/aar/*.aar; do
  d=$X/$(basename "$a" .aar)
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$a" -d "$d"
  fi
  [ -f "$d/classes.jar" ] && unzip -qoX "$d/classes.jar" -d "$CLS" -x 'META-INF/*'
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${RES[@]}" -I "$FW" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -J "$GEN" -F "$T/res.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/res.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_custom_package=com.ixlarex.spako
PROPS
