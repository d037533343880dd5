#!/bin/sh
# R classes and linked resources from Debian's aapt: the app's res/ plus the res/ of every
# AAR that scripts/install-aars.sh unpacked, each AAR's package getting its own R.
set -e
cd "$(dirname "$0")/.."
mkdir -p target/generated-sources/r
S=""; P="com.nordetix.apps:com.nordetix.livewp:com.nordetix.lightninglivewpnew:com.nordetix.adnew:com.valderio.fire2"
for d in target/aar/*/; do
  [ -d "$d/res" ] || continue
  S="$S -S $d/res"
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
done
aapt package -f -m --auto-add-overlay -J target/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res $S -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$P" -F target/resources.ap_
