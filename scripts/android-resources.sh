#!/usr/bin/env bash
# Android build step, run by Maven (pom.xml) in generate-sources. No Android SDK here, so:
# unpacks the AARs that maven-dependency-plugin copied to target/aar/<scope>, puts their classes
# on the compile class path (target/classes) or the test one (target/test-libs, kept apart from
# the test classes that Surefire scans), links the app's and the AARs' resources with Debian's aapt
# into R classes and a resource apk, and points Robolectric at that apk.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
resources=() packages=()
for aar in "$target"/aar/*/*.aar; do
  scope=$(basename "$(dirname "$aar")")
  dir="$target/aar-unpacked/$(basename "$aar" .aar)"
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  classes="$target/classes"
  [ "$scope" = test ] && classes="$target/test-libs"
  mkdir -p "$classes"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
  done
  [ "$scope" = test ] && continue
  [ -d "$dir/res" ] && resources+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
  "${resources[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
config="$target/test-classes/com/android/tools"
mkdir -p "$config"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=evrabex.lolspelltimer\n' \
  "$target/resources.ap_" "$base/src/main/AndroidManifest.xml" > "$config/test_config.properties"
