#!/usr/bin/env bash
# Compiles the app's resources with each library's (the AARs that the build unpacked) with Debian's aapt:
# R classes for the app and every library package, and the resources file that Robolectric loads.
set -euo pipefail
target=$1 aars=$2 framework=$3
out=$target/generated-sources/r
# aapt 1 reads neither <id name="x"/> nor android:lStar (API 31): rewrite the first, drop the second.
find "$aars" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
  -e '/<attr name="android:lStar"\s*\/>/d'
args=(-S src/main/res) packages=()
for lib in "$aars"/*/; do
  [ -d "$lib/res" ] && args+=(-S "$lib/res")
  [ -f "$lib/AndroidManifest.xml" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -1)")
done
extra=$(printf '%s\n' "${packages[@]}" | grep -v '^flix\.gratis\.tv$' | sort -u | paste -sd:)
rm -rf "$out" && mkdir -p "$out" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$framework" \
  "${args[@]}" --extra-packages "$extra" -J "$out" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=flix.gratis.tv
PROPS
