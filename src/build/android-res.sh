#!/usr/bin/env bash
# Run by the pom (maven-antrun-plugin <exec>, phase generate-sources), after maven-dependency-plugin copied every AAR
# of the dependency set to target/aar-files/<groupId>.<artifactId>.aar (phase initialize). It
#  1. unpacks each AAR into target/aar/<groupId>.<artifactId>/,
#  2. unpacks each AAR's classes.jar (and libs/*.jar) into target/classes, so javac, kotlinc and surefire see them,
#  3. merges the AARs' manifests into the app's (src/build/MergeManifests.java), runs aapt on the app's res/
#     plus every AAR's res/ -> target/resources.ap_, R.java for the app package and target/R.txt, then writes
#     R.java for every library package that has resources (non-empty R.txt) (src/build/LibraryR.java),
#  4. writes target/test-classes/com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
shopt -s nullglob
aapt=$1 framework=$2 base=$3 target=$4 app_package=$5

aar_files=$target/aar-files aar_dir=$target/aar classes=$target/classes
gen=$target/generated-sources/r apk=$target/resources.ap_ assets=$target/merged-assets
mkdir -p "$aar_dir" "$classes" "$gen" "$assets" "$target/test-classes/com/android/tools"

# 1 + 2  (target/aar-files is emptied by the pom before each copy, so it is exactly the current AAR set;
#         a library dir is kept from an earlier build only if its AAR is unchanged)
for d in "$aar_dir"/*/; do
  if [ ! -f "$aar_files/$(basename "$d").aar" ]; then rm -rf "$d"; fi
done
for f in "$aar_files"/*.aar; do
  d=$aar_dir/$(basename "$f" .aar)
  sum=$(cksum < "$f")
  if [ "$(cat "$d/.unpacked" 2>/dev/null)" != "$sum" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$f" -d "$d"
    # AAR res/ is written for aapt2; make it acceptable to aapt 1 (Debian's aapt 10):
    #  <id name="x"/>                      -> <item type="id" name="x"/>
    #  <attr format=".." name="android:x"/> -> <attr name="android:x"/>   (aapt 1: "already been defined")
    #  and, outside values*/:
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
      #  "@id/x" used before x is declared (aapt2 allows it) -> "@+id/x"
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$classes"; fi
    done
    echo "$sum" > "$d/.unpacked"
  fi
done
rm -f "$classes/META-INF/MANIFEST.MF"

# 3
rm -rf "$assets"; mkdir -p "$assets"
if [ -d "$base/src/main/assets" ]; then cp -R "$base/src/main/assets/." "$assets/"; fi
res_args=() libs=()
for d in "$aar_dir"/*/; do
  d=${d%/}
  if [ -d "$d/assets" ]; then cp -Rn "$d/assets/." "$assets/"; fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then   # the library's code uses its own R class: <package>=<its R.txt>
    libs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)=$d/R.txt")
  fi
done

# Manifest: the app's, plus what the AARs' manifests declare (components, meta-data, permissions).
manifest=$target/AndroidManifest.xml
java "$base/src/build/MergeManifests.java" "$base/src/main/AndroidManifest.xml" "$manifest" "$app_package" "$aar_dir"/*/AndroidManifest.xml

cmd=("$aapt" package -f -m --auto-add-overlay
     -M "$manifest"
     -S "$base/src/main/res" "${res_args[@]}"
     -A "$assets"
     -I "$framework"
     -J "$gen"
     -F "$apk"
     --output-text-symbols "$target")
printf '%q ' "${cmd[@]}" > "$target/aapt-command.txt"; echo >> "$target/aapt-command.txt"
rm -f "$apk"
rm -rf "$gen"; mkdir -p "$gen"
"${cmd[@]}"
# R classes of the libraries: their own symbols with the app's final ids
# the app's own library packages whose files import their R (com.dalrinex.sdk.R, in.dortarix.godel.R) get the app's symbols
libs+=("com.dalrinex.sdk=$target/R.txt" "in.dortarix.godel=$target/R.txt")
java "$base/src/build/LibraryR.java" "$target/R.txt" "$gen" "${libs[@]}"

# 4
# Robolectric 4.18.1 (DefaultManifestFactory) reads exactly these three keys; assets are read from the APK.
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$apk
android_merged_manifest=$manifest
android_custom_package=$app_package
PROPS
echo "android-res: $(ls "$aar_files" | wc -l) AARs, $(( ${#res_args[@]} / 2 + 1 )) res dirs, R for $app_package + ${#libs[@]} library packages -> $apk"
