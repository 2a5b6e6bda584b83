#!/usr/bin/env bash
# Run by Maven (generate-sources). Lays out what javac, kotlinc and Robolectric need from the Android parts:
# Argument 1: the build directory (target unless -Dbuild.dir says otherwise); in it:
#  1. included-sources: src/main/java less the files pom.xml leaves out (argument 2, one path a line);
#  2. the classes of every aar (aars/, copied by maven-dependency-plugin) in classes/;
#  3. R classes (generated-sources/r) and the resource apk (resources.apk), linked by aapt2
#     from src/main/res and every aar's res against Debian's framework-res.apk;
#  4. Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/flat $T/aar-x $T/generated-sources/r $T/generated-test-resources/com/android/tools

# 1. sources
rm -rf $T/included-sources
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \)) | sed 's|^\./||' | sort > $T/all-sources.txt
printf '%s\n' "${2:-}" | sed 's/^[[:space:]]*//;s/[[:space:]]*$//' | grep -v '^$' | sort -u > $T/excluded-sources.txt || true
comm -23 $T/all-sources.txt $T/excluded-sources.txt | while read -r f; do
  mkdir -p "$T/included-sources/$(dirname "$f")"
  ln -s "$PWD/src/main/java/$f" "$T/included-sources/$f"
done

# 2. aar classes and compiled aar resources (once per aar)
pkgs=()
res_args=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-x/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
      unzip -q -o "$dir/classes.jar" -d $T/classes -x 'META-INF/*' || [ $? -eq 11 ]
      # Kotlin finds top-level functions through the module files
      unzip -q -o "$dir/classes.jar" 'META-INF/*.kotlin_module' -d $T/classes || [ $? -eq 11 ]
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then aapt2 compile --dir "$dir/res" -o "$T/flat/$name.zip"; fi
    touch "$dir/.done"
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  [ -f "$T/flat/$name.zip" ] && res_args+=(-R "$T/flat/$name.zip")
done

# android:attr/lStar is newer than framework-res.apk (API 29): a second include that defines it.
if [ ! -f $T/lstar.apk ]; then
  mkdir -p $T/lstar/res/values
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > $T/lstar/AndroidManifest.xml
  echo '<resources><attr name="lStar" format="float"/></resources>' > $T/lstar/res/values/attrs.xml
  aapt2 compile --dir $T/lstar/res -o $T/lstar/res.zip
  aapt2 link --package-id 0x80 -I $FW --manifest $T/lstar/AndroidManifest.xml $T/lstar/res.zip -o $T/lstar.apk
fi

# 3. the app's resources, linked with the aars'
rm -f $T/flat/app.zip
if [ -d src/main/res ]; then aapt2 compile --dir src/main/res -o $T/flat/app.zip; res_args+=(-R $T/flat/app.zip); fi
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -v '^com.pelderio.v2ray.app$' | paste -sd: -)
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt2 link -I $FW -I $T/lstar.apk --manifest src/main/AndroidManifest.xml --auto-add-overlay \
  "${res_args[@]}" "${assets[@]}" --java $T/generated-sources/r --extra-packages "$extra" \
  --min-sdk-version 21 --target-sdk-version 33 -o $T/resources.apk

# 4. Robolectric reads the linked apk and the manifest from here
cat > $T/generated-test-resources/com/android/tools/test_config.properties <<EOF
android_resource_apk=$(realpath $T)/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.pelderio.v2ray.app
EOF
[ -d src/main/assets ] && echo "android_merged_assets=$PWD/src/main/assets" >> $T/generated-test-resources/com/android/tools/test_config.properties
exit 0
