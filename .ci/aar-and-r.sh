#!/bin/bash
# Build step called by the pom (maven-antrun): unpacks the AARs onto the class folders and makes
# R with Debian's aapt from src/main/res and each AAR's res. Environment from antrun's properties
# is passed through the variables below (defaults for running it by hand from the project root).
set -e
base="$(cd "$(dirname "$0")/.." && pwd)"
target="$base/target"
aar="$target/aar"
classes="$target/classes"
test_classes="$target/test-classes"
mkdir -p "$classes" "$test_classes" "$target/generated-sources/r" "$aar/unpacked"

unpack() { # $1 = folder of .aar files, $2 = class folder
    for f in "$1"/*.aar; do
        [ -e "$f" ] || continue
        d="$aar/unpacked/$(basename "$f" .aar)"
        if [ ! -d "$d" ]; then
            mkdir -p "$d" && unzip -qo "$f" -d "$d"
        fi
        for j in "$d/classes.jar" "$d"/libs/*.jar; do
            [ -e "$j" ] && { unzip -qo "$j" -d "$2" -x "META-INF/*" 2>/dev/null || [ $? -eq 11 ]; }
        done
    done
    return 0
}
unpack "$aar/main" "$classes"
unpack "$aar/test" "$test_classes"

# R for the app, the other R packages the code imports, and each main AAR's package.
extra="duia.duiaapp.login:com.evdanix.living_sdk:com.evdanix.nps_sdk:com.evdanix.video:com.evdanix.zhibo:com.xiaoneng.xnchatui:duia.living.sdk:pay.clientZfb"
resargs=(-S "$base/src/main/res")
for f in "$aar/main"/*.aar; do
    d="$aar/unpacked/$(basename "$f" .aar)"
    # androidx.core (for utilcode) repeats support-compat's resources: its R comes from those.
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && [[ "$(basename "$d")" != androidx.* ]]; then
        resargs+=(-S "$d/res")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && extra="$extra:$pkg"
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    "${resargs[@]}" "${assets[@]}" \
    --extra-packages "$extra" \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_"

# Robolectric finds the app through this file on the test class path.
cat > "$test_classes/com/android/tools/test_config.properties" 2>/dev/null || {
    mkdir -p "$test_classes/com/android/tools"
}
cat > "$test_classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.evdanix.app.putonghua
PROPS
