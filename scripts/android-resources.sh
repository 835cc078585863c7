#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin) at generate-sources, with target/ as its argument.
# Maven puts no AAR on a class path: this unpacks the AARs that maven-dependency-plugin copied to
# target/aars, puts each classes.jar's classes into target/classes (on javac's and the tests'
# class path), and has Debian's aapt compile the app's res with every AAR's res into R.java and
# the resources apk that Robolectric reads through test_config.properties.
set -euo pipefail
target=$1
project=$(cd "$target/.." && pwd)
res=(-S "$project/src/main/res")
for aar in "$target"/aars/*.aar; do
  dir="$target/aar/$(basename "$aar" .aar)"
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$target/classes"; fi
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
done
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay \
  -M "$project/src/main/AndroidManifest.xml" "${res[@]}" -A "$project/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages com.valrera.android.sdk:android.support.v7.appcompat:android.support.compat:android.support.v7.recyclerview:android.support.coordinatorlayout:com.bumptech.glide \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$project/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.dradebex.android.happycandy
PROPS
