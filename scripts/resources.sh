#!/bin/bash
# Build step (run by Maven in generate-sources): unpacks the AARs that Maven copied to target/aars,
# puts their classes into target/classes, runs Debian's aapt over src/main/res and the AARs' res/ to
# make the R classes (compiled here into target/classes) and the resource APK, and writes the file
# through which Robolectric finds that APK.
set -e
cd "$(dirname "$0")/.."
T=$PWD/target
# Packages whose code takes R from them (besides com.huawei.acceptance, the manifest's own)
APP_PACKAGES=com.huawei.acceptance.modulewifitool:com.huawei.acceptance.moduleoperation:com.huawei.acceptance.modulestation:com.huawei.libcommon:com.huawei.acceptance.moduleplanner:com.huawei.acceptance.modulewifidialtest:com.huawei.modulelogincampus:com.huawei.acceptance.moduleinsight:com.huawei.acceptance.libscan:com.huawei.acceptance.home:com.huawei.netlive.arinsight.arroadtest:com.huawei.netlive.arinsight.common:com.huawei.netlive.renderlight:com.huawei.his.idaas.sso.sdk:com.huawei.cbg.phoenix:com.huawei.cbg.phoenix.login:com.huawei.cbg.wp.ui.dialog:com.prolificinteractive.materialcalendarview:com.huawei.cbg.phoenix.login.ui
rm -rf "$T/aar-res" "$T/generated-sources/r" "$T/r-classes"
mkdir -p "$T/aar-res" "$T/generated-sources/r" "$T/classes/com/android/tools"
res_args=()
packages=$APP_PACKAGES
for aar in "$T"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar-res/$name
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -qq -o "$dir/classes.jar" -d "$T/classes"
    fi
    if [ -d "$dir/res" ]; then
        # aapt1 takes ids in values files only in the <item type="id"> form
        find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
        res_args+=(-S "$dir/res")
    fi
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    packages=$packages:$package
done
# assets (e.g. the coverage-radius tables) go into the resource APK, where Robolectric reads them
asset_args=()
if [ -d src/main/assets ]; then
    asset_args=(-A src/main/assets)
fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${asset_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
    --extra-packages "$packages" -F "$T/resources.ap_"
find "$T/generated-sources/r" -name R.java > "$T/r-sources.txt"
javac -nowarn -d "$T/classes" @"$T/r-sources.txt"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.huawei.acceptance
PROPS
