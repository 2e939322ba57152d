#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar/{main,test}, puts their classes on the class
# path (target/classes, target/test-classes) and links the app's res/ with every AAR's res/ in one
# aapt run, which writes all R classes with one id space and the resources.ap_ Robolectric loads.
set -euo pipefail
base=$1; target=$base/target; aar=$target/aar
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$aar/res"
packages=chinese.goods.online.cheap
overlays=()
for dir in "$aar"/main/* "$aar"/test/*; do
  [ -d "$dir" ] || continue
  name=$(basename "$dir")
  scope=$(basename "$(dirname "$dir")")
  file=$(ls "$dir"/*.aar | head -n 1)
  out=$aar/res/$name
  if [ ! -d "$out" ]; then
    mkdir -p "$out"
    unzip -qo "$file" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' -d "$out" 2>/dev/null || true
    rm -rf "$out"/res/*-v31
    if [ -d "$out/res" ]; then
      # rewrites that keep meaning, for Debian's aapt (see README)
      find "$out/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr) format="[^"]*" (name="android:[^"]*")#\1 \2#g' {} +
      find "$out/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
  fi
  target_dir=$target/classes; [ "$scope" = test ] && target_dir=$target/test-classes
  if [ "$scope" = main ] || [ ! -d "$aar/main/$name" ]; then
    for jar in "$out"/classes.jar "$out"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qn "$jar" '*.class' 'META-INF/*.kotlin_module' -d "$target_dir" 2>/dev/null || true
    done
  fi
  if [ "$scope" = main ] && [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then
    overlays+=(-S "$out/res")
    packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -n 1)
  fi
done
aapt package -f -m --auto-add-overlay --extra-packages "$packages" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${overlays[@]}" -I "$framework"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=shopping.express.sales.ali
PROPS
