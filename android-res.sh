#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, from the project root; $1 = the app's package.
# Needs Debian's aapt and android-framework-res (apt-get install aapt android-framework-res).
# The AARs are already unzipped to target/aars/*/ (gmavenplus script in pom.xml).
set -euo pipefail
pkg=$1
gen=target/generated-sources/aapt     # R.java files (a source root, see build-helper in pom.xml)
out=target/android                    # resources.ap_ for Robolectric
mkdir -p "$gen" "$out" target/test-classes/com/android/tools

# 1. Rewrite what aapt2 accepts but aapt v1 rejects in the AARs' res: in values, <id name=".."/>
#    and a format="" on an android: attr inside a declare-styleable; elsewhere, an @id/x used
#    before its @+id/x.
for dir in target/aars/*/; do
  [ -d "$dir/res" ] && [ ! -e "$dir/.aapt1" ] || continue
  find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
    -e 's/<id \([^>]*\)\/>/<item type="id" \1\/>/g' \
    -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
  find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
  touch "$dir/.aapt1"
done

# 2. aapt: the app's res first (it wins), then every AAR's res as an overlay, in Maven's dependency
#    order; an R class for the app's package and one for each AAR's package (--extra-packages);
#    the resources APK (compiled res, resources.arsc, manifest, assets) that Robolectric loads.
#    Skipped when no input is newer than the last APK (javac then finds R.java up to date too).
stale=yes
[ -f "$out/resources.ap_" ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml target/aars \
  $( [ -d src/main/assets ] && echo src/main/assets ) -newer "$out/resources.ap_" -print -quit)" ] && stale=no
if [ "$stale" = yes ]; then
  res=(-S src/main/res)
  extra=()
  while read -r dir; do
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
    [ -n "$p" ] && [ "$p" != "$pkg" ] && extra+=("$p")
  done < target/aars/order.txt
  assets=()
  [ -d src/main/assets ] && assets=(-A src/main/assets)
  aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    "${res[@]}" "${assets[@]}" \
    --extra-packages "$(IFS=:; echo "${extra[*]}")" \
    -J "$gen" \
    -F "$out/resources.ap_"
fi

# 3. Tell Robolectric where the manifest and the resources APK are.
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$out/resources.ap_
android_custom_package=$pkg
PROPS
