#!/bin/sh
# Unpacks the AAR dependencies that maven-dependency-plugin copied to target/aars: their classes go
# to target/classes, their resources to aapt, which makes R for the app and for each library
# package and the resource package that Robolectric reads (see test_config.properties below).
set -e
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/generated-sources/r
RES=""
PACKAGES=""
for aar in $T/aars/*.aar; do
    d=$T/aar/$(basename "$aar" .aar)
    mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes
    done
    rm -rf $T/classes/module-info.class $T/classes/META-INF/versions
    if [ -n "$(ls "$d"/res 2>/dev/null)" ]; then
        # Debian's aapt reads neither the <id name=""/> shorthand nor the android:lStar attribute.
        for xml in "$d"/res/values*/*.xml; do
            sed -i -E 's#<id name="([^"]*)"[^>]*/>#<item name="\1" type="id"/>#g; /android:lStar/d' "$xml"
        done
        RES="$RES -S $d/res"
        PACKAGES="$PACKAGES:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"/AndroidManifest.xml | head -1)"
    fi
done
mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -S src/main/res $RES -I $FRAMEWORK --extra-packages "${PACKAGES#:}" \
    -J $T/generated-sources/r -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=eu.quatera.sporttracker
PROPS
