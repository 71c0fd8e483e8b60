#!/bin/sh
# Unpacks the AARs that Maven copied, puts their classes on the class path, and has aapt write R and the resource package.
set -e
T=$1; FW=$2
mkdir -p "$T/classes" "$T/generated-sources/r"
RES=""; PKGS=""
for aar in "$T"/aar/*.aar; do
  d=${aar%.aar}
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    # aapt v1 cannot read <id name=".."/> in values: rewrite it as an item.
    [ -d "$d/res/values" ] && sed -i 's/<id name="\([^"]*\)"[ ]*\/>/<item type="id" name="\1"\/>/g' "$d"/res/values/*.xml
    touch "$d/.done"
  fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes" -x 'META-INF/MANIFEST.MF'; done
  [ -d "$d/res" ] && RES="$RES -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS="$PKGS:$p"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES -A src/main/assets \
  -I "$FW" -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "${PKGS#:}"
