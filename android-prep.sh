#!/usr/bin/env bash
# android-prep.sh - the Android part of the Maven build (run by exec-maven-plugin in generate-sources).
#   1. unzip every AAR's classes.jar (+ libs/*.jar) into target/classes (test-scope AARs: target/test-classes)
#   2. merge the <application> children of the AAR manifests into the app manifest
#   3. aapt2 compile each res/ dir, aapt2 link them (+ assets) into one resource APK against
#      framework-res.apk, generating R.java for the app package, for "app" and for every AAR package
#   4. write com/android/tools/test_config.properties so that Robolectric loads that APK
# Usage: android-prep.sh BASEDIR BUILD_DIR   (BUILD_DIR/android/{main,test}-aars.txt come from
#        dependency:build-classpath). Tools can be overridden: AAPT2=..., ANDROID_JAR=...
set -euo pipefail
shopt -s nullglob
BASE=$1 OUT=$2
AAPT2=${AAPT2:-aapt2}
ANDROID_JAR=${ANDROID_JAR:-/usr/share/android-framework-res/framework-res.apk}
APP_PKG_EXTRA=${APP_PKG_EXTRA:-app}           # extra package(s) that get a copy of the app's R
SRC=$BASE/src/main
W=$OUT/android                                  # work dir
RGEN=$OUT/generated-sources/r                   # R.java output (added as a source root by build-helper)
MAIN_AARS=$(tr ':' '\n' < "$W/main-aars.txt" | grep . || true)
TEST_AARS=$(tr ':' '\n' < "$W/test-aars.txt" | grep . || true)

command -v "$AAPT2" >/dev/null || { echo "android-prep: $AAPT2 not found (apt-get install -y aapt android-framework-res)" >&2; exit 1; }
[ -f "$ANDROID_JAR" ] || { echo "android-prep: $ANDROID_JAR not found (apt-get install -y android-framework-res)" >&2; exit 1; }

# ---- skip when nothing changed since the last run (same AARs, same res/assets/manifest, same script)
stamp=$( { echo "$MAIN_AARS $TEST_AARS $AAPT2 $ANDROID_JAR"; cat "$0";
           find "$SRC/AndroidManifest.xml" "$SRC/res" "$SRC/assets" -printf '%p %T@ %s\n' 2>/dev/null | sort || true; } | md5sum | cut -d' ' -f1)
if [ -f "$W/stamp" ] && [ "$(cat "$W/stamp")" = "$stamp" ] && [ -f "$W/resources.ap_" ] && [ -d "$RGEN" ] \
   && [ -n "$(ls -A "$OUT/classes" 2>/dev/null)" -o -z "$MAIN_AARS" ]; then
  echo "android-prep: up to date"; exit 0
fi
# start over: stale classes of AARs no longer used must not survive (javac re-fills classes/ afterwards)
rm -rf "$W/aars" "$W/flat" "$RGEN" "$W/resources.ap_" "$W/lib-components.xml" "$OUT/classes" "$OUT/test-classes"
mkdir -p "$W/aars" "$W/flat" "$RGEN" "$OUT/classes" "$OUT/test-classes/com/android/tools"
touch "$W/lib-components.xml"

packages=""         # library packages that get an R class
n=0
unpack() {  # unpack AAR $1 and its classes into dir $2; sets $dir and $pkg
  local aar=$1 classes=$2
  n=$((n+1)); dir=$W/aars/$(printf %03d $n)-$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$dir"
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$classes"
  done
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
}
for aar in $MAIN_AARS; do
  unpack "$aar" "$OUT/classes"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    "$AAPT2" compile --dir "$dir/res" -o "$W/flat/$(basename "$dir").zip"
  fi
  [ -s "$dir/R.txt" ] && packages="$packages:$pkg"
  # library components: the lines between <application ...> and </application>, names made absolute
  awk '/<application/ {head=1}
      head { if ($0 ~ /\/>/) {head=0; next} if ($0 ~ />/) {head=0; body=1} next }
      /<\/application>/ {body=0} body && !/^[[:space:]]*$/' "$dir/AndroidManifest.xml" \
    | sed -e "s/android:name=\"\./android:name=\"$pkg./g" >> "$W/lib-components.xml"
done
for aar in $TEST_AARS; do unpack "$aar" "$OUT/test-classes"; done   # classes only (no res, no manifest)
rm -f "$OUT/classes/META-INF/MANIFEST.MF" "$OUT/test-classes/META-INF/MANIFEST.MF"   # jar manifests of the AARs

# ---- merged manifest: app manifest + library components, ${applicationId} replaced
grep -q '</application>' "$SRC/AndroidManifest.xml" || { echo "android-prep: the app manifest needs <application>...</application>" >&2; exit 1; }
APP_PKG=$(grep -o 'package="[^"]*"' "$SRC/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
awk -v f="$W/lib-components.xml" '/<\/application>/ { while ((getline l < f) > 0) print l } { print }' \
    "$SRC/AndroidManifest.xml" | sed "s/\${applicationId}/$APP_PKG/g" > "$W/AndroidManifest.xml"
grep -q 'xmlns:tools=' "$W/AndroidManifest.xml" || sed -i '0,/<manifest /s//<manifest xmlns:tools="http:\/\/schemas.android.com\/tools" /' "$W/AndroidManifest.xml"

# ---- link: libraries as inputs, the app's own res as an overlay (so it may override library values)
app_res=(); if [ -d "$SRC/res" ]; then
  "$AAPT2" compile --dir "$SRC/res" -o "$W/flat-app.zip"; app_res=(-R "$W/flat-app.zip"); fi
assets=(); [ -d "$SRC/assets" ] && assets=(-A "$SRC/assets")
"$AAPT2" link -o "$W/resources.ap_" -I "$ANDROID_JAR" --manifest "$W/AndroidManifest.xml" \
    --java "$RGEN" --extra-packages "$APP_PKG_EXTRA$packages" --auto-add-overlay \
    "${assets[@]}" "$W"/flat/*.zip "${app_res[@]}"

# ---- Robolectric: binary resources from the APK (assets come from the APK too)
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
# written by android-prep.sh; Robolectric 4.18 reads the manifest, the resource APK (res + assets) and the package
android_merged_manifest=$W/AndroidManifest.xml
android_resource_apk=$W/resources.ap_
# not read by Robolectric 4.18 in binary-resources mode (assets come from the APK); kept for older versions
android_merged_assets=$SRC/assets
android_custom_package=$APP_PKG
PROPS
echo "$stamp" > "$W/stamp"
echo "android-prep: $(echo "$MAIN_AARS" | wc -w) AARs, $(ls "$W"/flat | wc -l) with res, R for $APP_PKG:$APP_PKG_EXTRA$packages"
