#!/usr/bin/env bash
# Makes an app's R classes and resource table with Debian's aapt, from the app's res, the shared
# res and the support libraries' res, and writes the test_config.properties by which Robolectric
# finds them. Arguments: the app module's folder and its target folder.
set -euo pipefail
app=$1
target=$2
top=$(cd "$app/.." && pwd)
aars=$top/libs/target/aar
framework=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
args=()
for res in "$aars"/*/res; do args+=(-S "$res"); done
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M "$app/src/main/AndroidManifest.xml" \
    -S "$app/src/main/res" -S "$top/shared/src/main/res" "${args[@]}" \
    -I "$framework" -J "$target/generated-sources/r" \
    --extra-packages "$(cat "$aars/packages.txt")" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<CONFIG
android_resource_apk=$target/resources.ap_
android_merged_manifest=$app/src/main/AndroidManifest.xml
android_custom_package=com.dornetra.chronolist
CONFIG
