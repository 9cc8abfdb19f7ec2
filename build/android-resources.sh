#!/usr/bin/env bash
# Unpacks the AndroidX AARs that Maven copied to target/aars (their classes into the class
# folders, their res/ for aapt), packages the app's resources with Debian's aapt, writes R, and
# tells Robolectric where the manifest and the resource APK are.
set -euo pipefail
base=$1; target=$base/target; framework=/usr/share/android-framework-res/framework-res.apk
x=$target/aars-x; rm -rf "$x"; mkdir -p "$x" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res_args=(); packages=()
for aar in $(find "$target/aars" -name '*.aar' | sort); do
  name=$(basename "$aar" .aar); dir=$x/$name
  unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || true
  case $name in monitor-*|espresso-*) out=$target/test-classes ;; *) out=$target/classes ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$out" -x 'META-INF/*.SF' 'META-INF/*.RSA'; done
  # R classes reached at run time: only these libraries' res/ are merged.
  case $name in activity-1*|lifecycle-runtime-android-*|lifecycle-viewmodel-android-*|savedstate-*)
    # aapt v1 rejects <id name=".."/> in value files.
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item name="\1" type="id"/>|g' {} +
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)") ;;
  esac
done
rm -f "$target/resources.ap_"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I "$framework" --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/resources.ap_" 2>&1 \
  | grep -v 'entry count inconsistent' || true
[ -s "$target/resources.ap_" ] || { echo "aapt failed" >&2; exit 1; }
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=ru.garsalio.app
PROPS
