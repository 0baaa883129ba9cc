#!/usr/bin/env bash
# Run by maven-antrun at generate-sources (cwd = project dir). Needs: unzip, python3, aapt, android-framework-res.
#  - unpacks every AAR Maven resolved (lists written by dependency:build-classpath) and puts its
#    classes.jar (+ libs/*.jar) content into target/classes (main) or target/test-classes (test-only AARs)
#  - compiles src/main/res + all AAR res/ with aapt v1 into R.java (app + AAR packages) and a resource apk
#  - writes com/android/tools/test_config.properties for Robolectric onto the test class path
set -euo pipefail
T=target; A=$T/aar; OUT=$T/android
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
ANDROID_ALL=$(tr ':' '\n' < $T/android-all.txt | head -1)
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
mkdir -p "$A" "$OUT" $T/classes $T/test-classes $T/src-main
split() { tr ':' '\n' < "$1" | sed '/^$/d'; }
main_aars=$(split $T/aars-main.txt); test_only=$(split $T/aars-test.txt | grep -vxF -f <(echo "$main_aars") || true)

unpack() {  # $1 = aar file, $2 = class output dir; prints the unpack dir
  local d=$A/$(basename "$1" .aar) j
  rm -rf "$d"; mkdir -p "$d"
  unzip -qqo "$1" -d "$d" 'classes.jar' 'libs/*' 'res/*' 'assets/*' 'AndroidManifest.xml' || [ $? = 11 ]
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qqo "$j" -d "$2" -x 'META-INF/MANIFEST.MF' 'META-INF/versions/*' || [ $? = 11 ]; fi
  done
  echo "$d"
}
stamp=$(cat $T/aars-main.txt $T/aars-test.txt tools/*.py tools/*.sh | md5sum | cut -c1-32)
if [ "$(cat $A/.stamp 2>/dev/null)" != "$stamp" ] || [ ! -f $T/classes/.aar-stamp ]; then
  for f in $main_aars; do unpack "$f" $T/classes; done > $A/main-dirs.txt
  for f in $test_only; do unpack "$f" $T/test-classes; done > $A/test-dirs.txt
  for d in $(cat $A/main-dirs.txt); do [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && echo "$d"; done > $A/res-dirs.txt || true
  # aapt v1 (API 29 framework) can't read some newer AAR resources: patch the unpacked copies
  python3 tools/aapt1compat.py prep $OUT/removed-attrs.json "$FW" $(sed 's#$#/res#' $A/res-dirs.txt)
  echo "$stamp" > $A/.stamp; echo "$stamp" > $T/classes/.aar-stamp
fi

# ---- resources: the app's first (first -S wins), then the AARs'; R for the app and every AAR package ----
res_args=(-S src/main/res); pkgs=()
for d in $(cat $A/res-dirs.txt); do
  res_args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && pkgs+=("$p")
done
pkgs+=(jp.co.valvilio.rebates)   # the app's code reads its resources through this package's R too
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
rm -rf $OUT/assets; mkdir -p $OUT/assets; [ -d src/main/assets ] && cp -r src/main/assets/. $OUT/assets/
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res_args[@]}" -A $OUT/assets -I "$FW" \
  -J $T/src-main ${extra:+--extra-packages "$extra"} -F $OUT/resources.ap_
python3 tools/aapt1compat.py fix-r $OUT/removed-attrs.json "$ANDROID_ALL" $T/src-main

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$OUT/assets
android_resource_apk=$PWD/$OUT/resources.ap_
android_custom_package=$APP_PKG
PROPS
