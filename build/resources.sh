#!/usr/bin/env bash
# Makes R, the resource APK and the test config for Robolectric with Debian's aapt, from the
# app's resources and those of every AAR that maven-dependency-plugin copied to target/aars.
set -euo pipefail
T=$PWD/target
A=$T/aar
rm -rf "$A"
mkdir -p "$A" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
dirs=()
pkgs=()
for f in "$T"/aars/*.aar; do
  n=$(basename "$f" .aar)
  unzip -qo "$f" -d "$A/$n"
  # androidx.test:monitor is a test dependency: its classes go on the test class path only
  if [ "$n" = monitor ]; then out=$T/test-classes; else out=$T/classes; fi
  [ -f "$A/$n/classes.jar" ] && unzip -qo "$A/$n/classes.jar" -d "$out"
  [ "$n" = monitor ] && continue
  [ -d "$A/$n/res" ] && dirs+=(-S "$A/$n/res")
  [ -s "$A/$n/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$A/$n/AndroidManifest.xml" | head -1)")
done
# Debian's aapt rejects a format on a redeclared framework attribute, and an "@id/x" used
# before x is declared: both are mended on the unpacked copy.
find "$A" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  's/<attr format="[^"]*" name="android:/<attr name="android:/g; s/(<attr name="android:[^"]*") format="[^"]*"/\1/g' {} +
find "$A"/material/res/layout* -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${dirs[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<CONF
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.app.mathzee
CONF
