#!/bin/bash
# Build step run by Maven (exec-maven-plugin) after the AARs are copied to target/aar/{main,test}:
# unpacks each AAR, puts its classes where javac and surefire see them, links every resource with
# aapt into R sources and a resource apk, and tells Robolectric where they are.
set -euo pipefail
target=$1
base=$(cd "$target/.." && pwd)
fw=/usr/share/android-framework-res/framework-res.apk
res=() pkgs=()
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/assets" "$target/generated-sources/r"
for scope in main test; do
  out=$target/classes
  [ $scope = main ] || out=$target/test-classes
  for aar in "$target/aar/$scope"/*.aar; do
    name=$(basename "$aar" .aar)
    [ $scope = test ] && [ -e "$target/aar/main/$name.aar" ] && continue
    dir=$target/aar/x/$name
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
      # aapt v1 rejects three forms these AARs use: <id name=".."/> in values, a format on a
      # redeclared android: attribute, and @id/ references to ids declared further down a layout.
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i \
        -e 's/<id name="\([^"]*\)"[^>]*\/>/<item type="id" name="\1"\/>/g' \
        -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' \
        -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} + 2>/dev/null || true
      find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} + 2>/dev/null || true
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && { unzip -qo "$jar" -x 'META-INF/*' -d "$out" 2>/dev/null || [ $? -eq 11 ]; }
    done
    if [ $scope = main ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
      res+=(-S "$dir/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
  "${res[@]}" -I "$fw" --custom-package com.lanbenia.gif --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$target/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.lanbenia.gif
PROPS
