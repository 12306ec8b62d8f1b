#!/usr/bin/env bash
# Build step run by Maven (antrun) before compiling: opens the AARs that dependency:copy-dependencies
# put under target/aar, gathers their classes, and runs Debian's aapt (v1) over the app's and the
# libraries' resources to make R.java and target/resources.ap_ (read by Robolectric).
set -euo pipefail
base=$1 target=$2 framework=$3
aar=$target/aar
mkdir -p "$aar/open" "$target/aar-classes" "$target/aar-test-classes" "$target/generated-sources/r"
res=() packages=()
for file in "$aar"/all/*.aar; do
  name=$(basename "$file" .aar)
  dir=$aar/open/$name
  classes=$target/aar-test-classes
  [ -f "$aar/main/$name.aar" ] && classes=$target/aar-classes
  if [ ! -d "$dir" ]; then
    unzip -q -o "$file" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*'
    done
    if [ -d "$dir/res" ]; then
      # aapt v1 rejects some newer resource forms; rewrite them in the unpacked copy.
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
      find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
  fi
  if [ "$classes" = "$target/aar-classes" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -I "$framework" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res[@]}" -A "$base/src/main/assets" \
  --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/resources.ap_"
