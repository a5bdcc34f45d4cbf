#!/usr/bin/env bash
# Unpacks the Android libraries that maven-dependency-plugin copied under target/ (their classes go
# into target/classes, the test libraries' into target/test-classes) and runs Debian's aapt over the
# app's and the libraries' resources: it writes the libraries' R classes and the resource apk that
# Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
T=$PWD/target
SKIP=(-x 'META-INF/versions/*' '*module-info.class' 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA')
shopt -s nullglob
z() { unzip -qqo "$@" 2>/dev/null || [ $? = 11 ] || [ $? = 1 ]; } # 11, 1: an excluded or wanted name was absent
unpack() { # unpack LIBS_DIR CLASSES_DIR
  mkdir -p "$2"
  for f in "$1"/*.jar; do z "$f" "${SKIP[@]}" -d "$2"; done
  for f in "$1"/*.aar; do
    d=$T/aar/$(basename "$f" .aar)
    rm -rf "$d"; mkdir -p "$d"
    z "$f" classes.jar 'res/*' AndroidManifest.xml -d "$d"
    [ ! -f "$d/classes.jar" ] || z "$d/classes.jar" "${SKIP[@]}" -d "$2"
  done
  return 0
}
# The app's classes of an earlier build go: Dagger, run through kapt next, skips a factory it finds
# compiled, and javac then drops the stale class.
rm -rf "$T/classes/com/solvilin"
unpack "$T/android-libs" "$T/classes"
unpack "$T/android-test-libs" "$T/test-classes"

# Debian's framework-res is API 29: values naming the newer android:lStar attribute are left out,
grep -rl 'android:lStar' "$T"/aar/*/res 2>/dev/null |
  xargs -r sed -i -e '/<attr[^>]*name="android:lStar"/d' -e 's/ *android:lStar="[^"]*"//g'
# and the <id name=".."/> shorthand, which this aapt does not know, is written out in full.
grep -rl '<id ' "$T"/aar/*/res 2>/dev/null | xargs -r sed -i 's/<id name=/<item type="id" name=/g'
RES=(); PKGS=()
for d in $(ls -d "$T"/aar/*/ | sort); do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  RES+=(-S "$d/res")
  PKGS+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
done
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd:)" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
# The app's own R.java is checked in (src/main/res/values/public.xml keeps its ids).
rm -f "$T/generated-sources/r/com/solvilin/modmasterminecraftpe/R.java"
mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.solvilin.modmasterminecraftpe
PROPS
