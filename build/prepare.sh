#!/usr/bin/env bash
# Called by the pom (generate-sources): unzips the AARs copied to target/aar, jetifies the two
# support-library ones, puts their classes on the class path (androidx.test:monitor's on the test
# one), links every resource with Debian's aapt into target/resources.ap_, writes R for the app
# and each library package, and writes Robolectric's test_config.properties.
# Arguments: framework-res.apk, class path holding jetifier-processor.
set -euo pipefail
FW=$1
JETIFIER_CP=$2
cd "$(dirname "$0")/.."
BASE=$(pwd)
T=target
mkdir -p $T/aar-x $T/aar-jetified $T/classes $T/test-classes $T/generated-sources/r src/main/assets
RES=()
PKGS=""
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  src=$aar
  case $name in
    swipy-*|pagerslidingtabstrip-*)
      src=$T/aar-jetified/$name.aar
      [ -f "$src" ] || java -cp "$JETIFIER_CP" build/Jetify.java "$aar" "$src" ;;
  esac
  d=$T/aar-x/$name
  [ -d "$d" ] || { mkdir -p "$d"; unzip -qo "$src" -d "$d"; }
  dest=$T/classes
  case $name in monitor-*|espresso-*) dest=$T/test-classes ;; esac
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$dest" -x 'META-INF/*'
  done
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && PKGS="$PKGS:$pkg"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -A src/main/assets -I "$FW" -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "${PKGS#:}"
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$BASE/$T/resources.ap_
android_merged_assets=$BASE/src/main/assets
android_custom_package=com.app.tpdd
PROPS
