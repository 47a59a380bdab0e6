#!/usr/bin/env bash
# Run by Maven in generate-sources. $1: "included" (skip the files in build/excluded.txt) or "all".
# 1. unpacks each AAR's classes onto the class path and its res/ for aapt (once);
# 2. makes R (app package and every library package) and target/resources.ap_ with Debian's aapt;
# 3. stages the sources to compile into target/staged (hard links into src/main/java);
# 4. writes Robolectric's test_config.properties.
set -euo pipefail
stage=${1:-included}
repo=${2:-$HOME/.m2/repository}
cd "$(dirname "$0")/.."
root=$PWD
t=$root/target
framework=/usr/share/android-framework-res/framework-res.apk

unpack() {  # $1 aar dir, $2 classes dir
    local kind=$1 out=$2
    mkdir -p "$out" "$t/aar-res" "$t/aar-pkg"
    for aar in "$t/aar/$kind"/*.aar; do
        local name; name=$(basename "$aar" .aar)
        local x="$t/aar-x/$name"
        rm -rf "$x"; mkdir -p "$x"; unzip -q -o "$aar" -d "$x"
        for jar in "$x/classes.jar" "$x"/libs/*.jar; do
            [ -f "$jar" ] || continue
            mkdir -p "$x/cls"
            unzip -q -o "$jar" -d "$x/cls" -x 'module-info.class' 'META-INF/*.kotlin_module' 2>/dev/null || true
            if [ -d "$x/cls/META-INF/services" ]; then
                mkdir -p "$out/META-INF/services"
                for s in "$x/cls/META-INF/services"/*; do cat "$s" >> "$out/META-INF/services/$(basename "$s")"; echo >> "$out/META-INF/services/$(basename "$s")"; done
                rm -rf "$x/cls/META-INF/services"
            fi
            # kotlin_module files are kept under a unique name so that top-level functions stay visible
            for km in $(unzip -Z1 "$jar" 'META-INF/*.kotlin_module' 2>/dev/null); do
                mkdir -p "$out/META-INF"; unzip -p "$jar" "$km" > "$out/META-INF/$name-$(basename "$km")"
            done
            cp -r "$x/cls/." "$out/"; rm -rf "$x/cls"
        done
        if [ "$kind" = main ] && [[ "$name" != *.nores ]] && [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
            rm -rf "$t/aar-res/$name"; cp -r "$x/res" "$t/aar-res/$name"
            grep -rl '<id name=\|<font name=' "$t/aar-res/$name" 2>/dev/null | xargs -r sed -i \
                -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
                -e 's#<id name="\([^"]*\)">\([^<]*\)</id>#<item type="id" name="\1">\2</item>#g' \
                -e 's#<font name="\([^"]*\)"\([^>]*\)>\([^<]*\)</font>#<item type="font" name="\1"\2>\3</item>#g' || true
        fi
        # Debian's framework (API 29) lacks the API 31 splash screen attributes and android:lStar.
        rm -rf "$t/aar-res/$name/values-v31"
        [ -d "$t/aar-res/$name" ] && sed -i '/<attr name="android:lStar"\/>/d' "$t/aar-res/$name/values/values.xml" 2>/dev/null || true
        # aapt rejects a format on a framework attribute that a styleable only names (constraintlayout's Transform).
        [ -d "$t/aar-res/$name" ] && sed -i 's#<attr format="[^"]*" name="\(android:[^"]*\)"/>#<attr name="\1"/>#' "$t/aar-res/$name/values/values.xml" 2>/dev/null || true
        if [ "$kind" = main ] && [ -s "$x/R.txt" ]; then
            sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1 > "$t/aar-pkg/$name"
        fi
        rm -rf "$x"
    done
}

if [ ! -f "$t/aar-x.stamp" ]; then
    unpack main "$t/classes"
    unpack test "$t/test-classes"
    touch "$t/aar-x.stamp"
fi

# R and the resource table. The library packages get R classes of their own (the libraries read them).
mkdir -p "$t/generated-sources/r"
res_args=(-S src/main/res)
for d in "$t"/aar-res/*; do res_args+=(-S "$d"); done
pkgs=$(cat "$t"/aar-pkg/* | sort -u | grep -vx 'pl.dorlelor.square' | tr "\n" ":" || true)
pkgs=${pkgs}pl.dorlelor.square.ui.view:pl.sylano.offlineliveness
if [ ! -f "$t/resources.ap_" ] || [ -n "$(find src/main/res src/main/AndroidManifest.xml -newer "$t/resources.ap_" | head -1)" ]; then
    rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
    aapt package -f -m --auto-add-overlay --no-version-vectors --min-sdk-version 24 --target-sdk-version 35 \
        -M src/main/AndroidManifest.xml "${res_args[@]}" -I "$framework" \
        -J "$t/generated-sources/r" --extra-packages "$pkgs" -F "$t/resources.ap_"
    # androidx.core reads ColorStateListItem_android_lStar; without the framework attribute it reads lStar.
    sed -i 's#^\(\s*\)public static final int ColorStateListItem_lStar = \([0-9]*\);#&\n\1public static final int ColorStateListItem_android_lStar = \2;#' \
        "$t/generated-sources/r/androidx/core/R.java"
fi

# Sources: everything under src/main/java but the files that build/excluded.txt lists.
# The project's classes of an earlier build go, so that nothing compiles against a class left out since.
rm -rf "$t/staged" "$t/classes/pl" "$t/classes/unnamed"
cp -al src/main/java "$t/staged"
if [ "$stage" != all ]; then
    cat build/excluded.txt build/left-out.txt | grep -v '^\s*\(#\|$\)' | sed "s#^#$t/staged/#" | xargs -r rm -f
fi

mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOT
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=pl.dorlelor.square
EOT
