#!/bin/sh
# Unpacks the AARs that maven-dependency-plugin copied to target/aar-files: their classes go to
# target/classes, their resources are linked with the app's by aapt, which writes R.java for the
# app and every library package, and the resource apk that Robolectric loads.
set -e
cd "$(dirname "$0")"
T=target
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/generated-sources/r
RES="-S src/main/res"
PKGS=""
for aar in $T/aar-files/*.aar; do
    d=$T/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes
    done
    [ -d "$d/res" ] && RES="$RES -S $d/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && PKGS="$PKGS${PKGS:+:}$pkg"
done
aapt package -f -m --auto-add-overlay --extra-packages "$PKGS" \
    -M src/main/AndroidManifest.xml $RES \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r -F $T/resources.ap_
