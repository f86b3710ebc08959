#!/usr/bin/env bash
# Unpacks the Android libraries (AARs) and runs Debian's aapt, before the Maven run that compiles:
#   target/deps/android-libs.jar   the classes of every AAR and library jar (the app's class path)
#   target/deps/test-libs.jar      androidx.test's AAR classes that Robolectric needs (test class path)
#   target/generated-sources/r     R classes of the app and of each library
#   target/aapt/resources.ap_      the resource package Robolectric loads (test_config.properties)
set -euo pipefail
cd "$(dirname "$0")/.."
D=target/deps
rm -rf "$D" target/generated-sources/r target/aapt
mkdir -p "$D/aar" "$D/res" "$D/classes" "$D/testclasses" target/generated-sources/r target/aapt
mvn -q -B -f tools/aar-deps.xml dependency:copy-dependencies -Dmdep.prependGroupId=true -DoutputDirectory="$PWD/$D/aar"

res_args=()
packages=()
for f in "$D"/aar/*; do
  name=$(basename "$f")
  case "$name" in
    *.jar) unzip -qo "$f" -d "$D/classes" ;;
    androidx.test*.aar) unzip -qo -p "$f" classes.jar > "$D/$name.jar" && unzip -qo "$D/$name.jar" -d "$D/testclasses" ;;
    *.aar)
      unzip -qo -p "$f" classes.jar > "$D/$name.jar"
      unzip -qo "$D/$name.jar" -d "$D/classes"
      pkg=$(unzip -p "$f" AndroidManifest.xml | sed -n 's/.*package="\([^"]*\)".*/\1/p' | head -n 1)
      if unzip -Z1 "$f" | grep '^res/..*/.' >/dev/null; then
        unzip -qo "$f" 'res/*' -d "$D/res/$name"
        res_args+=(-S "$D/res/$name/res")
        packages+=("$pkg")
      fi ;;
  esac
done
rm -rf "$D/classes/META-INF" "$D/testclasses/META-INF"
(cd "$D/classes" && jar cf ../android-libs.jar .)
(cd "$D/testclasses" && jar cf ../test-libs.jar .)

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -J target/generated-sources/r \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" \
  -F target/aapt/resources.ap_
