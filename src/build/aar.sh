#!/bin/bash
# Run by exec-maven-plugin from the project's basedir, after dependency:build-classpath
# wrote target/aar/main.txt and target/aar/test.txt (':'-separated AAR files, Maven's order).
# 1) unpack each AAR, 2) put its classes.jar (+ libs/*.jar) contents on the class path by
# unzipping into target/classes (main) or target/test-classes (test-only AARs),
# 3) aapt: R.java for the app + every AAR package + extra packages, and a resource APK,
# 4) com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
APP_PKG=com.briverix.turizmo
EXTRA_PKGS="com.ma.flashsdk com.mob.sdk"
FW=/usr/share/android-framework-res/framework-res.apk
T=${1:-target}
STUBS_IP=${2:-127.0.0.1}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }

unpack() { # $1 = list file, $2 = class dir; prints each unpacked dir
  local n=0
  { tr ':' '\n' < "$1"; echo; } | while read -r aar; do  # file has no final newline
    [ -n "$aar" ] || continue
    n=$((n+1)); d=$T/aar/$(basename "$1" .txt)-$n-$(basename "$aar" .aar)  # basenames collide (2x runtime-1.1.1)
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$2"
    done
    echo "$d"
  done
}
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
unpack $T/aar/main.txt $T/classes > $T/aar/main.dirs
unpack $T/aar/test.txt $T/test-classes > $T/aar/test.dirs

res=(-S src/main/res) assets=() pkgs=($EXTRA_PKGS)
[ -d src/main/assets ] && assets+=(-A src/main/assets)
while read -r d; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  [ -d "$d/assets" ] && [ -n "$(ls -A "$d/assets")" ] && assets+=(-A "$d/assets")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done < $T/aar/main.dirs
extra=$(printf '%s\n' "${pkgs[@]}" | grep -v "^$APP_PKG\$" | sort -u | paste -sd:)

rm -rf $T/generated-sources/r/*
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I $FW "${res[@]}" "${assets[@]}" \
  -J $T/generated-sources/r --extra-packages "$extra" -F $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd $T && pwd)/resources.ap_
android_custom_package=$APP_PKG
P

# test-only: one self-signed certificate for every host the app calls, and a hosts file that
# points them at this machine, where the stub server (stubs/) answers them
HOSTS="service.example sdk.vendor.example sdk.api.example dump-errors.example flash.example"
mkdir -p $T/tls
if [ ! -f $T/tls/keystore.p12 ]; then
  keytool -genkeypair -alias srv -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stubs \
    -ext SAN=$(printf 'dns:%s,' $HOSTS | sed 's/,$//') -keystore $T/tls/keystore.p12 -storetype PKCS12 \
    -storepass changeit -noprompt 2>/dev/null
fi
printf '127.0.0.1 localhost\n%s %s\n' "$STUBS_IP" "$HOSTS" > $T/tls/hosts
