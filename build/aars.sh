#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars/$1: their classes go to the class path
# (main: target/classes, test: target/test-classes). For main, aapt then builds R for the app and
# every AAR package, and the resource package that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
kind=$1
out=target/classes; [ "$kind" = test ] && out=target/test-classes
mkdir -p "$out"
res=() packages=()
for aar in target/aars/"$kind"/*.aar; do
  dir=target/aars/"$kind"/$(basename "$aar" .aar)
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$out"
  done
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
if [ "$kind" = main ]; then
  mkdir -p target/generated-sources/r
  aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    -J target/generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")" -F target/resources.ap_
else
  mkdir -p "$out"/com/android/tools
  printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=limitless.android.mediadownloadertwitter\n' \
    "$PWD/src/main/AndroidManifest.xml" "$PWD/target/resources.ap_" > "$out"/com/android/tools/test_config.properties
fi
