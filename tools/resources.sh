#!/usr/bin/env bash
# Build step (generate-sources): unpacks the served AARs (classes into target/classes, res into aapt's list),
# makes R with Debian's aapt, packs target/resources.ap_ and writes Robolectric's test_config.properties.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes" "$t/aar" "$t/generated-sources/r" "$t/test-classes/com/android/tools"

res_dirs=()
packages=(com.galnevex.baselibrary com.galnevex.smallloan com.lxj.xpopup com.quavenia.ui cc.shinichi.library com.belvilin.widget com.bigkoo.pickerview)
for aar in "$t"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$t/aar/$name"
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$t/classes"; fi
        done
        rm -f "$t/classes/module-info.class"
        # aapt v1 rejects <id name="x"/> in values files
        if [ -d "$dir/res" ]; then
            { grep -rlE '<id name=' "$dir/res" || true; } | xargs -r sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g; s#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g'
        fi
        touch "$dir/.done"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_dirs+=(-S "$dir/res")
        pkg=$(grep -oE 'package="[^"]+"' "$dir/AndroidManifest.xml" | head -1 | sed -E 's/package="(.*)"/\1/')
        case "$pkg" in
            androidx.lifecycle.runtime|androidx.lifecycle.viewmodel.savedstate) ;;  # kept in src/main/java with fixed ids
            *) packages+=("$pkg") ;;
        esac
    fi
done

own_res=()
[ -d "$base/src/main/res" ] && own_res+=(-S "$base/src/main/res")
[ -d "$base/stubs/res" ] && own_res+=(-S "$base/stubs/res")
[ -d "$base/src/main/assets" ] && own_res+=(-A "$base/src/main/assets")

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
    -J "$t/generated-sources/r" \
    -M "$base/src/main/AndroidManifest.xml" \
    "${own_res[@]}" "${res_dirs[@]}" \
    -I "$framework" \
    -F "$t/resources.ap_" \
    --extra-packages "$extra"
# the first commit holds the app's Manifest class (its JPUSH_MESSAGE permission)
rm -f "$t/generated-sources/r/com/galnevex/jfcrowdfunding/Manifest.java"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.galnevex.jfcrowdfunding
PROPS
